/*
 * Lets a signed-in user change the password. Save runs the Saripaar validator over the three
 * fields. When they pass, the current, new and confirmed passwords are sent as JSON to the
 * change-password endpoint. The answer passes through BaseFragment and ApiClient to
 * onSuccessfulResponse, which stores the access token the server returns and closes the activity.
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
import com.allevik.android.Models.User;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = ChangePasswordFragment.class.getSimpleName();
    @BindView(R.id.input_password)
    @NotEmpty
    EditText mInputCurrentPassword;
    @BindView(R.id.input_new_password)
    @NotEmpty
    @Password
    EditText mInputNewPassword;
    @BindView(R.id.input_new_password_confirm)
    @ConfirmPassword
    @NotEmpty
    EditText mInputNewPasswordConfirm;
    @BindView(R.id.btn_save_changes)
    Button mSaveChanges;
    private Validator mValidator;
    private User mUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, layout);

        mUser = ((ApplicationController) getActivity().getApplicationContext()).getAuth().getUser();

        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        mSaveChanges.setOnClickListener(this);

        return layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_changes:
                mValidator.validate();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        try {
            ((ApplicationController) getActivity().getApplicationContext()).showProgressDialog(getActivity());

            // All three fields are sent as typed, since the validator has already checked that the
            // new password and its confirmation match.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject()
                            .put(ApiParams.ARG_CURRENT_PASSWORD, String.valueOf(mInputCurrentPassword.getText()))
                            .put(ApiParams.ARG_NEW_PASSWORD, String.valueOf(mInputNewPassword.getText()))
                            .put(ApiParams.ARG_NEW_PASSWORD_CONFIRMATION, String.valueOf(mInputNewPasswordConfirm.getText()))
                            .toString());

            // This fragment is the callback, so the answer reaches BaseFragment.onResponse first.
            Call<ApiResponse> call = ((ApplicationController) getActivity().getApplicationContext()).getApiInterface().changePassword(requestBody);
            call.enqueue(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the access token from the response before anything else, then finishes the host
     * activity rather than popping the fragment.
     */
    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        ((ApplicationController) getActivity().getApplicationContext()).getAuth().setAccessToken(response.body().getData().getAccessToken());
        getActivity().finish();
    }
}
