/*
 * Lists the contents of one Order: first a row for each item type in the order, then a row for
 * each chosen addon. setOrder stores the order, rebuilds the matching item types and addons from a
 * JSON catalogue saved in default SharedPreferences under ARG_ITEMS, then refreshes the list. Type
 * rows sum up the order's items of that type as name-and-quantity lines with matching price lines.
 * Addon rows show only a name and a price. Nothing is shown until setOrder has been called.
 */
package com.allevik.android.Components.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.Models.ItemAddon;
import com.allevik.android.Models.ItemType;
import com.allevik.android.Models.Order;
import com.allevik.android.Models.OrderItem;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Utils.Log;
import com.google.gson.Gson;

import java.util.ArrayList;

public class OrderItemListAdapter extends RecyclerView.Adapter {
    private String TAG = OrderItemListAdapter.class.getSimpleName();
    private Context mContext;
    private Order mOrder;
    /**
     * Catalogue item types whose id appears in the order, kept in catalogue order. Type row n
     * reads entry n.
     */
    private ArrayList<ItemType> mAllItems;
    /**
     * Addons of the matched types whose id appears in the order's addon ids. They fill the rows
     * after the type rows.
     */
    private ArrayList<ItemAddon> mAllAddons;

    public OrderItemListAdapter(Context context){
        mContext = context;
    }

    public void setOrder(Order order){
        mOrder = order;
        // Must run before the refresh, because binding indexes the lists this call rebuilds.
        getItemTypes();
        notifyDataSetChanged();
    }

    private void getItemTypes(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String json = prefs.getString(ApiParams.ARG_ITEMS, null);

        Gson gson = new Gson();
        // The stored value is a JSON array parsed straight into ItemType objects. setOrder relies
        // on the key being present, since the loop below walks the parsed array directly.
        ItemType[] itemTypes = gson.fromJson(json, ItemType[].class);
        mAllItems = new ArrayList<>();
        mAllAddons = new ArrayList<>();

        for(ItemType itemType: itemTypes){
            // Addons are gathered only from item types that are themselves in the order.
            if(mOrder.getItem_types().contains(itemType.getId())) {
                mAllItems.add(itemType);
                 for(ItemAddon addon: itemType.getAddons()){
                     if(mOrder.getItem_addons().contains(addon.getId())){
                        mAllAddons.add(addon);
                     }
                 }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.list_view_order_item, parent, false);
        // Replaces the params set during inflation, so each row spans the parent's width and wraps
        // its content vertically.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        OrderItemListAdapter.OrderItemListViewHolder holder = new OrderItemListAdapter.OrderItemListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position){

        OrderItemListViewHolder holder = (OrderItemListViewHolder) viewHolder;

        // The first getItem_types().size() positions are type rows, and the rest map to addons.
        // With 2 types and 3 addons, position 3 shows mAllAddons entry 1.
        if(position < mOrder.getItem_types().size()){
            ItemType type = mAllItems.get(position);
            holder.orderItemName.setText(type.getName(mContext));
            // Type rows leave the price blank. Their prices appear per item in the detail price
            // column.
            holder.orderItemPrice.setText("");
            String details = "";
            String prices = "";

            for(OrderItem orderItem: mOrder.getItems()){
                if(orderItem.getItem_option().getItem_type_id().equals(type.getId())){
                    String name = orderItem.getName(mContext);
                    // Each matching order item adds a line such as "A x2" and a price line such as
                    // "$5", so the two columns line up line for line. An item with no name of its
                    // own falls back to the type's name.
                    details += (name == null? type.getName(mContext): name) + " x" + orderItem.getQuantity() + "\n";
                    prices += "$" + orderItem.getPrice() + "\n";
                }
            }
            // A type with no matching order items hides both detail views.
            holder.orderItemDetail.setVisibility(details.length() > 0?View.VISIBLE: View.GONE);
            holder.orderItemDetailPrice.setVisibility(details.length() > 0?View.VISIBLE: View.GONE);
            holder.orderItemDetail.setText(details);
            holder.orderItemDetailPrice.setText(prices);
        } else {
            ItemAddon addon = mAllAddons.get(position - mOrder.getItem_types().size());
            holder.orderItemName.setText(addon.getName(mContext));
            holder.orderItemPrice.setText("$" + addon.getPrice());
            // Addon rows hide detail views that a recycled type row may have made visible.
            holder.orderItemDetail.setVisibility(View.GONE);
            holder.orderItemDetailPrice.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount(){
        Log.i(TAG, "count " + (mOrder == null?0: mOrder.getItem_types().size() + mOrder.getItem_addons().size()));
        // Counts the order's type ids plus its addon ids, or 0 before any order is set. The log
        // line above reports the same count on every call.
        return mOrder != null?mOrder.getItem_types().size() + mOrder.getItem_addons().size():0;
    }

    public class OrderItemListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.order_item_name)
         TextView orderItemName;

        @BindView(R.id.order_item_price)
         TextView orderItemPrice;

        @BindView(R.id.order_item_detail)
         TextView orderItemDetail;

        @BindView(R.id.order_item_detail_price)
        TextView orderItemDetailPrice;

        public OrderItemListViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
