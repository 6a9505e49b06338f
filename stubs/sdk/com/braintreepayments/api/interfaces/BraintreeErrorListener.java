// Stand-in for Braintree's BraintreeErrorListener: receives the error when Card.tokenize refuses
// a card.
package com.braintreepayments.api.interfaces;

public interface BraintreeErrorListener {

    void onError(Exception error);
}
