package com.allevik.android.Views.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.ApplicationController;
import com.allevik.android.Components.API.ApiInterface;
import com.allevik.android.Components.Adapter.OrderListAdapter;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.Models.Order;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Views.FragmentActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One page of the Orders tab. The type argument picks the list: 0 upcoming, 1 past. Orders come
 * in pages of PAGE_SIZE; while the last page was full, a loading row follows the orders and the
 * next page is fetched once that row shows.
 */
public class OrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        OrderListAdapter.OrderListListener {
    private String TAG = OrderListFragment.class.getSimpleName();
    private static final int PAGE_SIZE = 10;
    private static final int REQUEST_ORDER_DETAIL = 100;

    @BindView(R.id.order_list_container)
    SwipeRefreshLayout mOrderContainer;
    @BindView(R.id.order_list)
    RecyclerView mOrderList;

    private OrderListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private ArrayList<Order> mOrders = new ArrayList<>();
    private int mPage = 0;
    private boolean mLoadedAll = false;
    /**
     * The request in flight, or null.
     */
    private Call<ApiResponse> mCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        ButterKnife.bind(this, view);

        mAdapter = new OrderListAdapter(mContext, this);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mOrderList.setLayoutManager(mLayoutManager);
        mOrderList.setAdapter(mAdapter);
        // Also called with 0, 0 when a layout changes which rows show, so a loading row that
        // shows without scrolling fetches the next page too.
        mOrderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mCall == null && !mLoadedAll && mLayoutManager.findLastVisibleItemPosition() >= mOrders.size()) {
                    loadPage(mPage + 1);
                }
            }
        });
        mOrderContainer.setOnRefreshListener(this);
        mOrderContainer.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        mOrderContainer.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
        return view;
    }

    /**
     * Starts again from the first page.
     */
    @Override
    public void onRefresh() {
        if (mOrderContainer == null) {
            return;
        }
        mOrders.clear();
        mLoadedAll = false;
        mPage = 0;
        loadPage(1);
    }

    private void loadPage(int page) {
        mOrderContainer.setRefreshing(true);
        ApiInterface api = ((ApplicationController) getActivity().getApplicationContext()).getApiInterface();
        mCall = getArguments().getInt(ApiParams.ARG_TYPE) == 0 ? api.getUpComingOrders(page, PAGE_SIZE) : api.getPastOrders(page, PAGE_SIZE);
        mCall.enqueue(this);
    }

    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // An answer to a request that a refresh replaced is dropped.
        if (call != mCall) {
            return;
        }
        mCall = null;
        // mPage counts the pages loaded, so a page that failed is asked for again.
        mPage++;
        ArrayList<Order> orders = response.body().getData().getOrders();
        mOrders.addAll(orders);
        mLoadedAll = orders.size() < PAGE_SIZE;
        mAdapter.updateData(mOrders, mLoadedAll);
        mOrderContainer.setRefreshing(false);
    }

    @Override
    public void onFailedResponse() {
        mCall = null;
        mOrderContainer.setRefreshing(false);
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        super.onFailure(call, t);
        onFailedResponse();
    }

    @Override
    public void onOrderClicked(Order order) {
        Intent intent = new Intent(mContext, FragmentActivity.class);
        intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, OrderDetailFragment.class.getName());
        intent.putExtra(ApiParams.ARG_ORDER, new Gson().toJson(order, Order.class));
        startActivityForResult(intent, REQUEST_ORDER_DETAIL);
    }

    /**
     * The detail screen closes with RESULT_OK after it changed the order, so the list reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ORDER_DETAIL && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }
}
