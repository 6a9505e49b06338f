/*
 * Hands a tapped address back as the host activity's result: the address is written as JSON with
 * Gson, put on the activity's intent, returned with RESULT_OK, and then the activity finishes.
 */
package com.allevik.android.Views.Fragments;

import android.app.Activity;

import com.allevik.android.Models.Address;
import com.allevik.android.Utils.ApiParams;
import com.google.gson.Gson;

public class CreateOrderAddressListFragment extends AbstractAddressListFragment {
    private String TAG = CreateOrderAddressListFragment.class.getSimpleName();

    @Override
    public void onAddressClicked(Address address) {
        // The activity's own intent, now carrying the address under ARG_ADDRESS, serves as the
        // result data.
        getActivity().getIntent().putExtra(ApiParams.ARG_ADDRESS, new Gson().toJson(address, Address.class));
        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
        getActivity().finish();
    }
}
