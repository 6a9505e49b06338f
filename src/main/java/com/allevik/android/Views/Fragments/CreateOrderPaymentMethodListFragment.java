/*
 * When a payment method is picked, it is serialized to JSON into the host activity's own intent.
 * That intent is returned as an OK result and the activity is closed, so the caller receives the
 * choice in its result.
 */
package com.allevik.android.Views.Fragments;

import android.app.Activity;

import com.allevik.android.Models.PaymentMethod;
import com.allevik.android.Utils.ApiParams;
import com.google.gson.Gson;

public class CreateOrderPaymentMethodListFragment extends AbstractPaymentMethodListFragment {
    private String TAG = CreateOrderPaymentMethodListFragment.class.getSimpleName();

    @Override
    public void onPaymentMethodClicked(PaymentMethod paymentMethod) {

        getActivity().getIntent().putExtra(ApiParams.ARG_PAYMENT_METHOD, new Gson().toJson(paymentMethod, PaymentMethod.class));
        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
        getActivity().finish();

    }

}
