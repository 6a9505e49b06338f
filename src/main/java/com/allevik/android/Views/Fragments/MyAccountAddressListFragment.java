/*
 * Address list opened from the account screen. Tapping an address sends a request that marks it as
 * the default, and when that update succeeds the list reloads to show the change. Other successful
 * responses go to the parent AbstractAddressListFragment.
 */
package com.allevik.android.Views.Fragments;

import com.allevik.android.ApplicationController;
import com.allevik.android.Models.Address;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Utils.Log;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MyAccountAddressListFragment extends AbstractAddressListFragment {

	private String TAG = MyAccountAddressListFragment.class.getSimpleName();

	@Override
	public void onAddressClicked(Address address) {
		Log.i(TAG, "onAddressClicked");

		try {
			((ApplicationController)getActivity().getApplicationContext()).showProgressDialog(getActivity());

			// The body carries only ARG_IS_DEFAULT set to true; the address itself is chosen by
			// its id in the call below.
			RequestBody body = RequestBody.create(
					MediaType.parse("application/json; charset=utf-8"),
					new JSONObject()
							.put(ApiParams.ARG_IS_DEFAULT, true)
							.toString()
			);

			Call<ApiResponse> call = ((ApplicationController)getActivity().getApplicationContext()).getApiInterface().updateAddress(address.getId(), body);
			call.enqueue(this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
		// Responses are told apart by request URL. A URL containing "address/" counts as the
		// default update and triggers loadData, and any other response falls through to the parent
		// handler.
		if (call.request().url().toString().contains("address/")) {
			loadData();
		} else {
			super.onSuccessfulResponse(call, response);
		}
	}
}
