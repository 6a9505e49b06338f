/*
 * Runs the mobile-number verification step for the user held by the app's Auth object. Creating
 * the view posts that user's mobile to the check endpoint right away. The verify button validates
 * the entered code and posts the mobile together with the code, and the resend link posts the
 * mobile again. All three requests share this fragment as their callback, so onSuccessfulResponse
 * tells them apart by request URL.
 */
package com.allevik.android.Views.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.ApplicationController;
import com.allevik.android.Models.ApiResponse;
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

public class VerificationFragment extends BaseFragment implements Validator.ValidationListener, View.OnClickListener, Callback<ApiResponse> {

    @BindView(R.id.verification_desc)
    TextView mDesc;

    @BindView(R.id.input_verification_code)
    @NotEmpty
    EditText mInputVerificationCode;

    @BindView(R.id.textview_resent_verifcation_code)
    TextView mResendVerificationCode;

    @BindView(R.id.btn_verify)
    Button mVerifyButton;

    private String TAG = VerificationFragment.class.getSimpleName();

    /**
     * Set once in onCreateView from Auth and reused by every later request.
     */
    User mUser;
    private Validator mValidator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_verification, container, false);

        ButterKnife.bind(this, view);

        // The stored user must be non-null here, because its mobile number is read at once for the
        // check request and the description text.
        mUser = ((ApplicationController)getActivity().getApplicationContext()).getAuth().getUser();

        // The check request is sent on every view creation, and unlike the verify and resend
        // requests it shows no progress dialog.
        try {
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                            new JSONObject()
                            .put(ApiParams.ARG_MOBILE, String.valueOf(mUser.getMobile()))
                            .toString()
                    );

                ((ApplicationController)getActivity().getApplicationContext())
                        .getApiInterface().checkVerify(body).enqueue(this);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The description string takes the mobile number as its format argument.
        mDesc.setText(getString(R.string.verification_desc, mUser.getMobile()));
        mVerifyButton.setOnClickListener(this);
        mResendVerificationCode.setOnClickListener(this);

        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        return view;

    }

    @Override
    public void onClick(View view) {

        // Verify goes through validation first, while resend is sent straight away with no check
        // on the input.
        switch (view.getId()) {

            case R.id.btn_verify:
                mValidator.validate();
                break;

            case R.id.textview_resent_verifcation_code:
                resendVerificationCode();
                break;

        }
    }

    @Override
    public void onValidationSucceeded() {

        // Only the code comes from the input field; the mobile number is the stored user's.
        try {
            ((ApplicationController)getActivity().getApplicationContext()).showProgressDialog(getActivity());
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                            new JSONObject()
                            .put(ApiParams.ARG_MOBILE, String.valueOf(mUser.getMobile()))
                            .put(ApiParams.ARG_CODE, String.valueOf(mInputVerificationCode.getText()))
                            .toString()
                    );

            ((ApplicationController)getActivity().getApplicationContext())
                    .getApiInterface().verify(body).enqueue(this);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies are told apart only by the text of the request URL, so renaming an endpoint path
     * changes which branch runs, and any other URL gets no action here.
     */
    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

        // The resend path also contains the verify path, so it is checked first
        if(call.request().url().toString().contains("api/verify/mobile/resend")) {
            Toast.makeText(getActivity(), getString(R.string.verification_code_resent), Toast.LENGTH_LONG).show();
        } else if(call.request().url().toString().contains("api/verify/mobile")) {
            // Stores the now active user the reply carries, which ends the hosting activity.
            ((ApplicationController)getActivity().getApplicationContext()).getAuth().updateProfile(getActivity(), response.body().getData().getUser());
        }

    }


    /**
     * Shows the progress dialog and then posts the stored mobile to the resend endpoint; the
     * confirmation toast comes from onSuccessfulResponse.
     */
    private void resendVerificationCode() {

        try {
            ((ApplicationController)getActivity().getApplicationContext()).showProgressDialog(getActivity());
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                            new JSONObject()
                            .put(ApiParams.ARG_MOBILE, String.valueOf(mUser.getMobile()))
                            .toString()
                    );

            ((ApplicationController)getActivity().getApplicationContext())
                    .getApiInterface().resendVerificationCode(body).enqueue(this);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
