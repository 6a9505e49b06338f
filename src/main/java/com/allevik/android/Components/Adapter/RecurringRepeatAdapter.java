/*
 * Lists repeat-schedule choices from a map of code to display name, and marks the currently
 * selected code with an image. Row positions map onto the map's keys in its iteration order. A tap
 * records the code here and hands it to the hosting SetRecurringActivity through selectSchedule.
 */
package com.allevik.android.Components.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevik.android.R;
import com.allevik.android.Utils.Log;
import com.allevik.android.Views.SetRecurringActivity;

import java.util.Map;

public class RecurringRepeatAdapter extends RecyclerView.Adapter {
    /**
     * Row order comes from this map's iteration order, so a map with a fixed order gives a stable
     * list.
     */
    private Map<String, String> mRepeatSchedule;
    private String mSelectedSchedule;

    public RecurringRepeatAdapter(Map<String, String> repeatSchedule, String selectedSchedule) {
        mRepeatSchedule = repeatSchedule;
        mSelectedSchedule = selectedSchedule;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_recurring_repeat, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The keys are copied to an array on each bind and indexed by position. With keys [a, b],
        // position 1 gives b, and name is then b's display text.
        final String code = mRepeatSchedule.keySet().toArray()[position].toString();
        String name = mRepeatSchedule.get(code);

        Log.i("code mSelectedSchedule",code + " " + mSelectedSchedule);
        ViewHolder viewHolder = (ViewHolder) holder;

        // A null selection matches no code, so no row is marked.
        viewHolder.selectImageView.setVisibility(code.equals(mSelectedSchedule) ? View.VISIBLE : View.GONE);
        viewHolder.nameTextView.setText(name);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("onClick", code);
                // Stores the tapped code, then casts the view's context to SetRecurringActivity,
                // so this adapter must be shown inside that activity.
                mSelectedSchedule = code;
                ((SetRecurringActivity) view.getContext()).selectSchedule(code);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Equals the number of map entries, one row per code.
        return mRepeatSchedule.values().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectImageView;
        public TextView nameTextView;

        public ViewHolder(View v) {
            super(v);
            selectImageView = v.findViewById(R.id.select_imageview);
            nameTextView = v.findViewById(R.id.lbl_schedule);
        }
    }
}
