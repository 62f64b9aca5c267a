package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the PayPal Android SDK's PaymentActivity, where the buyer logs in to PayPal and
 * approves the payment: a billing service that cannot run here, so this one answers unpaid. It
 * finishes at once with RESULT_EXTRAS_INVALID when the configuration or a processable payment is
 * missing, else with RESULT_CANCELED (the buyer backed out), unless a test's own call to
 * setTestPaymentId approved the next payment: then RESULT_OK with a PaymentConfirmation under
 * EXTRA_RESULT_CONFIRMATION.
 */
public class PaymentActivity extends Activity {
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYMENT";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
    public static final int RESULT_EXTRAS_INVALID = Activity.RESULT_FIRST_USER + 1;

    private static final AtomicReference<String> nextPaymentId = new AtomicReference<>();

    /**
     * Test switch: the next valid payment is approved with this PayPal payment id (once).
     */
    public static void setTestPaymentId(String paymentId) {
        nextPaymentId.set(paymentId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        PayPalConfiguration configuration = intent.getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION);
        PayPalPayment payment = intent.getParcelableExtra(EXTRA_PAYMENT);
        if (configuration == null || configuration.getClientId() == null || payment == null || !payment.isProcessable()) {
            setResult(RESULT_EXTRAS_INVALID);
        } else {
            String paymentId = nextPaymentId.getAndSet(null);
            if (paymentId == null) {
                setResult(RESULT_CANCELED);
            } else {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CONFIRMATION, new PaymentConfirmation(paymentId, payment)));
            }
        }
        finish();
    }
}
