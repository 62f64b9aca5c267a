/*
 * Runs PayPalHelper under Robolectric. pay() has the helper start PayPal's PaymentActivity for a
 * result from a host activity, then builds that page from the captured intent. It then feeds the
 * page's result code and data back through confirmPayResult, as the host's onActivityResult would.
 * A recording DoResult appends each callback's name to calls and keeps the last confirmation, so
 * each test asserts exactly which callbacks fired. The first test expects the confirmation to
 * carry the id given to PaymentActivity.setTestPaymentId.
 */
package com.jaldavan.daao.util;

import android.app.Activity;
import android.content.Intent;

import com.jaldavan.daao.model.entities.ShoppingCart;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayPalHelperTest {
    private Activity host;
    /**
     * Holds callback names in call order; tests compare it with whole lists, so an extra, missing
     * or repeated callback fails the assertion.
     */
    private final List<String> calls = new ArrayList<>();
    private PaymentConfirmation confirmation;

    private final PayPalHelper.DoResult doResult = new PayPalHelper.DoResult() {
        @Override
        public void confirmSuccess(PaymentConfirmation c) {
            calls.add("confirmSuccess");
            confirmation = c;
        }

        @Override
        public void confirmFuturePayment() {
            calls.add("confirmFuturePayment");
        }

        @Override
        public void confirmNetWorkError() {
            calls.add("confirmNetWorkError");
        }

        @Override
        public void customerCanceled() {
            calls.add("customerCanceled");
        }

        @Override
        public void invalidPaymentConfiguration() {
            calls.add("invalidPaymentConfiguration");
        }
    };

    @Before
    public void setUp() {
        // A created, started and resumed Activity hosts the startActivityForResult call, so its
        // shadow records the intent and request code the helper used.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Pays through PayPal's page and hands its result back to the helper as the activity would. */
    private ShadowActivity.IntentForResult pay(String total, int requestCodeOffset) {
        PayPalHelper.getInstance().doPayPalPay(host, Collections.<ShoppingCart>emptyList(), total, "5.0", "SN100");
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        PaymentActivity page = Robolectric.buildActivity(PaymentActivity.class, started.intent).create().get();
        Intent data = shadowOf(page).getResultIntent();
        // requestCodeOffset shifts the request code the helper sent; with a nonzero offset the
        // result looks as if it answers some other request, and the second test expects the helper
        // then calls nothing.
        PayPalHelper.getInstance().confirmPayResult(host, started.requestCode + requestCodeOffset, shadowOf(page).getResultCode(), data, doResult);
        return started;
    }

    @Test
    public void approvedPaymentIsConfirmedWithItsPayPalId() {
        PaymentActivity.setTestPaymentId("PAY-77");
        ShadowActivity.IntentForResult started = pay("40.5", 0);

        PayPalPayment payment = started.intent.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        // The total "40.5" comes back with two decimal places, as 40.50.
        assertEquals("40.50", payment.getAmount().toPlainString());
        assertEquals("AUD", payment.getCurrencyCode());
        assertEquals(Collections.singletonList("confirmSuccess"), calls);
        assertEquals("PAY-77", confirmation.toJSONObject().optJSONObject("response").optString("id"));
    }

    @Test
    public void zeroTotalIsAnInvalidPaymentAndOtherRequestCodesAreIgnored() {
        // A total of "0.0" must make the helper report invalidPaymentConfiguration and not
        // confirmSuccess.
        pay("0.0", 0);
        assertEquals(Collections.singletonList("invalidPaymentConfiguration"), calls);

        // Cleared so the next assertion sees only the second payment's callbacks.
        calls.clear();
        PaymentActivity.setTestPaymentId("PAY-78");
        pay("40.0", 1);
        assertEquals(Collections.<String>emptyList(), calls);
    }
}
