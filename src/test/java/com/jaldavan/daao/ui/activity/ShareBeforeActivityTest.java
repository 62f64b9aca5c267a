package com.jaldavan.daao.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.jaldavan.daao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jaldavan.daao.ui.activity.CheckoutSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order share screen as checkout's success dialog opens it (no open_order extra). */
@RunWith(RobolectricTestRunner.class)
public class ShareBeforeActivityTest {

    @Before
    public void setUp() {
        CheckoutSteps.start();
    }

    @After
    public void tearDown() {
        CheckoutSteps.closeAll();
    }

    @Test
    public void sharingFromCheckoutGoesOnToTheOrderList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareBeforeActivity.class)
                .putExtra("order_sn", "20240601000001").putExtra("order_amount", "32.3").putExtra("return_price", "5");
        ShareBeforeActivity share = CheckoutSteps.open(ShareBeforeActivity.class, intent);
        assertEquals("分享订单，免费领5澳币", ((TextView) share.findViewById(R.id.tv_return_price)).getText().toString());

        click(share, R.id.btn_share_weixin);

        assertTrue(share.isFinishing());
        assertEquals(OrderActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }
}
