/*
 * Connects SelectAddonActivity's annotated fields to views in its layout and routes add-button
 * clicks to setResult. The one-argument constructor looks views up in the activity's decor view,
 * while the two-argument one accepts any root view. unbind reverses this work and may run only
 * once.
 */
package com.allevik.android.Views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class SelectAddonActivity_ViewBinding implements Unbinder {
    private SelectAddonActivity target;

    /**
     * Keeps the add button so unbind can still remove its listener after the activity's field has
     * been cleared.
     */
    private View view7f0a0079;

    public SelectAddonActivity_ViewBinding(SelectAddonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectAddonActivity_ViewBinding(final SelectAddonActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails with an error if the id is missing or has another type; the quoted text
        // names the field in that error.
        target.selectAddonRecyclerview = Utils.findRequiredViewAsType(source, R.id.addon_recyclerView, "field 'selectAddonRecyclerview'", RecyclerView.class);
        target.itemNameTextView = Utils.findRequiredViewAsType(source, R.id.lbl_item_name, "field 'itemNameTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'addButton' and method 'setResult'");
        target.addButton = Utils.castView(view, R.id.btn_add, "field 'addButton'", Button.class);
        view7f0a0079 = view;
        // Repeated clicks that arrive in quick succession are suppressed, so a fast double tap
        // does not deliver the result twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam checks that the clicked view is a Button before passing it on.
                target.setResult(Utils.castParam(p0, "doClick", 0, "setResult", 0, Button.class));
            }
        });
    }

    @Override
    public void unbind() {
        SelectAddonActivity target = this.target;
        // A second call throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectAddonRecyclerview = null;
        target.itemNameTextView = null;
        target.addButton = null;

        view7f0a0079.setOnClickListener(null);
        view7f0a0079 = null;
    }
}
