package com.allevik.android.Models;

import java.util.ArrayList;

/**
 * The signed-in user as the API sends it. Fields are snake_case JSON keys; the accessors are
 * camelCase, as in PaymentMethod.
 */
public class User {
    private String first_name;
    private String last_name;
    private String email;
    private String mobile;
    /**
     * "active" once the mobile number is verified; Auth shows verification for any other value.
     */
    private String status;
    private Address default_address;
    /**
     * Token of the default card, or ApiParams.ARG_CASH.
     */
    private String default_payment_method;
    private ArrayList<PaymentMethod> credit_cards;

    public String getFirstName() {
        return first_name;
    }

    public String getLastName() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }

    public Address getDefaultAddress() {
        return default_address;
    }

    public String getDefaultPaymentMethod() {
        return default_payment_method;
    }

    public ArrayList<PaymentMethod> getCreditCards() {
        return credit_cards;
    }
}
