package com.allevik.android.Views.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

/**
 * Fills the container and list from the inflated view. Each lookup throws if its id is absent or
 * the view has another type. The field name mPaymentMethodContainer must match the fragment's
 * field as spelled.
 */
public class AbstractPaymentMethodListFragment_ViewBinding implements Unbinder {
  private AbstractPaymentMethodListFragment target;

  @UiThread
  public AbstractPaymentMethodListFragment_ViewBinding(AbstractPaymentMethodListFragment target,
      View source) {
    this.target = target;

    target.mPaymentMethodContainer = Utils.findRequiredViewAsType(source, R.id.payment_method_container, "field 'mPaymentMethodContainer'", SwipeRefreshLayout.class);
    target.mPaymentMethodList = Utils.findRequiredViewAsType(source, R.id.payment_method_list, "field 'mPaymentMethodList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractPaymentMethodListFragment target = this.target;
    // Bindings can be cleared only once. A second unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentMethodContainer = null;
    target.mPaymentMethodList = null;
  }
}
