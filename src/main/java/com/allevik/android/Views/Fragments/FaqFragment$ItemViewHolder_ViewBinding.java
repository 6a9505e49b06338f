/*
 * Fills the answer field of an FAQ answer row's holder with the text view found by id in the row,
 * failing if it is absent, and sets the field back to null on unbind.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class FaqFragment$ItemViewHolder_ViewBinding implements Unbinder {
  private FaqFragment.ItemViewHolder target;

  public FaqFragment$ItemViewHolder_ViewBinding(FaqFragment.ItemViewHolder target, View source) {
    this.target = target;

    target.answer = Utils.findRequiredViewAsType(source, R.id.textview_answer, "field 'answer'", TextView.class);
  }

  @Override
  public void unbind() {
    FaqFragment.ItemViewHolder target = this.target;
    // A null target marks an unbind that was already done.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answer = null;
  }
}
