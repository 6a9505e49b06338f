/*
 * Lets the user pick add-ons for one item and returns the choice to the caller. The item arrives
 * as JSON in the ARG_ITEM extra, and its add-on list is shown by AddonListAdapter together with a
 * selection list that starts empty. selectAddon toggles entries and redraws the list. The add
 * button sends the selection back as a JSON array together with the item id.
 */
package com.allevik.android.Views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevik.android.Components.Adapter.AddonListAdapter;
import com.allevik.android.Models.ItemAddon;
import com.allevik.android.Models.ItemType;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SelectAddonActivity extends BaseActivity {

    @BindView(R.id.addon_recyclerView)
    RecyclerView selectAddonRecyclerview;

    @BindView(R.id.lbl_item_name)
    TextView itemNameTextView;

    @BindView(R.id.btn_add)
    Button addButton;
    /**
     * The same list object is handed to the adapter, so the adds and removes made in selectAddon
     * reach it without being passed again.
     */
    private ArrayList<ItemAddon> mSelectedAddons;
    private ArrayList<ItemAddon> mAddons;
    private ItemType mItem;
    private AddonListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_addon);

        ButterKnife.bind(this);

        // The activity must be launched with extras that hold the item JSON under ARG_ITEM.
        Bundle inputData = getIntent().getExtras();
        String strItem = inputData.getString(ApiParams.ARG_ITEM);
        mItem = new Gson().fromJson(strItem, ItemType.class);
        mAddons = mItem.getAddons();
        mSelectedAddons = new ArrayList<>();

        itemNameTextView.setText(mItem.getName(this));

        mAdapter = new AddonListAdapter(this, mAddons, mSelectedAddons);
        selectAddonRecyclerview.setAdapter(mAdapter);
        selectAddonRecyclerview.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The Button parameter is not used; the result is built entirely from fields.
     */
    @OnClick(R.id.btn_add)
    public void setResult(Button b) {
        Intent result = new Intent();
        // The TypeToken gives Gson the full generic list type, so the selection is written as a
        // JSON array of ItemAddon; an empty selection is written as [].
        result.putExtra(ApiParams.ARG_ITEM_ADDONS, new Gson().toJson(mSelectedAddons,
                new TypeToken<ArrayList<ItemAddon>>() {
                }.getType()));
        // On output ARG_ITEM holds only the item id, not the JSON object received on input.
        result.putExtra(ApiParams.ARG_ITEM, mItem.getId());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    /**
     * Selecting an add-on that is already in the list removes it and otherwise adds it, so two
     * clicks on the same add-on leave the selection as it was; every row is then rebound.
     */
    public void selectAddon(ItemAddon addon) {
        if (mSelectedAddons.contains(addon))
            mSelectedAddons.remove(addon);
        else
            mSelectedAddons.add(addon);
        mAdapter.notifyDataSetChanged();
    }
}
