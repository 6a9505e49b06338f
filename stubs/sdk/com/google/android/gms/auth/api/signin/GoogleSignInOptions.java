// Stand-in for Google sign-in's GoogleSignInOptions: the options are kept as asked; the stand-in
// sign-in activity answers with its account's ID token whatever they say.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Options set on a Builder, which starts empty or as a copy of given options; build copies the
 * scope list, so later calls on the Builder leave built options unchanged.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new Builder().build();

    private final List<Scope> mScopes;
    private final String mIdTokenClientId;
    private final String mServerAuthCodeClientId;
    private final boolean mEmailRequested;

    private GoogleSignInOptions(Builder builder) {
        mScopes = new ArrayList<>(builder.mScopes);
        mIdTokenClientId = builder.mIdTokenClientId;
        mServerAuthCodeClientId = builder.mServerAuthCodeClientId;
        mEmailRequested = builder.mEmailRequested;
    }

    public static class Builder {
        private final List<Scope> mScopes = new ArrayList<>();
        private String mIdTokenClientId;
        private String mServerAuthCodeClientId;
        private boolean mEmailRequested;

        private Builder() {
        }

        public Builder(GoogleSignInOptions options) {
            mScopes.addAll(options.mScopes);
            mIdTokenClientId = options.mIdTokenClientId;
            mServerAuthCodeClientId = options.mServerAuthCodeClientId;
            mEmailRequested = options.mEmailRequested;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            mScopes.add(scope);
            mScopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            mIdTokenClientId = serverClientId;
            return this;
        }

        public Builder requestServerAuthCode(String serverClientId) {
            mServerAuthCodeClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            mEmailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(this);
        }
    }
}
