package com.allevik.android.Models;

import android.content.Context;

import com.allevik.android.Utils.LocaleHelper;

/**
 * One counted line of an order: an item option with its quantity and line price, as text.
 */
public class OrderItem {
    private ItemOption item_option;
    private String name_zh, name_en, quantity, price;

    public ItemOption getItem_option() {
        return item_option;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getName(Context context) {
        return LocaleHelper.getLanguage(context).equals("en") ? name_en : name_zh;
    }
}
