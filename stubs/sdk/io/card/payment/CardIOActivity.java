// Stand-in for card.io's CardIOActivity: there is no camera here, so the activity finishes as
// soon as it is created with RESULT_OK and the stand-in "camera" card, its expiry and CVV filled
// only when the request asks for them.
package io.card.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CardIOActivity extends Activity {

    public static final String EXTRA_SCAN_RESULT = "io.card.payment.scanResult";
    public static final String EXTRA_REQUIRE_EXPIRY = "io.card.payment.requireExpiry";
    public static final String EXTRA_REQUIRE_CVV = "io.card.payment.requireCVV";
    /**
     * Not read: the stand-in card has no postal code.
     */
    public static final String EXTRA_REQUIRE_POSTAL_CODE = "io.card.payment.requirePostalCode";

    /**
     * The card held up to the stand-in camera; public and mutable so a test may scan another.
     */
    public static CreditCard cameraCard = new CreditCard("4111111111111111", 12, 2030, "123");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        boolean requireExpiry = request.getBooleanExtra(EXTRA_REQUIRE_EXPIRY, false);
        boolean requireCvv = request.getBooleanExtra(EXTRA_REQUIRE_CVV, false);
        CreditCard scanned = new CreditCard(
                cameraCard.cardNumber,
                requireExpiry ? cameraCard.expiryMonth : 0,
                requireExpiry ? cameraCard.expiryYear : 0,
                requireCvv ? cameraCard.cvv : null);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCAN_RESULT, scanned));
        finish();
    }
}
