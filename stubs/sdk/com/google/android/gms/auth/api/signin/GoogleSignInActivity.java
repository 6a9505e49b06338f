// Stand-in for the Google sign-in screen of the Play Services app, which doesn't run here: the
// activity finishes as soon as it is created, signed in to a stand-in account, with RESULT_OK and
// that account's ID token.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleSignInActivity extends Activity {

    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.id_token";

    // The stand-in account; public and mutable so a test may sign in as someone else.
    public static String accountId = "2000002";
    public static String accountEmail = "google.user@example.com";
    public static String accountGivenName = "Gina";
    public static String accountFamilyName = "Google";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID_TOKEN, idToken()));
        finish();
    }

    /**
     * A JWT-shaped token "header.payload.signature" whose payload the backend stand-in reads:
     * base64url, without padding, of the account's JSON. Header and signature are fixed.
     */
    public static String idToken() {
        Map<String, String> claims = new LinkedHashMap<>();
        claims.put("sub", accountId);
        claims.put("email", accountEmail);
        claims.put("given_name", accountGivenName);
        claims.put("family_name", accountFamilyName);
        return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}")
                + "." + encode(new JSONObject(claims).toString())
                + "." + encode("stand-in signature");
    }

    private static String encode(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
