/*
 * Lets the signed-in user edit their profile. The form is prefilled from the user held by
 * ApplicationController's Auth. The save button runs Saripaar validation over the annotated
 * fields, and only if every rule passes is a JSON body with first name, last name and mobile sent
 * through updateInfo, with this fragment as the callback. On a successful response the returned
 * user is handed to Auth.updateProfile. Email is shown and validated but not sent.
 */
package com.allevik.android.Views.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.ApplicationController;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.Models.Auth;
import com.allevik.android.Models.User;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class EditProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Saripaar's Validator reads these annotations: all four inputs must be non-empty, and the
     * email must also be a valid address.
     */
    @BindView(R.id.input_firstname)
    @NotEmpty
    EditText mInputFirstName;
    @BindView(R.id.input_lastname)
    @NotEmpty
    EditText mInputLastName;
    @BindView(R.id.input_mobile)
    @NotEmpty
    EditText mInputMobile;
    @BindView(R.id.input_email)
    @NotEmpty @Email
    EditText mInputEmail;
    @BindView(R.id.btn_save_changes)
    Button mSaveChanges;

    private User mUser;
    private Validator mValidator;
    private String TAG = EditProfileFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        ButterKnife.bind(this, rootView);


        // Assumes a signed-in user; getAuth and getUser must both return non-null here.
        mUser = ((ApplicationController) getActivity().getApplicationContext()).getAuth().getUser();

        mInputFirstName.setText(mUser.getFirstName());
        mInputLastName.setText(mUser.getLastName());
        mInputMobile.setText(mUser.getMobile());
        mInputEmail.setText(mUser.getEmail());

        // Created after ButterKnife.bind, because the validator checks the annotated fields, which
        // must already hold their views.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        mSaveChanges.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save_changes) {
            // validate reports back through the listener set above; onValidationSucceeded runs
            // only when every rule passes.
            mValidator.validate();
        }
    }

    @Override
    public void onValidationSucceeded() {
        try {
            ((ApplicationController) getActivity().getApplicationContext()).showProgressDialog(getActivity());
            RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject()
                            .put(ApiParams.ARG_FIRST_NAME, String.valueOf(mInputFirstName.getText()))
                            .put(ApiParams.ARG_LAST_NAME, String.valueOf(mInputLastName.getText()))
                            .put(ApiParams.ARG_MOBILE, String.valueOf(mInputMobile.getText()))
                            .toString()
            );

            ((ApplicationController) getActivity().getApplicationContext()).getApiInterface()
                    .updateInfo(params)
                    .enqueue(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        Auth auth = ((ApplicationController) getActivity().getApplicationContext()).getAuth();
        // The user from the response body, not the form values, is what gets passed to
        // updateProfile.
        User user = response.body().getData().getUser();
        auth.updateProfile(getActivity(), user);
    }

}
