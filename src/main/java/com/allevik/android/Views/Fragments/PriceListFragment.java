package com.allevik.android.Views.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.Components.Adapter.PriceListAdapter;
import com.allevik.android.Models.ItemType;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Prices of every item type, from the catalogue HomeFragment caches. An item with detailed pricing
 * opens its option list.
 */
public class PriceListFragment extends BaseFragment implements PriceListAdapter.ItemPriceListListener {
    private String TAG = PriceListFragment.class.getSimpleName();

    @BindView(R.id.item_price_list)
    RecyclerView mItemPriceList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_price_list, container, false);
        ButterKnife.bind(this, view);

        PriceListAdapter adapter = new PriceListAdapter(getContext(), this);
        mItemPriceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mItemPriceList.setAdapter(adapter);

        String json = getSharedPrefInstance().getString(ApiParams.ARG_ITEMS, null);
        if (json != null) {
            adapter.updateData(new ArrayList<>(Arrays.asList(new Gson().fromJson(json, ItemType[].class))));
        }
        return view;
    }

    @Override
    public void onItemClicked(ItemType item) {
        if (item.isHas_detailed_pricing()) {
            switchFragment(new DetailPriceListFragment(item));
        }
    }
}
