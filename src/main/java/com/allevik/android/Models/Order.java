/*
 * Holds one order's data in mutable fields with plain getters and setters, and turns its status
 * code into a localized label for display. Most values, including money amounts, dates and counts,
 * are kept as strings, so nothing here parses, validates or totals them. The only behaviour beyond
 * storage is getDisplayStatus, which needs an Android Context to look up string resources. Field
 * names use the same snake_case spellings as several request keys in ApiParams, such as
 * pickup_date, item_types and need_speedup.
 */
package com.allevik.android.Models;

import android.content.Context;

import com.allevik.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * No field is final and no setter checks its argument, so every field may be null until something
 * sets it. The two booleans are the exception and start as false.
 */
public class Order {
    private String id;
    private String user_id;
    private String recurring_schedule_id;
    private String pickup_date;
    private String pickup_timeslot;
    private String dropoff_date;
    private String dropoff_timeslot;
    private String next_pickup_date;
    /**
     * items holds OrderItem objects, while item_types and item_addons hold plain strings. The
     * three lists are set separately, and nothing here keeps them in step with each other.
     */
    private ArrayList<OrderItem> items;
    private ArrayList<String> item_types;
    private ArrayList<String> item_addons;
    private String coupon_id;
    private String asiamiles;
    private String payment_method;
    /**
     * Each payment is a flat string-to-string map, so its keys and value formats are whatever the
     * setter's caller supplies.
     */
    private ArrayList<Map<String, String>> payments;
    private String internal_remarks;
    private String remarks;
    private String created_at;
    private String completed_at;
    /**
     * Unlike payments, the recurring schedule map holds Object values, so readers must cast each
     * entry to its actual type. It is stored apart from recurring_schedule_id, and nothing here
     * keeps the two consistent.
     */
    private Map<String, Object> recurring_schedule;
    /**
     * Primitive booleans default to false in a new Order, so an unset flag reads the same as an
     * explicit false.
     */
    private boolean need_speedup;
    private boolean need_storage;
    private String order_no;
    private String status;
    private Address address;
    private Map<String, String> payment_summary;
    /**
     * Totals and component amounts are strings, so any arithmetic or formatting must parse them
     * first. An amount that was never set is null, not zero.
     */
    private String grand_total;
    private String total_quantity;
    private String total_amount;
    private String addon_amount;
    private String coupon_amount;
    private String speedup_amount;
    private String delivery_amount;
    private String storage_amount;
    private String other_discount_amount;
    private String deposit;

    /**
     * Leaves every field at its default, so an Order is built empty and filled through the
     * setters.
     */
    public Order() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRecurring_schedule_id() {
        return recurring_schedule_id;
    }

    public void setRecurring_schedule_id(String recurring_schedule_id) {
        this.recurring_schedule_id = recurring_schedule_id;
    }

    public String getPickup_date() {
        return pickup_date;
    }

    public void setPickup_date(String pickup_date) {
        this.pickup_date = pickup_date;
    }

    public String getPickup_timeslot() {
        return pickup_timeslot;
    }

    public void setPickup_timeslot(String pickup_timeslot) {
        this.pickup_timeslot = pickup_timeslot;
    }

    public String getDropoff_date() {
        return dropoff_date;
    }

    public void setDropoff_date(String dropoff_date) {
        this.dropoff_date = dropoff_date;
    }

    public String getDropoff_timeslot() {
        return dropoff_timeslot;
    }

    public void setDropoff_timeslot(String dropoff_timeslot) {
        this.dropoff_timeslot = dropoff_timeslot;
    }

    public String getNext_pickup_date() {
        return next_pickup_date;
    }

    public void setNext_pickup_date(String next_pickup_date) {
        this.next_pickup_date = next_pickup_date;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits made through the returned
     * reference change this order's items.
     */
    public ArrayList<OrderItem> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up in this order.
     */
    public void setItems(ArrayList<OrderItem> items) {
        this.items = items;
    }

    public ArrayList<String> getItem_types() {
        return item_types;
    }

    public void setItem_types(ArrayList<String> item_types) {
        this.item_types = item_types;
    }

    public ArrayList<String> getItem_addons() {
        return item_addons;
    }

    public void setItem_addons(ArrayList<String> item_addons) {
        this.item_addons = item_addons;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getAsiamiles() {
        return asiamiles;
    }

    public void setAsiamiles(String asiamiles) {
        this.asiamiles = asiamiles;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public ArrayList<Map<String, String>> getPayments() {
        return payments;
    }

    public void setPayments(ArrayList<Map<String, String>> payments) {
        this.payments = payments;
    }

    public String getInternal_remarks() {
        return internal_remarks;
    }

    public void setInternal_remarks(String internal_remarks) {
        this.internal_remarks = internal_remarks;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCompleted_at() {
        return completed_at;
    }

    public void setCompleted_at(String completed_at) {
        this.completed_at = completed_at;
    }

    public Map<String, Object> getRecurring_schedule() {
        return recurring_schedule;
    }

    public void setRecurring_schedule(Map<String, Object> recurring_schedule) {
        this.recurring_schedule = recurring_schedule;
    }

    public boolean isNeed_speedup() {
        return need_speedup;
    }

    public void setNeed_speedup(boolean need_speedup) {
        this.need_speedup = need_speedup;
    }

    public boolean isNeed_storage() {
        return need_storage;
    }

    public void setNeed_storage(boolean need_storage) {
        this.need_storage = need_storage;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Returns the live map, so a caller that changes it also changes this order's payment summary.
     */
    public Map<String, String> getPayment_summary() {
        return payment_summary;
    }

    public void setPayment_summary(Map<String, String> payment_summary) {
        this.payment_summary = payment_summary;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    public String getTotal_quantity() {
        return total_quantity;
    }

    public void setTotal_quantity(String total_quantity) {
        this.total_quantity = total_quantity;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getAddon_amount() {
        return addon_amount;
    }

    public void setAddon_amount(String addon_amount) {
        this.addon_amount = addon_amount;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getSpeedup_amount() {
        return speedup_amount;
    }

    public void setSpeedup_amount(String speedup_amount) {
        this.speedup_amount = speedup_amount;
    }

    public String getDelivery_amount() {
        return delivery_amount;
    }

    public void setDelivery_amount(String delivery_amount) {
        this.delivery_amount = delivery_amount;
    }

    public String getStorage_amount() {
        return storage_amount;
    }

    public void setStorage_amount(String storage_amount) {
        this.storage_amount = storage_amount;
    }

    public String getOther_discount_amount() {
        return other_discount_amount;
    }

    public void setOther_discount_amount(String other_discount_amount) {
        this.other_discount_amount = other_discount_amount;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    /**
     * Returns the localized label for the current status code. It returns an empty string when the
     * code is null or is not one of the nine known codes.
     */
    public String getDisplayStatus(Context context) {
        // The double-brace form builds an anonymous HashMap subclass and reads all nine resource
        // strings on every call, even though only one is returned. The map is not cached between
        // calls.
        Map<String, String> statusMap = new HashMap<String, String>() {{
            put("to_be_confirmed", context.getResources().getString(R.string.to_be_confirmed));
            put("order_placed", context.getResources().getString(R.string.order_placed));
            put("order_confirmed", context.getResources().getString(R.string.order_confirmed));
            put("picked_up", context.getResources().getString(R.string.picked_up));
            put("checking", context.getResources().getString(R.string.checking));
            put("cleaning", context.getResources().getString(R.string.cleaning));
            put("on_the_way", context.getResources().getString(R.string.on_the_way));
            put("order_completed", context.getResources().getString(R.string.order_completed));
            put("order_cancelled", context.getResources().getString(R.string.order_cancelled));
        }};

        // Matching is on the exact string, so "cleaning" returns the R.string.cleaning text in the
        // Context's current locale, while "Cleaning" or "refunded" miss and fall through. A null
        // status also misses, because no null key is ever put.
        if (statusMap.keySet().contains(status)) {
            return statusMap.get(status);
        }

        // Callers get an empty string, not null, for unknown codes. They can show it directly, but
        // they cannot tell an unknown code from a label that is itself empty.
        return "";
    }
}
