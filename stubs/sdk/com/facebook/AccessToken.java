// Stand-in for the Facebook SDK's AccessToken: only the token text, which FacebookActivity makes
// from its stand-in account.
package com.facebook;

public class AccessToken {

    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
