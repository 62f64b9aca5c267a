/*
 * Robolectric tests for CartActivity against the server's seed cart, each starting from
 * Screens.start and opening the cart through Screens.openCart. They cover selecting single lines
 * and all lines, a quantity change and a swipe delete, a missing stored Config, free shipping
 * above the area's amount, and a line past its stock. Many checks re-read the cart from the server
 * through ServiceManager and await, so they confirm that the server changed and not just the
 * screen. Row 0 of the cart list is a header and the goods lines start at row 1.
 */
package com.jaldavan.daao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldavan.daao.R;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.Config;
import com.jaldavan.daao.model.entities.ShoppingCart;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;

import static com.jaldavan.daao.ui.activity.Screens.await;
import static com.jaldavan.daao.ui.activity.Screens.click;
import static com.jaldavan.daao.ui.activity.Screens.next;
import static com.jaldavan.daao.ui.activity.Screens.openCart;
import static com.jaldavan.daao.ui.activity.Screens.row;
import static com.jaldavan.daao.ui.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart screen against the server's seed cart: 上海青 2 × $2.50 and 菠菜 1 × $1.99 (on promotion), both selected. */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    @Before
    public void setUp() {
        Screens.start();
    }

    /** The select-all check (the rows' checks share its id). */
    private static View selectAll(CartActivity cart) {
        // The search starts from llCheckAll because the rows' checks share this id, and a search
        // from the activity could return a row's check instead. The tests read its enabled state
        // as "all lines selected".
        return cart.findViewById(R.id.llCheckAll).findViewById(R.id.shopping_cart_item_check);
    }

    @Test
    public void selectingALineChangesTheTotalAndTheCount() {
        CartActivity cart = openCart();
        // Seed totals: 2 × $2.50 + 1 × $1.99 = $6.99, and the count 2 + 1 = 3.
        assertEquals("去结算(3)", text(cart, R.id.btn_settlement));
        assertEquals("$6.99", text(cart, R.id.shopping_cart_total));

        // Row 1 is 上海青; deselecting it leaves 菠菜 alone: count 1 and $1.99, so select-all is no
        // longer on.
        row(cart.findViewById(R.id.shopping_cart), 1).performClick();

        TestUtil.waitFor(() -> text(cart, R.id.btn_settlement).equals("去结算(1)"));
        assertEquals("$1.99", text(cart, R.id.shopping_cart_total));
        assertFalse(selectAll(cart).isEnabled());
    }

    @Test
    public void selectAllSwitchesEveryLine() {
        CartActivity cart = openCart();
        assertTrue(selectAll(cart).isEnabled());

        // The first tap clears every line (count 0, settlement disabled); the second tap reselects
        // them all, and the server is then checked to hold sel_state 1 on each line.
        click(cart, R.id.llCheckAll);
        TestUtil.waitFor(() -> text(cart, R.id.btn_settlement).equals("去结算(0)"));
        assertFalse(cart.findViewById(R.id.btn_settlement).isEnabled());
        assertFalse(selectAll(cart).isEnabled());

        click(cart, R.id.llCheckAll);
        TestUtil.waitFor(() -> text(cart, R.id.btn_settlement).equals("去结算(3)"));
        assertTrue(selectAll(cart).isEnabled());
        for (ShoppingCart line : await(ServiceManager.getInstance().getCartList(1)).getCartlist()) {
            assertEquals(1, line.getSel_state());
        }
    }

    @Test
    public void aQuantityChangeAndASwipeDeleteReachTheServer() {
        CartActivity cart = openCart();
        RecyclerView lines = cart.findViewById(R.id.shopping_cart);
        // Tapping 上海青's quantity opens GoodsNumberActivity. btn_buy_jia raises it from 2 to 3 and
        // btn_num_ok commits the change, so the count becomes 3 + 1 = 4.
        row(lines, 1).findViewById(R.id.shopping_cart_item_goodsnum).performClick();
        GoodsNumberActivity number = next(cart, GoodsNumberActivity.class);
        click(number, R.id.btn_buy_jia);
        click(number, R.id.btn_num_ok);

        TestUtil.waitFor(() -> text(row(lines, 1), R.id.shopping_cart_item_goodsnum).equals("3"));
        assertEquals(3, await(ServiceManager.getInstance().getCartList(1)).getCartlist().get(0).getBuy_number());
        assertEquals("去结算(4)", text(cart, R.id.btn_settlement));

        // 上海青 swiped away: only 菠菜 is left, on the screen and on the server
        SwipeMenuLayout line = (SwipeMenuLayout) row(lines, 1);
        // The first button of the right swipe menu deletes the line. Only 菠菜 (goods id 1002,
        // quantity 1) is left.
        click(line.getMenuView(SwipeMenuRecyclerView.RIGHT_DIRECTION).getChildAt(0));
        TestUtil.waitFor(() -> text(cart, R.id.btn_settlement).equals("去结算(1)"));
        List<ShoppingCart> left = await(ServiceManager.getInstance().getCartList(1)).getCartlist();
        assertEquals(1, left.size());
        assertEquals(1002, left.get(0).getGoods_id());
    }

    @Test
    public void withoutAStoredConfigTheCartStillShows() {
        AtomicReference<Throwable> uncaught = new AtomicReference<>();
        // RxJava errors that reach no subscriber go to uncaught so the test can assert there were
        // none. The finally block restores the default handler for other tests.
        RxJavaPlugins.setErrorHandler(uncaught::set);
        try {
            Realm.getDefaultInstance().executeTransaction(r -> r.where(Config.class).findAll().deleteAllFromRealm());
            CartActivity cart = openCart();
            RecyclerView lines = cart.findViewById(R.id.shopping_cart);
            // The last adapter item is the footer holding cart_to_settle_accounts, so it is
            // scrolled into view before row() reads it; with no Config its text is empty.
            int footer = lines.getAdapter().getItemCount() - 1;
            lines.scrollToPosition(footer);

            assertEquals("", text(row(lines, footer), R.id.cart_to_settle_accounts));
            TestUtil.idle();
            assertNull(uncaught.get());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void shippingIsFreeFromTheAreasAmountOn() {
        // area 5 charges $5 below $50 of goods not on promotion: 20 × 上海青 make $50 (菠菜 is promoted)
        await(ServiceManager.getInstance().addToCart(1, 1001, 20));
        CartActivity cart = openCart();
        // The header text arrives after the cart loads, so the test waits for it to be non-empty
        // before comparing the whole message.
        TestUtil.waitFor(() -> text(row(cart.findViewById(R.id.shopping_cart), 0), R.id.shopping_cart_item_address).length() > 0);
        assertEquals("特价商品不计入\"满50免运费\"金额\n您已满足包邮条件，可享受免费送货上门。",
                text(row(cart.findViewById(R.id.shopping_cart), 0), R.id.shopping_cart_item_address));

        SettlementActivity checkout = Screens.openCheckout(cart);
        assertEquals("$0.00", text(checkout, R.id.settlement_goods_freight));
    }

    @Test
    public void aLinePastStockBlocksSettling() {
        // 韭菜 has one left: user 2 keeps it in the cart while the seed user buys it.
        await(ServiceManager.getInstance().addToCart(2, 1003, 1));
        await(ServiceManager.getInstance().cart_goods_sel(1, 1, 2));
        await(ServiceManager.getInstance().addToCart(1, 1003, 1));
        SettlementActivity checkout = Screens.openCheckout(openCart());
        // Pays by card, picks a delivery time and settles. A non-empty order_sn shows the order
        // was placed; the card screen it starts is consumed and never completed.
        click(checkout, R.id.ll_card);
        Screens.chooseTime(checkout);
        click(checkout, R.id.btn_settlement);
        TestUtil.waitFor(() -> !checkout.order_sn.isEmpty());
        shadowOf(checkout).getNextStartedActivity(); // the card screen, left unpaid

        Screens.login("0498765432", "654321");
        CartActivity cart = openCart();
        // User 2's 韭菜 line, row 1, shows the not-enough marker once another order has taken the
        // last unit.
        assertTrue(row(cart.findViewById(R.id.shopping_cart), 1).findViewById(R.id.shopping_cart_item_notenough).isShown());

        click(cart, R.id.btn_settlement);

        assertEquals("有商品库存不足，请返回上一页调整", ShadowToast.getTextOfLatestToast());
        // Settling is refused with a toast and no next screen is started.
        assertNull(shadowOf(cart).getNextStartedActivity());
    }
}
