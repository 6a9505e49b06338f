/*
 * Binds SingleInputActivity's text field and apply button to layout views and sends apply clicks
 * to applyInput. unbind clears both fields and the button listener, and it throws if called a
 * second time.
 */
package com.allevik.android.Views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevik.android.R;

public class SingleInputActivity_ViewBinding implements Unbinder {
    private SingleInputActivity target;

    /**
     * Holds the apply button so unbind can detach its listener.
     */
    private View view7f0a007b;

    public SingleInputActivity_ViewBinding(SingleInputActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SingleInputActivity_ViewBinding(final SingleInputActivity target, View source) {
        this.target = target;

        View view;
        // The field is declared as TextView, so the view with this id must be a TextView or a
        // subclass of it.
        target.inputEditText = Utils.findRequiredViewAsType(source, R.id.input_editText, "field 'inputEditText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_apply, "field 'applyButton' and method 'applyInput'");
        target.applyButton = Utils.castView(view, R.id.btn_apply, "field 'applyButton'", Button.class);
        view7f0a007b = view;
        // applyInput takes no argument, so the clicked view is not cast or passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyInput();
            }
        });
    }

    @Override
    public void unbind() {
        SingleInputActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputEditText = null;
        target.applyButton = null;

        // Removing the listener releases its captured reference to the activity.
        view7f0a007b.setOnClickListener(null);
        view7f0a007b = null;
    }
}
