package com.allevik.android.Models;

/**
 * One row of the My Account menu: an icon, a title and what a tap does.
 */
public class MyAccountList {
    private int icon;
    private String title;
    private Callback callback;

    public interface Callback {
        void onClick();
    }

    public MyAccountList(int icon, String title, Callback callback) {
        this.icon = icon;
        this.title = title;
        this.callback = callback;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public Callback getCallback() {
        return callback;
    }
}
