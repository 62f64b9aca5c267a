/*
 * Opens the share screen with the extras checkout's success dialog passes: order number, amount
 * and return price. It checks that the return price appears in the prompt. It also checks that the
 * share button finishes the screen and starts the order list.
 */
package com.jaldavan.daao.ui.activity;

import android.content.Intent;

import com.jaldavan.daao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jaldavan.daao.ui.activity.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order share screen as checkout's success dialog opens it (no open_order extra). */
@RunWith(RobolectricTestRunner.class)
public class ShareBeforeActivityTest {

    @Before
    public void setUp() {
        Screens.start();
    }

    @Test
    public void sharingFromCheckoutGoesOnToTheOrderList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareBeforeActivity.class)
                .putExtra("order_sn", "20240601000001").putExtra("order_amount", "32.3").putExtra("return_price", "5");
        ShareBeforeActivity share = Screens.open(ShareBeforeActivity.class, intent);
        // The 5 in the prompt comes from the return_price extra.
        assertEquals("分享订单，免费领5澳币", Screens.text(share, R.id.tv_return_price));

        // One tap both finishes this screen and starts the next one; both effects are checked
        // afterwards.
        click(share, R.id.btn_share_weixin);

        assertTrue(share.isFinishing());
        assertEquals(OrderActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }
}
