/*
 * Robolectric tests for GoodsActivity as user 1, opened through openGoods, which starts it from
 * Screens.caller and waits for the first page. They cover a category's first page and a row's
 * detail screen, paging to the end, a failed page that is asked for again, sorting by price, a
 * search across all categories, the cart badge, and the category panel. openGoods is
 * package-visible so other tests can reach the list the same way.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jaldavan.daao.R;
import com.jaldavan.daao.TestServer;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.Category;
import com.jaldavan.daao.model.entities.Goods;
import com.jaldavan.daao.ui.views.BadgeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import static com.jaldavan.daao.ui.activity.Screens.await;
import static com.jaldavan.daao.ui.activity.Screens.click;
import static com.jaldavan.daao.ui.activity.Screens.row;
import static com.jaldavan.daao.ui.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The goods list against the server's seed goods: 蔬菜水果 (154) holds 14 of them, two pages of 10. */
@RunWith(RobolectricTestRunner.class)
public class GoodsActivityTest {

    @Before
    public void setUp() {
        Screens.startAsUser1();
    }

    /** The list as the home page's toolbar opens it, once its first page is in. */
    static GoodsActivity openGoods(int catid, String catname) {
        Activity caller = Screens.caller();
        GoodsActivity.start(caller, catid, catname, "");
        GoodsActivity goods = Screens.next(caller, GoodsActivity.class);
        // Goods load asynchronously, so the screen is returned only after the first page is in.
        TestUtil.waitFor(() -> !goods.getGoodsList().isEmpty());
        return goods;
    }

    private static int firstId(GoodsActivity goods) {
        return goods.getGoodsList().get(0).getGoods_id();
    }

    @Test
    public void aCategoryShowsItsFirstPageAndARowOpensItsDetail() {
        GoodsActivity goods = openGoods(154, "蔬菜水果");
        RecyclerView list = goods.findViewById(R.id.goods);

        // The first page holds 10 of the category's 14 goods.
        assertEquals(10, goods.getGoodsList().size());
        assertEquals("蔬菜水果", text(goods, R.id.search_category));
        assertEquals("上海青 500g", text(row(list, 0), R.id.goods_name));
        // Row 1, 菠菜, is on promotion: the row shows its promotion price and the sale label.
        View promoted = row(list, 1);
        assertEquals("$1.99", text(promoted, R.id.goods_price));
        assertEquals(View.VISIBLE, promoted.findViewById(R.id.lblSale).getVisibility());

        click(promoted);
        GoodsDetailActivity detail = Screens.next(goods, GoodsDetailActivity.class);
        // The detail name is shown with a leading space.
        assertEquals(" 菠菜 400g", text(detail, R.id.goods_name));
        assertEquals("$1.99", text(detail, R.id.goods_price));
    }

    @Test
    public void scrollingDownPagesToTheEnd() {
        GoodsActivity goods = openGoods(154, "蔬菜水果");
        RecyclerView list = goods.findViewById(R.id.goods);

        list.scrollBy(0, 3000);
        // The second page adds the remaining 4 goods (10 + 4 = 14), and the footer then shows at
        // adapter position 14.
        TestUtil.waitFor(() -> goods.getGoodsList().size() == 14);
        TestUtil.waitFor(() -> goods.getGoodsAdatper().isShowFooter());
        list.scrollToPosition(14);
        assertEquals(goods.getString(R.string.item_last), text(row(list, 14), R.id.footer_text));

        // Scrolling past the end asks for nothing more; the list stays at 14.
        list.scrollBy(0, 3000);
        TestUtil.idle();
        assertEquals(14, goods.getGoodsList().size());
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() {
        GoodsActivity goods = openGoods(154, "蔬菜水果");
        RecyclerView list = goods.findViewById(R.id.goods);
        // Only the next getGoods request fails, which is the page 2 request made by the scroll
        // below.
        TestServer.start().failNext("getGoods");

        list.scrollBy(0, 3000);
        Screens.awaitDialog("服务器错误");
        // After the failure the footer is hidden; scrolling up and back down reaches the end again
        // and asks for page 2 again.
        TestUtil.waitFor(() -> !goods.getGoodsAdatper().isShowFooter());
        list.scrollBy(0, -300);
        list.scrollBy(0, 3000);

        TestUtil.waitFor(() -> goods.getGoodsList().size() == 14);
    }

    @Test
    public void sortingByPriceReloadsCheapestFirst() {
        GoodsActivity goods = openGoods(154, "蔬菜水果");

        click(goods.findViewById(R.id.search_sort));
        // Menu item 3 is the ascending price sort (价格正序); the reload is done once goods 1004, the
        // cheapest, is first.
        Screens.pickMenuItem(3);
        TestUtil.waitFor(() -> !goods.getGoodsList().isEmpty() && firstId(goods) == 1004);

        assertEquals("价格正序", text(goods, R.id.search_sort));
        float last = 0;
        for (Goods g : goods.getGoodsList()) {
            // Compares the price a buyer pays, the promotion price when the goods are promoted and
            // the shop price otherwise, and checks that it never falls down the list.
            float price = g.checkIsPromote() ? g.getPromote_price() : g.getShop_price();
            assertTrue(price >= last);
            last = price;
        }
    }

    @Test
    public void aSearchListsMatchingGoodsOfAllCategories() {
        GoodsActivity goods = openGoods(155, "肉禽蛋品");
        EditText search = goods.findViewById(R.id.search);

        // The query has spaces around it; the search still finds the three goods whose names
        // contain 苹果, from all categories, although the list was opened in 155.
        search.setText(" 苹果 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestUtil.waitFor(() -> !goods.getGoodsList().isEmpty() && firstId(goods) == 1009);

        assertEquals(3, goods.getGoodsList().size());
        assertEquals("全部分类", text(goods, R.id.search_category));
        for (Goods g : goods.getGoodsList()) {
            assertTrue(g.getGoods_name().contains("苹果"));
        }
    }

    @Test
    public void addingOneToTheCartRaisesTheBadge() {
        GoodsActivity goods = openGoods(154, "蔬菜水果");
        ViewGroup cartIcon = (ViewGroup) goods.findViewById(R.id.header_cart_icon).getParent();
        // The badge is the second child of the cart icon's parent, and it stays hidden while the
        // cart is empty.
        BadgeView badge = (BadgeView) cartIcon.getChildAt(1);
        assertEquals(View.GONE, badge.getVisibility());

        click(row(goods.findViewById(R.id.goods), 0).findViewById(R.id.goods_add_to_cart));
        Screens.awaitDialog("添加购物车成功");

        int count = await(ServiceManager.getInstance().getCartList(1)).getNumber();
        // The badge shows the server's cart number after the add.
        assertEquals(String.valueOf(count), badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void theCategoryPanelReloadsTheListInPlace() {
        GoodsActivity goods = openGoods(154, "蔬菜水果");

        click(goods.findViewById(R.id.search_category));
        View panel = goods.findViewById(R.id.category_fragment_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView right = goods.findViewById(R.id.rv_right_menu);
        // The right menu lists 6 subcategories once the panel has loaded.
        TestUtil.waitFor(() -> right.getAdapter() != null && right.getAdapter().getItemCount() == 6);
        click(row(right, 3)); // 时令水果
        // Choosing 时令水果 reloads the list in place with its 6 goods, relabels the category and
        // closes the panel.
        TestUtil.waitFor(() -> !goods.getGoodsList().isEmpty() && goods.getGoodsList().size() == 6);

        assertEquals("时令水果", text(goods, R.id.search_category));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1009, firstId(goods));
    }

    @Test
    public void theCategoryPanelOfACategoryNotStoredListsTheTopCategories() {
        // 叶菜 came to the server after the app stored its categories
        Realm.getDefaultInstance().executeTransaction(r -> r.where(Category.class).equalTo("cat_id", 15411).findAll().deleteAllFromRealm());
        GoodsActivity goods = openGoods(15411, "叶菜");

        click(goods.findViewById(R.id.search_category));

        RecyclerView left = goods.findViewById(R.id.rv_left_menu);
        TestUtil.waitFor(() -> left.getAdapter() != null && left.getAdapter().getItemCount() == 4);
    }
}
