/*
 * Wires the FAQ screen's refresh container and list into the fragment's fields when constructed
 * with its root view, and nulls both on unbind so the fragment no longer holds the views.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class FaqFragment_ViewBinding implements Unbinder {
  private FaqFragment target;

  public FaqFragment_ViewBinding(FaqFragment target, View source) {
    this.target = target;

    target.mFaqContainer = Utils.findRequiredViewAsType(source, R.id.faq_container, "field 'mFaqContainer'", SwipeRefreshLayout.class);
    target.mFaqList = Utils.findRequiredViewAsType(source, R.id.faq_list, "field 'mFaqList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FaqFragment target = this.target;
    // Unbind is one-shot: target is cleared right after this check, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFaqContainer = null;
    target.mFaqList = null;
  }
}
