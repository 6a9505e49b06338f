/*
 * Binds the swipe container and the address RecyclerView of AbstractAddressListFragment from the
 * inflated view. Each lookup throws if its id is missing or the view has another type. unbind
 * nulls both fields and may be called only once, since a second call finds no target and throws.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class AbstractAddressListFragment_ViewBinding implements Unbinder {
  private AbstractAddressListFragment target;

  @UiThread
  public AbstractAddressListFragment_ViewBinding(AbstractAddressListFragment target, View source) {
    this.target = target;

    target.mAddressContainer = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'mAddressContainer'", SwipeRefreshLayout.class);
    target.mAddressList = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'mAddressList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractAddressListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressContainer = null;
    target.mAddressList = null;
  }
}
