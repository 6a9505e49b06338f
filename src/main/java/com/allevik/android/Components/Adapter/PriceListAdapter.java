/*
 * Shows item types as a price list in a RecyclerView, one row per item. Each row has an icon
 * loaded by Glide, a localized name and description, and one or two prices. updateData replaces
 * the adapter's copy of the list, onBindViewHolder fills each row from it, and a row tap passes
 * the item to the ItemPriceListListener given at construction.
 */
package com.allevik.android.Components.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.Models.ItemType;
import com.allevik.android.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PriceListAdapter extends RecyclerView.Adapter {
    private String TAG = PriceListAdapter.class.getSimpleName();

    private Context mContext;
    private ItemPriceListListener mListener;
    private ArrayList<ItemType> mData;

    public interface ItemPriceListListener {
        void onItemClicked(ItemType item);
    }

    public PriceListAdapter(Context context, ItemPriceListListener listener) {
        mContext = context;
        mListener = listener;
        mData = new ArrayList<>();
    }

    /**
     * The list is copied, so the caller's later changes only show after the next call.
     */
    public void updateData(ArrayList<ItemType> itemTypes) {
        mData.clear();
        mData.addAll(itemTypes);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_item_price, parent, false);
            return new ItemPriceListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemPriceListViewHolder viewHolder = (ItemPriceListViewHolder) holder;

        ItemType item = mData.get(position);
        // Glide ties the load to mContext and replaces any earlier request on the same ImageView
        // when a holder is reused.
        Glide.with(mContext)
                .load(item.getImage_url())
                .into(viewHolder.itemIcon);
        viewHolder.itemName.setText(item.getName(mContext));
        viewHolder.itemDescription.setText(item.getDescription(mContext));
        viewHolder.itemPrice1.setText(item.getPrice1(mContext));

        // The second price is shown only when it is non-null and non-empty. Both branches set
        // visibility because a reused holder may still carry the state of an earlier item.
        if (item.getPrice2(mContext) != null && item.getPrice2(mContext).length() != 0) {
            viewHolder.itemPrice2.setVisibility(View.VISIBLE);
            viewHolder.itemPrice2.setText(item.getPrice2(mContext));
        } else {
            viewHolder.itemPrice2.setVisibility(View.GONE);
        }

        // The listener reads the item at the position captured during binding.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClicked(mData.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ItemPriceListViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.item_icon_imageview) ImageView itemIcon;
        @BindView(R.id.item_name) TextView itemName;
        @BindView(R.id.item_description) TextView itemDescription;
        @BindView(R.id.item_price) TextView itemPrice1;
        @BindView(R.id.item_second_price) TextView itemPrice2;

        public ItemPriceListViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            view = v;
        }
    }
}
