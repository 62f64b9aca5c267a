/*
 * Starts the card screen for the seed's unpaid order, as another screen would, with
 * StripePayActivity.Start followed by Screens.next. It covers three outcomes. An incomplete card
 * shows an error dialog. A declined card shows the failure dialog, leaves status "0" and posts no
 * SendOrderEvent. With Stripe.setTestTokenId set, the order is paid with status "1" and pay id 6,
 * a SendOrderEvent with close set is posted, and the screen finishes.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;

import com.jaldavan.daao.R;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.Order;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.SendOrderEvent;
import com.stripe.android.Stripe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.jaldavan.daao.ui.activity.Screens.await;
import static com.jaldavan.daao.ui.activity.Screens.click;
import static com.jaldavan.daao.ui.activity.Screens.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Card payment of the seed's unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class StripePayActivityTest {
    private static final String ORDER_SN = "20240601000001";

    /**
     * Every SendOrderEvent posted after setUp; an empty list means the payment never reported
     * success.
     */
    private final List<SendOrderEvent> sent = new ArrayList<>();
    private StripePayActivity card;

    @Before
    public void setUp() {
        Screens.start();
        RxBus.getInstance().toObservable(SendOrderEvent.class).subscribe(sent::add);
        Activity checkout = Screens.caller();
        StripePayActivity.Start(checkout, ORDER_SN, false);
        card = Screens.next(checkout, StripePayActivity.class);
    }

    /**
     * Fills number, expiry and CVC, all three fields the widget needs for a complete card.
     */
    private void enterValidCard() {
        card.mCardInputWidget.setCardNumber("4242424242424242");
        card.mCardInputWidget.setExpiryDate(12, 2030);
        card.mCardInputWidget.setCvcCode("123");
    }

    private static Order serverOrder() {
        for (Order order : await(ServiceManager.getInstance().order_list2(1, 1)).getList()) {
            if (order.getOrder_sn().equals(ORDER_SN)) {
                return order;
            }
        }
        throw new AssertionError("no order " + ORDER_SN);
    }

    @Test
    public void anIncompleteCardShowsTheErrorDialog() {
        // Only the number is set, so expiry and CVC are missing and the card is incomplete.
        card.mCardInputWidget.setCardNumber("4242424242424242");
        click(card, R.id.btnOk);
        assertEquals("卡片信息输入错误", dialogText());
    }

    @Test
    public void aDeclinedCardShowsThePaymentFailure() {
        enterValidCard();
        click(card, R.id.btnOk);
        // The decline comes from a request answered after the click returns, so the dialog text is
        // polled.
        TestUtil.waitFor(() -> dialogText().equals("订单支付失败"));
        assertEquals("0", serverOrder().getOrder_status());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void anAcceptedCardPaysTheOrder() {
        // Set before the click, so the card submission gets this token id and the payment goes
        // through.
        Stripe.setTestTokenId("tok_visa_test");
        enterValidCard();
        click(card, R.id.btnOk);
        TestUtil.waitFor(() -> !sent.isEmpty());
        assertTrue(sent.get(0).close);
        Order order = serverOrder();
        assertEquals("1", order.getOrder_status());
        assertEquals(6, order.getPay_id());
        assertTrue(card.isFinishing());
    }
}
