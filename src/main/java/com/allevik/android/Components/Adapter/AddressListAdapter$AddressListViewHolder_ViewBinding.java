/*
 * Connects the address row holder's three fields to their views in the row layout, and detaches
 * them again. The constructor looks up each view by id and fails if a view is missing or of
 * another type. unbind nulls the fields and can run only once.
 */
package com.allevik.android.Components.Adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class AddressListAdapter$AddressListViewHolder_ViewBinding implements Unbinder {
    private AddressListAdapter.AddressListViewHolder target;

    public AddressListAdapter$AddressListViewHolder_ViewBinding(AddressListAdapter.AddressListViewHolder target, View source) {
        this.target = target;

        // The quoted field description goes into the error message raised when the id is missing
        // or the view type differs.
        target.edit = Utils.findRequiredViewAsType(source, R.id.button_edit, "field 'edit'", ImageButton.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.textview_address, "field 'address'", TextView.class);
        target.defaultAddress = Utils.findRequiredViewAsType(source, R.id.label_default_address, "field 'defaultAddress'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AddressListAdapter.AddressListViewHolder target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit = null;
        target.address = null;
        target.defaultAddress = null;
    }
}
