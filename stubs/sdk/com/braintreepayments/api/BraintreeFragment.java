// Stand-in for Braintree's BraintreeFragment: there is no Braintree gateway here; it only holds
// the listeners that Card.tokenize reports to. Unlike the real one it isn't a Fragment.
package com.braintreepayments.api;

import androidx.appcompat.app.AppCompatActivity;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;

public class BraintreeFragment {

    PaymentMethodNonceCreatedListener mNonceCreatedListener;
    BraintreeErrorListener mErrorListener;

    private BraintreeFragment() {
    }

    /**
     * The authorization (the client token from the app's backend) must be present; its content
     * isn't checked.
     */
    public static BraintreeFragment newInstance(AppCompatActivity activity, String authorization) throws InvalidArgumentException {
        if (authorization == null || authorization.isEmpty()) {
            throw new InvalidArgumentException("A client token or tokenization key is required");
        }
        return new BraintreeFragment();
    }

    public void addListener(PaymentMethodNonceCreatedListener listener) {
        mNonceCreatedListener = listener;
    }

    public void addListener(BraintreeErrorListener listener) {
        mErrorListener = listener;
    }
}
