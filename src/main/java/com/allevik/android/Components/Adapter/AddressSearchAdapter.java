/*
 * Supplies address suggestions to a filterable adapter view. It shows each Address's getAddress
 * text and keeps the Address objects so they can be fetched by position through getObject.
 * getCount and getItem read the adapter's own list, not ArrayAdapter's storage. The filter does no
 * matching: any non-null query returns the whole list set by setData.
 */
package com.allevik.android.Components.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.allevik.android.Models.Address;

import java.util.ArrayList;

public class AddressSearchAdapter extends ArrayAdapter<String> implements Filterable {

    private ArrayList<Address> mData;

    public AddressSearchAdapter(Context context, int resource){
        super(context, resource);
        mData = new ArrayList<>();
    }

    /**
     * Replaces the list without notifying. The view refreshes when the filter publishes its
     * results.
     */
    public void setData(ArrayList<Address> data){
        mData.clear();
        mData.addAll(data);
    }

    @Override
    public int getCount(){
        return mData.size();
    }

    @Override
    public String getItem(int position){
        return mData.get(position).getAddress();
    }

    public Address getObject(int position){
        return mData.get(position);
    }


    @Override
    public Filter getFilter(){
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint){
                FilterResults filterResults = new FilterResults();
                // A null query leaves count at 0, so publishResults invalidates the list.
                if(constraint != null){
                    filterResults.values = mData;
                    filterResults.count = mData.size();

                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results){
                // An empty or missing result invalidates the data set. Otherwise the existing rows
                // are redrawn from mData.
                if(results != null && results.count > 0){
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };

        return filter;
    }
}
