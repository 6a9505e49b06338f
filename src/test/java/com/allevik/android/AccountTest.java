package com.allevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.TextView;

import com.allevik.android.Views.FragmentActivity;

import org.junit.Test;

public class AccountTest extends AppHost {

    @Test
    public void loginByEmailReturnsToMyAccountSignedIn() {
        MainActivity main = launchMain();
        showTab(main, R.id.navigation_my_account);
        clickAccountRow(main, R.string.my_account_list_login);

        FragmentActivity login = openStarted(main, FragmentActivity.class);
        click(login.findViewById(R.id.button_email_login));
        EditText email = login.findViewById(R.id.input_email);
        email.setText("chris@example.com");
        ((EditText) login.findViewById(R.id.input_password)).setText("wrong-password");
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> latestToast() != null);
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.input_password)).setText("secret123");
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        returnResult(main, login);

        assertEquals(main.getString(R.string.my_account_welcome, "Chris"), ((TextView) main.findViewById(R.id.settings_register_or_login)).getText().toString());
        waitFor(() -> backend.user("chris@example.com").has("device_token")
                && !backend.user("chris@example.com").get("device_token").isJsonNull());
        assertNotNull(((ApplicationController) main.getApplication()).getAuth().getAccessToken());
    }
}
