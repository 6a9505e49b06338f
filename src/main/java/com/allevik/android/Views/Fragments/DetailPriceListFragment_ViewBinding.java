/*
 * Assigns the item name label and price list RecyclerView of DetailPriceListFragment from the
 * inflated layout; unbind clears both fields and throws if the binding was already released.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class DetailPriceListFragment_ViewBinding implements Unbinder {
  private DetailPriceListFragment target;

  public DetailPriceListFragment_ViewBinding(DetailPriceListFragment target, View source) {
    this.target = target;

    // Both ids must exist in source with these classes, or the lookup throws with the quoted field
    // name in its message.
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.lbl_item_name, "field 'mItemName'", TextView.class);
    target.mItemPriceList = Utils.findRequiredViewAsType(source, R.id.item_detail_price_list, "field 'mItemPriceList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DetailPriceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemName = null;
    target.mItemPriceList = null;
  }
}
