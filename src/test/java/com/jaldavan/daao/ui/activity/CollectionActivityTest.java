package com.jaldavan.daao.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jaldavan.daao.R;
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

    /** The list as the me page's 收藏 row opens it, once its page is in (two rows and the end footer). */
    private static CollectionActivity openFavourites() {
        android.app.Activity caller = Screens.caller();
        caller.startActivity(new Intent(caller, CollectionActivity.class));
        CollectionActivity favourites = Screens.next(caller, CollectionActivity.class);
        RecyclerView list = favourites.findViewById(R.id.goods);
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 3);
        return favourites;
    }

    @Test
    public void theListShowsAFavouriteAndOpensItsDetail() {
        CollectionActivity favourites = openFavourites();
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
        CollectionActivity favourites = openFavourites();
        RecyclerView list = favourites.findViewById(R.id.goods);

        SwipeMenuLayout first = (SwipeMenuLayout) row(list, 0);
        click(first.getMenuView(SwipeMenuRecyclerView.RIGHT_DIRECTION).getChildAt(0));
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 2);
        TestUtil.idle();

        assertEquals("上海青 500g", text(row(list, 0), R.id.goods_name));
        assertEquals(1, await(ServiceManager.getInstance().collection_list(1, 1)).getList().size());
    }
}
