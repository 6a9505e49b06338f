/*
 * Lets the user submit a new mobile number. The submit button runs Saripaar validation on the
 * single field, and only when it passes is the number posted as JSON to the update-info endpoint.
 * The user in the reply is passed to Auth.updateProfile with the current activity. The submit
 * click is wired through @OnClick by the binding class, and the validator is created in
 * onCreateView, so submit works only once the view exists.
 */
package com.allevik.android.Views.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevik.android.ApplicationController;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.Models.Auth;
import com.allevik.android.Models.User;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateMobileFragment extends BaseFragment implements Validator.ValidationListener, Callback<ApiResponse> {


    private String TAG = UpdateMobileFragment.class.getSimpleName();

    @BindView(R.id.input_mobile)
    @NotEmpty
    EditText mInputMobile;

    private Validator mValidator;

    @OnClick(R.id.btn_submit)
    public void submit() {
        // validate() calls back into onValidationSucceeded on this same object when the field
        // passes.
        mValidator.validate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_update_mobile, container, false);
        // Binding sets mInputMobile and the submit click handler, and the validator is created
        // right after it, before any tap can reach submit.
        ButterKnife.bind(this, view);

        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        return view;
    }

    @Override
    public void onValidationSucceeded() {

        try {
            ((ApplicationController)getActivity().getApplicationContext()).showProgressDialog(getActivity());
            // The body holds only the mobile key.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                            new JSONObject()
                            .put(ApiParams.ARG_MOBILE, String.valueOf(mInputMobile.getText()))
                            .toString()
                    );

            ((ApplicationController) getActivity().getApplicationContext())
                    .getApiInterface().updateInfo(body).enqueue(this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

        // The reply's data must carry the updated user, which Auth.updateProfile receives along
        // with the current activity.
        Auth auth = ((ApplicationController) getActivity().getApplicationContext()).getAuth();
        User user = response.body().getData().getUser();

        auth.updateProfile(getActivity(), user);
    }
}
