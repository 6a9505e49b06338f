// Stand-in for Firebase's InstanceIdResult: carries the push token FirebaseInstanceId made up.
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String mToken;

    InstanceIdResult(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
