/*
 * Shows one order's details: a status icon and progress ring, pickup and drop-off times, any
 * recurring schedule, the address, the payment method, a payment summary and the order's items in
 * a list. The order comes in either as an Order object, also stored as JSON in the arguments, or
 * as an id. With only an id, onCreateView fetches the order and onSuccessfulResponse fills the
 * views. Buttons add the pickup to the calendar, email support, expand or collapse sections, and
 * skip or remove a recurring schedule, after which the host activity finishes with RESULT_OK.
 * Every handler reads the shared mOrder, so it must be set before any of them runs.
 */
package com.allevik.android.Views.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevik.android.ApplicationController;
import com.allevik.android.Components.Adapter.OrderItemListAdapter;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.Models.Order;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Utils.Log;
import com.google.gson.Gson;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Passes itself as the callback to every enqueued API call, so all responses arrive at
 * onSuccessfulResponse and onFailure and must be told apart there.
 */
public class OrderDetailFragment extends BaseFragment {

    private String TAG = OrderDetailFragment.class.getSimpleName();

    @BindView(R.id.status_imageView) ImageView statusImageView;
    @BindView(R.id.status_progress_bar) CircularProgressBar progressBar;

    @BindView(R.id.order_num_textview) TextView orderNumTextView;
    @BindView(R.id.order_date_textview) TextView orderDateTextView;

    @BindView(R.id.pick_up_date_textview) TextView pickupDateTextview;
    @BindView(R.id.pick_up_time_textview) TextView pickupTimeTextview;
    @BindView(R.id.drop_off_date_textview) TextView dropOffDateTextview;
    @BindView(R.id.drop_off_time_textview) TextView dropOffTimeTextview;

    @BindView(R.id.recurring_order_wrapper) LinearLayout recurringOrderWrapper;
    @BindView(R.id.next_pickup_date_textview) TextView nextPickupDateTextview;
    @BindView(R.id.recurring_interval_textview) TextView recurringIntervalTextview;

    @BindView(R.id.address_textview) TextView addressTextView;
    @BindView(R.id.mobile_textview) TextView mobileTextView;

    @BindView(R.id.payment_textview) TextView paymentTextView;
    @BindView(R.id.payment_detail_toggle_arrow) ImageView paymentDetailToggleArrow;
    @BindView(R.id.payment_detail_wrapper) LinearLayout paymentDetailWrapper;
    @BindView(R.id.payment_summary_wrapper) RelativeLayout paymentSummaryWrapper;
    @BindView(R.id.payment_summary_header) TextView paymentSummaryHeader;
    @BindView(R.id.payment_summary) TextView paymentSummaryTextView;
    @BindView(R.id.completed_date_textview) TextView completedDateTextview;

    @BindView(R.id.recurring_detail_header) LinearLayout recurringDetailHeaderWrapper;
    @BindView(R.id.recurring_detail_wrapper) RelativeLayout recurringDetailWrapper;
    @BindView(R.id.recurring_detail_toggle_arrow) ImageView recurringDetailToggleArrow;

    @BindView(R.id.status_textview) TextView statusTextview;

    @BindView(R.id.order_detail_container) LinearLayout linearLayoutContainer;

    @BindView(R.id.order_item_recyclerview) RecyclerView mOrderItemRecyclerview;

    private OrderItemListAdapter mAdapter;
    private Order mOrder;
    private String mOrderId;
    /**
     * Maps a recurring schedule's type key to its localized label. It stays null until
     * onCreateView builds it, and updateLayout reads it.
     */
    private Map<String, String> mRecurringScheduleMap = null;

    /**
     * Used when Android recreates the fragment; the order then comes only from the saved
     * arguments.
     */
    public OrderDetailFragment(){
    }

    /**
     * The order is also kept as JSON in the arguments, from which a fragment that Android
     * recreates through the no-arg constructor reads it back. The order id is kept only in its
     * field, so after such a recreation it is gone.
     */
    @SuppressLint("ValidFragment")
    public OrderDetailFragment(Order order){
        mOrder = order;
        Bundle args = new Bundle();
        args.putString(ApiParams.ARG_ORDER, new Gson().toJson(order, Order.class));
        setArguments(args);
    }

    /**
     * Sets no arguments, so a recreated instance has neither order nor id, neither branch in
     * onCreateView runs, and the views stay unfilled.
     */
    @SuppressLint("ValidFragment")
    public OrderDetailFragment(String orderId){
        mOrderId = orderId;
    }


    @OnClick(R.id.add_to_calendar_button)
    public void addToCalendar(){
        Intent calIntent = new Intent(Intent.ACTION_INSERT);
        calIntent.setData(CalendarContract.Events.CONTENT_URI);
        // "hh:mma" is 12-hour time with an AM/PM marker. A timeslot "09:00AM-12:00PM" splits into
        // "09:00AM" and "12:00PM", and each is joined to the pickup date to give the event's start
        // and end. The markers are read in English, whatever the phone's language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mma", Locale.ENGLISH);
        // The timeslot needs a "-" between start and end; index 0 gives the start time and index 1
        // the end time.
        String[] splitterTime = mOrder.getPickup_timeslot().split("-");
        try {
            Calendar beginCal = Calendar.getInstance();
            beginCal.setTime(format.parse(mOrder.getPickup_date() + " " + splitterTime[0]));
            calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginCal.getTimeInMillis());

            Calendar endCal = Calendar.getInstance();
            endCal.setTime(format.parse(mOrder.getPickup_date() + " " + splitterTime[1]));
            calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endCal.getTimeInMillis());

        } catch (ParseException e) {
            // Both parses share one try, so if the start fails the end is skipped too. The intent
            // is still started, without whichever times were not set.
            Log.e("ParseException", e.getMessage());
        }

        calIntent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
        calIntent.putExtra(CalendarContract.Events.TITLE, getString(R.string.boni_pick_up));

        // Analytics events go out before the calendar app opens; both helpers come from
        // BaseFragment.
        sendFacebookEvent("AndroidAddToCalendar");
        sendGaEvent("AndroidAddToCalendar", "AndroidAddToCalendar");

        startActivity(calIntent);
    }

    @OnClick(R.id.contact_boni_button)
    public void contactBoni(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The recipient comes from the default shared preferences, with a built-in fallback when
        // the key is absent, and the subject carries the order number.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ PreferenceManager.getDefaultSharedPreferences(getContext()).getString(ApiParams.ARG_EMAIL_SENDER,  "support@mail.example")});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject, mOrder.getOrder_no()));
        intent.setType("text/html");
        startActivity(Intent.createChooser(intent, "Send mail"));
    }

    @OnClick(R.id.recurring_detail_header)
    public void toggleRecurring(){
        recurringDetailWrapper.setVisibility(recurringDetailWrapper.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        // Reads the visibility after the toggle, so the arrow shows expand when the section is now
        // hidden and collapse when it is shown.
        recurringDetailToggleArrow.setImageResource(recurringDetailWrapper.getVisibility() == View.GONE ? R.drawable.chevron_expand : R.drawable.chevron_collapse);
    }

    @OnClick(R.id.payment_summary_wrapper)
    public void togglePayment(){
        paymentDetailWrapper.setVisibility(paymentDetailWrapper.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        paymentDetailToggleArrow.setImageResource(paymentDetailWrapper.getVisibility() == View.GONE ? R.drawable.chevron_expand : R.drawable.chevron_collapse);
    }

    @OnClick(R.id.cancel_recurring_wrapper)
    public void cancelRecurringOrder(){
        // Three choices: positive skips only the current pickup date, negative deletes the whole
        // schedule, and neutral just closes. cancelRecurring treats a non-null argument as "skip"
        // and null as "delete".
        AlertDialog.Builder builder = new AlertDialog.Builder (getContext());
        builder.setTitle(getString(R.string.confirm_delete_recurring));
        builder.setPositiveButton(getString(R.string.bypass_pickup_date), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                cancelRecurring(mOrder.getPickup_date());
                dialog.cancel();
            }
        });
        builder.setNegativeButton(getString(R.string.delete_entire_recurring), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                cancelRecurring(null);
                dialog.cancel();
            }
        });
        builder.setNeutralButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        // The dialog's buttons exist only once it is shown, so the neutral button's text colour is
        // set in the show listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getContext().getColor(R.color.colorBlack));
            }
        });
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_order_detail, container, false);

        ButterKnife.bind(this, rootView);

        // Arguments exist only when the fragment was built from an Order, or recreated after that.
        Bundle b = getArguments();
        if(b != null){
            String orderJson = b.getString(ApiParams.ARG_ORDER);
            b.getString(ApiParams.ARG_ORDER_ID);

            if(orderJson != null){
                Log.i(TAG, orderJson);
                // The order decoded from JSON replaces the one set by the constructor, so a
                // recreated fragment ends up with the same data.
                mOrder = new Gson().fromJson(orderJson, Order.class);
            }
        }

        // The adapter starts empty; loadOrder gives it the order later through setOrder.
        mAdapter = new OrderItemListAdapter(getContext());
        mOrderItemRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mOrderItemRecyclerview.setNestedScrollingEnabled(false);
        mOrderItemRecyclerview.setAdapter(mAdapter);
        
        // Must be built before loadOrder, because updateLayout looks up the schedule label here. A
        // type outside these four keys gets a null label.
        mRecurringScheduleMap = new HashMap<String, String>(){{
            put("daily", getResources().getString(R.string.recurring_daily));
            put("weekly", getResources().getString(R.string.recurring_weekly));
            put("biweekly", getResources().getString(R.string.recurring_biweekly));
            put("monthly", getResources().getString(R.string.recurring_monthly));
        }};

        // An order already in hand wins over an id, so no request is made in that case.
        if(mOrder != null){
            loadOrder();
        }else if(mOrderId != null) {
            // INVISIBLE keeps the container's space while hiding the unfilled views until the
            // fetched order arrives.
            linearLayoutContainer.setVisibility(View.INVISIBLE);

            ((ApplicationController) getActivity().getApplicationContext()).showProgressDialog(getActivity());
            ((ApplicationController) getActivity().getApplicationContext()).getApiInterface().getOrderInfo(mOrderId).enqueue(this);
        }
        return rootView;
    }

    /**
     * Fills the header views first, then passes the same order to the item list adapter.
     */
    private void loadOrder(){
        updateLayout();

        mAdapter.setOrder(mOrder);
    }

    private void updateLayout(){
        if(mOrder != null){
            orderNumTextView.setText(getString(R.string.order_number_format, mOrder.getOrder_no()));
            orderDateTextView.setText(getString(R.string.order_date_format, mOrder.getCreated_at()));

            int imageResource = -1;
            float progressValue = 0;
            int status=-1;
            // Converts the status string to a code. A string matching no case leaves -1, which the
            // next switch also skips, so the icon stays as it was and the ring animates to 0.
            switch(mOrder.getStatus()){
                case "order_placed": status = 0;break;
                case "order_confirmed": status = 1;break;
                case "picked_up": status = 2;break;
                case "checking": status = 3;break;
                case "cleaning": status = 4;break;
                case "storage": status = 5; break;
                case "on_the_way": status = 6;break;
                case "order_cancelled": status = 8;break;
                case "order_completed": status = 7;break;
            }
            // Picks the icon and the ring's fill. For example, "checking" maps to 3, which shares
            // case 2 with pickup: progress 25 and the pickup icon. "cleaning" maps to 4, giving
            // 50; a cancelled order shows 0.
            switch (status) {
                case 0:
                    imageResource = R.drawable.status_placed;
                    progressValue = 0;
                    break;
                case 1:
                    imageResource = R.drawable.status_confirmed;
                    progressValue = 0;
                    break;
                case 2:
                case 3:
                    progressValue = 25;
                    imageResource = R.drawable.status_pickup;
                    break;
                case 4:
                    progressValue = 50;
                    imageResource = R.drawable.status_in_progress;
                    break;
                case 5:
                    progressValue = 50;
                    imageResource = R.drawable.status_in_progress;
                    break;
                case 6:
                    progressValue = 75;
                    imageResource = R.drawable.status_delivering;
                    break;
                case 8:
                    progressValue = 0;
                    imageResource = R.drawable.status_canceled;
                    break;
                case 7:
                    progressValue = 100;
                    imageResource = R.drawable.status_complete;
                    break;
            }

            statusTextview.setText(mOrder.getDisplayStatus(getContext()));
            if(imageResource != -1) {
                statusImageView.setImageResource(imageResource);
            }
            // The ring animates from its current value to progressValue over 2500 ms.
            progressBar.setProgressWithAnimation(progressValue, 2500);

            pickupDateTextview.setText(mOrder.getPickup_date());
            pickupTimeTextview.setText(mOrder.getPickup_timeslot());
            dropOffDateTextview.setText(mOrder.getDropoff_date());
            dropOffTimeTextview.setText(mOrder.getDropoff_timeslot());

            // The schedule's type is read as a String under ARG_TYPE. Without a schedule, the
            // three recurring views are hidden, and nothing here shows them again.
            if(mOrder.getRecurring_schedule() != null){
                String schedule = (String) mOrder.getRecurring_schedule().get(ApiParams.ARG_TYPE);
                recurringIntervalTextview.setText(mRecurringScheduleMap.get(schedule));
                nextPickupDateTextview.setText(mOrder.getNext_pickup_date());
            }else{
                recurringOrderWrapper.setVisibility(View.GONE);
                recurringDetailHeaderWrapper.setVisibility(View.GONE);
                recurringDetailWrapper.setVisibility(View.GONE);
            }

            // The order must carry an address; its display text and phone fill two views.
            addressTextView.setText(mOrder.getAddress().getDisplay());
            mobileTextView.setText(mOrder.getAddress().getPhone());

            // Only the first payment is shown, as "cardType (cardNo)"; an empty list shows the
            // cash label. The list itself must be non-null.
            if(mOrder.getPayments().size() > 0) {
                Map<String, String> payment = mOrder.getPayments().get(0);
                paymentTextView.setText(payment.get(ApiParams.ARG_CARD_TYPE) +" (" + payment.get(ApiParams.ARG_CARD_NO) + ")");
            }else{
                paymentTextView.setText(getString(R.string.cash_payment));
            }

            // These lists fix the row order: discount keys first, then the charges ending with the
            // grand total.
            List<String> discountOrder = Arrays.asList("coupon_amount", "other_discount_amount");
            List<String> paymentOrder = Arrays.asList("total_amount","deposit", "speedup_amount", "addon_amount", "delivery_amount","grand_total");

            // Display labels for every key in both lists; any key not listed here has no row.
            Map<String, String> amountLabel = new HashMap<String, String>() {{
                put("coupon_amount", getString(R.string.coupon_amount));
                put("other_discount_amount", getString(R.string.other_discount_amount));

                put("total_amount", getString(R.string.total_amount));
                put("deposit", getString(R.string.deposit));
                put("speedup_amount", getString(R.string.speedup_amount));
                put("addon_amount", getString(R.string.addon_amount));
                put("delivery_amount", getString(R.string.delivery_amount));
                put("grand_total", getString(R.string.grand_total));
            }};


            // The summary section shows only when the order has a payment summary.
            paymentSummaryWrapper.setVisibility(mOrder.getPayment_summary() != null ? View.VISIBLE : View.GONE);
            if(mOrder.getPayment_summary() != null){
                Map<String, String> paymentSummary = mOrder.getPayment_summary();
                String summaryAmount = "";
                String summaryKey = "";

                // Builds two parallel strings, labels and amounts, one row per present non-empty
                // key, so the two TextViews line up row by row. For example, coupon_amount "5" and
                // grand_total "20" give "Coupon\nGrand total\n" and "$5\n$20\n".
                for(String key: discountOrder) {
                    if (paymentSummary.containsKey(key) && paymentSummary.get(key).length() > 0) {
                        summaryKey += amountLabel.get(key) + "\n";
                        summaryAmount += "$" + paymentSummary.get(key) + "\n";
                    }
                }
                // the discount lines are the ones that get highlighted
                int discountLength = summaryAmount.length();

                for(String key: paymentOrder) {
                    if (paymentSummary.containsKey(key) && paymentSummary.get(key).length() > 0) {
                        summaryKey += amountLabel.get(key) + "\n";
                        summaryAmount += "$" + paymentSummary.get(key) + "\n";
                    }
                }

                SpannableString s = new SpannableString(summaryAmount);
                // Colours characters 0 up to discountLength. In the example that is "$5\n", 3
                // characters, so only the discount amounts change colour; with no discounts the
                // span is empty.
                s.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.colord0021b)), 0, discountLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                paymentSummaryTextView.setText(s);

                paymentSummaryHeader.setText(summaryKey);
            }
        }
    }

    /**
     * pickupDate only picks the call: the skip request always sends mOrder's own pickup date.
     */
    private void cancelRecurring(String pickupDate){

        try {
            ((ApplicationController) getActivity().getApplicationContext()).showProgressDialog(getActivity());
            Call<ApiResponse> call = null;
            if(pickupDate != null) {
                // The skip call posts a JSON body holding the pickup date, sent with the recurring
                // schedule id in bypass_recurring.
                JSONObject jsonObject = new JSONObject().put(ApiParams.ARG_PICKUP_DATE, mOrder.getPickup_date());
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                call = ((ApplicationController) getActivity().getApplicationContext()).getApiInterface().bypass_recurring(mOrder.getRecurring_schedule_id(), body);
            }else{
                call = ((ApplicationController) getActivity().getApplicationContext()).getApiInterface().remove_recurring(mOrder.getRecurring_schedule_id());
            }
            // Either call reports to onSuccessfulResponse. Its URL does not match the order fetch,
            // so the activity finishes there.
            call.enqueue(this);

        } catch (JSONException e) {
            // If building the JSON throws, no request is enqueued.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, final Response<ApiResponse> response){
        // Responses are told apart by URL: one containing "api/order/" plus the id is the order
        // fetch, and any other response counts as a finished recurring cancel.
        if(call.request().url().toString().contains("api/order/" + mOrderId)) {
            linearLayoutContainer.setVisibility(View.VISIBLE);

            // The fetched order replaces mOrder before the container is filled through loadOrder.
            mOrder = response.body().getData().getOrder();
            loadOrder();
        }else{
            // Returns RESULT_OK with the activity's own intent so the caller learns the schedule
            // changed, then closes the screen.
            getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
            getActivity().finish();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Failures are left to BaseFragment; nothing here is reset, so a failed order fetch leaves
        // the container invisible.
        super.onFailure(call, t);
    }
}
