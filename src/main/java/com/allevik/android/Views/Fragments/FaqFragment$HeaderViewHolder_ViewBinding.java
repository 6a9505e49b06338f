/*
 * Binds the question text view of an FAQ header row into its holder's field on construction and
 * clears that field again on unbind.
 */
package com.allevik.android.Views.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class FaqFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private FaqFragment.HeaderViewHolder target;

  public FaqFragment$HeaderViewHolder_ViewBinding(FaqFragment.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.question = Utils.findRequiredViewAsType(source, R.id.textview_question, "field 'question'", TextView.class);
  }

  @Override
  public void unbind() {
    FaqFragment.HeaderViewHolder target = this.target;
    // Clearing target before the field means a second unbind call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
  }
}
