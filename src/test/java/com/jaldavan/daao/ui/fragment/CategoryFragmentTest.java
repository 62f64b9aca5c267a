/*
 * Hosts a bare CategoryFragment in a plain FragmentActivity, with user 1 known and the start data
 * in Realm. It waits for the first top category's six rows on the right. It taps the second top
 * category (155) and checks its rows in order. It then taps its first child to open GoodsActivity,
 * which shows that category's four goods.
 */
package com.jaldavan.daao.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.jaldavan.daao.R;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.ui.activity.GoodsActivity;
import com.jaldavan.daao.ui.activity.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import static com.jaldavan.daao.ui.activity.Screens.click;
import static com.jaldavan.daao.ui.activity.Screens.row;
import static com.jaldavan.daao.ui.activity.Screens.text;
import static org.junit.Assert.assertEquals;

/** The category tab against the seed categories: 肉禽蛋品 (155) has 猪牛羊肉 (猪肉, 牛羊肉) and 禽肉蛋类. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Before
    public void setUp() {
        Screens.startAsUser1();
    }

    @Test
    public void aTopCategoryListsItsChildrenAndATapOpensTheirGoods() {
        // the main screen's category tab: a bare CategoryFragment
        FragmentActivity main = Screens.open(FragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        // commitNow adds the fragment synchronously, so its lists can be looked up right after.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CategoryFragment()).commitNow();
        RecyclerView left = main.findViewById(R.id.rv_left_menu);
        RecyclerView right = main.findViewById(R.id.rv_right_menu);
        // The right list fills asynchronously; six rows mean the first top category's children
        // have arrived.
        TestUtil.waitFor(() -> right.getAdapter().getItemCount() == 6);
        assertEquals(4, left.getAdapter().getItemCount());

        click(row(left, 1));
        // The four rows are flat. Row 0 is 猪牛羊肉, rows 1 and 2 are its children 猪肉 and 牛羊肉, and row
        // 3 is 禽肉蛋类. Checking row 0's name as well confirms the new category's rows, not just any
        // four.
        TestUtil.waitFor(() -> right.getAdapter().getItemCount() == 4 && text(row(right, 0), R.id.tv_category_name).equals("猪牛羊肉"));
        assertEquals("猪肉", text(row(right, 1), R.id.tv_category_name));
        assertEquals("禽肉蛋类", text(row(right, 3), R.id.tv_category_name));

        click(row(right, 0));
        // next() fails unless the screen started last is GoodsActivity.
        GoodsActivity goods = Screens.next(main, GoodsActivity.class);
        TestUtil.waitFor(() -> !goods.getGoodsList().isEmpty());
        assertEquals("猪牛羊肉", text(goods, R.id.search_category));
        assertEquals(4, goods.getGoodsList().size());
    }
}
