/*
 * Exercises the delivery address and payment method screens, opened from My Account or as pickers
 * from the order form. The tests run in Robolectric against the backend object inherited from
 * AppHost. Each test seeds data through call(...) before launching MainActivity. It then drives
 * list rows, form fields, dialogs and started activities, checking both the views and the
 * backend's stored user JSON. Rows are read only after layOut, because RecyclerView creates view
 * holders during layout. pause advances the main looper's clock and also sleeps in real time, so
 * the address search's delay and its answer can both be tested.
 */
package com.allevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.allevik.android.Models.Auth;
import com.allevik.android.Utils.LocaleHelper;
import com.allevik.android.Views.FragmentActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.time.Duration;

public class AddressPaymentTest extends AppHost {

    private static final String EMAIL = "chris@example.com";

    @Test
    public void addressesFromMyAccount() throws IOException {
        signIn(EMAIL, "secret123");
        // Seeding through the API before launch means the list loads both addresses when it opens.
        call("POST", "api/address", address("Chris Home", "Garden Court, 28 Kennedy Road", "wan_chai"));
        call("POST", "api/address", address("Chris Office", "Island Place, 500 King's Road", "eastern"));
        MainActivity main = launchMain();
        showTab(main, R.id.navigation_my_account);
        FragmentActivity screen = openAccountRow(main, R.string.my_account_list_delivery_address);

        // The list with its default mark; tapping the second address makes it the default.
        RecyclerView list = screen.findViewById(R.id.address_list);
        // A count of 3 means the two addresses plus the footer row, which is clicked later at
        // position 2.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layOut(list);
        // The first address posted is the default until another one is tapped.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.label_default_address).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.label_default_address).getVisibility());
        click(row(list, 1));
        // layOut runs inside the condition so that each poll rebinds the rows before their
        // visibility is read.
        waitFor(() -> { layOut(list); return row(list, 1).findViewById(R.id.label_default_address).getVisibility() == View.VISIBLE; });
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.label_default_address).getVisibility());
        assertEquals("Chris Office", backend.user(EMAIL).getAsJsonObject("default_address").get("name").getAsString());

        // The edit button opens the form filled; saving updates the address and returns.
        click(row(list, 1).findViewById(R.id.button_edit));
        Spinner district = screen.findViewById(R.id.input_region);
        // The district spinner has no adapter until the config has arrived, so the form fields are
        // read only after that.
        waitFor(() -> district.getAdapter() != null);
        EditText name = screen.findViewById(R.id.input_name);
        assertEquals("Chris Office", name.getText().toString());
        assertEquals("Island Place, 500 King's Road", ((EditText) screen.findViewById(R.id.input_address)).getText().toString());
        // The stored key eastern is shown as its English label in the spinner.
        assertEquals("Eastern", district.getSelectedItem());
        // Filling the field asked the search too; the user takes longer than its pause to edit.
        AppCompatAutoCompleteTextView filled = screen.findViewById(R.id.input_address);
        waitFor(() -> filled.getAdapter().getCount() == 1);
        name.setText("Chris Work");
        click(screen.findViewById(R.id.btn_save_changes));
        // After a save the form is replaced by the list, so the list view appearing marks the
        // return.
        waitFor(() -> screen.findViewById(R.id.address_list) != null);
        assertEquals("Chris Work", backend.user(EMAIL).getAsJsonObject("default_address").get("name").getAsString());

        // The footer opens an empty form: districts and remarks from the config in English.
        RecyclerView reloaded = screen.findViewById(R.id.address_list);
        // The list is looked up again after the return rather than reusing the earlier reference.
        waitFor(() -> reloaded.getAdapter().getItemCount() == 3);
        layOut(reloaded);
        click(reloaded.findViewHolderForAdapterPosition(2).itemView);
        Spinner newDistrict = screen.findViewById(R.id.input_region);
        waitFor(() -> newDistrict.getAdapter() != null);
        // 8 entries: the please-select prompt at index 0, then seven districts starting at index
        // 1.
        assertEquals(8, newDistrict.getAdapter().getCount());
        assertEquals(screen.getString(R.string.label_please_select), newDistrict.getSelectedItem());
        assertEquals("Central and Western", newDistrict.getAdapter().getItem(1));
        assertEquals("", ((EditText) screen.findViewById(R.id.input_name)).getText().toString());
        FlexboxLayout remarks = screen.findViewById(R.id.remark_option);
        assertEquals(4, remarks.getChildCount());
        click(remarks.getChildAt(2));
        // Tapping the third remark chip (index 2) puts its text, followed by a newline, into the
        // empty remark field.
        assertEquals("Please ring the doorbell\n", ((EditText) screen.findViewById(R.id.input_remark)).getText().toString());

        // Typing asks the search once the pause is over; a picked suggestion fills address and district.
        AppCompatAutoCompleteTextView input = screen.findViewById(R.id.input_address);
        input.setText("Nat");
        pause(200);
        input.setText("Nathan");
        pause(200);
        // 200 ms after the last edit is not yet enough for a search, so the adapter is still
        // empty; the two suggestions arrive only during the following waitFor.
        assertEquals(0, input.getAdapter().getCount());
        waitFor(() -> input.getAdapter().getCount() == 2);
        assertEquals("Golden Plaza, 132 Nathan Road", input.getAdapter().getItem(0));
        // The suggestion popup doesn't show under Robolectric: tap its second row as it would.
        input.getOnItemClickListener().onItemClick(null, null, 1, 1);
        idle();
        assertEquals("Park Lane Court, 55 Nathan Road", input.getText().toString());
        assertEquals("Yau Tsim Mong", newDistrict.getSelectedItem());
        // After the pick, the suggestions are fetched again for the new text, giving one match.
        waitFor(() -> input.getAdapter().getCount() == 1);

        // An empty required field is refused inline and nothing is sent.
        EditText newName = screen.findViewById(R.id.input_name);
        ((EditText) screen.findViewById(R.id.input_phone)).setText("91234567");
        click(screen.findViewById(R.id.btn_save_changes));
        assertNotNull(newName.getError());
        // The phone is filled but the name is empty; the backend still holds 2 addresses, so
        // nothing was posted.
        assertEquals(2, addresses().size());

        newName.setText("Chris Gym");
        click(screen.findViewById(R.id.btn_save_changes));
        waitFor(() -> screen.findViewById(R.id.address_list) != null);
        JsonArray stored = addresses();
        assertEquals(3, stored.size());
        // Index 2 is the newest entry, because two addresses were seeded first.
        JsonObject added = stored.get(2).getAsJsonObject();
        assertEquals("Park Lane Court, 55 Nathan Road", added.get("address").getAsString());
        assertEquals("yau_tsim_mong", added.get("district").getAsString());
        // The field text ends with a newline, but the stored remark must not.
        assertEquals("Please ring the doorbell", added.get("remarks").getAsString());
        RecyclerView after = screen.findViewById(R.id.address_list);
        // 4 means three addresses plus the footer.
        waitFor(() -> after.getAdapter().getItemCount() == 4);

        // Back right after typing in the address field: the pause passes on a form that has gone.
        layOut(after);
        click(after.findViewHolderForAdapterPosition(3).itemView);
        // Search calls are counted before typing, so the later comparison shows whether a new one
        // was sent.
        long searches = backend.calls().stream().filter(c -> c.startsWith("POST /api/address/search")).count();
        ((EditText) screen.findViewById(R.id.input_address)).setText("Nathan");
        screen.onBackPressed();
        // pause(400) gives any delayed search time to fire; the count must stay the same, and the
        // list must be back.
        pause(400);
        assertNotNull(screen.findViewById(R.id.address_list));
        assertEquals(searches, backend.calls().stream().filter(c -> c.startsWith("POST /api/address/search")).count());
    }

    @Test
    public void paymentMethodsFromMyAccount() throws IOException {
        signIn(EMAIL, "secret123");
        MainActivity main = launchMain();
        showTab(main, R.id.navigation_my_account);
        FragmentActivity screen = openAccountRow(main, R.string.my_account_list_payment_method);

        // No card yet: cash, then the footer, which opens the card form.
        RecyclerView list = screen.findViewById(R.id.payment_method_list);
        // With no card, the list holds the cash row plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        assertEquals(screen.getString(R.string.label_cash_on_delivery), cardNumber(list, 0));
        click(list.findViewHolderForAdapterPosition(1).itemView);

        // Month and year patterns are enforced.
        EditText number = screen.findViewById(R.id.input_card_number);
        EditText month = screen.findViewById(R.id.input_mm);
        EditText year = screen.findViewById(R.id.input_yyyy);
        EditText cvv = screen.findViewById(R.id.input_cvv);
        number.setText("4111111111111112");
        cvv.setText("321");
        month.setText("13");
        year.setText("30");
        // Month 13 and the two-digit year 30 break their patterns, so both fields get errors and
        // nothing is sent.
        click(screen.findViewById(R.id.btn_submit));
        assertNotNull(month.getError());
        assertNotNull(year.getError());
        assertEquals(0, backend.user(EMAIL).getAsJsonArray("credit_cards").size());

        // A card Braintree refuses is shown and not saved.
        month.setText("12");
        year.setText("2030");
        click(screen.findViewById(R.id.btn_submit));
        // With month 12 and a four-digit year the form passes, and the toast shows Braintree's
        // refusal of the number.
        waitFor(() -> "Credit card number is invalid".equals(latestToast()));
        assertEquals(0, backend.user(EMAIL).getAsJsonArray("credit_cards").size());

        // The scan stand-in fills the form, the month in two digits, and Braintree's nonce
        // becomes a saved card; the screen returns to the list.
        CardIOActivity.cameraCard = new CreditCard("4111111111111111", 7, 2031, "123");
        click(screen.findViewById(R.id.label_scan_card));
        CardIOActivity scanner = openStarted(screen, CardIOActivity.class);
        returnResult(screen, scanner);
        assertEquals("4111111111111111", number.getText().toString());
        assertEquals("07", month.getText().toString());
        assertEquals("2031", year.getText().toString());
        assertEquals("123", cvv.getText().toString());
        click(screen.findViewById(R.id.btn_submit));
        waitFor(() -> screen.findViewById(R.id.payment_method_list) != null);
        RecyclerView cards = screen.findViewById(R.id.payment_method_list);
        // 3 means the saved card, cash and the footer, with the card listed first.
        waitFor(() -> cards.getAdapter().getItemCount() == 3);
        layOut(cards);
        // The card's token is read from the backend so that it can be compared with the default
        // payment method later.
        String token = backend.user(EMAIL).getAsJsonArray("credit_cards").get(0).getAsJsonObject().get("token").getAsString();
        // Of the 16 digits, the first six and the last four stay visible and the middle six are
        // masked: 6+6+4.
        assertEquals("411111******1111", cardNumber(cards, 0));
        assertEquals("07/2031", ((TextView) row(cards, 0).findViewById(R.id.textview_exp)).getText().toString());
        // The card-type image is set later than the text, so the test waits for it.
        waitFor(() -> ((ImageView) row(cards, 0).findViewById(R.id.image_card_type)).getDrawable() != null);
        assertEquals(screen.getString(R.string.label_cash_on_delivery), cardNumber(cards, 1));

        // Tapping cash, then the card, moves the default badge.
        click(row(cards, 1));
        // A cash default is stored as the string "cash"; a card default is stored as the card's
        // token.
        waitFor(() -> "cash".equals(defaultPayment()));
        waitFor(() -> { layOut(cards); return badge(cards, 1) == View.VISIBLE; });
        assertEquals(View.INVISIBLE, badge(cards, 0));
        click(row(cards, 0));
        waitFor(() -> token.equals(defaultPayment()));
        waitFor(() -> { layOut(cards); return badge(cards, 0) == View.VISIBLE; });
        assertEquals(View.INVISIBLE, badge(cards, 1));

        // Deleting asks first, then reloads.
        click(row(cards, 0).findViewById(R.id.btn_delete));
        AlertDialog dialog = latestDialog();
        assertEquals(screen.getString(R.string.message_delete_payment_method), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals(0, backend.user(EMAIL).getAsJsonArray("credit_cards").size());
        // Deleting the card that was the default leaves default_payment_method as JSON null.
        assertNull(defaultPayment());

        // A form whose Braintree token never came says so on submit and leaves no spinner.
        Auth auth = ((ApplicationController) screen.getApplication()).getAuth();
        String session = auth.getAccessToken();
        auth.setAccessToken("expired");
        // After the delete, row 1 is the footer (cash plus footer makes 2), so this opens the card
        // form under the invalid session.
        click(row(cards, 1));
        waitFor(() -> "Unauthenticated.".equals(latestToast()));
        auth.setAccessToken(session);
        ((EditText) screen.findViewById(R.id.input_card_number)).setText("4111111111111111");
        ((EditText) screen.findViewById(R.id.input_mm)).setText("07");
        ((EditText) screen.findViewById(R.id.input_yyyy)).setText("2031");
        ((EditText) screen.findViewById(R.id.input_cvv)).setText("123");
        click(screen.findViewById(R.id.btn_submit));
        // Read without waiting, so the message must already be showing when the click returns.
        assertEquals("A client token or tokenization key is required", latestToast());
        // The progress dialog must be closed even though the submit failed at once.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addressFormFollowsTheLanguage() throws IOException {
        // The locale is set before sign-in and launch, so every screen builds in Chinese.
        LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "zh");
        signIn(EMAIL, "secret123");
        call("POST", "api/address", address("Chris Home", "Garden Court, 28 Kennedy Road", "wan_chai"));
        MainActivity main = launchMain();
        showTab(main, R.id.navigation_my_account);
        FragmentActivity screen = openAccountRow(main, R.string.my_account_list_delivery_address);
        RecyclerView list = screen.findViewById(R.id.address_list);
        // One seeded address plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        // In this locale the district name comes before the street text with no separator.
        assertEquals("灣仔區Garden Court, 28 Kennedy Road", ((TextView) row(list, 0).findViewById(R.id.textview_address)).getText().toString());

        // Row 1 is the footer, which opens an empty form.
        click(row(list, 1));
        Spinner district = screen.findViewById(R.id.input_region);
        waitFor(() -> district.getAdapter() != null);
        // Index 0 is the prompt and index 1 is the first district, both in the zh language.
        assertEquals("請選擇", district.getAdapter().getItem(0));
        assertEquals("中西區", district.getAdapter().getItem(1));
        assertEquals("到達前請致電", ((TextView) ((FlexboxLayout) screen.findViewById(R.id.remark_option)).getChildAt(0)).getText().toString());
    }

    @Test
    public void orderFormPickersReturnTheChoice() throws IOException {
        signIn(EMAIL, "secret123");
        call("POST", "api/address", address("Chris Home", "Garden Court, 28 Kennedy Road", "wan_chai"));
        call("POST", "api/address", address("Chris Office", "Island Place, 500 King's Road", "eastern"));
        // The nonce's suffix is URL-safe Base64 of the card JSON without padding; the MasterCard
        // label checked at the end comes from this JSON.
        String nonce = "nonce-" + Base64.getUrlEncoder().withoutPadding().encodeToString(
                "{\"bin\":\"555555\",\"last4\":\"4444\",\"expiration_date\":\"06/2031\",\"card_type\":\"MasterCard\"}".getBytes(StandardCharsets.UTF_8));
        call("POST", "api/braintree/creditcard", "{\"nonce\":\"" + nonce + "\"}");
        MainActivity main = launchMain();
        // The order form is opened straight from MainActivity, without switching tabs first.
        FragmentActivity order = openOrderForm(main, R.id.select_wash_fold);

        click(order.findViewById(R.id.address_relative_layout));
        FragmentActivity addressPicker = openStarted(order, FragmentActivity.class);
        RecyclerView addresses = addressPicker.findViewById(R.id.address_list);
        // Two addresses plus the footer.
        waitFor(() -> addresses.getAdapter().getItemCount() == 3);
        layOut(addresses);
        click(row(addresses, 1));
        // In picker mode, tapping a row finishes the picker at once.
        assertTrue(addressPicker.isFinishing());
        returnResult(order, addressPicker);
        // The label shows the street text, a comma, then the district's English name.
        assertEquals("Island Place, 500 King's Road, Eastern", ((TextView) order.findViewById(R.id.lbl_address)).getText().toString());

        click(order.findViewById(R.id.payment_method_relative_layout));
        FragmentActivity paymentPicker = openStarted(order, FragmentActivity.class);
        RecyclerView methods = paymentPicker.findViewById(R.id.payment_method_list);
        // Card, cash and the footer; row 0 is the card seeded above.
        waitFor(() -> methods.getAdapter().getItemCount() == 3);
        layOut(methods);
        click(row(methods, 0));
        assertTrue(paymentPicker.isFinishing());
        returnResult(order, paymentPicker);
        // The chosen card is labelled by its card type.
        assertEquals("MasterCard", ((TextView) order.findViewById(R.id.lbl_payment)).getText().toString());
    }

    /** Advances the main looper's clock by this much, then gives a search sent meanwhile time to answer. */
    private static void pause(long millis) {
        // idleFor runs the main-looper tasks that fall due within this span of the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            // The real sleep covers work off the main thread, which the looper clock doesn't move;
            // idle() then runs whatever that work posted back.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // Wraps the checked exception so that callers don't have to declare it.
            throw new RuntimeException(e);
        }
        idle();
    }

    private String defaultPayment() {
        JsonObject user = backend.user(EMAIL);
        // The isJsonNull check turns a JSON null into a Java null, which the tests expect after a
        // delete.
        return user.get("default_payment_method").isJsonNull() ? null : user.get("default_payment_method").getAsString();
    }

    private static String cardNumber(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.textview_card_number)).getText().toString();
    }

    private static int badge(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.label_default_payment_method).getVisibility();
    }

    /**
     * Builds an address body with a fixed phone; district takes the stored key form, such as
     * wan_chai.
     */
    private static String address(String name, String address, String district) {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("phone", "91234567");
        json.addProperty("address", address);
        json.addProperty("district", district);
        return json.toString();
    }

    private JsonArray addresses() throws IOException {
        // Returns the user's stored addresses as the API lists them, with no footer entry.
        return call("GET", "api/address", null).getAsJsonArray();
    }
}
