package com.allevik.android.Views.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.Components.Adapter.OrderPagerAdapter;
import com.allevik.android.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The Orders tab: upcoming and past orders as two pages of OrderListFragment under tabs.
 */
public class OrderFragment extends BaseFragment {
    private String TAG = OrderFragment.class.getSimpleName();

    @BindView(R.id.order_tabs)
    TabLayout mTabs;
    @BindView(R.id.order_pager)
    ViewPager mPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);

        mPager.setAdapter(new OrderPagerAdapter(getChildFragmentManager(), getContext()));
        mTabs.setupWithViewPager(mPager);
        return view;
    }

    /**
     * Reloads the pages that exist. Pages not created yet load when they are.
     */
    public void onRefresh() {
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof OrderListFragment) {
                ((OrderListFragment) page).onRefresh();
            }
        }
    }
}
