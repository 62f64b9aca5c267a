package com.stripe.android.model;

/**
 * Stand-in for stripe-android's Token: the id of a tokenised card.
 */
public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
