/*
 * Tests the Orders tab and the order detail screen by driving the app under Robolectric against a
 * backend that the test also calls directly through AppHost's call and backend helpers. Each test
 * first runs signInWithAddress, whose address id every order body reuses. It then places orders
 * with order and place, changes their status or items through backend, launches MainActivity and
 * reads the upcoming list (page 0) and the past list (page 1) that list looks up. Detail screens
 * are opened by clicking a row, and assertions check their views, the intents they start and the
 * orders the backend stores. The pickup date and SLOT feed both the request bodies and the
 * expected texts, so expectations follow today's date.
 */
package com.allevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allevik.android.Components.Adapter.OrderListAdapter;
import com.allevik.android.Models.Auth;
import com.allevik.android.Models.Order;
import com.allevik.android.Views.FragmentActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;


import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Locale;

public class OrdersTest extends AppHost {
    /**
     * Used for both the pickup and the dropoff slot; the calendar assertions expect its two ends
     * as hours 9 and 12 on the pickup day.
     */
    private static final String SLOT = "09:00am-12:00pm";
    /**
     * Tomorrow, computed per test instance; every expected date is derived from it rather than
     * written out.
     */
    private final LocalDate pickup = LocalDate.now().plusDays(1);
    /**
     * Filled by signInWithAddress and read by order(), so order bodies must be built after signing
     * in.
     */
    private int addressId;

    /**
     * Thirteen orders are placed and one is completed, which leaves twelve upcoming (two more than
     * one page of 10) and one past. The test then checks paging, refresh, reloading on returning
     * to the tab, and the detail of the completed order.
     */
    @Test
    public void ordersTabPagesItsListsRefreshesAndOpensAnOrder() throws Exception {
        signInWithAddress();
        // The coupon goes in as an extra key/value pair through place; this order becomes the only
        // past order.
        JsonObject past = place(order("3"), "coupon_code", "WELCOME50");
        backend.setOrderStatus(past.get("order_no").getAsString(), "order_completed");
        // Together with newest, these leave twelve orders in the upcoming list.
        for (int i = 0; i < 11; i++) {
            place(order("3"));
        }
        // The asserts expect the latest order at row 0, so newest is the row checked in detail.
        JsonObject newest = place(order("1", "2"));
        backend.addOrderItem(newest.get("order_no").getAsString(), "101", 2);

        MainActivity main = launchMain();
        showTab(main, R.id.navigation_order);
        RecyclerView upcoming = list(main, 0);
        // 12 upcoming orders: the first page of 10 and the loading row; showing it loads the rest.
        waitFor(() -> upcoming.getAdapter().getItemCount() == 11);
        // Rows are laid out before they are read so that their view holders exist; row 10 is the
        // loading row, which shows the progress bar and hides the order content.
        layOut(upcoming);
        assertEquals(View.VISIBLE, row(upcoming, 10).findViewById(R.id.order_progress_bar).getVisibility());
        assertEquals(View.GONE, row(upcoming, 10).findViewById(R.id.order_wrapper).getVisibility());
        // Once the second page arrives, the loading row is gone and row 11 is an ordinary order
        // with its progress bar hidden.
        waitFor(() -> upcoming.getAdapter().getItemCount() == 12);
        layOut(upcoming);
        View first = row(upcoming, 0);
        assertEquals("#" + newest.get("order_no").getAsString(), text(first, R.id.order_num_textview));
        assertEquals(main.getString(R.string.order_placed), text(first, R.id.status_textview));
        assertEquals(main.getString(R.string.placed_on, newest.get("created_at").getAsString()), text(first, R.id.place_order_date_textview));
        // The pickup label is built from the ISO pickup date and SLOT, the same values sent in the
        // order body.
        assertEquals(main.getString(R.string.pick_up_format, pickup.toString(), SLOT), text(first, R.id.pickup_date_textview));
        assertEquals("Dry Clean Wash & Fold", text(first, R.id.selected_item_textview));
        assertEquals("100", text(first, R.id.order_total_textview));
        assertEquals(View.GONE, first.findViewById(R.id.recurring_order_wrapper).getVisibility());
        assertEquals(View.GONE, row(upcoming, 11).findViewById(R.id.order_progress_bar).getVisibility());

        RecyclerView pastList = list(main, 1);
        waitFor(() -> pastList.getAdapter().getItemCount() == 1);
        layOut(pastList);
        assertEquals(main.getString(R.string.order_completed), text(row(pastList, 0), R.id.status_textview));
        // This completed cash order shows the pending string where an amount would otherwise
        // appear.
        assertEquals(main.getString(R.string.pending), text(row(pastList, 0), R.id.order_total_textview));

        // Pull to refresh starts again from the first page and shows an order placed meanwhile.
        JsonObject another = place(order("4"));
        // The refresh control is the list's parent view.
        pull((SwipeRefreshLayout) upcoming.getParent());
        // The count first drops back to 11 (10 plus the loading row), which shows the refresh
        // restarted at page one; it then reaches 13 (12 earlier orders plus the new one).
        waitFor(() -> upcoming.getAdapter().getItemCount() == 11);
        layOut(upcoming);
        waitFor(() -> upcoming.getAdapter().getItemCount() == 13);
        layOut(upcoming);
        assertEquals("#" + another.get("order_no").getAsString(), text(row(upcoming, 0), R.id.order_num_textview));

        // Coming back to the tab reloads both lists.
        backend.setOrderStatus(another.get("order_no").getAsString(), "order_cancelled");
        // Leaving the tab and coming back is what triggers the reload of both lists.
        showTab(main, R.id.navigation_home);
        showTab(main, R.id.navigation_order);
        // The past list now holds the cancelled order at row 0, ahead of the older completed one.
        waitFor(() -> pastList.getAdapter().getItemCount() == 2);
        layOut(pastList);
        assertEquals(main.getString(R.string.order_cancelled), text(row(pastList, 0), R.id.status_textview));

        // A past order paid in cash, completed, without a schedule.
        click(row(pastList, 1));
        FragmentActivity detail = openStarted(main, FragmentActivity.class);
        // Advances the main looper's clock by three seconds so that posted and delayed work on the
        // detail screen runs before its views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(main.getString(R.string.order_number_format, past.get("order_no").getAsString()), text(detail.getWindow().getDecorView(), R.id.order_num_textview));
        assertEquals(main.getString(R.string.order_completed), text(detail.getWindow().getDecorView(), R.id.status_textview));
        assertEquals(R.drawable.status_complete, imageOf(detail.findViewById(R.id.status_imageView)));
        // A completed order fills the status progress bar completely.
        assertEquals(100f, ((CircularProgressBar) detail.findViewById(R.id.status_progress_bar)).getProgress(), 0.01);
        assertEquals(main.getString(R.string.cash_payment), text(detail.getWindow().getDecorView(), R.id.payment_textview));
        assertEquals(View.GONE, detail.findViewById(R.id.recurring_detail_header).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.recurring_order_wrapper).getVisibility());

        // A grand total with cents is shown as it came.
        Order withCents = new Gson().fromJson("{order_no: 'C1', payment_summary: {grand_total: '120.50'}, item_types: []}", Order.class);
        ((OrderListAdapter) pastList.getAdapter()).updateData(new ArrayList<>(Collections.singletonList(withCents)), true);
        assertEquals("120.50", text(row(pastList, 0), R.id.order_total_textview));
    }

    /**
     * The session token is broken while page two is requested, so that call fails with a toast.
     * After the token is restored, scrolling away and back must request page two again, which
     * brings the list from 11 items (10 plus the loading row) to 12.
     */
    @Test
    public void aNextPageThatFailedIsAskedForAgainNotSkipped() throws IOException {
        signInWithAddress();
        for (int i = 0; i < 12; i++) {
            place(order("3"));
        }
        MainActivity main = launchMain();
        showTab(main, R.id.navigation_order);
        RecyclerView upcoming = list(main, 0);
        waitFor(() -> upcoming.getAdapter().getItemCount() == 11);

        // The session runs out while the second page is asked for; the user signs in again.
        Auth auth = ((ApplicationController) main.getApplication()).getAuth();
        String token = auth.getAccessToken();
        // The replaced token makes the next-page request fail; the toast appearing is the sign
        // that the failure was handled.
        auth.setAccessToken("expired");
        upcoming.scrollBy(0, 5000);
        waitFor(() -> latestToast() != null);
        auth.setAccessToken(token);
        // Scrolling up and then down again is what asks for the next page once more.
        upcoming.scrollBy(0, -5000);
        upcoming.scrollBy(0, 5000);
        waitFor(() -> upcoming.getAdapter().getItemCount() != 11);
        // The wait ends on any change in count, and this exact check makes a wrong count fail
        // instead of passing.
        assertEquals(12, upcoming.getAdapter().getItemCount());
    }

    /**
     * One recurring order paid by card, with two item types, two add-ons and a coupon, is moved to
     * picked up. The test checks the detail's status, item rows, payment summary, toggles,
     * calendar and email intents, then skips one pickup and finally cancels the schedule.
     */
    @Test
    public void orderDetailShowsTheOrderAndCancelsItsRecurringSchedule() throws IOException {
        signInWithAddress();
        String card = addCard();
        JsonObject body = order("1", "2");
        // These two add-ons become the last two of the four item rows, after the two item-type
        // rows.
        body.add("item_addons", array("11", "21"));
        // Later pairs replace keys already in the body, so the card token overrides the cash
        // payment from order().
        JsonObject placed = place(body, "payment_method", card, "coupon_code", "FRESH20", "recurring_schedule", "weekly");
        String orderNo = placed.get("order_no").getAsString();
        backend.addOrderItem(orderNo, "101", 2);
        backend.addOrderItem(orderNo, "201", 3);
        // Picked up shows the pickup icon and a quarter of the progress bar.
        backend.setOrderStatus(orderNo, "picked_up");

        MainActivity main = launchMain();
        showTab(main, R.id.navigation_order);
        RecyclerView upcoming = list(main, 0);
        waitFor(() -> upcoming.getAdapter().getItemCount() == 1);
        FragmentActivity detail = openRow(main, upcoming);
        View root = detail.getWindow().getDecorView();
        assertEquals(main.getString(R.string.picked_up), text(root, R.id.status_textview));
        assertEquals(R.drawable.status_pickup, imageOf(detail.findViewById(R.id.status_imageView)));
        assertEquals(25f, ((CircularProgressBar) detail.findViewById(R.id.status_progress_bar)).getProgress(), 0.01);

        RecyclerView items = detail.findViewById(R.id.order_item_recyclerview);
        layOut(items);
        assertEquals(4, items.getAdapter().getItemCount());
        assertEquals("Dry Clean", text(row(items, 0), R.id.order_item_name));
        // Each detail line and price line ends with a newline.
        assertEquals("Shirt x2\n", text(row(items, 0), R.id.order_item_detail));
        assertEquals("$70\n", text(row(items, 0), R.id.order_item_detail_price));
        assertEquals("Wash & fold (per lb) x3\n", text(row(items, 1), R.id.order_item_detail));
        assertEquals("$45\n", text(row(items, 1), R.id.order_item_detail_price));
        assertEquals("Stain removal", text(row(items, 2), R.id.order_item_name));
        assertEquals("$30", text(row(items, 2), R.id.order_item_price));
        assertEquals("Fabric softener", text(row(items, 3), R.id.order_item_name));
        assertEquals(View.GONE, row(items, 3).findViewById(R.id.order_item_detail).getVisibility());

        // The brand, bin and last four digits come from the details that addCard encodes into its
        // nonce.
        assertEquals("Visa (411111******1111)", text(root, R.id.payment_textview));
        assertEquals(main.getString(R.string.coupon_amount) + "\n" + main.getString(R.string.total_amount) + "\n"
                + main.getString(R.string.addon_amount) + "\n" + main.getString(R.string.delivery_amount) + "\n"
                + main.getString(R.string.grand_total) + "\n", text(root, R.id.payment_summary_header));
        TextView amounts = detail.findViewById(R.id.payment_summary);
        // Amounts follow the header order: coupon 20, items 115 (70 + 45), add-ons 50, delivery
        // 30, and grand total 175 = 115 + 50 + 30 − 20.
        assertEquals("$20\n$115\n$50\n$30\n$175\n", amounts.getText().toString());
        Spanned spanned = (Spanned) amounts.getText();
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        // Only the coupon line is coloured; the span covers exactly "$20\n".
        assertEquals(1, spans.length);
        assertEquals(main.getColor(R.color.colord0021b), spans[0].getForegroundColor());
        assertEquals("$20\n", spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
        // The payment detail starts expanded; a first click collapses it and a second click
        // expands it again.
        assertToggles(detail, R.id.payment_summary_wrapper, R.id.payment_detail_wrapper, R.id.payment_detail_toggle_arrow);

        assertEquals(View.VISIBLE, detail.findViewById(R.id.recurring_order_wrapper).getVisibility());
        assertEquals(main.getString(R.string.recurring_weekly), text(root, R.id.recurring_interval_textview));
        // A weekly schedule puts the next pickup one week after the first one.
        assertEquals(pickup.plusWeeks(1).toString(), text(root, R.id.next_pickup_date_textview));
        assertToggles(detail, R.id.recurring_detail_header, R.id.recurring_detail_wrapper, R.id.recurring_detail_toggle_arrow);

        // On a phone set to Chinese, the slot's am and pm are still read.
        Locale english = Locale.getDefault();
        // The default locale is changed only around the click and restored before the assertions,
        // so the rest of the test is unaffected.
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        click(detail.findViewById(R.id.add_to_calendar_button));
        Locale.setDefault(english);
        Intent calendar = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getData());
        // The event runs from 09:00 to 12:00 on the pickup day, read from the two ends of SLOT.
        assertEquals(millis(9), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(millis(12), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        click(detail.findViewById(R.id.contact_boni_button));
        // The contact button starts a chooser; the send intent is carried in its EXTRA_INTENT.
        Intent email = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(main.getString(R.string.email_subject, orderNo), email.getStringExtra(Intent.EXTRA_SUBJECT));

        // Skip one pick-up: the schedule moves a week on and the list reloads with it.
        cancelRecurring(detail, AlertDialog.BUTTON_POSITIVE);
        // The positive button skips one pickup, so the stored schedule moves from one week to two
        // weeks after pickup.
        assertEquals(pickup.plusWeeks(2).toString(), backend.orders("chris@example.com").get(0).get("next_pickup_date").getAsString());
        // The detail's OK result is handed back to MainActivity, which reloads before the row is
        // opened again.
        returnResult(main, detail);
        detail = openRow(main, upcoming);
        assertEquals(pickup.plusWeeks(2).toString(), text(detail.getWindow().getDecorView(), R.id.next_pickup_date_textview));

        // Cancel the whole schedule: the order is no longer recurring.
        cancelRecurring(detail, AlertDialog.BUTTON_NEGATIVE);
        // The negative button drops the whole schedule, and the stored order's schedule id becomes
        // JSON null.
        assertTrue(backend.orders("chris@example.com").get(0).get("recurring_schedule_id").isJsonNull());
        returnResult(main, detail);
        waitFor(() -> {
            // The list is laid out inside the condition so that each check reads the row as it is
            // re-bound after the reload.
            layOut(upcoming);
            return row(upcoming, 0).findViewById(R.id.recurring_order_wrapper).getVisibility() == View.GONE;
        });
    }

    /**
     * Clicks the cancel area, presses the given dialog button, waits for the detail to finish and
     * requires RESULT_OK, which the callers then pass to MainActivity with returnResult.
     */
    private void cancelRecurring(FragmentActivity detail, int button) {
        click(detail.findViewById(R.id.cancel_recurring_wrapper));
        latestDialog().getButton(button).performClick();
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /**
     * Expects the content to start visible: the first click hides it and shows the expand chevron,
     * and the second click restores both.
     */
    private static void assertToggles(Activity activity, int header, int content, int arrow) {
        click(activity.findViewById(header));
        assertEquals(View.GONE, activity.findViewById(content).getVisibility());
        assertEquals(R.drawable.chevron_expand, imageOf(activity.findViewById(arrow)));
        click(activity.findViewById(header));
        assertEquals(View.VISIBLE, activity.findViewById(content).getVisibility());
        assertEquals(R.drawable.chevron_collapse, imageOf(activity.findViewById(arrow)));
    }

    private long millis(int hour) {
        // Epoch milliseconds for the given hour on the pickup day in the system default zone; for
        // example, 9 gives 09:00 tomorrow local time.
        return pickup.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private FragmentActivity openRow(MainActivity main, RecyclerView list) {
        // A list that reloads after a changed order is opened once its fresh rows are in.
        waitFor(() -> !((SwipeRefreshLayout) list.getParent()).isRefreshing());
        layOut(list);
        // Row 0 is the only or newest order in the list.
        click(row(list, 0));
        FragmentActivity detail = openStarted(main, FragmentActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return detail;
    }

    /** The list of the Orders tab's page: 0 upcoming, 1 past. */
    private static RecyclerView list(MainActivity main, int page) {
        // "2" is the tag under which MainActivity's fragment manager holds the Orders fragment.
        Fragment orders = main.getSupportFragmentManager().findFragmentByTag("2");
        // "android:switcher:<pager id>:<position>" is the tag a FragmentPagerAdapter gives its
        // pages.
        Fragment list = orders.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_pager + ":" + page);
        return list.getView().findViewById(R.id.order_list);
    }

    private static int imageOf(ImageView view) {
        // The shadow records the resource id the drawable was loaded from, so it can be compared
        // with R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    // ---------------------------------------------------------------- another device's calls

    private void signInWithAddress() throws IOException {
        signIn("chris@example.com", "secret123");
        JsonObject address = new JsonObject();
        address.addProperty("name", "Chris Chan");
        address.addProperty("phone", "91234567");
        address.addProperty("address", "1 Main Street");
        address.addProperty("district", "wan_chai");
        // The id in the response is kept so that every later order body points at this address.
        addressId = call("POST", "api/address", address.toString()).getAsJsonObject().get("id").getAsInt();
    }

    private String addCard() throws IOException {
        // The expiry year is always two years after the current year.
        String details = "{\"bin\":\"411111\",\"last4\":\"1111\",\"expiration_date\":\"12/"
                + (LocalDate.now().getYear() + 2) + "\",\"card_type\":\"Visa\"}";
        JsonObject body = new JsonObject();
        // The card details are sent URL-safe Base64 encoded without padding, after a "nonce-"
        // prefix.
        body.addProperty("nonce", "nonce-" + Base64.getUrlEncoder().withoutPadding().encodeToString(details.getBytes(StandardCharsets.UTF_8)));
        // The response is an array of cards; the token of the first one is used as the payment
        // method.
        return call("POST", "api/braintree/creditcard", body.toString()).getAsJsonArray().get(0).getAsJsonObject().get("token").getAsString();
    }

    /**
     * Cash payment by default, with dropoff three days after pickup and SLOT for both slots.
     */
    private JsonObject order(String... itemTypes) {
        JsonObject body = new JsonObject();
        body.add("item_types", array(itemTypes));
        body.addProperty("pickup_date", pickup.toString());
        body.addProperty("pickup_timeslot", SLOT);
        body.addProperty("dropoff_date", pickup.plusDays(3).toString());
        body.addProperty("dropoff_timeslot", SLOT);
        body.addProperty("address_id", addressId);
        body.addProperty("payment_method", "cash");
        return body;
    }

    /** Places the order with these extra key, value pairs; returns the order the backend made. */
    private JsonObject place(JsonObject body, String... pairs) throws IOException {
        // Pairs are read two at a time; an odd count throws on pairs[i + 1], and a key already in
        // the body is overwritten.
        for (int i = 0; i < pairs.length; i += 2) {
            body.addProperty(pairs[i], pairs[i + 1]);
        }
        // Returns the "order" object from the response, which includes order_no and created_at as
        // the backend assigned them.
        return call("POST", "api/order", body.toString()).getAsJsonObject().getAsJsonObject("order");
    }

    private static JsonArray array(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }
}
