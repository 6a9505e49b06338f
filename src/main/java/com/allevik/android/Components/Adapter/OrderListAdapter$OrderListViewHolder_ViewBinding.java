/*
 * Connects an OrderListAdapter.OrderListViewHolder to the views of its row layout. The constructor
 * finds each view by id under the row root and stores it in the holder's matching field. unbind
 * drops those references again. Construction must come before unbind, and unbind succeeds only
 * once per instance.
 */
package com.allevik.android.Components.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

/**
 * ButterKnife.bind finds this class by the holder's binary name with _ViewBinding appended, so the
 * class name must follow any rename or move of the holder.
 */
public class OrderListAdapter$OrderListViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.OrderListViewHolder target;

  public OrderListAdapter$OrderListViewHolder_ViewBinding(
      OrderListAdapter.OrderListViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent under source or the view is not of the given
    // class, and the quoted field name appears in that error.
    target.orderDetailWrapper = Utils.findRequiredViewAsType(source, R.id.order_wrapper, "field 'orderDetailWrapper'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.order_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num_textview, "field 'orderNum'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status_textview, "field 'status'", TextView.class);
    target.recurringWrapper = Utils.findRequiredViewAsType(source, R.id.recurring_order_wrapper, "field 'recurringWrapper'", LinearLayout.class);
    target.createOrderDate = Utils.findRequiredViewAsType(source, R.id.place_order_date_textview, "field 'createOrderDate'", TextView.class);
    target.pickUpDate = Utils.findRequiredViewAsType(source, R.id.pickup_date_textview, "field 'pickUpDate'", TextView.class);
    target.selectedItem = Utils.findRequiredViewAsType(source, R.id.selected_item_textview, "field 'selectedItem'", TextView.class);
    target.orderTotal = Utils.findRequiredViewAsType(source, R.id.order_total_textview, "field 'orderTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListAdapter.OrderListViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDetailWrapper = null;
    target.progressBar = null;
    target.orderNum = null;
    target.status = null;
    target.recurringWrapper = null;
    target.createOrderDate = null;
    target.pickUpDate = null;
    target.selectedItem = null;
    target.orderTotal = null;
  }
}
