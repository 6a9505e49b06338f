// Stand-in for Braintree's CardBuilder: holds the card details Card.tokenize checks.
package com.braintreepayments.api.models;

/**
 * Stores number, expiry and CVV as given; each setter returns this, so calls chain.
 */
public class CardBuilder {

    private String mCardNumber;
    private String mExpirationDate;
    private String mCvv;

    public CardBuilder cardNumber(String cardNumber) {
        mCardNumber = cardNumber;
        return this;
    }

    /**
     * As "MM/YYYY".
     */
    public CardBuilder expirationDate(String expirationDate) {
        mExpirationDate = expirationDate;
        return this;
    }

    public CardBuilder cvv(String cvv) {
        mCvv = cvv;
        return this;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public String getExpirationDate() {
        return mExpirationDate;
    }

    public String getCvv() {
        return mCvv;
    }
}
