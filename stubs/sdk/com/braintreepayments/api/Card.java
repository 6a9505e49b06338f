// Stand-in for Braintree's Card: there is no gateway here, so tokenize checks the card as a
// gateway would (digits, Luhn check, expiry, CVV) and makes the nonce itself, in the form the
// backend stand-in reads. The result reaches the fragment's listeners later, on the main looper.
package com.braintreepayments.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class Card {

    private Card() {
    }

    public static void tokenize(final BraintreeFragment fragment, CardBuilder cardBuilder) {
        final String number = cardBuilder.getCardNumber();
        final String expirationDate = cardBuilder.getExpirationDate();
        final String error = findError(number, expirationDate, cardBuilder.getCvv());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    if (fragment.mErrorListener != null) {
                        fragment.mErrorListener.onError(new Exception(error));
                    }
                } else if (fragment.mNonceCreatedListener != null) {
                    fragment.mNonceCreatedListener.onPaymentMethodNonceCreated(
                            new PaymentMethodNonce(nonce(number, expirationDate)));
                }
            }
        });
    }

    /**
     * The reason the card is refused, or null if it is accepted.
     */
    private static String findError(String number, String expirationDate, String cvv) {
        if (number == null || number.isEmpty()) {
            return "Credit card number is required";
        }
        if (!number.matches("[0-9]+")) {
            return "Credit card number must contain only digits";
        }
        if (number.length() < 12 || number.length() > 19 || !passesLuhnCheck(number)) {
            return "Credit card number is invalid";
        }
        if (expirationDate == null || !expirationDate.matches("[0-9]{2}/[0-9]{4}")) {
            return "Expiration date is invalid";
        }
        int month = Integer.parseInt(expirationDate.substring(0, 2));
        int year = Integer.parseInt(expirationDate.substring(3));
        if (month < 1 || month > 12) {
            return "Expiration month is invalid";
        }
        // A card is good until the end of its expiry month.
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        if (year < thisYear || (year == thisYear && month < thisMonth)) {
            return "Card is expired";
        }
        if (cvv == null || !cvv.matches("[0-9]{3,4}")) {
            return "CVV must be 3 or 4 digits";
        }
        return null;
    }

    /**
     * From the right, every second digit is doubled (less 9 when over 9); the sum of all the
     * digits must be a multiple of 10.
     */
    private static boolean passesLuhnCheck(String number) {
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    private static String cardType(String number) {
        int firstTwo = Integer.parseInt(number.substring(0, 2));
        int firstFour = Integer.parseInt(number.substring(0, 4));
        if (number.startsWith("4")) {
            return "Visa";
        }
        if ((firstTwo >= 51 && firstTwo <= 55) || (firstFour >= 2221 && firstFour <= 2720)) {
            return "MasterCard";
        }
        if (firstTwo == 34 || firstTwo == 37) {
            return "American Express";
        }
        return "Unknown";
    }

    /**
     * "nonce-" and base64url, without padding, of the card's JSON: bin, last4, expiration_date
     * and card_type.
     */
    private static String nonce(String number, String expirationDate) {
        Map<String, String> details = new LinkedHashMap<>();
        details.put("bin", number.substring(0, 6));
        details.put("last4", number.substring(number.length() - 4));
        details.put("expiration_date", expirationDate);
        details.put("card_type", cardType(number));
        byte[] json = new JSONObject(details).toString().getBytes(StandardCharsets.UTF_8);
        return "nonce-" + Base64.encodeToString(json, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
