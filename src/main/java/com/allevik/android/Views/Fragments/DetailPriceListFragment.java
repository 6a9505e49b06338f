/*
 * Shows the name of one item type and a list of its options grouped by price. The item comes in
 * through the constructor. If Android recreates the fragment through the no-arg constructor,
 * onCreateView reads the item back from its JSON argument. groupItemOptions makes one row per
 * distinct price, in ascending numeric order, each row holding the price string and the option
 * names joined by line breaks.
 */
package com.allevik.android.Views.Fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.Components.Adapter.DetailPriceListAdapter;
import com.allevik.android.Models.ItemOption;
import com.allevik.android.Models.ItemType;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class DetailPriceListFragment extends BaseFragment {
    private ItemType mItem;

    /**
     * Needed when the system recreates the fragment; it leaves mItem null, so onCreateView falls
     * back to the arguments.
     */
    public DetailPriceListFragment() {

    }

    /**
     * The item is also kept in the arguments, from which a fragment that Android recreates
     * through the no-arg constructor reads it back.
     */
    public DetailPriceListFragment(ItemType item) {
        mItem = item;
        Bundle args = new Bundle();
        args.putString(ApiParams.ARG_ITEM, new Gson().toJson(item));
        setArguments(args);
    }

    @BindView(R.id.item_detail_price_list)
    RecyclerView mItemPriceList;
    @BindView(R.id.lbl_item_name)
    TextView mItemName;

    private DetailPriceListAdapter mAdapter;
    private String TAG = DetailPriceListFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_detail_price_list, container, false);

        ButterKnife.bind(this, rootView);

        // mItem is null only after the no-arg constructor; the item is then parsed from the JSON
        // that the other constructor stored.
        if (mItem == null) {
            mItem = new Gson().fromJson(getArguments().getString(ApiParams.ARG_ITEM), ItemType.class);
        }
        mAdapter = new DetailPriceListAdapter(getContext());
        mItemPriceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mItemPriceList.setAdapter(mAdapter);
        mItemName.setText(mItem.getName(getContext()));
        mAdapter.updateData(groupItemOptions());

        return rootView;
    }

    /**
     * Example: options A at "5", B at "2.5" and C at "5" give two rows, first name "B" with price
     * "2.5", then names A and C on two lines with price "5"; within a row, names keep the order of
     * getOptions.
     */
    private ArrayList<Map<String, String>> groupItemOptions() {
        Map<String, ArrayList<String>> optionsByPrice = new HashMap<>();
        for (ItemOption option : mItem.getOptions()) {
            ArrayList<String> optionNames;
            // Options with the same price string share one list; a new list is made the first time
            // a price is seen.
            if (optionsByPrice.get(option.getPrice()) == null) {
                optionNames = new ArrayList<>();
            } else {
                optionNames = optionsByPrice.get(option.getPrice());
            }
            optionNames.add(option.getName(getContext()));
            optionsByPrice.put(option.getPrice(), optionNames);
        }

        // Compares keys as numbers, so "10" sorts after "9" instead of before "2" as text order
        // would put it; every price must parse as a double, or this throws NumberFormatException.
        Map<String, ArrayList<String>> sortedMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return Double.compare(Double.parseDouble(o1), Double.parseDouble(o2));
            }
        });
        sortedMap.putAll(optionsByPrice);

        ArrayList<Map<String, String>> itemList = new ArrayList<>();
        // entry is final because the anonymous HashMap's initializer block reads it.
        for(final Map.Entry<String, ArrayList<String>> entry : sortedMap.entrySet()) {
            itemList.add(
                    new HashMap<String, String> () {
                        {
                            put(ApiParams.ARG_NAME, TextUtils.join("\n", entry.getValue()));
                            put(ApiParams.ARG_PRICE, entry.getKey());
                        }
                    }
            );
        }
        return itemList;
    }


}
