/*
 * Tests GoodsNumberActivity by collecting every UpdateNumberEvent posted on RxBus and checking
 * what the OK and cancel buttons post. setUp subscribes before starting the screen so no event is
 * missed. It then starts the screen with origin "cart", quantity "2" and position 1, and takes the
 * activity that was started.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.jaldavan.daao.R;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.UpdateNumberEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.jaldavan.daao.ui.activity.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The quantity editor as a cart line's quantity opens it: line 1, quantity 2. */
@RunWith(RobolectricTestRunner.class)
public class GoodsNumberActivityTest {
    /**
     * Events are appended as they are posted, so its size counts the posts made during one test.
     */
    private final List<UpdateNumberEvent> posted = new ArrayList<>();
    private GoodsNumberActivity number;

    @Before
    public void setUp() {
        RxBus.getInstance().toObservable(UpdateNumberEvent.class).subscribe(posted::add);
        Activity cart = Screens.caller();
        GoodsNumberActivity.Start(cart, "cart", "2", 1);
        number = Screens.next(cart, GoodsNumberActivity.class);
    }

    @Test
    public void plusMinusAndOkPostTheNumber() {
        click(number, R.id.btn_buy_jia);
        click(number, R.id.btn_buy_jia);
        click(number, R.id.btn_buy_jian);
        // 2 + 1 + 1 - 1 = 3.
        assertEquals("3", ((EditText) number.findViewById(R.id.goods_detail_buy_num)).getText().toString());

        click(number, R.id.btn_num_ok);

        assertEquals(1, posted.size());
        assertEquals(3, posted.get(0).number);
        assertEquals(1, posted.get(0).position);
        // OK posts exactly one event holding the number as an int, plus the position and origin
        // given to Start.
        assertEquals("cart", posted.get(0).initFrom);
        // After posting, the editor finishes itself.
        assertTrue(number.isFinishing());
    }

    @Test
    public void plusAndMinusOnAClearedFieldStartFromZero() {
        EditText field = number.findViewById(R.id.goods_detail_buy_num);
        field.setText("");
        // An empty field counts as 0, so plus gives 1.
        click(number, R.id.btn_buy_jia);
        assertEquals("1", field.getText().toString());
        field.setText("");
        click(number, R.id.btn_buy_jian);
        // Minus from an empty field gives 0, so this editor does not stop at 1.
        assertEquals("0", field.getText().toString());
    }

    @Test
    public void cancelPostsNothing() {
        click(number, R.id.btn_buy_jia);
        click(number, R.id.btn_num_cancel);
        // Cancel posts nothing and finishes even after the quantity was changed.
        assertTrue(posted.isEmpty());
        assertTrue(number.isFinishing());
    }
}
