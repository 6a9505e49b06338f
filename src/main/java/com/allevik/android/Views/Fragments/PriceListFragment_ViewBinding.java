/*
 * Implements ButterKnife's Unbinder for PriceListFragment. The constructor finds the RecyclerView
 * with id item_price_list in the given root view and stores it in the fragment's mItemPriceList.
 * unbind clears that field and this binding's target, and throws IllegalStateException if it is
 * called a second time.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class PriceListFragment_ViewBinding implements Unbinder {
  private PriceListFragment target;

  public PriceListFragment_ViewBinding(PriceListFragment target, View source) {
    this.target = target;

    target.mItemPriceList = Utils.findRequiredViewAsType(source, R.id.item_price_list, "field 'mItemPriceList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PriceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemPriceList = null;
  }
}
