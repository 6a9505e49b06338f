/*
 * Shared base for screens that offer Google and Facebook sign-in; subclasses choose the layout
 * through getLayout. onCreateView binds both buttons, sets up a Google client that asks for an ID
 * token, a server auth code and the email, signs out of both providers, and registers this
 * fragment as the Facebook callback. The Google result arrives in onActivityResult under
 * GOOGLE_SIGNIN_CODE, and the Facebook result reaches onSuccess after the callback manager
 * processes it there. Each path posts the provider token as JSON to its own login endpoint, and a
 * successful server response hands the user and access token to the shared Auth object.
 */
package com.allevik.android.Views.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevik.android.ApplicationController;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.Models.Auth;
import com.allevik.android.Models.User;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Utils.Log;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.Scope;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class LoginOrRegisterFragment extends BaseFragment implements FacebookCallback<LoginResult> {

    @BindView(R.id.button_google_signin)
    SignInButton mGoogleLogin;

    @BindView(R.id.button_facebook_login)
    LoginButton mFacebookLogin;

    /**
     * The only permission asked of Facebook, set on the login button in onCreateView.
     */
    private static final String EMAIL = "email";
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code that ties the Google sign-in activity result back to this fragment;
     * onActivityResult checks for it.
     */
    public static int GOOGLE_SIGNIN_CODE = 10001;
    /**
     * Created in onCreateView and used by onActivityResult to pass on the Facebook button's
     * result, so it must exist before any result arrives.
     */
    private CallbackManager mFacebookCallbackManager;
    private String TAG = LoginOrRegisterFragment.class.getSimpleName();

    /**
     * The returned layout must contain button_google_signin and button_facebook_login, because the
     * binding requires both.
     */
    public abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout comes from the subclass, so each subclass shows its own screen around the
        // shared sign-in buttons.
        View v = inflater.inflate(getLayout(), container, false);

        ButterKnife.bind(this, v);

        // Sign in with Google
        mGoogleLogin.setSize(SignInButton.SIZE_STANDARD);

        // The same client id is used both for the ID token request and for the server auth code.
        String serverClientId = getString(R.string.google_client_id);

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestIdToken(serverClientId)
                .requestServerAuthCode(serverClientId)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        // Signing out of Google here, and of Facebook on the next line, means each visit to this
        // screen starts with no signed-in provider session.
        mGoogleSignInClient.signOut();

        LoginManager.getInstance().logOut();

        // Facebook Login
        mFacebookCallbackManager = CallbackManager.Factory.create();
        mFacebookLogin.setPermissions(Arrays.asList(EMAIL));
        // setFragment makes the Facebook button start its login from this fragment, so the result
        // comes to this fragment's onActivityResult.
        mFacebookLogin.setFragment(this);
        mFacebookLogin.registerCallback(mFacebookCallbackManager, this);

        return v;
    }

    @OnClick(R.id.button_google_signin)
    public void googleLogin() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();

        // The result returns to onActivityResult with GOOGLE_SIGNIN_CODE as its request code.
        startActivityForResult(signInIntent, GOOGLE_SIGNIN_CODE);
    }

    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        Auth auth = ((ApplicationController)getActivity().getApplicationContext()).getAuth();
        User user = response.body().getData().getUser();

        // Same hand-off as the email login: the user and access token from the response data go to
        // Auth.login.
        auth.login(getActivity(), user, response.body().getData().getAccessToken());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to Facebook first. The manager ignores request codes it did not
        // register, and for its own result it calls onSuccess, onCancel or onError below.
        mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GOOGLE_SIGNIN_CODE) {
            // The name is fully qualified because this package's own Auth model is imported under
            // the same simple name.
            GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            // On failure only the status is logged; no request is sent to the server.
            if (result.isSuccess()) {
                // Signed in successfully, send the ID token to the server.
                GoogleSignInAccount acc = result.getSignInAccount();

                try {
                    ((ApplicationController)getActivity().getApplicationContext()).showProgressDialog(getActivity());

                    RequestBody body = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            new JSONObject()
                                    .put(ApiParams.ARG_GOOGLE_ACCESS_TOKEN, acc.getIdToken())
                                    .toString()
                    );

                    Call<ApiResponse> call = ((ApplicationController)getActivity().getApplicationContext()).getApiInterface().googleLogin(body);
                    // The server's answer comes back to onSuccessfulResponse, as it does for the
                    // Facebook path.
                    call.enqueue(this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Sign-in failed, log the status.
                Log.e(TAG, result.getStatus().toString());
            }
        }
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Login Success
        // Retrieving access token using the LoginResult
        try {
            ((ApplicationController)getActivity().getApplicationContext()).showProgressDialog(getActivity());

            // The Facebook access token string is sent under ARG_FACEBOOK_ACCESS_TOKEN to the
            // facebookLogin endpoint.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject()
                            .put(ApiParams.ARG_FACEBOOK_ACCESS_TOKEN, loginResult.getAccessToken().getToken())
                            .toString()
            );

            Call<ApiResponse> call = ((ApplicationController)getActivity().getApplicationContext()).getApiInterface().facebookLogin(body);
            call.enqueue(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On cancel or on error nothing is shown and no request is sent.
     */
    @Override
    public void onCancel() {
        // Login Canceled
    }

    @Override
    public void onError(FacebookException exception) {
        // Login Error
    }
}
