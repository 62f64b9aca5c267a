/*
 * Drives checkout of the seed cart under Robolectric. Each test opens the cart and then checkout
 * through Screens, picks a payment option (and sometimes a coupon or a delivery time), and
 * submits. It then checks both the screens that follow and the order as the server records it.
 * setUp logs the seed user in on fresh server data and collects every PayCancel posted on RxBus,
 * so the unpaid-payment tests can confirm the cancel path ran for their order number. submit and
 * serverOrder are the shared steps: one places an order with a given payment row, the other finds
 * it again on the server.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jaldavan.daao.R;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.Order;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.PayCancel;

import com.paypal.android.sdk.payments.PaymentActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

import static com.jaldavan.daao.ui.activity.Screens.PHONE;
import static com.jaldavan.daao.ui.activity.Screens.await;
import static com.jaldavan.daao.ui.activity.Screens.click;
import static com.jaldavan.daao.ui.activity.Screens.next;
import static com.jaldavan.daao.ui.activity.Screens.openCart;
import static com.jaldavan.daao.ui.activity.Screens.openCheckout;
import static com.jaldavan.daao.ui.activity.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout of the seed cart ($6.99 of goods, default address in area 5), from the cart's settle button. */
@RunWith(RobolectricTestRunner.class)
public class SettlementActivityTest {
    /**
     * The ShopServer from Screens.start; the cash test reads from it the SMS code it issued for
     * PHONE.
     */
    private ShopServer server;
    /**
     * Filled in arrival order by the RxBus subscription in setUp; the cancel tests read element 0,
     * so it must hold the event of their own order.
     */
    private final List<PayCancel> cancels = new ArrayList<>();

    @Before
    public void setUp() {
        server = Screens.start();
        // Subscribed before any screen opens, so no PayCancel posted during a test is missed.
        RxBus.getInstance().toObservable(PayCancel.class).subscribe(cancels::add);
    }

    /** Chooses the payment and a delivery time, submits, and waits for the server's order. */
    private static SettlementActivity submit(int payment) {
        // The payment row is clicked before the time is chosen and before the settle button, the
        // same order of steps as the cash test.
        SettlementActivity checkout = openCheckout(openCart());
        click(checkout, payment);
        Screens.chooseTime(checkout);
        click(checkout, R.id.btn_settlement);
        // order_sn stays empty until the server has answered the submit, so once it is set the
        // order exists and callers can look for the next started screen.
        TestUtil.waitFor(() -> !checkout.order_sn.isEmpty());
        return checkout;
    }

    /**
     * Matches by order_sn over the list that order_list2(1, 1) returns; throws AssertionError
     * instead of returning null, so a missing order fails the test at once.
     */
    private static Order serverOrder(String orderSn) {
        for (Order order : await(ServiceManager.getInstance().order_list2(1, 1)).getList()) {
            if (order.getOrder_sn().equals(orderSn)) {
                return order;
            }
        }
        throw new AssertionError("no order " + orderSn);
    }

    /**
     * Cash on delivery goes through the code screen, which shows the seed phone. The code the
     * server issued is typed in, and the order then has status "1" and amount 11.99. The cart
     * becomes empty both on screen and on the server, and checkout hands over to the order list.
     */
    @Test
    public void cashOnDeliveryPlacesTheOrderAndEmptiesTheCart() {
        CartActivity cart = openCart();
        SettlementActivity checkout = openCheckout(cart);
        click(checkout, R.id.ll_cod);
        Screens.chooseTime(checkout);
        click(checkout, R.id.btn_settlement);
        CodeActivity code = next(checkout, CodeActivity.class);
        assertEquals(PHONE, code.tv_phone.getText().toString());

        click(code, R.id.btn_get_code);
        // Sending the code is asynchronous, so the test waits until the server has recorded a code
        // for PHONE before reading it.
        TestUtil.waitFor(() -> server.smsCode(PHONE) != null);
        code.etCode.setText(server.smsCode(PHONE));
        click(code, R.id.btn_send_code);

        // Both must hold: the code screen has finished and checkout has received the order number
        // from the server.
        TestUtil.waitFor(() -> code.isFinishing() && !checkout.order_sn.isEmpty());
        Order order = serverOrder(checkout.order_sn);
        assertEquals("1", order.getOrder_status());
        // $6.99 of goods and area 5's $5 shipping (below its free amount)
        assertEquals("11.99", order.getOrder_amount());
        // The cart screen opened at the start is still alive and switches to its empty layout once
        // the order is placed.
        TestUtil.waitFor(() -> cart.findViewById(R.id.shopping_empty).getVisibility() == View.VISIBLE);
        assertTrue(await(ServiceManager.getInstance().getCartList(1)).getCartlist().isEmpty());
        // the success message, then the order list in place of checkout
        TestUtil.waitFor(checkout::isFinishing);
        // next() already consumed the CodeActivity intent, so the next started intent on checkout
        // is the order list.
        assertEquals(OrderActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Without a delivery time, submit shows a toast. The time picker does not open while
     * shippingTimes is null. For an account with no address, the address block is hidden and
     * submit shows a toast and starts nothing.
     */
    @Test
    public void submitWithoutTimeOrAddressWarns() {
        SettlementActivity checkout = openCheckout(openCart());
        click(checkout, R.id.ll_cod);
        click(checkout, R.id.btn_settlement);
        assertEquals("请选择配送时间", ShadowToast.getTextOfLatestToast());
        // before the delivery days have arrived the time picker does not open
        checkout.shippingTimes = null;
        click(checkout, R.id.change_shipping_time);
        assertEquals(null, shadowOf(checkout).getNextStartedActivity());

        // user 2 has no address yet
        await(ServiceManager.getInstance().addToCart(2, 1001, 1));
        Screens.login("0498765432", "654321");
        SettlementActivity noAddress = openCheckout(openCart());
        // openCheckout's wait still passes here: has_address is false, so it does not wait for
        // delivery days.
        assertEquals(View.GONE, noAddress.findViewById(R.id.ll_address_detail).getVisibility());
        click(noAddress, R.id.ll_cod);
        click(noAddress, R.id.btn_settlement);
        assertEquals("填写收货地址", ShadowToast.getTextOfLatestToast());
        // No screen was started: the missing address stops submission.
        assertEquals(null, shadowOf(noAddress).getNextStartedActivity());
    }

    /** The coupon list as checkout's coupon row opens it, once the seed user's three coupons have loaded. */
    private static CouponActivity openCoupons(SettlementActivity checkout) {
        click(checkout, R.id.use_coupon);
        // The coupon screen is started after the click returns; peekNextStartedActivity checks for
        // it without consuming the intent, so next() can still take it.
        TestUtil.waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        CouponActivity coupons = next(checkout, CouponActivity.class);
        // Rows are read only after all three of the seed user's coupons have loaded.
        TestUtil.waitFor(() -> coupons.list.size() == 3);
        TestUtil.idle();
        return coupons;
    }

    /**
     * The coupon with a $50 minimum is refused for $6.99 of goods. A dialog shows the shortfall,
     * the coupon screen stays open and checkout keeps its default label. The newcomer coupon is
     * then accepted: 6.99 + 5 - 5 = 6.99.
     */
    @Test
    public void aCouponBelowItsMinimumIsRefusedAndAnotherIsTakenOffTheSum() {
        SettlementActivity checkout = openCheckout(openCart());
        CouponActivity coupons = openCoupons(checkout);
        // -1 until the loop finds the matching coupon.
        int fullReduction = -1;
        int newcomer = -1;
        for (int i = 0; i < coupons.list.size(); i++) {
            if (coupons.list.get(i).getMin_amount() == 50) {
                fullReduction = i;
            } else if (coupons.list.get(i).getName().equals("新人券")) {
                newcomer = i;
            }
        }

        row(coupons.findViewById(R.id.coupon_list), fullReduction).performClick();

        // The refusal is shown in a dialog, not a toast, so the tip is read from the latest
        // dialog's view.
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_coupon_error_tips);
        assertEquals("-未满$50.00", tips.getText().toString());
        assertFalse(coupons.isFinishing());
        assertEquals(checkout.getString(R.string.label_use_coupon), Screens.text(checkout, R.id.coupon_name));

        // $5 off without a minimum: $6.99 of goods + $5 shipping - $5
        ShadowDialog.getLatestDialog().dismiss();
        // The tip dialog is dismissed first, so the next row tap reaches the coupon list.
        row(coupons.findViewById(R.id.coupon_list), newcomer).performClick();
        TestUtil.idle();
        assertTrue(coupons.isFinishing());
        assertEquals("新人券", Screens.text(checkout, R.id.coupon_name));
        assertEquals("$6.99", Screens.text(checkout, R.id.settlement_all_amount));
    }

    /**
     * The category coupon is accepted for this cart, and the server's amount is 6.99 + 5 - 3 =
     * 8.99. The loop taps every row with that name.
     */
    @Test
    public void theCategoryCouponIsTakenForACartOfItsCategory() {
        SettlementActivity checkout = openCheckout(openCart());
        CouponActivity coupons = openCoupons(checkout);
        for (int i = 0; i < coupons.list.size(); i++) {
            if (coupons.list.get(i).getName().equals("蔬果专享券")) {
                row(coupons.findViewById(R.id.coupon_list), i).performClick();
            }
        }
        TestUtil.idle();
        assertTrue(coupons.isFinishing());
        assertEquals("蔬果专享券", Screens.text(checkout, R.id.coupon_name));

        // Card payment is chosen so submit creates the order directly, without the code screen
        // that cash on delivery needs.
        click(checkout, R.id.ll_card);
        Screens.chooseTime(checkout);
        click(checkout, R.id.btn_settlement);
        TestUtil.waitFor(() -> !checkout.order_sn.isEmpty());
        // $6.99 of goods + $5 shipping - $3
        assertEquals("8.99", serverOrder(checkout.order_sn).getOrder_amount());
    }

    /**
     * The card screen receives checkout's order number; its cancel button finishes it and posts a
     * PayCancel for that order.
     */
    @Test
    public void unpaidCardEndsInTheCancelPath() {
        SettlementActivity checkout = submit(R.id.ll_card);
        StripePayActivity card = next(checkout, StripePayActivity.class);
        assertEquals(checkout.order_sn, card.order_sn);

        click(card, R.id.btnCancel);

        assertTrue(card.isFinishing());
        assertEquals(checkout.order_sn, cancels.get(0).order_sn);
    }

    @Test
    public void unpaidPayPalEndsInTheCancelPath() {
        // PayPal is started for a result, so it is read with getNextStartedActivityForResult
        // rather than next().
        SettlementActivity checkout = submit(R.id.ll_paypal);
        ShadowActivity.IntentForResult request = shadowOf(checkout).getNextStartedActivityForResult();
        // The PayPal screen is built from checkout's request and finishes at once; its result code
        // and intent are handed back to checkout below.
        Activity paypal = Robolectric.buildActivity(
                PaymentActivity.class, request.intent).setup().get();
        assertTrue(paypal.isFinishing());

        // receiveResult delivers that result to checkout the way the framework would. Checkout
        // then posts PayCancel and finishes.
        shadowOf(checkout).receiveResult(request.intent, shadowOf(paypal).getResultCode(), shadowOf(paypal).getResultIntent());

        assertEquals(Activity.RESULT_CANCELED, shadowOf(paypal).getResultCode());
        assertEquals(checkout.order_sn, cancels.get(0).order_sn);
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void unpaidAlipayEndsInTheCancelPath() {
        // Without PayTask.setTestPaid, the Alipay step fails: a failure toast, a PayCancel, and
        // the order stays at status "0".
        SettlementActivity checkout = submit(R.id.ll_alipay);

        TestUtil.waitFor(checkout::isFinishing);

        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(checkout.order_sn, cancels.get(0).order_sn);
        assertEquals("0", serverOrder(checkout.order_sn).getOrder_status());
    }

    @Test
    public void paidAlipayIsPaidOnTheServerAndInMyOrders() {
        // with 鸡蛋 ($5.20) the order comes to $17.19, a float that times 100 is 1718.9999: the gateway must take 1719 cents
        await(ServiceManager.getInstance().addToCart(1, 1019, 1));
        // Set before submit, so the payment that checkout runs comes back paid and the success
        // toast appears.
        PayTask.setTestPaid();
        SettlementActivity checkout = submit(R.id.ll_alipay);

        TestUtil.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", serverOrder(checkout.order_sn).getOrder_status());
        // The newest order is row 0 of the order list and must be the one just paid, shown with
        // its paid status text.
        OrderActivity orders = OrderActivityTest.openOrders(3);
        View paid = row(orders.orders, 0);
        assertEquals(checkout.order_sn, Screens.text(paid, R.id.tv_order_sn));
        assertEquals("打包中", Screens.text(paid, R.id.tv_status));
    }
}
