package com.allevik.android.Models;

/**
 * A delivery address. Fields are snake_case JSON keys; the accessors are camelCase. display is the
 * one-line text the server builds for lists.
 */
public class Address {
    private int id;
    private String name;
    private String phone;
    private String room;
    private String floor;
    private String address;
    /**
     * The district key from the address config, not its label.
     */
    private String district;
    private String company_name;
    private String remarks;
    private boolean is_default;
    private String display;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRoom() {
        return room;
    }

    public String getFloor() {
        return floor;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public String getCompanyName() {
        return company_name;
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean getIsDefault() {
        return is_default;
    }

    public String getDisplay() {
        return display;
    }
}
