/*
 * Base screen that lists addresses from the API in a RecyclerView inside a pull-to-refresh
 * container. loadData shows the spinner and sends the request with this fragment as the callback.
 * The success and failure callbacks both stop the spinner, and success also replaces the adapter's
 * data. Subclasses decide what a tapped address does, while editing an address and tapping the
 * footer both open the address form.
 */
package com.allevik.android.Views.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.ApplicationController;
import com.allevik.android.Components.Adapter.AddressListAdapter;
import com.allevik.android.Models.Address;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.R;

import retrofit2.Call;
import retrofit2.Response;

public abstract class AbstractAddressListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        AddressListAdapter.AddressListListener {

    private String TAG = AbstractAddressListFragment.class.getSimpleName();

    @BindView(R.id.address_container)
    SwipeRefreshLayout mAddressContainer;

    @BindView(R.id.address_list)
    RecyclerView mAddressList;

    private AddressListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_address_list, container, false);
        ButterKnife.bind(this, view);

        mAdapter = new AddressListAdapter(mContext, this);
        // Tells the RecyclerView that adapter changes do not alter its own size.
        mAddressList.setHasFixedSize(true);
        mAddressList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAddressList.setAdapter(mAdapter);
        mAddressContainer.setOnRefreshListener(this);

        mAddressContainer.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Posted rather than called directly, so the first load and its spinner run only after
        // onCreateView has returned the view.
        mAddressContainer.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
        return view;
    }

    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // The list is replaced wholesale with the addresses in the response body.
        mAdapter.updateData(response.body().getData().getAddresses());
        mAddressContainer.setRefreshing(false);
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        super.onFailure(call, t);
        mAddressContainer.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Abstract so each subclass chooses what selecting an address does.
     */
    @Override
    public abstract void onAddressClicked(Address address);

    @Override
    public void onAddressEditClicked(Address address) {
        // Opens the address form filled with the chosen address, unlike onFooterClicked, which
        // opens it blank.
        switchFragment(new AddressInfoFragment(address));
    }

    @Override
    public void onFooterClicked() {
        switchFragment(new AddressInfoFragment());
    }

    /**
     * Sets the spinner before enqueueing, and each of the two callbacks above turns it off again.
     * A pull by the user also lands here through onRefresh.
     */
    protected void loadData() {
        mAddressContainer.setRefreshing(true);
        ((ApplicationController) getActivity().getApplicationContext()).getApiInterface().getAddresses().enqueue(this);
    }
}
