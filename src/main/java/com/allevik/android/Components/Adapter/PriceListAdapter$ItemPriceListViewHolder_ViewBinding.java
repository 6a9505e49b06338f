/*
 * Connects a PriceListAdapter.ItemPriceListViewHolder to its icon, name, description and two price
 * views. The constructor resolves each view by id under the row root, and unbind nulls them again;
 * unbind can succeed only once.
 */
package com.allevik.android.Components.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

/**
 * ButterKnife.bind finds this class by the holder's binary name with _ViewBinding appended, so the
 * two names must stay in step.
 */
public class PriceListAdapter$ItemPriceListViewHolder_ViewBinding implements Unbinder {
  private PriceListAdapter.ItemPriceListViewHolder target;

  public PriceListAdapter$ItemPriceListViewHolder_ViewBinding(
      PriceListAdapter.ItemPriceListViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails immediately if the id is missing or the view is not of the given
    // class.
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.item_icon_imageview, "field 'itemIcon'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemDescription = Utils.findRequiredViewAsType(source, R.id.item_description, "field 'itemDescription'", TextView.class);
    target.itemPrice1 = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice1'", TextView.class);
    target.itemPrice2 = Utils.findRequiredViewAsType(source, R.id.item_second_price, "field 'itemPrice2'", TextView.class);
  }

  @Override
  public void unbind() {
    PriceListAdapter.ItemPriceListViewHolder target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIcon = null;
    target.itemName = null;
    target.itemDescription = null;
    target.itemPrice1 = null;
    target.itemPrice2 = null;
  }
}
