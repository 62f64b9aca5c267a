/*
 * Tests OrderActivity's list. openOrders starts the screen, waits for the list to hold a given
 * count, then idles so rows are bound. Rows are read from the orders RecyclerView. The row after
 * the last order is a footer whose text tells whether more pages remain. One test fails the first
 * order_list2 call and recovers with a pull to refresh; another places nine more orders through
 * ServiceManager to go past one page.
 */
package com.jaldavan.daao.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaldavan.daao.R;
import com.jaldavan.daao.TestServer;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.ShippingTime;
import com.jaldavan.daao.model.entities.ShoppingCart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.jaldavan.daao.ui.activity.Screens.await;
import static com.jaldavan.daao.ui.activity.Screens.open;
import static com.jaldavan.daao.ui.activity.Screens.row;
import static com.jaldavan.daao.ui.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list ("我的订单") as the me page opens it, for the seed user with the seed's two orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @Before
    public void setUp() {
        Screens.start();
    }

    static OrderActivity openOrders(int count) {
        OrderActivity orders = open(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        // The wait is on list size, so the caller must pass the exact count it expects or the wait
        // never ends.
        TestUtil.waitFor(() -> orders.list.size() == count);
        // The idle after loading lets the adapter lay out the rows that are read next.
        TestUtil.idle();
        return orders;
    }

    @Test
    public void listsTheOrdersNewestFirstWithTheirStatus() {
        OrderActivity orders = openOrders(2);

        View delivering = row(orders.orders, 0);
        assertEquals("20240602000002", text(delivering, R.id.tv_order_sn));
        assertEquals("配送中", text(delivering, R.id.tv_status));
        // Newest first: the delivering order is row 0 and shows its location view.
        assertEquals(View.VISIBLE, delivering.findViewById(R.id.tv_location).getVisibility());
        View unpaid = row(orders.orders, 1);
        assertEquals("$32.30", text(unpaid, R.id.tv_amount));
        assertEquals("待确认", text(unpaid, R.id.tv_status));
        // The unconfirmed order in row 1 hides the location view.
        assertEquals(View.GONE, unpaid.findViewById(R.id.tv_location).getVisibility());
        // With only two orders, the footer in row 2 already says there are no more.
        assertEquals("没有更多了", text(row(orders.orders, 2), R.id.footer_text));
    }

    @Test
    public void aPullAfterAFailedLoadListsTheOrders() {
        // The next order_list2 call fails, so the screen shows the error dialog and keeps an empty
        // list.
        TestServer.start().failNext("order_list2");
        OrderActivity orders = open(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        Screens.awaitDialog("服务器错误");
        assertTrue(orders.list.isEmpty());

        // A pull on the refresh layout reloads, and both orders then appear.
        Screens.pullToRefresh(orders.findViewById(R.id.orders_refresh));

        TestUtil.waitFor(() -> orders.list.size() == 2);
    }

    @Test
    public void loadingMorePagesEndsWithTheEndFooter() {
        // nine more card orders of one 上海青 each: 11 orders, 10 to a page
        ServiceManager api = ServiceManager.getInstance();
        int dateId = 0;
        for (ShippingTime.Config slot : await(api.shipping_time(1)).getShipping_time().get(0).getConfig()) {
            // Keeps the first slot of the first shipping day that is neither full nor disabled;
            // dateId stays 0 if none qualifies.
            if (dateId == 0 && slot.getIsfull() == 0 && slot.getEnable() == 1) {
                dateId = slot.getDate_id();
            }
        }
        for (int i = 0; i < 9; i++) {
            // Each pass adds one 1001 to the cart and then orders that line by its rec_id.
            for (ShoppingCart line : await(api.addToCart(1, 1001, 1)).getCartlist()) {
                if (line.getGoods_id() == 1001) {
                    await(api.order_add(1, "2.50", "5.0", 6, "周一 12:00-15:00", "" + line.getRec_id(), dateId, "0", 0));
                }
            }
        }
        // The 2 seed orders plus 9 new ones make 11, but only the first page of 10 loads.
        OrderActivity orders = openOrders(10);

        // scrolled to the bottom, the list offers the next page
        orders.orders.smoothScrollToPosition(9);
        // The smooth scroll needs looper time to finish before row 10, the footer, is brought into
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        orders.orders.scrollToPosition(10);
        TestUtil.idle();
        TextView footer = row(orders.orders, 10).findViewById(R.id.footer_text);
        // With a page still left, the footer offers to load more when clicked.
        assertEquals("点击加载更多", footer.getText().toString());

        footer.performClick();
        TestUtil.waitFor(() -> orders.list.size() == 11);
        TestUtil.idle();
        orders.orders.scrollToPosition(11);
        TestUtil.idle();
        // After the click the 11th order is appended, and the footer, now row 11, says there are
        // no more.
        assertEquals("没有更多了", text(row(orders.orders, 11), R.id.footer_text));
    }
}
