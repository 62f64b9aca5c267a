package com.stripe.android.exception;

/**
 * Stand-in for stripe-android's CardException: the card was refused. The real SDK derives it from
 * StripeException; nothing here catches that, so it extends Exception directly.
 */
public class CardException extends Exception {
    public CardException(String message) {
        super(message);
    }
}
