package com.allevik.android.Models;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The content of an API answer's "data" member. ApiResponse's deserializer fills the fields that
 * match the answer's shape; any other object is mapped field by field, so the field names are the
 * JSON keys.
 */
public class Data {
    private User user;
    private String access_token;
    private Address address;
    private ArrayList<Address> addresses;
    private ArrayList<PaymentMethod> payment_methods;
    private ArrayList<Banner> banners;
    private ArrayList<Faq> faqs;
    private Order order;
    private ArrayList<Order> orders;
    private String terms;
    private String privacy;
    private String aboutus;
    /**
     * Address config, keyed by API language; set by the deserializer only, so Gson skips them.
     */
    private transient JSONObject district;
    private transient JSONObject remarks;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getAccessToken() {
        return access_token;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public ArrayList<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<Address> addresses) {
        this.addresses = addresses;
    }

    public ArrayList<PaymentMethod> getPaymentMethods() {
        return payment_methods;
    }

    public void setPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        this.payment_methods = paymentMethods;
    }

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    public ArrayList<Faq> getFaqs() {
        return faqs;
    }

    public Order getOrder() {
        return order;
    }

    public ArrayList<Order> getOrders() {
        return orders;
    }

    public String getTerms() {
        return terms;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getAboutus() {
        return aboutus;
    }

    public JSONObject getDistrict() {
        return district;
    }

    public void setDistrict(JSONObject district) {
        this.district = district;
    }

    public JSONObject getRemarks() {
        return remarks;
    }

    public void setRemarks(JSONObject remarks) {
        this.remarks = remarks;
    }
}
