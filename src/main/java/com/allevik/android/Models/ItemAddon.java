package com.allevik.android.Models;

import android.content.Context;

import com.allevik.android.Utils.LocaleHelper;

/**
 * An extra service for an item type. Field names are the JSON keys, as in ItemType.
 */
public class ItemAddon {
    private String id, name_zh, name_en, price;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Same rule as ItemType: only the exact language "en" selects English.
     */
    public String getName(Context context) {
        return LocaleHelper.getLanguage(context).equals("en") ? name_en : name_zh;
    }

    /**
     * Add-ons travel as JSON between screens, so two copies of one add-on are equal by id.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ItemAddon && id != null && id.equals(((ItemAddon) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
