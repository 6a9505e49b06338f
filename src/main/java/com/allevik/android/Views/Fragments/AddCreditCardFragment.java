/*
 * Adds a card: the user types the details or scans them with card.io, Braintree turns them into a
 * nonce, and the nonce is posted to the API. onCreateView shows the progress dialog and asks the
 * API for a Braintree client token, which onSuccessfulResponse stores. Submit runs the field
 * validation, and on success addCard tokenizes the card with that token. The nonce listener then
 * posts the card, and the reply to that post pops this fragment off the back stack. The token must
 * have arrived before Submit, since addCard uses it as the authorization.
 */
package com.allevik.android.Views.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.ApplicationController;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Utils.Log;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.Card;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AddCreditCardFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = AddCreditCardFragment.class.getSimpleName();

    /**
     * The validator reads these annotations, and an empty field stops submission before any
     * Braintree call.
     */
    @BindView(R.id.input_card_number) @NotEmpty
    EditText mInputCardNumber;

    /**
     * The month must be two digits from 01 to 12, so "07" passes while "7" and "13" fail.
     */
    @BindView(R.id.input_mm) @NotEmpty @Pattern(regex = "0[1-9]|1[0-2]")
    EditText mInputMonth;

    /**
     * The year must be exactly four digits.
     */
    @BindView(R.id.input_yyyy) @NotEmpty @Pattern(regex = "[0-9]{4}")
    EditText mInputYear;

    @BindView(R.id.input_cvv) @NotEmpty
    EditText mInputCvv;

    @BindView(R.id.btn_submit)
    Button mButtonSubmit;

    @BindView(R.id.label_scan_card)
    TextView mScanCardLabel;

    private String mBraintreeToken;

    private Validator mValidator;

    /**
     * Matched in onActivityResult to pick out the card.io result.
     */
    private int MY_SCAN_REQUEST_CODE = 10001;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_add_credit_card, container, false);
        ButterKnife.bind(this, view);

        // The validator takes its rules from this fragment's annotated fields and reports back to
        // this fragment. Only success is handled in this class, by adding the card.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        mScanCardLabel.setOnClickListener(this);
        mButtonSubmit.setOnClickListener(this);

        ((ApplicationController) getActivity().getApplicationContext()).showProgressDialog(getActivity());
        ((ApplicationController) getActivity().getApplicationContext()).getApiInterface().getBraintreeToken().enqueue(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                mValidator.validate();
                break;
            case R.id.label_scan_card:
                scanCard();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        addCard();
    }

    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // Both replies share this callback and are told apart by URL path. The token reply stores
        // the string data, the card reply leaves this screen, and any other URL is ignored.
        if (call.request().url().toString().contains("api/braintree/token")) {
            mBraintreeToken = response.body().getStringData();
        }
        else if (call.request().url().toString().contains("api/braintree/creditcard")) {
            // The pop returns at once to the previous back stack entry.
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored.
        if (requestCode == MY_SCAN_REQUEST_CODE) {
            // Without the result extra, as when no card was read, the fields are left as they are.
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
                mInputCardNumber.setText(scanResult.cardNumber);
                // Expiry is filled only when card.io reports it valid. The month is written in two
                // digits, as the 01–12 pattern asks.
                if (scanResult.isExpiryValid()) {
                    // For example, an expiry month of 3 becomes "03".
                    mInputMonth.setText(String.format("%02d", scanResult.expiryMonth));
                    mInputYear.setText(Integer.toString(scanResult.expiryYear));
                }
                // The CVV is written only when card.io supplies one.
                if (scanResult.cvv != null) {
                    mInputCvv.setText(scanResult.cvv);
                }
            }
        }
    }

    /**
     * Expiry is built as the month, a slash and the year, so the fields "03" and a four-digit year
     * give "03/" followed by that year.
     */
    private void addCard() {
        ((ApplicationController) getActivity().getApplicationContext()).showProgressDialog(mContext);

        CardBuilder cardBuilder = new CardBuilder()
                .cardNumber(mInputCardNumber.getText().toString())
                .expirationDate(mInputMonth.getText() + "/" + mInputYear.getText())
                .cvv(mInputCvv.getText().toString());

        BraintreeFragment braintreeFragment = null;
        try {
            // Bad authorization, such as a token that never came, throws InvalidArgumentException.
            // It is caught at the end of this method and shown as a tokenization error is; no
            // card request is sent.
            braintreeFragment = BraintreeFragment.newInstance((AppCompatActivity) getActivity(), mBraintreeToken);

            // On a nonce, the card is sent to the API as a JSON object holding only the nonce, and
            // the reply reaches the creditcard branch of onSuccessfulResponse. A JSONException is
            // only printed.
            braintreeFragment.addListener(new PaymentMethodNonceCreatedListener() {
                @Override
                public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                    Log.i(TAG, "Payment method nonce created");
                    try {
                        JSONObject parentObj = new JSONObject();
                        parentObj.put(ApiParams.ARG_NONCE, paymentMethodNonce.getNonce());
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parentObj.toString());
                        ((ApplicationController) getActivity().getApplicationContext()).getApiInterface().addCreditCard(body).enqueue(AddCreditCardFragment.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // A tokenization failure hides the dialog shown at the start of addCard and shows the
            // error text.
            braintreeFragment.addListener(new BraintreeErrorListener() {
                @Override
                public void onError(Exception error) {
                    ((ApplicationController) getActivity().getApplicationContext()).hideProgressDialog();
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

            // Tokenizing runs asynchronously, and its outcome arrives only through the two
            // listeners above.
            Card.tokenize(braintreeFragment, cardBuilder);

        } catch (InvalidArgumentException e) {
            ((ApplicationController) getActivity().getApplicationContext()).hideProgressDialog();
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Asks card.io to read the expiry and CVV but not a postal code. The result comes back to
     * onActivityResult under MY_SCAN_REQUEST_CODE.
     */
    private void scanCard() {
        Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);

        startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
    }
}
