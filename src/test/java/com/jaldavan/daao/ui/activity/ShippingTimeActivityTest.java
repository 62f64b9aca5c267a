/*
 * Opens the delivery-time picker from checkout. Tapping day 0's fully booked first slot gives a
 * toast and keeps the picker open. Tapping the second slot and menu item 1 closes it and writes
 * the chosen time back to checkout. The expected label is built from checkout.shippingTimes, so it
 * follows whatever days the server returned.
 */
package com.jaldavan.daao.ui.activity;

import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.ShippingTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.jaldavan.daao.ui.activity.Screens.openCart;
import static com.jaldavan.daao.ui.activity.Screens.openCheckout;
import static com.jaldavan.daao.ui.activity.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The delivery-time picker as checkout opens it, on the server's days (day 0: first slot fully booked). */
@RunWith(RobolectricTestRunner.class)
public class ShippingTimeActivityTest {

    @Before
    public void setUp() {
        Screens.start();
    }

    @Test
    public void refusesAFullSlotAndReturnsTheChosenOne() {
        SettlementActivity checkout = openCheckout(openCart());
        ShippingTimeActivity times = Screens.openTimes(checkout);

        row(times.rvRightMenu, 0).performClick();
        assertEquals("已约满", ShadowToast.getTextOfLatestToast());
        assertFalse(times.isFinishing());

        row(times.rvRightMenu, 1).performClick();
        // Item 1 of the delivery menu, the option whose text is appended in parentheses;
        // Screens.chooseTime takes item 0 instead.
        Screens.pickMenuItem(1);

        assertTrue(times.isFinishing());
        // config index 1 matches the slot tapped at row 1, and the label joins the week-day text,
        // a space, the slot time and the option.
        ShippingTime day = checkout.shippingTimes.get(0);
        assertEquals(day.getWeek_day_text() + " " + day.getConfig().get(1).getTime() + "(加急配送)",
                Screens.text(checkout, R.id.shipping_time));
        assertTrue(checkout.has_time);
    }
}
