/*
 * Drives GoodsDetailActivity through the Screens helpers, with the server's seed goods behind it.
 * Each test opens one goods through openDetail, clicks its controls, and checks both the screen
 * and the server. Server state is read back for user 1 through ServiceManager. The tests cover the
 * stock bound on the quantity, the related lists, adding to the cart, an emptied quantity, the
 * favourite toggle, the promotion countdown and the share sheet.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.jaldavan.daao.R;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.ShoppingCart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaldavan.daao.ui.activity.Screens.await;
import static com.jaldavan.daao.ui.activity.Screens.click;
import static com.jaldavan.daao.ui.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail screen against the seed goods: 上海青 (1001, 2 in the cart), 菠菜 (1002, on promotion for two more days), 韭菜 (1003, one left). */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    /**
     * Runs before every test, so each one opens its screen from the state Screens.startAsUser1
     * sets up.
     */
    @Before
    public void setUp() {
        Screens.startAsUser1();
    }

    /** The detail as a favourites row opens it, once the goods has loaded. */
    private static GoodsDetailActivity openDetail(int goodsId) {
        Activity caller = Screens.caller();
        GoodsDetailActivity.Start(caller, goodsId);
        // Screens.next takes the activity the caller has just started, so Start must run before
        // it.
        GoodsDetailActivity detail = Screens.next(caller, GoodsDetailActivity.class);
        // The price only starts with "$" once the goods has arrived, so this wait keeps later
        // checks off the empty layout.
        TestUtil.waitFor(() -> text(detail, R.id.goods_price).startsWith("$"));
        return detail;
    }

    /**
     * Reads the editable quantity field as text, so assertions compare strings such as "1" and
     * "3".
     */
    private static String quantity(GoodsDetailActivity detail) {
        return text(detail, R.id.goods_detail_buy_num);
    }

    @Test
    public void theQuantityStaysWithinTheStock() {
        GoodsDetailActivity detail = openDetail(1003);
        // Goods 1003 has a stock of one, so the quantity starts at 1.
        assertEquals("1", quantity(detail));
        // The description page is loaded by goods id, and the WebView shadow reports the last URL
        // it was given.
        assertEquals("https://api.shop.example/goodsDetail_app.php?goodsId=1003",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());

        click(detail.findViewById(R.id.btn_buy_jia));
        // Plus at stock 1 leaves 1, so the quantity cannot exceed the stock.
        assertEquals("1", quantity(detail));
        click(detail.findViewById(R.id.btn_buy_jian));
        // Minus at 1 also leaves 1, so the quantity never drops below one here.
        assertEquals("1", quantity(detail));
    }

    @Test
    public void bothRelatedListsShowTheCategorysGoods() {
        GoodsDetailActivity detail = openDetail(1001);
        // Each related list is a RecyclerView with id goods_list inside its own frame, and the
        // wait passes once both have rows.
        TestUtil.waitFor(() -> rows(detail, R.id.frame_buy) > 0 && rows(detail, R.id.frame_look) > 0);
    }

    private static int rows(GoodsDetailActivity detail, int frame) {
        RecyclerView list = detail.findViewById(frame).findViewById(R.id.goods_list);
        // Counts laid-out children rather than adapter items, and treats a frame without the list
        // as empty, so the wait above keeps polling instead of throwing.
        return list == null ? 0 : list.getChildCount();
    }

    @Test
    public void addToCartSendsTheQuantity() {
        GoodsDetailActivity detail = openDetail(1001);
        click(detail.findViewById(R.id.btn_buy_jia));
        click(detail.findViewById(R.id.btn_buy_jia));
        // Two clicks on plus take the starting 1 to 3.
        assertEquals("3", quantity(detail));

        click(detail.findViewById(R.id.btn_add_to_cart));
        // Waiting for the success dialog means the server has applied the add before the cart is
        // read.
        Screens.awaitDialog("添加购物车成功");

        int number = 0;
        for (ShoppingCart line : await(ServiceManager.getInstance().getCartList(1)).getCartlist()) {
            if (line.getGoods_id() == 1001) number = line.getBuy_number();
        }
        // The seed cart already holds 2 of goods 1001, so adding 3 gives 2 + 3 = 5: an add sums
        // with the existing line rather than replacing it.
        assertEquals(5, number);
        assertTrue(detail.findViewById(R.id.btn_add_to_cart).isEnabled());
    }

    @Test
    public void aClearedQuantityAddsNothing() {
        GoodsDetailActivity detail = openDetail(1001);
        ((EditText) detail.findViewById(R.id.goods_detail_buy_num)).setText("");

        click(detail.findViewById(R.id.btn_add_to_cart));

        // With the field emptied, the button stays enabled and goods 1001 keeps its seed quantity
        // of 2, so nothing is added.
        assertTrue(detail.findViewById(R.id.btn_add_to_cart).isEnabled());
        for (ShoppingCart line : await(ServiceManager.getInstance().getCartList(1)).getCartlist()) {
            if (line.getGoods_id() == 1001) assertEquals(2, line.getBuy_number());
        }
    }

    @Test
    public void theFavouriteTurnsOnAndOffOnTheServer() {
        GoodsDetailActivity detail = openDetail(1002);
        ImageView icon = detail.findViewById(R.id.ivCollection);
        // Waits until the icon is enabled before reading its drawable and clicking.
        TestUtil.waitFor(icon::isEnabled);
        assertEquals(R.drawable.ic_favorite, shadowOf(icon.getDrawable()).getCreatedFromResId());

        click(detail.findViewById(R.id.btn_collection));
        Screens.awaitDialog("收藏成功");
        // After a successful favourite, the icon shows ic_favorite_border.
        assertEquals(R.drawable.ic_favorite_border, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // collection_check returns 0 for a goods that is not a favourite, so a non-zero id shows
        // the server stored it.
        assertNotEquals(0, await(ServiceManager.getInstance().collection_check(1, 1002)).getCollection_id());

        // Waits for the icon to be enabled again before the second click turns the favourite off.
        TestUtil.waitFor(icon::isEnabled);
        click(detail.findViewById(R.id.btn_collection));
        Screens.awaitDialog("取消收藏成功");
        assertEquals(R.drawable.ic_favorite, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(0, await(ServiceManager.getInstance().collection_check(1, 1002)).getCollection_id());
    }

    @Test
    public void aRunningPromotionCountsDown() {
        GoodsDetailActivity detail = openDetail(1002);

        assertEquals("$1.99", text(detail, R.id.goods_price));
        // The promotion price takes the price field, and the former price of 3.2 is shown beside
        // it.
        assertEquals("$3.2", text(detail, R.id.old_goods_price));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llPromote).getVisibility());
        // the seed's promotion ends two days after the server loaded it
        int left = Integer.parseInt(text(detail, R.id.lblPromoteH)) * 3600
                + Integer.parseInt(text(detail, R.id.lblPromoteM)) * 60 + Integer.parseInt(text(detail, R.id.lblPromoteS));
        // The three fields are summed into seconds left. For a 48-hour promotion, 48 * 3600 =
        // 172800, so left must fall within the two minutes below that, allowing for the time
        // between the server loading it and this read.
        assertTrue(left > 48 * 3600 - 120 && left <= 48 * 3600);
        String seconds = text(detail, R.id.lblPromoteS);
        // A changed seconds field shows the countdown ticks rather than being drawn once.
        TestUtil.waitFor(() -> !text(detail, R.id.lblPromoteS).equals(seconds));
        assertFalse(text(detail, R.id.lblPromoteS).isEmpty());
    }

    @Test
    public void shareOpensTheGoodsShareSheet() {
        GoodsDetailActivity detail = openDetail(1001);

        click(detail.findViewById(R.id.btn_share_wechat));
        // The share button opens ShareActivity carrying the goods shown.
        ShareActivity share = Screens.next(detail, ShareActivity.class);
        assertEquals(1001, share.goods.getGoods_id());
        click(share.findViewById(R.id.share_weixin));
        // Choosing the share_weixin target finishes the share sheet.
        TestUtil.waitFor(share::isFinishing);
    }
}
