// Stand-in for the Facebook sign-in screen (the Facebook SDK's FacebookActivity): there is no
// Facebook app or web login here, so the activity finishes as soon as it is created, signed in to
// a stand-in account, with RESULT_OK and that account's access token.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class FacebookActivity extends Activity {

    /**
     * The request code LoginButton starts this activity with, and CallbackManager answers to.
     */
    public static final int REQUEST_CODE = 0xFB01;

    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.access_token";

    // The stand-in account; public and mutable so a test may sign in as someone else.
    public static String accountId = "1000001";
    public static String accountEmail = "fb.user@example.com";
    public static String accountFirstName = "Felix";
    public static String accountLastName = "Facebook";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCESS_TOKEN, accessToken()));
        finish();
    }

    /**
     * The token the backend stand-in reads: base64url, without padding, of the account's JSON.
     */
    public static String accessToken() {
        Map<String, String> account = new LinkedHashMap<>();
        account.put("id", accountId);
        account.put("email", accountEmail);
        account.put("first_name", accountFirstName);
        account.put("last_name", accountLastName);
        byte[] json = new JSONObject(account).toString().getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(json, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
