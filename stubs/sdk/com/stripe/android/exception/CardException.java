package com.stripe.android.exception;

/**
 * Stand-in for stripe-android's CardException: the card was refused. The real SDK derives it from
 * StripeException; nothing here catches that, so it extends Exception directly.
 */
public class CardException extends Exception {
    private final String code;

    public CardException(String message, String code) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
