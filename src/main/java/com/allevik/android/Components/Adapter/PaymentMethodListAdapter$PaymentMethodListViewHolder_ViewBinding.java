/*
 * Connects a PaymentMethodListAdapter.PaymentMethodListViewHolder to the delete button, card
 * image, number and expiry texts, default label and expiry layout in its row. The constructor
 * resolves and stores the views; unbind nulls them and can succeed only once.
 */
package com.allevik.android.Components.Adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

/**
 * ButterKnife.bind finds this class by the holder's binary name with _ViewBinding appended, so the
 * name has to follow the holder's name.
 */
public class PaymentMethodListAdapter$PaymentMethodListViewHolder_ViewBinding implements Unbinder {
  private PaymentMethodListAdapter.PaymentMethodListViewHolder target;

  public PaymentMethodListAdapter$PaymentMethodListViewHolder_ViewBinding(
      PaymentMethodListAdapter.PaymentMethodListViewHolder target, View source) {
    this.target = target;

    // Lookups use the ids of the card item layout, so binding the holder to another layout fails
    // here on the first missing id.
    target.delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'delete'", ImageButton.class);
    target.card_type = Utils.findRequiredViewAsType(source, R.id.image_card_type, "field 'card_type'", ImageView.class);
    target.card_number = Utils.findRequiredViewAsType(source, R.id.textview_card_number, "field 'card_number'", TextView.class);
    target.exp = Utils.findRequiredViewAsType(source, R.id.textview_exp, "field 'exp'", TextView.class);
    target.default_payment_method = Utils.findRequiredViewAsType(source, R.id.label_default_payment_method, "field 'default_payment_method'", RelativeLayout.class);
    target.layout_exp = Utils.findRequiredViewAsType(source, R.id.layout_exp, "field 'layout_exp'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentMethodListAdapter.PaymentMethodListViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete = null;
    target.card_type = null;
    target.card_number = null;
    target.exp = null;
    target.default_payment_method = null;
    target.layout_exp = null;
  }
}
