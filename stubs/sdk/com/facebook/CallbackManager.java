// Stand-in for the Facebook SDK's CallbackManager: it receives the result of the stand-in sign-in
// activity (FacebookActivity) that LoginButton starts and hands it to the registered callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private FacebookCallback<LoginResult> mLoginCallback;

    private CallbackManager() {
    }

    /**
     * Called by LoginButton.registerCallback; a later call replaces the earlier callback.
     */
    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        mLoginCallback = callback;
    }

    /**
     * Returns false for a request code other than FacebookActivity.REQUEST_CODE; otherwise
     * reports the result to the callback and returns true.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FacebookActivity.REQUEST_CODE) {
            return false;
        }
        if (mLoginCallback == null) {
            return true;
        }
        String token = data != null ? data.getStringExtra(FacebookActivity.EXTRA_ACCESS_TOKEN) : null;
        if (resultCode == Activity.RESULT_OK && token != null) {
            mLoginCallback.onSuccess(new LoginResult(new AccessToken(token)));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            mLoginCallback.onCancel();
        } else {
            mLoginCallback.onError(new FacebookException("Facebook sign-in returned no access token"));
        }
        return true;
    }
}
