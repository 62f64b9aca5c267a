/*
 * Hosts the cart screen: a title header and a ShoppingcartFragment opened with FROM_CART, both
 * placed in one fragment transaction.
 */
package com.jaldavan.daao.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jaldavan.daao.R;
import com.jaldavan.daao.ui.fragment.HeaderFragment;
import com.jaldavan.daao.ui.fragment.ShoppingcartFragment;

/**
 * 购物车页：标题栏加购物车列表。列表以 FROM_CART 打开，数量修改事件只由这一份列表处理。
 */
public class CartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        // Both replacements are committed together, so the header and the list appear in the same
        // frame.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_header, HeaderFragment.getInstance("购物车"))
                .replace(R.id.frame_cart, ShoppingcartFragment.getInstance(ShoppingcartFragment.FROM_CART))
                .commit();
    }
}
