/*
 * Shows rows of a name and a price, each taken from a string map keyed by ApiParams names, with
 * the leading part of the formatted price drawn larger. updateData copies the given maps into the
 * adapter's list and redraws every row. onBindViewHolder reads ARG_NAME and ARG_PRICE from the map
 * at each position.
 */
package com.allevik.android.Components.Adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;

import java.util.ArrayList;
import java.util.Map;

public class DetailPriceListAdapter extends RecyclerView.Adapter {
    private String TAG = DetailPriceListAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<Map<String, String>> mData;

    public DetailPriceListAdapter(Context context){
        mContext = context;
        mData = new ArrayList<>();
    }


    /**
     * Copies the maps in, so clearing or editing the caller's list later does not change the rows
     * shown.
     */
    public void updateData(ArrayList<Map<String, String>> data){
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_view_item_detail_price, parent, false);
        DetailPriceListAdapter.ItemDetailPriceListViewHolder holder = new DetailPriceListAdapter.ItemDetailPriceListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position){

        DetailPriceListAdapter.ItemDetailPriceListViewHolder holder = (DetailPriceListAdapter.ItemDetailPriceListViewHolder) viewHolder;
        Map<String, String> map = mData.get(position);
        holder.itemName.setText(map.get(ApiParams.ARG_NAME));
        // The price is placed into the item_unit_format string resource, so the final text depends
        // on that format.
        String price = mContext.getString(R.string.item_unit_format, map.get(ApiParams.ARG_PRICE));
        SpannableString spannableString = new SpannableString(price);
        // Enlarges the first price-length-plus-one characters to 1.5 times their size. For a price
        // of "12", that covers characters 0 to 2. The map must hold ARG_PRICE, and the formatted
        // text must be at least that long, or this line throws.
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, map.get(ApiParams.ARG_PRICE).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.itemPrice.setText(spannableString);
    }

    @Override
    public int getItemCount(){
        return mData.size();
    }

    public class ItemDetailPriceListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_name)
        TextView itemName;

        @BindView(R.id.item_price)
        TextView itemPrice;

        View view;

        public ItemDetailPriceListViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            this.view = view;
        }
    }

}
