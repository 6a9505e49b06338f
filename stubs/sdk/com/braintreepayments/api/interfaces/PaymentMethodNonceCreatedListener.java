// Stand-in for Braintree's PaymentMethodNonceCreatedListener: receives the nonce a successful
// Card.tokenize makes.
package com.braintreepayments.api.interfaces;

import com.braintreepayments.api.models.PaymentMethodNonce;

public interface PaymentMethodNonceCreatedListener {

    void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce);
}
