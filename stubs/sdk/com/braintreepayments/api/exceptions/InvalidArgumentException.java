// Stand-in for Braintree's InvalidArgumentException: thrown by BraintreeFragment.newInstance for
// a missing authorization.
package com.braintreepayments.api.exceptions;

public class InvalidArgumentException extends Exception {

    public InvalidArgumentException(String message) {
        super(message);
    }
}
