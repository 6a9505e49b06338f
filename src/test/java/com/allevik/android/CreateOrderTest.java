/*
 * Drives the order form end to end against the backend. It covers a signed-in order with add-ons,
 * a repeat schedule, a voucher and a miles number; date and slot lists shaped by holidays,
 * Sundays, notice and turnaround; and guest and unverified users stopped before any order is sent.
 * Each test signs in through direct backend calls, launches Home and taps tiles to open the form.
 * Screens the form starts are opened with openStarted, and their results go back through
 * returnResult. Calendar tests edit backend.data() through setUpCalendar before launchMain, so the
 * app reads the edited holidays and notice.
 */
package com.allevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Views.FragmentActivity;
import com.allevik.android.Views.Fragments.LoginFragment;
import com.allevik.android.Views.Fragments.OrderDetailFragment;
import com.allevik.android.Views.Fragments.VerificationFragment;
import com.allevik.android.Views.SelectAddonActivity;
import com.allevik.android.Views.SetRecurringActivity;
import com.allevik.android.Views.SingleInputActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import org.junit.Test;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateOrderTest extends AppHost {
    private static final String EMAIL = "chris@example.com";

    @Test
    public void verifiedUserPlacesAnOrderFromHome() throws IOException {
        // The first sign-in gives call() a token, so the address and payment method below are
        // saved for this user.
        signIn(EMAIL, "secret123");
        JsonObject address = call("POST", "api/address", "{name: 'Chris Chan', phone: '91234567', address: '12 Gloucester Road', district: 'wan_chai'}").getAsJsonObject();
        // Making cash the default is what later fills the payment label and the order's
        // payment_method.
        call("POST", "api/user", "{default_payment_method: 'cash'}");
        // Signing in again stores the user as login now returns it, with the new address and
        // default payment; the first stored user predates both.
        signIn(EMAIL, "secret123");
        // Tiles are tapped dry clean then wash fold; the order's item_types ["1","2"] follow that
        // tap order.
        FragmentActivity form = openOrderForm(launchMain(), R.id.select_dry_clean, R.id.select_wash_fold);
        assertEquals(EMAIL, text(form, R.id.lbl_email));
        assertEquals(address.get("display").getAsString(), text(form, R.id.lbl_address));
        assertEquals(form.getString(R.string.cash_on_delivery), text(form, R.id.lbl_payment));

        // Dry clean's section: header, then its add-ons, then the add-on button.
        RecyclerView services = form.findViewById(R.id.item_recyclerview);
        // No add-ons are chosen yet, so row 1 is dry clean's add-on button; after two are added,
        // rows 1 and 2 hold them.
        click(row(services, 1).findViewById(R.id.btn_add_addon));
        SelectAddonActivity addons = openStarted(form, SelectAddonActivity.class);
        click(row(addons.findViewById(R.id.addon_recyclerView), "Stain removal"));
        click(row(addons.findViewById(R.id.addon_recyclerView), "Moth protection"));
        click(addons.findViewById(R.id.btn_add));
        returnResult(form, addons);
        // Stain removal, picked first, lands in row 1; removing it moves Moth protection up, and
        // only that one's id reaches the order.
        assertEquals("Stain removal", text(row(services, 1), R.id.lbl_addon_name));
        click(row(services, 1).findViewById(R.id.btn_remove_addon));
        assertEquals("Dry Clean", text(row(services, 0), R.id.lbl_item_name));
        assertEquals("Moth protection", text(row(services, 1), R.id.lbl_addon_name));

        TextView repeat = form.findViewById(R.id.lbl_recurring_schedule);
        // Monthly is chosen and then cancelled, which hides the label, before weekly is set; the
        // order records only weekly.
        chooseRecurring(form, R.string.recurring_monthly);
        assertEquals(form.getString(R.string.label_repeat, form.getString(R.string.recurring_monthly)), repeat.getText().toString());
        click(form.findViewById(R.id.btn_cancel_recurring));
        assertEquals(View.GONE, repeat.getVisibility());
        chooseRecurring(form, R.string.recurring_weekly);

        // An empty voucher keeps the input screen open, checked in singleInput, and shows a dialog
        // naming the vouchers field.
        singleInput(form, R.id.voucher_relative_layout, "");
        assertEquals(form.getString(R.string.message_empty_input, form.getString(R.string.vouchers)), message(latestDialog()));
        singleInput(form, R.id.voucher_relative_layout, "WELCOME50");
        singleInput(form, R.id.asia_miles_relative_layout, "1234567890");
        // The typed code is shown here, but the order carries coupon_id 1 rather than the code.
        assertEquals("WELCOME50", text(form, R.id.lbl_voucher));
        assertEquals("1234567890", text(form, R.id.lbl_asia_mile));

        // The labels are read before submit, because the detail screen then takes the container.
        String pickedUp = text(form, R.id.pickup_date_textview);
        String droppedOff = text(form, R.id.dropoff_date_textview);
        click(form.findViewById(R.id.ordefrom_button_submit));
        waitFor(() -> form.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OrderDetailFragment);
        // Taking the first stored order for this email; the number shown must match its order_no.
        JsonObject order = backend.orders(EMAIL).get(0);
        waitFor(() -> text(form, R.id.order_num_textview).equals(form.getString(R.string.order_number_format, order.get("order_no").getAsString())));
        assertEquals("[\"1\",\"2\"]", order.get("item_types").toString());
        assertEquals("[\"12\"]", order.get("item_addons").toString());
        assertEquals("weekly", order.getAsJsonObject("recurring_schedule").get("type").getAsString());
        assertEquals("1", order.get("coupon_id").getAsString());
        assertEquals("1234567890", order.get("asiamiles").getAsString());
        assertEquals(address.get("id"), order.getAsJsonObject("address").get("id"));
        assertEquals("cash", order.get("payment_method").getAsString());
        // The form showed the dates and slots it sent.
        assertEquals(order.get("pickup_date").getAsString() + "\n" + slotLabel(order.get("pickup_timeslot")), pickedUp);
        assertEquals(order.get("dropoff_date").getAsString() + "\n" + slotLabel(order.get("dropoff_timeslot")), droppedOff);

        // Back returns to the form, built again: each picker lists each slot once.
        form.onBackPressed();
        idle();
        // The backend's slot keys, in order, are the full list a drop-off picker may show.
        List<String> slots = new ArrayList<>(backend.data().getAsJsonObject("timeslot").keySet());
        // After Back rebuilds the form, the drop-off picker must list every slot exactly once,
        // with no repeats from the first build.
        assertEquals(slots, items(openPicker(form, R.id.dropoff_date_relative_layout), R.id.timeslot_spinner));
        latestDialog().cancel();
        List<String> pickupSlots = items(openPicker(form, R.id.pickup_date_relative_layout), R.id.timeslot_spinner);
        // Pickup may lose early slots to the notice, so only a tail is compared; with 4 slots and
        // 3 shown, it must equal slots 1 to 3.
        assertEquals(slots.subList(slots.size() - pickupSlots.size(), slots.size()), pickupSlots);

        // Placed again, then recreated (as on a rotation), the detail still shows its order.
        latestDialog().cancel();
        // A second submit sends a second order; the recreated activity must still show the number
        // this detail showed.
        click(form.findViewById(R.id.ordefrom_button_submit));
        waitFor(() -> form.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OrderDetailFragment);
        String number = text(form, R.id.order_num_textview);
        FragmentActivity recreated = recreate(form);
        assertEquals(number, text(recreated, R.id.order_num_textview));
    }

    @Test
    public void dateListsFollowHolidaysSundaysNoticeTurnaroundAndSpeedUp() {
        List<String> dates = setUpCalendar();
        FragmentActivity form = openOrderForm(launchMain(), R.id.select_dry_clean);
        List<String> slots = new ArrayList<>(backend.data().getAsJsonObject("timeslot").keySet());

        AlertDialog picker = openPicker(form, R.id.pickup_date_relative_layout);
        // The pickup list shows 7 open days, d0 to d6; today is never there, since the notice
        // reaches into d0.
        assertEquals(dates.subList(0, 7), items(picker, R.id.date_spinner));
        // The notice reaches the first date's 10:30: its first slot is left out.
        assertEquals(slots.subList(1, 4), items(picker, R.id.timeslot_spinner));
        ((Spinner) picker.findViewById(R.id.date_spinner)).setSelection(1);
        idle();
        ((Spinner) picker.findViewById(R.id.timeslot_spinner)).setSelection(0);
        ok(picker);
        // Browsing the first date, then Cancel, keeps the second date's first slot.
        picker = openPicker(form, R.id.pickup_date_relative_layout);
        ((Spinner) picker.findViewById(R.id.date_spinner)).setSelection(0);
        idle();
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // So does Back.
        picker = openPicker(form, R.id.pickup_date_relative_layout);
        ((Spinner) picker.findViewById(R.id.date_spinner)).setSelection(0);
        idle();
        picker.onBackPressed();
        idle();

        // Dry clean takes 4 days: drop-off from the 3rd available date after pickup, in any slot.
        picker = openPicker(form, R.id.dropoff_date_relative_layout);
        // The pickup is d1 and dry clean takes 4 days, so the first drop-off is d4, three open
        // days later; the list is d4 to d10.
        assertEquals(dates.subList(4, 11), items(picker, R.id.date_spinner));
        ((Spinner) picker.findViewById(R.id.timeslot_spinner)).setSelection(0);
        ok(picker);
        // The pickup is still d1 at s0, so the cancelled and backed-out browsing of d0 changed
        // nothing.
        assertEquals(dates.get(1) + "\n" + slots.get(0), text(form, R.id.pickup_date_textview));
        assertEquals(dates.get(4) + "\n" + slots.get(0), text(form, R.id.dropoff_date_textview));

        // Sped up it takes 2 days: a drop-off on the next available date keeps only the last slot.
        click(form.findViewById(R.id.speed_up_checkbox));
        picker = openPicker(form, R.id.dropoff_date_relative_layout);
        // Sped up, the first drop-off is d2, the open day after the d1 pickup, and only its last
        // slot, s3, is offered.
        assertEquals(dates.subList(2, 9), items(picker, R.id.date_spinner));
        ((Spinner) picker.findViewById(R.id.date_spinner)).setSelection(0);
        idle();
        assertEquals(slots.subList(3, 4), items(picker, R.id.timeslot_spinner));
        ok(picker);
        assertEquals(dates.get(2) + "\n" + slots.get(3), text(form, R.id.dropoff_date_textview));

        // A later drop-off in its first slot, then a pickup on that date: the drop-off moves to the
        // next available date, again in the last slot only.
        picker = openPicker(form, R.id.dropoff_date_relative_layout);
        ((Spinner) picker.findViewById(R.id.date_spinner)).setSelection(2);
        idle();
        ((Spinner) picker.findViewById(R.id.timeslot_spinner)).setSelection(0);
        ok(picker);
        assertEquals(dates.get(4) + "\n" + slots.get(0), text(form, R.id.dropoff_date_textview));
        picker = openPicker(form, R.id.pickup_date_relative_layout);
        ((Spinner) picker.findViewById(R.id.date_spinner)).setSelection(4);
        idle();
        ok(picker);
        assertEquals(dates.get(5) + "\n" + slots.get(3), text(form, R.id.dropoff_date_textview));
    }

    @Test
    public void mixedTurnaroundsAllowTheLastPickupDate() {
        List<String> dates = setUpCalendar();
        FragmentActivity form = openOrderForm(launchMain(), R.id.select_dry_clean, R.id.select_shoes_care);
        assertEquals(View.GONE, form.findViewById(R.id.speed_up_checkbox).getVisibility());

        AlertDialog picker = openPicker(form, R.id.pickup_date_relative_layout);
        ((Spinner) picker.findViewById(R.id.date_spinner)).setSelection(6);
        idle();
        ok(picker);
        // Shoes care takes 7 days: drop-off 6 available dates after pickup.
        assertTrue(text(form, R.id.pickup_date_textview).startsWith(dates.get(6) + "\n"));
        assertTrue(text(form, R.id.dropoff_date_textview).startsWith(dates.get(12) + "\n"));
    }

    @Test
    public void guestIsAskedToSignInAndUnverifiedUserToVerify() throws IOException {
        call("POST", "api/register", "{first_name: 'Dana', last_name: 'Lee', email: 'dana@example.com', mobile: '98765432', password: 'secret123', password_confirmation: 'secret123'}");
        FragmentActivity form = openOrderForm(launchMain(), R.id.select_household);
        TextView email = form.findViewById(R.id.lbl_email);
        assertEquals(form.getString(R.string.login_message, form.getString(R.string.login), form.getString(R.string.sign_up)), email.getText().toString());
        ((Spanned) email.getText()).getSpans(0, email.length(), ClickableSpan.class)[0].onClick(email);
        Intent login = shadowOf(form).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), login.getStringExtra(ApiParams.ARG_FRAGMENT_NAME));

        // With no user there is no address or payment method, so the dialog title lists both
        // missing fields on two lines.
        click(form.findViewById(R.id.ordefrom_button_submit));
        assertEquals(form.getString(R.string.message_empty_input, form.getString(R.string.address)) + "\n"
                + form.getString(R.string.message_empty_input, form.getString(R.string.payment_method)), title(latestDialog()));

        signIn("dana@example.com", "secret123");
        // The login result goes back for the intent the form started, after signIn has stored the
        // user, so the form reloads it.
        shadowOf(form).receiveResult(login, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals("dana@example.com", email.getText().toString());
        click(form.findViewById(R.id.ordefrom_button_submit));
        AlertDialog verify = latestDialog();
        assertEquals(form.getString(R.string.message_verify_mobile), title(verify));
        // OK on the verify dialog starts verification instead of sending an order, so the backend
        // holds none for this user.
        ok(verify);
        assertEquals(VerificationFragment.class.getName(), shadowOf(form).getNextStartedActivity().getStringExtra(ApiParams.ARG_FRAGMENT_NAME));
        assertTrue(backend.orders("dana@example.com").isEmpty());
    }

    /**
     * The shop adds a holiday (not a Sunday) and a notice reaching the first open day's 10:30, so
     * today is out at any hour. Gives the open days: from tomorrow on, neither Sundays nor holidays.
     */
    private List<String> setUpCalendar() {
        LocalDate today = LocalDate.now();
        // The holiday is two days ahead, or three when that day is a Sunday, so it always removes
        // a day that Sundays would not already skip.
        LocalDate holiday = today.plusDays(today.plusDays(2).getDayOfWeek() == DayOfWeek.SUNDAY ? 3 : 2);
        backend.data().getAsJsonArray("holiday").add(holiday.toString());

        // The holiday array as JSON text holds each date as a quoted ISO string, which the
        // contains check below matches.
        String holidays = backend.data().getAsJsonArray("holiday").toString();
        List<String> dates = new ArrayList<>();
        // The loop starts tomorrow and gathers 13 open days, enough for the last pickup plus shoes
        // care's six days.
        for (LocalDate day = today.plusDays(1); dates.size() < 13; day = day.plusDays(1)) {
            if (day.getDayOfWeek() != DayOfWeek.SUNDAY && !holidays.contains("\"" + day + "\"")) {
                dates.add(day.toString());
            }
        }
        // The notice runs from now to 10:30 on the first open day; the backend receives it as a
        // string of minutes.
        long notice = ChronoUnit.MINUTES.between(LocalDateTime.now(), LocalDate.parse(dates.get(0)).atTime(10, 30));
        backend.data().getAsJsonObject("operation").addProperty("place_order_before_x_minute", String.valueOf(notice));
        return dates;
    }

    private static AlertDialog openPicker(FragmentActivity form, int row) {
        click(form.findViewById(row));
        return latestDialog();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Reads the spinner's entries through its adapter positions, so the result is the list as the
     * picker offers it.
     */
    private static List<String> items(AlertDialog dialog, int spinnerId) {
        Spinner spinner = dialog.findViewById(spinnerId);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add((String) spinner.getItemAtPosition(i));
        }
        return items;
    }

    private static void chooseRecurring(FragmentActivity form, int schedule) {
        click(form.findViewById(R.id.ordefrom_button_choose_reccuring));
        SetRecurringActivity recurring = openStarted(form, SetRecurringActivity.class);
        click(row(recurring.findViewById(R.id.repeating_recycleview), form.getString(schedule)));
        click(recurring.findViewById(R.id.btn_add));
        returnResult(form, recurring);
    }

    private static void singleInput(FragmentActivity form, int row, String value) {
        click(form.findViewById(row));
        SingleInputActivity input = openStarted(form, SingleInputActivity.class);
        ((TextView) input.findViewById(R.id.input_editText)).setText(value);
        click(input.findViewById(R.id.btn_apply));
        // An empty value must leave the input screen open; any other value must make it finish
        // before its result is returned.
        assertEquals(!value.isEmpty(), input.isFinishing());
        returnResult(form, input);
    }

    /**
     * Returns the first row whose views include this exact text; each row lookup lays the list out
     * again first, and no match fails the test.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (withText(row(list, i), text) != null) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * Finds the slot key whose value equals the given one; null if no slot matches.
     */
    private String slotLabel(JsonElement value) {
        for (Map.Entry<String, JsonElement> slot : backend.data().getAsJsonObject("timeslot").entrySet()) {
            if (slot.getValue().equals(value)) {
                return slot.getKey();
            }
        }
        return null;
    }
}
