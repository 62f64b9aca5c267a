/*
 * Checks that MainActivity, once set up, starts AlertCouponActivity, that the popup's close button
 * finishes it, and that pausing and resuming the main screen afterwards starts nothing for 3.5
 * seconds.
 */
package com.jaldavan.daao.ui.activity;

import android.content.Intent;

import com.jaldavan.daao.R;
import com.jaldavan.daao.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertCouponActivityTest {

    @Test
    public void popupShownOnceAndNotAgainAfterItClosed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // A one-element array lets the waitFor lambda keep the intent it consumed, since a lambda
        // cannot assign a local variable.
        Intent[] started = new Intent[1];
        TestUtil.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(AlertCouponActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(main.showCoupon);

        AlertCouponActivity popup = Robolectric.buildActivity(AlertCouponActivity.class, started[0]).setup().get();
        popup.findViewById(R.id.alert_coupon_close).performClick();
        assertTrue(popup.isFinishing());

        // Coming back to the main screen would schedule the popup again if it had not been hidden.
        controller.pause().resume();
        // Idling the looper repeatedly for 3.5 s gives any delayed popup time to be started before
        // the final check.
        long end = System.currentTimeMillis() + 3500;
        while (System.currentTimeMillis() < end) TestUtil.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
