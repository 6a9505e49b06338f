/*
 * Drives the My Account tab, and the screens it opens, under Robolectric. Each test launches
 * MainActivity, clicks rows and buttons, and types into fields. When a child activity finishes,
 * returnResult hands its result back to the parent. Assertions check three things together: the
 * views on screen, the Auth object held by ApplicationController (user, status and access token),
 * and the backend's stored user JSON and call log. Asynchronous steps are awaited with waitFor on
 * a condition rather than a fixed delay. The private helpers at the end read field text, errors,
 * list rows and the fragment in the container.
 */
package com.allevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.allevik.android.Models.Auth;
import com.allevik.android.Models.MyAccountList;
import com.allevik.android.Views.FragmentActivity;
import com.allevik.android.Views.Fragments.VerificationFragment;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class AccountTest extends AppHost {

    /**
     * Covers sign-up from start to order: inline validation, the pending user, a wrong code, a
     * resend, the right code, and the order form reached without a second sign-in.
     */
    @Test
    public void registerByEmailThenVerifyMobileAndOrderWithoutSigningInAgain() {
        MainActivity main = launchMain();
        showTab(main, R.id.navigation_my_account);
        FragmentActivity signUp = openAccountRow(main, R.string.my_account_list_create_new_account);
        click(signUp.findViewById(R.id.button_email_login));

        // Empty and malformed fields are refused inline; nothing reaches the backend.
        type(signUp, R.id.input_email, "ann.lee@example");
        // With only a malformed email typed, first name, mobile and email must each carry an
        // error.
        click(signUp.findViewById(R.id.btn_continue));
        assertNotNull(error(signUp, R.id.input_firstname));
        assertNotNull(error(signUp, R.id.input_mobile));
        assertNotNull(error(signUp, R.id.input_email));
        // called matches by prefix, so this prefix catches a register request whatever its
        // response status was.
        assertFalse(called("POST /api/register"));

        type(signUp, R.id.input_firstname, "Ann");
        type(signUp, R.id.input_lastname, "Lee");
        type(signUp, R.id.input_mobile, "98765432");
        type(signUp, R.id.input_email, "ann.lee@example.com");
        type(signUp, R.id.input_password, "sunny123");
        type(signUp, R.id.input_password_confirm, "sunny123");
        click(signUp.findViewById(R.id.btn_continue));

        // A new user is pending: the verification screen opens in the same activity and checks.
        waitFor(() -> shows(signUp, VerificationFragment.class) && called("POST /api/verify/check -> 200"));
        assertFalse(signUp.isFinishing());
        assertEquals("pending", auth().getUser().getStatus());
        assertEquals(main.getString(R.string.verification_desc, "98765432"), text(signUp, R.id.verification_desc));

        String sent = backend.lastCodeFor("98765432");
        // Types a code that always differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(signUp, R.id.input_verification_code, sent.equals("000000") ? "111111" : "000000");
        click(signUp.findViewById(R.id.btn_verify));
        waitFor(() -> "The verification code is invalid.".equals(latestToast()));
        assertFalse(signUp.isFinishing());

        click(signUp.findViewById(R.id.textview_resent_verifcation_code));
        waitFor(() -> main.getString(R.string.verification_code_resent).equals(latestToast()));
        assertTrue(called("POST /api/verify/mobile/resend -> 200"));
        assertFalse(signUp.isFinishing());

        // lastCodeFor is read after the resend, so the typed code is the newest one issued for
        // this number.
        type(signUp, R.id.input_verification_code, backend.lastCodeFor("98765432"));
        click(signUp.findViewById(R.id.btn_verify));
        waitFor(signUp::isFinishing);
        // The finished sign-up activity's result is delivered to MainActivity by hand before
        // assertSignedIn reads its header and rows.
        returnResult(main, signUp);

        assertSignedIn(main, "Ann", "ann.lee@example.com");
        assertEquals("active", auth().getUser().getStatus());
        // The local Auth copy and the backend record must both have moved from pending to active.
        assertEquals("active", backend.user("ann.lee@example.com").get("status").getAsString());

        // The order form lets the verified user through to its own checks (no address yet).
        showTab(main, R.id.navigation_home);
        FragmentActivity form = openOrderForm(main, R.id.select_wash_fold);
        click(form.findViewById(R.id.ordefrom_button_submit));
        // The dialog shows both empty-input messages joined by a newline, the address one first
        // and the payment method one second.
        assertNotNull(withText(latestDialog().getWindow().getDecorView(),
                main.getString(R.string.message_empty_input, main.getString(R.string.address)) + "\n"
                        + main.getString(R.string.message_empty_input, main.getString(R.string.payment_method))));
    }

    /**
     * Covers a reset for an unknown email, then for a known one, then a wrong password, then a
     * correct login, then logout.
     */
    @Test
    public void forgotPasswordThenLoginByEmailThenLogout() {
        MainActivity main = launchMain();
        showTab(main, R.id.navigation_my_account);
        FragmentActivity login = openAccountRow(main, R.string.my_account_list_login);
        click(login.findViewById(R.id.button_email_login));
        click(login.findViewById(R.id.textview_forgot_password));
        type(login, R.id.input_email, "nobody@example.com");
        click(login.findViewById(R.id.btn_reset_password));
        waitFor(() -> "We can't find a user with that email address.".equals(latestToast()));
        type(login, R.id.input_email, "chris@example.com");
        click(login.findViewById(R.id.btn_reset_password));
        // A known email closes the login screen, and the toast confirms that the email was sent.
        waitFor(login::isFinishing);
        assertEquals(main.getString(R.string.forgot_password_email_sent), latestToast());
        returnResult(main, login);
        // A reset signs nobody in: the rows must equal the guest list in both count and order.
        assertEquals(guestRows(main), rows(main));

        login = openAccountRow(main, R.string.my_account_list_login);
        click(login.findViewById(R.id.button_email_login));
        type(login, R.id.input_email, "chris@example.com");
        type(login, R.id.input_password, "wrong-password");
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> "These credentials do not match our records.".equals(latestToast()));
        assertFalse(login.isFinishing());
        // A refused login leaves the screen open and Auth still in the guest state.
        assertTrue(auth().isGuest());

        type(login, R.id.input_password, "secret123");
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        returnResult(main, login);
        assertSignedIn(main, "Chris", "chris@example.com");

        // Logout is a row on MainActivity itself, so no child activity is started and no
        // returnResult is needed.
        clickAccountRow(main, R.string.my_account_list_logout);
        assertEquals(main.getString(R.string.my_account_signin_or_create_new_account), text(main, R.id.settings_register_or_login));
        assertEquals(guestRows(main), rows(main));
        assertTrue(auth().isGuest());
        assertNull(auth().getAccessToken());
    }

    @Test
    public void googleSignInThenAddMobileFromOrderForm() {
        MainActivity main = launchMain();
        showTab(main, R.id.navigation_my_account);
        FragmentActivity login = openAccountRow(main, R.string.my_account_list_login);
        click(login.findViewById(R.id.button_google_signin));
        // openStarted fetches the Google sign-in activity that the login screen started, and
        // returnResult feeds its result straight back to the login screen.
        returnResult(login, openStarted(login, GoogleSignInActivity.class));
        waitFor(login::isFinishing);
        returnResult(main, login);
        assertTrue(called("POST /api/login/google -> 200"));
        assertSignedIn(main, "Gina", GoogleSignInActivity.accountEmail);

        // A Google user has no mobile: the order form sends them to add one, then to verify it.
        showTab(main, R.id.navigation_home);
        FragmentActivity form = openOrderForm(main, R.id.select_wash_fold);
        click(form.findViewById(R.id.ordefrom_button_submit));
        AlertDialog prompt = latestDialog();
        assertNotNull(withText(prompt.getWindow().getDecorView(), main.getString(R.string.message_verify_mobile)));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle() lets the click on the positive button start its activity before openStarted looks
        // it up.
        idle();

        // The mobile update screen is started by the order form, not by MainActivity, so it is
        // looked up on form.
        FragmentActivity update = openStarted(form, FragmentActivity.class);
        type(update, R.id.input_mobile, "61234567");
        click(update.findViewById(R.id.btn_submit));
        waitFor(() -> shows(update, VerificationFragment.class));
        JsonObject stored = backend.user(GoogleSignInActivity.accountEmail);
        assertEquals("61234567", stored.get("mobile").getAsString());
        // Saving a mobile alone leaves the backend user pending until the code for that number is
        // verified.
        assertEquals("pending", stored.get("status").getAsString());

        type(update, R.id.input_verification_code, backend.lastCodeFor("61234567"));
        click(update.findViewById(R.id.btn_verify));
        waitFor(update::isFinishing);
        // No returnResult is used here, so the local user must already carry the new mobile and
        // status once verification finishes the activity.
        assertEquals("61234567", auth().getUser().getMobile());
        assertEquals("active", auth().getUser().getStatus());
        assertEquals("active", backend.user(GoogleSignInActivity.accountEmail).get("status").getAsString());
    }

    @Test
    public void facebookSignInFromCreateAccount() {
        MainActivity main = launchMain();
        showTab(main, R.id.navigation_my_account);
        FragmentActivity signUp = openAccountRow(main, R.string.my_account_list_create_new_account);
        click(signUp.findViewById(R.id.button_facebook_login));
        // Follows the same social sign-in pattern as the Google test, but starts from the
        // create-account screen.
        returnResult(signUp, openStarted(signUp, FacebookActivity.class));
        waitFor(signUp::isFinishing);
        returnResult(main, signUp);
        assertTrue(called("POST /api/login/facebook -> 200"));
        assertSignedIn(main, "Felix", FacebookActivity.accountEmail);
    }

    @Test
    public void changePasswordStoresNewTokenThenEditProfile() throws Exception {
        // Signing in before launchMain makes MainActivity start signed in; oldToken is kept to
        // prove that the token is replaced.
        signIn("chris@example.com", "secret123");
        String oldToken = auth().getAccessToken();
        MainActivity main = launchMain();
        showTab(main, R.id.navigation_my_account);

        FragmentActivity password = openAccountRow(main, R.string.my_account_list_change_password);
        type(password, R.id.input_password, "not-my-password");
        type(password, R.id.input_new_password, "newpass1");
        type(password, R.id.input_new_password_confirm, "newpass1");
        click(password.findViewById(R.id.btn_save_changes));
        // A wrong current password is refused by the backend, and the screen stays open for a
        // retry.
        waitFor(() -> "The current password is incorrect.".equals(latestToast()));
        type(password, R.id.input_password, "secret123");
        click(password.findViewById(R.id.btn_save_changes));
        waitFor(password::isFinishing);
        returnResult(main, password);
        // Changing the password must leave a different access token in Auth.
        assertNotEquals(oldToken, auth().getAccessToken());

        // The backend revoked the old token, so this save goes through only with the new one.
        FragmentActivity profile = openAccountRow(main, R.string.my_account_list_edit_profile);
        assertEquals("Chris", text(profile, R.id.input_firstname));
        assertEquals("chris@example.com", text(profile, R.id.input_email));
        // The update request has no email, so the field can't be changed.
        assertFalse(profile.findViewById(R.id.input_email).isEnabled());
        type(profile, R.id.input_firstname, "");
        click(profile.findViewById(R.id.btn_save_changes));
        assertNotNull(error(profile, R.id.input_firstname));
        // The trailing "->" limits the prefix to responses of exactly /api/user, so calls to
        // longer paths under it don't count.
        assertFalse(called("POST /api/user ->"));
        type(profile, R.id.input_firstname, "Christopher");
        click(profile.findViewById(R.id.btn_save_changes));
        waitFor(profile::isFinishing);
        returnResult(main, profile);
        // The new name must show up in three places: the tab header, the backend record and the
        // local Auth user.
        assertEquals(main.getString(R.string.my_account_welcome, "Christopher"), text(main, R.id.settings_register_or_login));
        assertEquals("Christopher", backend.user("chris@example.com").get("first_name").getAsString());
        assertEquals("Christopher", auth().getUser().getFirstName());
    }

    @Test
    public void shareWithFriendsAndFollowUsSendTheirIntents() {
        MainActivity main = launchMain();
        showTab(main, R.id.navigation_my_account);
        clickAccountRow(main, R.string.my_account_list_share_with_friends);
        // getNextStartedActivity returns the intents in the order they were started, so each row
        // click is read straight after it.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.message_share_with_friend), share.getStringExtra(Intent.EXTRA_TEXT));

        clickAccountRow(main, R.string.my_account_list_follow_us);
        Intent follow = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, follow.getAction());
        assertEquals("https://www.facebook.com/example.page/", follow.getDataString());
    }

    /** Header, signed-in rows, stored user and token, and the push token at the backend. */
    private void assertSignedIn(MainActivity main, String firstName, String email) {
        assertEquals(main.getString(R.string.my_account_welcome, firstName), text(main, R.id.settings_register_or_login));
        List<String> rows = rows(main);
        assertTrue(rows.contains(main.getString(R.string.my_account_list_edit_profile)));
        assertTrue(rows.contains(main.getString(R.string.my_account_list_logout)));
        assertFalse(rows.contains(main.getString(R.string.my_account_list_login)));
        assertEquals(email, auth().getUser().getEmail());
        assertNotNull(auth().getAccessToken());
        // getResult() reads the task without waiting, so the instance-id task must already be
        // complete at this point.
        String pushToken = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // JsonElement.toString() prints a string with its quotes, hence the quotes around
        // pushToken; the wait ends once the backend holds this device's token.
        waitFor(() -> backend.user(email).get("device_token").toString().equals("\"" + pushToken + "\""));
    }

    /**
     * The log entries look like "POST /api/verify/check -> 200"; the result is true if any entry
     * starts with the given text.
     */
    private boolean called(String call) {
        return backend.calls().stream().anyMatch(c -> c.startsWith(call));
    }

    private static boolean shows(FragmentActivity activity, Class<?> type) {
        // isInstance returns false for null, so an empty container counts as not showing the
        // fragment.
        return type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    private static Auth auth() {
        // Returns the Auth held by the running application, the same object that the screens under
        // test update.
        return ((ApplicationController) RuntimeEnvironment.getApplication()).getAuth();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /**
     * Collects every adapter item's title in adapter order, including rows that are not laid out
     * on screen.
     */
    private static List<String> rows(MainActivity main) {
        ListView list = main.findViewById(R.id.my_account_list_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((MyAccountList) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * The expected guest rows in order; callers compare with equals, so any extra, missing or
     * reordered row fails.
     */
    private static List<String> guestRows(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (int id : new int[]{R.string.my_account_list_create_new_account, R.string.my_account_list_login,
                R.string.my_account_list_share_with_friends, R.string.my_account_list_pricing,
                R.string.my_account_list_settings, R.string.my_account_list_faq, R.string.my_account_list_follow_us}) {
            titles.add(main.getString(id));
        }
        return titles;
    }
}
