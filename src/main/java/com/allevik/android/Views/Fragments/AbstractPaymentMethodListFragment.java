/*
 * Base screen that lists saved payment methods from the API, plus a cash entry, in a
 * pull-to-refresh RecyclerView. loadData starts the spinner and requests the cards. The same
 * onSuccessfulResponse handles both that list and the reply to a card removal, telling them apart
 * by URL. Deleting goes through a confirmation dialog, and a successful removal triggers a fresh
 * load, so the saved cards shown come from the server. Subclasses decide what choosing a method
 * does, and the footer opens the add-card form.
 */
package com.allevik.android.Views.Fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.ApplicationController;
import com.allevik.android.Components.Adapter.PaymentMethodListAdapter;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.Models.PaymentMethod;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public abstract class AbstractPaymentMethodListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        PaymentMethodListAdapter.PaymentMethodListListener {

    private String TAG = AbstractPaymentMethodListFragment.class.getSimpleName();

    @BindView(R.id.payment_method_container)
    SwipeRefreshLayout mPaymentMethodContainer;

    @BindView(R.id.payment_method_list)
    RecyclerView mPaymentMethodList;

    private PaymentMethodListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_payment_method_list, container, false);
        ButterKnife.bind(this, view);

        mAdapter = new PaymentMethodListAdapter(mContext, this);
        mPaymentMethodList.setHasFixedSize(true);
        mPaymentMethodList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPaymentMethodList.setAdapter(mAdapter);
        mPaymentMethodContainer.setOnRefreshListener(this);

        mPaymentMethodContainer.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        mPaymentMethodContainer.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });

        return view;
    }

    /**
     * Any request whose URL contains "remove" is taken as a removal, and every other success is
     * read as the card list. A new request sharing this callback must therefore avoid that
     * substring or it will be read as a list.
     */
    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // A removed card means the list has to be fetched again
        if (call.request().url().toString().contains("remove")) {
            loadData();
        }
        else {
            // Cash is always offered after the saved cards
            PaymentMethod cash = new PaymentMethod();
            // The cash entry is a bare PaymentMethod whose only set field is the ARG_CASH token.
            cash.setToken(ApiParams.ARG_CASH);
            ArrayList<PaymentMethod> paymentMethods = response.body().getData().getPaymentMethods();
            // Appended to the list from the response, so two saved cards give three rows with cash
            // last.
            paymentMethods.add(cash);
            mAdapter.updateData(paymentMethods);
            mPaymentMethodContainer.setRefreshing(false);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        super.onFailure(call, t);
        mPaymentMethodContainer.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public abstract void onPaymentMethodClicked(PaymentMethod paymentMethod);

    /**
     * Asks for confirmation first. Yes shows the progress dialog and sends removeCreditCard with
     * the method's token; the reply comes back to onSuccessfulResponse here and reloads the list.
     * No just closes the dialog.
     */
    @Override
    public void onPaymentMethodDeleteClicked(final PaymentMethod paymentMethod) {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.message_delete_payment_method))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ((ApplicationController) getActivity().getApplicationContext()).showProgressDialog(getActivity());
                        ((ApplicationController) getActivity().getApplicationContext()).getApiInterface().removeCreditCard(paymentMethod.getToken()).enqueue(AbstractPaymentMethodListFragment.this);
                    }})
                .setNegativeButton(android.R.string.no, null).show();

    }

    /**
     * The footer opens the add-card form in place of this list.
     */
    @Override
    public void onFooterClicked() {
        switchFragment(new AddCreditCardFragment());
    }

    /**
     * Shared by the first load, pull to refresh and the reload after a removal. The list reply and
     * failure both clear the spinner set here, while the removal branch loads again instead.
     */
    protected void loadData() {
        mPaymentMethodContainer.setRefreshing(true);
        ((ApplicationController) getActivity().getApplicationContext()).getApiInterface().getCreditCards().enqueue(this);
    }
}
