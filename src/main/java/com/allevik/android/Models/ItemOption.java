package com.allevik.android.Models;

import android.content.Context;

import com.allevik.android.Utils.LocaleHelper;

/**
 * One priced option of an item type, such as a garment. The price is numeric text.
 */
public class ItemOption {
    private String id, item_type_id, name_zh, name_en, price;

    public String getItem_type_id() {
        return item_type_id;
    }

    public String getPrice() {
        return price;
    }

    public String getName(Context context) {
        return LocaleHelper.getLanguage(context).equals("en") ? name_en : name_zh;
    }
}
