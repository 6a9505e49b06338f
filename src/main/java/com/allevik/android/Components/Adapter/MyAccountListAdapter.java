package com.allevik.android.Components.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevik.android.Models.MyAccountList;
import com.allevik.android.R;

import java.util.ArrayList;

/**
 * Rows of the My Account menu, each an icon and a title. getItem returns the MyAccountList, whose
 * callback MyAccountFragment runs on a tap.
 */
public class MyAccountListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MyAccountList> mData = new ArrayList<>();

    public MyAccountListAdapter(Context context) {
        mContext = context;
    }

    public void setDataSource(ArrayList<MyAccountList> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public MyAccountList getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.list_view_my_account, parent, false);
        MyAccountList item = mData.get(position);
        ((ImageView) view.findViewById(R.id.my_account_icon)).setImageResource(item.getIcon());
        ((TextView) view.findViewById(R.id.my_account_title)).setText(item.getTitle());
        return view;
    }
}
