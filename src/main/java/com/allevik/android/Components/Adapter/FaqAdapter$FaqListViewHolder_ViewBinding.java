/*
 * Connects the FAQ row holder's question field to its text view, and clears it again. The lookup
 * fails if the id is missing or the view is not a TextView. unbind throws on a second call because
 * it nulls target first.
 */
package com.allevik.android.Components.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class FaqAdapter$FaqListViewHolder_ViewBinding implements Unbinder {
    private FaqAdapter.FaqListViewHolder target;

    public FaqAdapter$FaqListViewHolder_ViewBinding(FaqAdapter.FaqListViewHolder target, View source) {
        this.target = target;

        target.question = Utils.findRequiredViewAsType(source, R.id.textview_question, "field 'question'", TextView.class);
    }

    @Override
    public void unbind() {
        FaqAdapter.FaqListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.question = null;
    }
}
