package com.jaldavan.daao.ui.activity;

import android.widget.TextView;

import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.ShippingTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.jaldavan.daao.ui.activity.CheckoutSteps.openCart;
import static com.jaldavan.daao.ui.activity.CheckoutSteps.openCheckout;
import static com.jaldavan.daao.ui.activity.CheckoutSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The delivery-time picker as checkout opens it, on the server's days (day 0: first slot fully booked). */
@RunWith(RobolectricTestRunner.class)
public class ShippingTimeActivityTest {

    @Before
    public void setUp() {
        CheckoutSteps.start();
    }

    @After
    public void tearDown() {
        CheckoutSteps.closeAll();
    }

    @Test
    public void refusesAFullSlotAndReturnsTheChosenOne() {
        SettlementActivity checkout = openCheckout(openCart());
        ShippingTimeActivity times = CheckoutSteps.openTimes(checkout);

        row(times.rvRightMenu, 0).performClick();
        assertEquals("已约满", ShadowToast.getTextOfLatestToast());
        assertFalse(times.isFinishing());

        row(times.rvRightMenu, 1).performClick();
        CheckoutSteps.pickMenuItem(1);

        assertTrue(times.isFinishing());
        ShippingTime day = checkout.shippingTimes.get(0);
        assertEquals(day.getWeek_day_text() + " " + day.getConfig().get(1).getTime() + "(加急配送)",
                ((TextView) checkout.findViewById(R.id.shipping_time)).getText().toString());
        assertTrue(checkout.has_time);
    }
}
