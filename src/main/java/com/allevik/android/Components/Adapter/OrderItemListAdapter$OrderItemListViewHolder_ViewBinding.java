/*
 * Connects the order row holder's four text fields (name, price, detail and detail price) to their
 * views, and releases them again. Each lookup fails with an error naming the field if its id is
 * missing or the view is not a TextView. unbind nulls all four fields and the stored target, so
 * calling it twice throws IllegalStateException.
 */
package com.allevik.android.Components.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class OrderItemListAdapter$OrderItemListViewHolder_ViewBinding implements Unbinder {
    private OrderItemListAdapter.OrderItemListViewHolder target;

    public OrderItemListAdapter$OrderItemListViewHolder_ViewBinding(OrderItemListAdapter.OrderItemListViewHolder target, View source) {
        this.target = target;

        target.orderItemName = Utils.findRequiredViewAsType(source, R.id.order_item_name, "field 'orderItemName'", TextView.class);
        target.orderItemPrice = Utils.findRequiredViewAsType(source, R.id.order_item_price, "field 'orderItemPrice'", TextView.class);
        target.orderItemDetail = Utils.findRequiredViewAsType(source, R.id.order_item_detail, "field 'orderItemDetail'", TextView.class);
        target.orderItemDetailPrice = Utils.findRequiredViewAsType(source, R.id.order_item_detail_price, "field 'orderItemDetailPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderItemListAdapter.OrderItemListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields is what makes a second call fail at the check above.
        this.target = null;

        target.orderItemName = null;
        target.orderItemPrice = null;
        target.orderItemDetail = null;
        target.orderItemDetailPrice = null;
    }
}
