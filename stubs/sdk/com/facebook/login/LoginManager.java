// Stand-in for the Facebook SDK's LoginManager: sign-in can't run here, so no session is kept
// between sign-ins; each one returns FacebookActivity's stand-in account afresh and logOut has
// nothing to clear.
package com.facebook.login;

public class LoginManager {

    private static LoginManager sInstance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void logOut() {
    }
}
