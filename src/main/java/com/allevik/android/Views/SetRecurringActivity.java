/*
 * Shows the pickup start day and time, lists the repeat schedules, and returns the one that is
 * chosen. The launching intent supplies the current schedule code and the day and time strings as
 * extras. The codes "daily", "weekly", "biweekly" and "monthly" map to localized labels that
 * RecurringRepeatAdapter shows along with the starting code. selectSchedule stores a new code and
 * redraws the list, and the add button returns the stored code under ARG_RECURRING_SCHEDULE.
 */
package com.allevik.android.Views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevik.android.Components.Adapter.RecurringRepeatAdapter;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Utils.Log;

import java.util.HashMap;
import java.util.Map;

public class SetRecurringActivity extends BaseActivity {

    @BindView(R.id.lbl_start_day)
    TextView startDayTextView;

    @BindView(R.id.lbl_start_day_title)
    TextView startDayTitleTextView;

    @BindView(R.id.lbl_start_time)
    TextView startTimeTextView;

    @BindView(R.id.lbl_start_time_title)
    TextView startTimeTitleTextView;

    @BindView(R.id.lbl_recurring_order)
    TextView recurringOrderTextView;

    @BindView(R.id.lbl_order_repeat)
    TextView orderRepeatTextView;

    @BindView(R.id.repeating_recycleview)
    RecyclerView repeatingRecycleView;

    @BindView(R.id.btn_add)
    Button addButton;
    private RecurringRepeatAdapter mAdapter;
    /**
     * The keys are the codes sent back to the caller; the values are labels read from string
     * resources, so they follow the current locale.
     */
    private Map<String, String> mRepeatScheduleMap;
    /**
     * Holds whatever the caller passed, which may be null if it sent no schedule, until
     * selectSchedule replaces it.
     */
    private String mSelectSchedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_recurring);

        ButterKnife.bind(this);

        Bundle inputData = getIntent().getExtras();

        // The activity must be launched with extras; the day and time are shown as plain strings,
        // exactly as received.
        mSelectSchedule = inputData.getString(ApiParams.ARG_RECURRING_SCHEDULE);
        startDayTextView.setText(inputData.getString(ApiParams.ARG_PICKUP_DATE));
        startTimeTextView.setText(inputData.getString(ApiParams.ARG_PICKUP_TIMESLOT));

        // HashMap keeps no insertion order, so the iteration order of these four entries is not
        // fixed.
        mRepeatScheduleMap = new HashMap<String, String>() {{
            put("daily", getResources().getString(R.string.recurring_daily));
            put("weekly", getResources().getString(R.string.recurring_weekly));
            put("biweekly", getResources().getString(R.string.recurring_biweekly));
            put("monthly", getResources().getString(R.string.recurring_monthly));
        }};

        mAdapter = new RecurringRepeatAdapter(mRepeatScheduleMap, mSelectSchedule);
        repeatingRecycleView.setAdapter(mAdapter);
        repeatingRecycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    /**
     * Returns the current code, which is the one passed in if the user made no choice.
     */
    @OnClick(R.id.btn_add)
    public void selectRecurring(Button button) {
        Intent result = new Intent();
        result.putExtra(ApiParams.ARG_RECURRING_SCHEDULE, mSelectSchedule);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * For example, choosing "weekly" sets mSelectSchedule to "weekly" and then rebinds every row
     * so the display can reflect the new choice.
     */
    public void selectSchedule(String schedule) {
        Log.i("schedule code", schedule);
        mSelectSchedule = schedule;
        mAdapter.notifyDataSetChanged();
    }
}
