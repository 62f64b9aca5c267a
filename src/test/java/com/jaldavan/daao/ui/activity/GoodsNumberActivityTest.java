package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.jaldavan.daao.R;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.UpdateNumberEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static com.jaldavan.daao.ui.activity.CheckoutSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The quantity editor as a cart line's quantity opens it: line 1, quantity 2. */
@RunWith(RobolectricTestRunner.class)
public class GoodsNumberActivityTest {
    private final List<UpdateNumberEvent> posted = new ArrayList<>();
    private Disposable watch;
    private GoodsNumberActivity number;

    @Before
    public void setUp() {
        watch = RxBus.getInstance().toObservable(UpdateNumberEvent.class).subscribe(posted::add);
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsNumberActivity.Start(cart, "cart", "2", 1);
        number = CheckoutSteps.next(cart, GoodsNumberActivity.class);
    }

    @After
    public void tearDown() {
        watch.dispose();
        CheckoutSteps.closeAll();
    }

    @Test
    public void plusMinusAndOkPostTheNumber() {
        click(number, R.id.btn_buy_jia);
        click(number, R.id.btn_buy_jia);
        click(number, R.id.btn_buy_jian);
        assertEquals("3", ((EditText) number.findViewById(R.id.goods_detail_buy_num)).getText().toString());

        click(number, R.id.btn_num_ok);

        assertEquals(1, posted.size());
        assertEquals(3, posted.get(0).number);
        assertEquals(1, posted.get(0).position);
        assertEquals("cart", posted.get(0).initFrom);
        assertTrue(number.isFinishing());
    }

    @Test
    public void cancelPostsNothing() {
        click(number, R.id.btn_buy_jia);
        click(number, R.id.btn_num_cancel);
        assertTrue(posted.isEmpty());
        assertTrue(number.isFinishing());
    }
}
