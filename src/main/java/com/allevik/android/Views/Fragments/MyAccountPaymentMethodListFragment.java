/*
 * Makes a tapped payment method the user's default by sending its token through the updateInfo
 * call, showing a progress dialog first. The fragment itself receives the response. A successful
 * response whose URL contains "user" saves the returned user into auth and then calls loadData.
 * Other responses go to the parent class.
 */
package com.allevik.android.Views.Fragments;

import com.allevik.android.ApplicationController;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.Models.PaymentMethod;
import com.allevik.android.Utils.ApiParams;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MyAccountPaymentMethodListFragment extends AbstractPaymentMethodListFragment {

    private String TAG = MyAccountPaymentMethodListFragment.class.getSimpleName();
    
    @Override
    public void onPaymentMethodClicked(PaymentMethod paymentMethod) {
	try {
	    ((ApplicationController)getActivity().getApplicationContext()).showProgressDialog(getActivity());
	    
	    JSONObject json = new JSONObject();
	    // The body is a one-key JSON object mapping the default-payment-method key to the method's
	    // token.
	    json.put(ApiParams.ARG_DEFAULT_PAYMENT_METHOD, paymentMethod.getToken());
	    
	    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
	    Call<ApiResponse> call = ((ApplicationController) getActivity().getApplicationContext()).getApiInterface().updateInfo(body);
	    // Asynchronous; the result arrives through this class's response callbacks, which are
	    // inherited from the parent.
	    call.enqueue(this);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }

    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
	// Check if we are updating the user detail
	if(call.request().url().toString().contains("user")){
	    // Save the user detail
	    ((ApplicationController) mContext.getApplicationContext()).getAuth().updateProfile(getActivity(), response.body().getData().getUser(), false);
	    
	    // Called after the profile is saved, so the reload sees the updated user.
	    loadData();
	}else{
	    // Responses for URLs without "user" are left to the parent class.
	    super.onSuccessfulResponse(call, response);
	}
    }

}
