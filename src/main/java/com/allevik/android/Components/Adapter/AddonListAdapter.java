/*
 * Shows a list of addons as rows with a name, a price and a check image, and marks a row as
 * checked when the caller's selected list contains that addon. The adapter keeps the two lists it
 * is given, not copies, so changes the caller makes to either list show up the next time rows are
 * bound. Tapping a row passes the addon back to the hosting SelectAddonActivity through
 * selectAddon.
 */
package com.allevik.android.Components.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevik.android.Models.ItemAddon;
import com.allevik.android.R;
import com.allevik.android.Views.SelectAddonActivity;

import java.util.ArrayList;

public class AddonListAdapter extends RecyclerView.Adapter{
    private ArrayList<ItemAddon> mItemAddons;
    private Context mContext;
    /**
     * Shared with the caller. Whether a row shows as checked depends on contains, and so on
     * ItemAddon's equals.
     */
    private ArrayList<ItemAddon> mSelectedAddons;

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView nameTextView;
        public TextView priceTextView;
        public ImageView iconImageView;

        public ViewHolder(View view){
            super(view);
            iconImageView = view.findViewById(R.id.image_checkbox);
            nameTextView = view.findViewById(R.id.lbl_addon_name);
            priceTextView = view.findViewById(R.id.lbl_price);
        }
    }

    public AddonListAdapter(Context context, ArrayList<ItemAddon> addons, ArrayList<ItemAddon> selectedAddons){
        mContext = context;
        mItemAddons = addons;
        mSelectedAddons = selectedAddons;
    }

    @Override
    public AddonListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.list_view_addon, viewGroup, false);
        AddonListAdapter.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position){
        final ItemAddon addon = mItemAddons.get(position);
        AddonListAdapter.ViewHolder holder = (AddonListAdapter.ViewHolder) viewHolder;
        boolean isSelected = mSelectedAddons.contains(addon);
        // Resource 0 sets no drawable, so an unselected row shows an empty image and not an
        // unchecked box.
        holder.iconImageView.setImageResource(isSelected?R.drawable.checkbox_checked:0);
        holder.priceTextView.setText(addon.getPrice());
        holder.nameTextView.setText(addon.getName(mContext));
        // The click handler casts the row's context to SelectAddonActivity, so a row hosted by any
        // other activity throws ClassCastException when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SelectAddonActivity) v.getContext()).selectAddon(mItemAddons.get(position));
            }
        });
    }

    @Override
    public int getItemCount(){
        return mItemAddons.size();
    }


}
