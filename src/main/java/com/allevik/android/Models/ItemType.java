/*
 * Holds one orderable item type as Gson reads it from JSON: bilingual names, prices and
 * descriptions, pricing flags, turnaround days, an image URL, and its add-ons and options. The
 * snake-case field names match the JSON keys under Gson's default mapping. The getters that take a
 * Context return the English field when LocaleHelper reports "en", and the Chinese field for any
 * other value.
 */
package com.allevik.android.Models;

import android.content.Context;

import com.allevik.android.Utils.LocaleHelper;

import java.util.ArrayList;

public class ItemType {
    /**
     * Prices are kept as display strings, not numbers, so no arithmetic is done on them here.
     */
    private String id, name_zh, name_en, price1_zh, price2_zh, price1_en, price2_en;
    private boolean has_detailed_pricing, grouped_pricing;
    /**
     * Both are 0 when the JSON leaves them out.
     */
    private int normal_turnaround_days, speedup_turnaround_days;
    private boolean can_speedup;
    private String description_zh, description_en, short_description_zh, short_description_en;
    private String image_url;
    /**
     * Null when the JSON has no addons member; SelectedItemSection calls size() on this list, so
     * it must be present there.
     */
    private ArrayList<ItemAddon> addons;
    private ArrayList<ItemOption> options;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName_zh() {
        return this.name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public String getName_en() {
        return this.name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getPrice1_zh() {
        return this.price1_zh;
    }

    public void setPrice1_zh(String price1_zh) {
        this.price1_zh = price1_zh;
    }

    public String getPrice1_en() {
        return this.price1_en;
    }

    public void setPrice1_en(String price1_en) {
        this.price1_en = price1_en;
    }

    public String getPrice2_zh() {
        return this.price2_zh;
    }

    public void setPrice2_zh(String price2_zh) {
        this.price2_zh = price2_zh;
    }

    public String getPrice2_en() {
        return this.price2_en;
    }

    public void setPrice2_en(String price2_en) {
        this.price2_en = price2_en;
    }

    public boolean isHas_detailed_pricing() {
        return has_detailed_pricing;
    }

    public void setHas_detailed_pricing(boolean has_detailed_pricing) {
        this.has_detailed_pricing = has_detailed_pricing;
    }

    public boolean isGrouped_pricing() {
        return grouped_pricing;
    }

    public void setGrouped_pricing(boolean grouped_pricing) {
        this.grouped_pricing = grouped_pricing;
    }

    public int getNormal_turnaround_days() {
        return normal_turnaround_days;
    }

    public void setNormal_turnaround_days(int normal_turnaround_days) {
        this.normal_turnaround_days = normal_turnaround_days;
    }

    /**
     * Does not check can_speedup; for example, with speedup true and speedup_turnaround_days 1 it
     * returns 1 even if speeding up is not allowed.
     */
    public int getTurnaround_days(boolean speedup) {
        return speedup ? speedup_turnaround_days : normal_turnaround_days;
    }

    public int getSpeedup_turnaround_days() {
        return speedup_turnaround_days;
    }

    public void setSpeedup_turnaround_days(int speedup_turnaround_days) {
        this.speedup_turnaround_days = speedup_turnaround_days;
    }

    public boolean isCan_speedup() {
        return can_speedup;
    }

    public void setCan_speedup(boolean can_speedup) {
        this.can_speedup = can_speedup;
    }

    public String getDescription_zh() {
        return this.description_zh;
    }

    public void setDescription_zh(String description_zh) {
        this.description_zh = description_zh;
    }

    public String getDescription_en() {
        return this.description_en;
    }

    public void setDescription_en(String description_en) {
        this.description_en = description_en;
    }

    public String getShort_description_zh() {
        return this.short_description_zh;
    }

    public void setShort_description_zh(String short_description_zh) {
        this.short_description_zh = short_description_zh;
    }

    public String getShort_description_en() {
        return this.short_description_en;
    }

    public void setShort_description_en(String short_description_en) {
        this.short_description_en = short_description_en;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }


    /**
     * Returns the list held by this object, not a copy.
     */
    public ArrayList<ItemAddon> getAddons() {
        return this.addons;
    }

    public void setAddons(ArrayList<ItemAddon> addons) {
        this.addons = addons;
    }

    public ArrayList<ItemOption> getOptions() {
        return this.options;
    }

    public void setOptions(ArrayList<ItemOption> options) {
        this.options = options;
    }

    public String getName(Context context) {
        // Any language value other than "en" uses name_zh.
        return LocaleHelper.getLanguage(context).equals("en") ? getName_en() : getName_zh();
    }

    public String getDescription(Context context) {
        // Same language rule as getName, applied to the full description.
        return LocaleHelper.getLanguage(context).equals("en") ? getDescription_en() : getDescription_zh();
    }

    public String getShortDescription(Context context) {
        // Same rule, applied to the short description.
        return LocaleHelper.getLanguage(context).equals("en") ? getShort_description_en() : getShort_description_zh();
    }

    public String getPrice1(Context context) {
        // Same rule, applied to the first price text.
        return LocaleHelper.getLanguage(context).equals("en") ? getPrice1_en() : getPrice1_zh();
    }

    public String getPrice2(Context context) {
        // Same rule, applied to the second price text.
        return LocaleHelper.getLanguage(context).equals("en") ? getPrice2_en() : getPrice2_zh();
    }
}
