/*
 * Fills SetRecurringActivity's eight view fields from its layout and wires the add button to
 * selectRecurring. The one-argument constructor searches the activity's decor view, while the
 * two-argument form accepts any root view. unbind nulls the fields and detaches the button
 * listener, and it must be called at most once per binding.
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

public class SetRecurringActivity_ViewBinding implements Unbinder {
    private SetRecurringActivity target;

    /**
     * Keeps the add button so its listener can be removed in unbind.
     */
    private View view7f0a0079;

    public SetRecurringActivity_ViewBinding(SetRecurringActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order; the first missing or mistyped id stops binding with an error that
     * names that field, and the fields after it stay unset.
     */
    public SetRecurringActivity_ViewBinding(final SetRecurringActivity target, View source) {
        this.target = target;

        View view;
        target.startDayTextView = Utils.findRequiredViewAsType(source, R.id.lbl_start_day, "field 'startDayTextView'", TextView.class);
        target.startDayTitleTextView = Utils.findRequiredViewAsType(source, R.id.lbl_start_day_title, "field 'startDayTitleTextView'", TextView.class);
        target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.lbl_start_time, "field 'startTimeTextView'", TextView.class);
        target.startTimeTitleTextView = Utils.findRequiredViewAsType(source, R.id.lbl_start_time_title, "field 'startTimeTitleTextView'", TextView.class);
        target.recurringOrderTextView = Utils.findRequiredViewAsType(source, R.id.lbl_recurring_order, "field 'recurringOrderTextView'", TextView.class);
        target.orderRepeatTextView = Utils.findRequiredViewAsType(source, R.id.lbl_order_repeat, "field 'orderRepeatTextView'", TextView.class);
        target.repeatingRecycleView = Utils.findRequiredViewAsType(source, R.id.repeating_recycleview, "field 'repeatingRecycleView'", RecyclerView.class);
        // Lookup and type check are done in two steps here because the same untyped view is also
        // stored in view7f0a0079 and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'addButton' and method 'selectRecurring'");
        target.addButton = Utils.castView(view, R.id.btn_add, "field 'addButton'", Button.class);
        view7f0a0079 = view;
        // Suppresses repeated clicks that arrive in quick succession, so a double tap calls
        // selectRecurring only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is checked to be a Button before it is handed to the handler.
                target.selectRecurring(Utils.castParam(p0, "doClick", 0, "selectRecurring", 0, Button.class));
            }
        });
    }

    @Override
    public void unbind() {
        SetRecurringActivity target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.startDayTextView = null;
        target.startDayTitleTextView = null;
        target.startTimeTextView = null;
        target.startTimeTitleTextView = null;
        target.recurringOrderTextView = null;
        target.orderRepeatTextView = null;
        target.repeatingRecycleView = null;
        target.addButton = null;

        // The anonymous listener captures target, so clearing it releases its hold on the
        // activity.
        view7f0a0079.setOnClickListener(null);
        view7f0a0079 = null;
    }
}
