/*
 * Connects the price row holder's name and price fields to their views, and clears them again.
 * Each lookup fails if the id is missing or the view is not a TextView. unbind sets both fields to
 * null and throws if the bindings were already cleared.
 */
package com.allevik.android.Components.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class DetailPriceListAdapter$ItemDetailPriceListViewHolder_ViewBinding implements Unbinder {
    private DetailPriceListAdapter.ItemDetailPriceListViewHolder target;

    public DetailPriceListAdapter$ItemDetailPriceListViewHolder_ViewBinding(DetailPriceListAdapter.ItemDetailPriceListViewHolder target, View source) {
        this.target = target;

        target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
        target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        DetailPriceListAdapter.ItemDetailPriceListViewHolder target = this.target;
        // Clearing target first makes a repeat call fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemName = null;
        target.itemPrice = null;
    }
}
