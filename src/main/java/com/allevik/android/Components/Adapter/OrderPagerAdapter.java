/*
 * Supplies a two-page pager of order lists, with page 0 for upcoming orders and page 1 for past
 * ones. Each page is a new OrderListFragment that learns which list it shows from its ARG_TYPE
 * argument. The page titles come from string resources chosen by the same index.
 */
package com.allevik.android.Components.Adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Views.Fragments.OrderListFragment;

public class OrderPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;

    public OrderPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        Fragment orderListFragment = new OrderListFragment();
        Bundle args = new Bundle();
        // The page index itself is the list type, so the fragment receives 0 or 1.
        args.putInt(ApiParams.ARG_TYPE, position);
        orderListFragment.setArguments(args);

        return orderListFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any index other than 0 gets the past-orders title.
        return mContext.getString(position == 0 ? R.string.upcoming_order : R.string.past_order);
    }

    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }
}
