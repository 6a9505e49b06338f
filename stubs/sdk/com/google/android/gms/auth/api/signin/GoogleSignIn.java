// Stand-in for Google sign-in's GoogleSignIn: hands out the stand-in client, whose sign-in intent
// opens GoogleSignInActivity instead of the Play Services app, which doesn't run here.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }
}
