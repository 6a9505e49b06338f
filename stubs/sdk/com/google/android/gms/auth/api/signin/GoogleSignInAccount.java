// Stand-in for Google sign-in's GoogleSignInAccount: the signed-in account as far as the app
// reads it, its ID token.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String mIdToken;

    public GoogleSignInAccount(String idToken) {
        mIdToken = idToken;
    }

    public String getIdToken() {
        return mIdToken;
    }
}
