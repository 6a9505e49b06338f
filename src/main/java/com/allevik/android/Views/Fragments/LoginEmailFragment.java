/*
 * Email login screen. onCreateView binds the email and password fields, the login button and the
 * forgot-password link, and creates a Saripaar Validator for the annotated fields. A login tap
 * runs validation, and only a passing result leads to onValidationSucceeded. That method shows a
 * progress dialog and posts the email and password as JSON to the login API, with this fragment as
 * the Retrofit callback. A successful response hands the user and access token to the shared Auth
 * object, while forgot password switches to ForgotPasswordFragment.
 */
package com.allevik.android.Views.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import retrofit2.Callback;
import retrofit2.Response;

public class LoginEmailFragment extends BaseFragment implements View.OnClickListener, Validator.ValidationListener, Callback<ApiResponse> {
    private String TAG = LoginEmailFragment.class.getSimpleName();

    /**
     * Must be non-empty and a well-formed email address for validation to pass.
     */
    @NotEmpty
    @Email
    @BindView(R.id.input_email)
    EditText mInputEmail;

    /**
     * Checked only for being non-empty; no length or format rule applies.
     */
    @NotEmpty
    @BindView(R.id.input_password)
    EditText mInputPassword;

    @BindView(R.id.textview_forgot_password)
    TextView mForgotPassword;

    @BindView(R.id.btn_login)
    Button mLoginButton;

    private Validator mValidator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_login_email, container, false);

        // Binding comes first because the validator and the click listeners below work on the
        // bound fields.
        ButterKnife.bind(this, v);

        // The Validator reads the annotations on this fragment's fields and reports its outcome
        // through the listener set on the next line.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        mLoginButton.setOnClickListener(this);
        mForgotPassword.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_login:
                // validate() answers through onValidationSucceeded, so the request is sent there,
                // not here.
                mValidator.validate();
                break;
            case R.id.textview_forgot_password:
                forgotPassword();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        try {
            ((ApplicationController)getActivity().getApplicationContext()).showProgressDialog(getActivity());

            // String.valueOf turns each Editable into plain text. The body is one JSON object with
            // the ApiParams email and password keys.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject()
                            .put(ApiParams.ARG_EMAIL, String.valueOf(mInputEmail.getText()))
                            .put(ApiParams.ARG_PASSWORD, String.valueOf(mInputPassword.getText()))
                            .toString()
            );

            Call<ApiResponse> call = ((ApplicationController)getActivity().getApplicationContext()).getApiInterface().login(body);
            // enqueue delivers the result to this fragment's Callback methods, and
            // onSuccessfulResponse below handles the success path.
            call.enqueue(this);
        } catch (JSONException e) {
            // When JSON building fails, no request is sent and only the stack trace is printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // Auth comes from the application object instead of being created in this fragment.
        Auth auth = ((ApplicationController)getActivity().getApplicationContext()).getAuth();
        User user = response.body().getData().getUser();

        // login gets the activity, the user from the response data and that data's access token.
        auth.login(getActivity(), user, response.body().getData().getAccessToken());
    }

    private void forgotPassword() {
        switchFragment(new ForgotPasswordFragment());
    }
}
