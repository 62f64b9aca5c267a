package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.widget.TextView;

import com.jaldavan.daao.R;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.Order;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.SendOrderEvent;
import com.stripe.android.Stripe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static com.jaldavan.daao.ui.activity.CheckoutSteps.await;
import static com.jaldavan.daao.ui.activity.CheckoutSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Card payment of the seed's unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class StripePayActivityTest {
    private static final String ORDER_SN = "20240601000001";

    private final List<SendOrderEvent> sent = new ArrayList<>();
    private Disposable sentWatch;
    private StripePayActivity card;

    @Before
    public void setUp() {
        CheckoutSteps.start();
        sentWatch = RxBus.getInstance().toObservable(SendOrderEvent.class).subscribe(sent::add);
        Activity checkout = Robolectric.buildActivity(Activity.class).setup().get();
        StripePayActivity.Start(checkout, ORDER_SN, false);
        card = CheckoutSteps.next(checkout, StripePayActivity.class);
    }

    @After
    public void tearDown() {
        sentWatch.dispose();
        CheckoutSteps.closeAll();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_text)).getText().toString();
    }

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
        card.mCardInputWidget.setCardNumber("4242424242424242");
        click(card, R.id.btnOk);
        assertEquals("卡片信息输入错误", dialogText());
    }

    @Test
    public void aDeclinedCardShowsThePaymentFailure() {
        enterValidCard();
        click(card, R.id.btnOk);
        TestUtil.waitFor(() -> dialogText().equals("订单支付失败"));
        assertEquals("0", serverOrder().getOrder_status());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void anAcceptedCardPaysTheOrder() {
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
