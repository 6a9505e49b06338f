/*
 * Holds one saved payment card's token, image URL, card type, expiration date and masked number as
 * strings, with plain getters and setters.
 */
package com.allevik.android.Models;

public class PaymentMethod {
    private String token;
    private String image_url;
    private String card_type;
    private String expiration_date;
    private String masked_number;

    public PaymentMethod() {

    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Accessors use camelCase names while the fields keep snake_case spellings, which match
     * ApiParams keys such as card_type and masked_number.
     */
    public String getImageUrl() {
        return image_url;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public String getCardType() {
        return card_type;
    }

    public void setCardType(String card_type) {
        this.card_type = card_type;
    }

    public String getExpirationDate() {
        return expiration_date;
    }

    public void setExpirationDate(String expiration_date) {
        this.expiration_date = expiration_date;
    }

    public String getMaskedNumber() {
        return masked_number;
    }

    public void setMaskedNumber(String masked_number) {
        this.masked_number = masked_number;
    }
}
