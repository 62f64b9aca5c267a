package com.stripe.android;

import android.content.Context;

import com.stripe.android.exception.CardException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for stripe-android's Stripe client. Creating a token charges through Stripe's servers,
 * a billing service that cannot run here, so this one answers unpaid: createTokenSynchronous
 * refuses every card with a CardException (declined), unless a test's own call to
 * setTestTokenId allowed the next token. A card that fails validateCard is refused (incorrect
 * number) either way.
 */
public class Stripe {
    private static final AtomicReference<String> nextTokenId = new AtomicReference<>();

    public Stripe(Context context, String publishableKey) {
    }

    /**
     * Test switch: the next createTokenSynchronous call with a valid card succeeds with this
     * token id (once).
     */
    public static void setTestTokenId(String tokenId) {
        nextTokenId.set(tokenId);
    }

    public Token createTokenSynchronous(Card card) throws CardException {
        if (!card.validateCard()) {
            throw new CardException("Your card's number is incorrect.");
        }
        String tokenId = nextTokenId.getAndSet(null);
        if (tokenId == null) {
            throw new CardException("Your card was declined.");
        }
        return new Token(tokenId);
    }
}
