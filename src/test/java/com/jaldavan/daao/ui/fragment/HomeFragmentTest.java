/*
 * Two tests on MainActivity's home tab. The first stores the server's banners in Realm before the
 * activity starts. It waits for the banner adapter, checks one indicator dot per banner, then
 * clicks banner page 0 and checks that GoodsDetailActivity starts with that banner's goods. The
 * second checks that HomeFragment's disposable holds one subscription while attached, none when
 * detached, and one again after reattaching.
 */
package com.jaldavan.daao.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.Banner;
import com.jaldavan.daao.model.entities.Goods;
import com.jaldavan.daao.ui.activity.GoodsDetailActivity;
import com.jaldavan.daao.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void bannerTapOpensItsGoods() {
        // The banners a previous start stored (LoadActivity / MainPresenter.getData do the same).
        List<Banner> banners = ServiceManager.getInstance().getBanner().blockingFirst().getBanners();
        // Stored before MainActivity is built, as a previous start would have left them.
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(banners));
        int goodsId = banners.get(0).getGoods().getGoods_id(); // the seed's first banner leads to goods
        assertTrue(goodsId > 0);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // HomeFragment is taken from the fragments MainActivity added; get() fails the test if
        // there is none.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        TestUtil.waitFor(() -> home.vpHomeBanner.getAdapter() != null);
        assertEquals(banners.size(), home.home_banner_points.getChildCount());

        // instantiateItem builds page 0's view directly, so it can be clicked without scrolling
        // the pager.
        View banner = (View) home.vpHomeBanner.getAdapter().instantiateItem(home.vpHomeBanner, 0);
        while (shadowOf(activity).getNextStartedActivity() != null) ; // the coupon popup, if it came already
        // After the drain above, the only started intent left is the one this click starts.
        banner.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The goods travel as a Parcelable extra named "goods", and its id must equal the first
        // banner's.
        assertEquals(goodsId, ((Goods) next.getParcelableExtra("goods")).getGoods_id());
    }

    @Test
    public void theBannerTimerGoesWithItsView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        // One subscription while the view exists: the banner timer.
        assertEquals(1, home.disposable.size());

        // Detaching destroys the fragment's view, and the count drops to 0. Reattaching recreates
        // the view, and the count goes back to 1.
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        assertEquals(0, home.disposable.size());
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertEquals(1, home.disposable.size());
    }
}
