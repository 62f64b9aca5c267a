/*
 * Robolectric tests for CouponActivity in view mode ("hide" = 1), after logging in before each
 * test. One test checks that the seed's three coupons fill a single page, with their names shown,
 * the use header hidden and the last-item footer at the end. The other makes the first load fail
 * and checks that pulling to refresh loads the coupons.
 */
package com.jaldavan.daao.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldavan.daao.R;
import com.jaldavan.daao.TestServer;
import com.jaldavan.daao.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Before
    public void setUp() {
        Screens.login(Screens.PHONE, "123456");
    }

    @Test
    public void myCouponsListsTheServersCoupons() {
        // As the "my coupons" row opens it: view mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class).putExtra("hide", 1);
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        // The seed gives user 1 three coupons, one page.
        TestUtil.waitFor(() -> activity.list.size() == 3 && activity.adapter.isShowFooter());
        // Idling lets the RecyclerView lay out its children before they are read by index.
        TestUtil.idle();

        assertEquals(View.GONE, activity.findViewById(R.id.header_use).getVisibility());
        RecyclerView list = activity.findViewById(R.id.coupon_list);
        for (int i = 0; i < 3; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.coupon_name);
            assertEquals(activity.list.get(i).getName(), name.getText().toString());
        }
        // Child 3, after the three coupons, is the footer.
        TextView footer = list.getChildAt(3).findViewById(R.id.footer_text);
        assertEquals(activity.getString(R.string.item_last), footer.getText().toString());
    }

    @Test
    public void aPullAfterAFailedLoadListsTheCoupons() {
        TestServer.start().failNext("getCoupon");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class).putExtra("hide", 1);
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        Screens.awaitDialog("服务器错误");
        assertTrue(activity.list.isEmpty());

        // A pull to refresh sends the request again, this time without a forced failure.
        Screens.pullToRefresh(activity.findViewById(R.id.coupon_refresh));

        TestUtil.waitFor(() -> activity.list.size() == 3 && activity.adapter.isShowFooter());
    }
}
