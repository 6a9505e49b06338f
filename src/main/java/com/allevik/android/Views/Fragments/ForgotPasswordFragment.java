/*
 * Runs the forgot-password step. A tap on the reset button has the validator check the email field
 * against its annotations, which require it to be non-empty and well-formed. Only when validation
 * passes is a progress dialog shown and the address posted as JSON to the forgot-password call,
 * with this fragment as the callback. A successful response shows a confirmation toast and closes
 * the host activity.
 */
package com.allevik.android.Views.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.ApplicationController;
import com.allevik.android.Models.ApiResponse;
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

public class ForgotPasswordFragment extends BaseFragment implements View.OnClickListener, Validator.ValidationListener, Callback<ApiResponse> {

    private String TAG = ForgotPasswordFragment.class.getSimpleName();
    @BindView(R.id.input_email)
    @Email
    @NotEmpty
    EditText mInputEmail;

    private Validator mValidator;

    @BindView(R.id.btn_reset_password)
    Button mResetPasswordButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        ButterKnife.bind(this, view);
        // The validator reads the validation annotations on this fragment's fields and reports the
        // outcome to the listener that is set next.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        mResetPasswordButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the reset button's id is handled; clicks from any other view do nothing.
        switch (v.getId()) {

            case R.id.btn_reset_password:
                mValidator.validate();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        try {
            ((ApplicationController) getActivity().getApplicationContext()).showProgressDialog(getActivity());
            JSONObject jsonBody = new JSONObject();
            jsonBody.put(ApiParams.ARG_EMAIL, String.valueOf(mInputEmail.getText()));
            // The JSON text is sent as a UTF-8 JSON request body.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
            ((ApplicationController) getActivity().getApplicationContext()).getApiInterface().forgotPassword(requestBody).enqueue(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        Toast.makeText(getActivity(), getString(R.string.forgot_password_email_sent), Toast.LENGTH_LONG).show();
        // Finishing the host activity closes this screen once the toast has been queued, and the
        // toast still shows.
        getActivity().finish();
    }
}
