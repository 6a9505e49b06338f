/*
 * Feeds a RecyclerView with one row per order and, while more orders remain to be fetched, one
 * trailing row that shows only a progress bar. Callers push the full list through updateData,
 * which replaces the adapter's own copy and the loaded-all flag. getItemCount and onBindViewHolder
 * both read those two fields to tell order rows from the trailing row. Taps on order rows go to
 * the OrderListListener given at construction, and each order's item type names are looked up in a
 * catalogue read once from shared preferences.
 */
package com.allevik.android.Components.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.Models.ItemType;
import com.allevik.android.Models.Order;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.google.gson.Gson;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter {
    private String TAG = OrderListAdapter.class.getSimpleName();

    private Context mContext;
    private OrderListListener mListener;
    private ArrayList<Order> mOrders;
    private Boolean mLoadedAll;
    /**
     * Item catalogue parsed lazily by getSelectItemNames. Once set, it is kept for the adapter's
     * life, so later changes to the stored preference are not seen.
     */
    private ItemType[] allItems;

    public interface OrderListListener {
        void onOrderClicked(Order order);
    }

    public OrderListAdapter(Context context, OrderListListener listener) {
        mContext = context;
        mListener = listener;
        mOrders = new ArrayList<>();
        // Starts with no progress row until updateData reports that more orders exist.
        mLoadedAll = true;
    }

    /**
     * The orders are copied into mOrders, so later changes to the caller's list do not reach the
     * adapter until the next call.
     */
    public void updateData(ArrayList<Order> orders, Boolean loadedAll) {
        mOrders.clear();
        mOrders.addAll(orders);
        mLoadedAll = loadedAll;
        notifyDataSetChanged();
    }

    /**
     * Turns the item ids of one order into a space-separated label. Names come out in catalogue
     * order, not the order's: with catalogue A (id 1) and B (id 2) and selected ids [2, 1], the
     * result is "A B". Ids not in the catalogue are dropped, and an empty selection gives an empty
     * string.
     */
    private String getSelectItemNames(ArrayList<String> selectedItems) {
        if (allItems == null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            String itemsString = sharedPrefs.getString(ApiParams.ARG_ITEMS, null);
            Gson gson = new Gson();
            allItems = gson.fromJson(itemsString, ItemType[].class);
        }

        ArrayList<String> selectedItemNames = new ArrayList<>();
        for (ItemType item : allItems) {
            if (selectedItems.contains(item.getId())) {
                selectedItemNames.add(item.getName(mContext));
            }
        }

        return TextUtils.join(" ", selectedItemNames);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_order, parent, false);
            return new OrderListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OrderListViewHolder orderListViewHolder = (OrderListViewHolder) holder;

        // the extra row past the last order shows a loading indicator
        orderListViewHolder.orderDetailWrapper.setVisibility(position == mOrders.size() ? View.GONE : View.VISIBLE);
        orderListViewHolder.progressBar.setVisibility(position == mOrders.size() ? View.VISIBLE : View.GONE);

        // Only real order rows fill in their text; the progress row skips this, so mOrders.get is
        // never called past the end.
        if (position < mOrders.size()) {
            Order order = mOrders.get(position);

            // The recurring badge appears only when the order has a recurring schedule id. It is
            // set on every bind because holders are reused.
            orderListViewHolder.recurringWrapper.setVisibility(order.getRecurring_schedule_id() != null ? View.VISIBLE : View.GONE);
            orderListViewHolder.orderNum.setText("#" + order.getOrder_no());
            orderListViewHolder.status.setText(order.getDisplayStatus(mContext));
            orderListViewHolder.createOrderDate.setText(mContext.getString(R.string.placed_on, order.getCreated_at()));
            orderListViewHolder.pickUpDate.setText(mContext.getString(
                    R.string.pick_up_format,
                    order.getPickup_date(),
                    order.getPickup_timeslot()));
            orderListViewHolder.selectedItem.setText(getSelectItemNames(order.getItem_types()));

            // The grand total is read as a string and parsed as a number, cents included. A
            // missing payment summary or a missing key gives 0.
            float totalAmount = (order.getPayment_summary() != null && order.getPayment_summary().containsKey(ApiParams.ARG_GRAND_TOTAL)) ? Float.parseFloat(order.getPayment_summary().get(ApiParams.ARG_GRAND_TOTAL)) : 0;
            // The raw server string is shown, not the parsed float. "12.50" parses to 12.5 and is
            // shown as "12.50", while a total of "0" or a missing total shows the pending label.
            orderListViewHolder.orderTotal.setText(totalAmount > 0 ? order.getPayment_summary().get(ApiParams.ARG_GRAND_TOTAL) : mContext.getString(R.string.pending));
        }

            orderListViewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured at bind time. The check keeps a tap on the
                    // progress row from reaching the listener.
                    if (position < mOrders.size()) {
                        mListener.onOrderClicked(mOrders.get(position));
                    }
                }
            });

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so order rows and the progress row share one layout and holder
        // and differ only by visibility.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Adds one row when not everything is loaded. For example, 10 orders with loadedAll false
        // give 11 rows, and position 10 becomes the progress row that onBindViewHolder detects by
        // position == mOrders.size().
        return mOrders.size() + (mLoadedAll ? 0 : 1);
    }

    public class OrderListViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.order_wrapper) LinearLayout orderDetailWrapper;
        @BindView(R.id.order_progress_bar) ProgressBar progressBar;
        @BindView(R.id.order_num_textview) TextView orderNum;
        @BindView(R.id.status_textview) TextView status;
        @BindView(R.id.recurring_order_wrapper) LinearLayout recurringWrapper;
        @BindView(R.id.place_order_date_textview) TextView createOrderDate;
        @BindView(R.id.pickup_date_textview) TextView pickUpDate;
        @BindView(R.id.selected_item_textview) TextView selectedItem;
        @BindView(R.id.order_total_textview) TextView orderTotal;

        public OrderListViewHolder(View v) {
            super(v);
            // Fills the @BindView fields through the matching _ViewBinding class. view keeps the
            // row root so onBindViewHolder can attach the click listener.
            ButterKnife.bind(this, v);
            view = v;
        }
    }
}
