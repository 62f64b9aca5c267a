/*
 * Robolectric tests for the seed user's favourites list, which is opened from Screens.caller the
 * way the me page opens it. The tests cover the first row and its detail screen, deleting a row
 * from the swipe menu, and a page request that fails and is sent again when the list is scrolled
 * once more.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jaldavan.daao.R;
import com.jaldavan.daao.TestServer;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaldavan.daao.ui.activity.Screens.await;
import static com.jaldavan.daao.ui.activity.Screens.click;
import static com.jaldavan.daao.ui.activity.Screens.row;
import static com.jaldavan.daao.ui.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The favourites of the seed user: 香蕉 (1012, the newest) and 上海青 (1001). */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Before
    public void setUp() {
        Screens.startAsUser1();
    }

    /** The list as the me page's 收藏 row opens it, once its first page is in (seed: two rows and the end footer). */
    private static CollectionActivity openFavourites(int items) {
        // The list is started from the caller so that Screens.next can take the intent and open
        // the activity it names.
        Activity caller = Screens.caller();
        caller.startActivity(new Intent(caller, CollectionActivity.class));
        CollectionActivity favourites = Screens.next(caller, CollectionActivity.class);
        RecyclerView list = favourites.findViewById(R.id.goods);
        // The adapter count includes the footer when it is shown: the seed's two favourites plus
        // the end footer give 3.
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == items);
        return favourites;
    }

    @Test
    public void theListShowsAFavouriteAndOpensItsDetail() {
        CollectionActivity favourites = openFavourites(3);
        RecyclerView list = favourites.findViewById(R.id.goods);

        assertEquals("香蕉 1kg", text(row(list, 0), R.id.goods_name));
        assertEquals("$3.5", text(row(list, 0), R.id.goods_price));
        click(row(list, 0));
        Intent detail = shadowOf(favourites).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1012, detail.getIntExtra("goods_id", 0));
    }

    @Test
    public void deletingFromTheSwipeMenuRemovesTheRow() {
        CollectionActivity favourites = openFavourites(3);
        RecyclerView list = favourites.findViewById(R.id.goods);

        SwipeMenuLayout first = (SwipeMenuLayout) row(list, 0);
        // The first button of the right swipe menu deletes the favourite.
        click(first.getMenuView(SwipeMenuRecyclerView.RIGHT_DIRECTION).getChildAt(0));
        // A count of 2 is one row plus the footer; 上海青 moves up to row 0 and the server keeps one
        // favourite.
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 2);
        TestUtil.idle();

        assertEquals("上海青 500g", text(row(list, 0), R.id.goods_name));
        assertEquals(1, await(ServiceManager.getInstance().collection_list(1, 1)).getList().size());
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() {
        // Ids 1002–1030 without 1012, which is already a favourite: 28 added to the 2 seed
        // favourites gives 30.
        for (int id = 1002; id <= 1030; id++) {
            if (id != 1012) await(ServiceManager.getInstance().collection_add(1, id));
        }
        // 30 favourites, three pages
        CollectionActivity favourites = openFavourites(10);
        RecyclerView list = favourites.findViewById(R.id.goods);
        // Only the next collection_list request fails, which is the page 2 request made by the
        // scroll below.
        TestServer.start().failNext("collection_list");

        list.scrollBy(0, 3000);
        Screens.awaitDialog("服务器错误");
        TestUtil.waitFor(() -> !favourites.adapter.isShowFooter());
        // Scrolling up and back down reaches the end of the list again, which asks for page 2
        // again; it succeeds and the list grows from 10 to 20.
        list.scrollBy(0, -300);
        list.scrollBy(0, 3000);

        TestUtil.waitFor(() -> favourites.list.size() == 20);
    }
}
