// Stand-in for Play Services' Auth entry point: GoogleSignInApi reads the result of the stand-in
// sign-in activity (GoogleSignInActivity).
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class Auth {

    public static final SignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    public static class SignInApi {

        private SignInApi() {
        }

        /**
         * No data (the sign-in was left) or no ID token in it gives a result that isn't a success.
         */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                return new GoogleSignInResult(null, new Status(CommonStatusCodes.CANCELED, "Sign-in was canceled"));
            }
            String idToken = data.getStringExtra(GoogleSignInActivity.EXTRA_ID_TOKEN);
            if (idToken == null) {
                return new GoogleSignInResult(null, new Status(CommonStatusCodes.ERROR, "Sign-in returned no ID token"));
            }
            return new GoogleSignInResult(new GoogleSignInAccount(idToken), Status.RESULT_SUCCESS);
        }
    }
}
