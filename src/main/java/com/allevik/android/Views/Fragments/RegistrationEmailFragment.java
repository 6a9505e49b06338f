/*
 * Collects a new account's first and last name, mobile number, email and password, checks them
 * against Saripaar annotation rules, and posts them as JSON to the register endpoint. Tapping
 * continue only starts validation, and the request is built solely in onValidationSucceeded, so
 * nothing is sent while any annotated field fails. The reply comes back to this same object as the
 * Retrofit callback. Its user and access token are then handed, with the current activity, to the
 * app's Auth object.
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
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationEmailFragment extends BaseFragment implements Validator.ValidationListener, View.OnClickListener, Callback<ApiResponse> {

    private String TAG = RegistrationEmailFragment.class.getSimpleName();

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
    @Email
    @NotEmpty
    EditText mInputEmail;

    @BindView(R.id.input_password)
    @Password
    @NotEmpty
    EditText mInputPassword;

    @BindView(R.id.input_password_confirm)
    @ConfirmPassword
    @NotEmpty
    EditText mInputPasswordConfirm;

    @BindView(R.id.btn_continue)
    Button mContinueButton;

    private Validator mValidator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_registration_email, container, false);
        // Binding has to come before the listener setup below, because mContinueButton stays null
        // until ButterKnife fills it.
        ButterKnife.bind(this, view);

        // The validator inspects this fragment's annotated fields and reports pass or fail through
        // the ValidationListener methods of this class.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        mContinueButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onValidationSucceeded() {

        // If building the JSON throws, the exception is only printed and the register request is
        // never enqueued.
        try {
            ((ApplicationController)getActivity().getApplicationContext()).showProgressDialog(getActivity());
            // String.valueOf turns each Editable into plain text, and the body becomes a single
            // JSON object with six string values under the ApiParams keys.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject()
                            .put(ApiParams.ARG_FIRST_NAME, String.valueOf(mInputFirstName.getText()))
                            .put(ApiParams.ARG_LAST_NAME, String.valueOf(mInputLastName.getText()))
                            .put(ApiParams.ARG_EMAIL, String.valueOf(mInputEmail.getText()))
                            .put(ApiParams.ARG_MOBILE, String.valueOf(mInputMobile.getText()))
                            .put(ApiParams.ARG_PASSWORD, String.valueOf(mInputPassword.getText()))
                            .put(ApiParams.ARG_PASSWORD_CONFIRMATION, String.valueOf(mInputPasswordConfirm.getText()))
                            .toString()
            );

            ((ApplicationController) getActivity().getApplicationContext())
                    .getApiInterface().register(body).enqueue(this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        // Only the continue button's id is handled, so a click from any other view does nothing.
        switch (view.getId()) {

            case R.id.btn_continue:
                // validate() runs the annotation rules and then calls onValidationSucceeded, or
                // the failure callback, on this object.
                mValidator.validate();
                break;

        }
    }

    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

        // The reply's data must hold both the user and the access token, because the two are
        // passed together to Auth.login along with the current activity.
        Auth auth = ((ApplicationController) getActivity().getApplicationContext()).getAuth();
        User user = response.body().getData().getUser();

        auth.login(getActivity(), user, response.body().getData().getAccessToken());
    }
}
