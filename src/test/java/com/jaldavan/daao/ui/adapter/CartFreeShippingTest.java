package com.jaldavan.daao.ui.adapter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.entities.ShippingCofing;
import com.jaldavan.daao.model.entities.ShoppingCart;
import com.jaldavan.daao.model.entities.ShoppingCartTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;

/** The cart header sets the order's shipping: area 5's base fee until its free-shipping amount is reached. */
@RunWith(RobolectricTestRunner.class)
public class CartFreeShippingTest {

    @Before
    public void area5() {
        // base fee 5, free from 50
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.deleteAll();
            r.copyToRealmOrUpdate(new ShippingCofing(5, 0, 50, 0, 0, 5, "墨尔本", "", "", 0, 0));
        });
    }

    private static float shippingFor(float countedAmount) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShoppingCartTool tool = new ShoppingCartTool();
        tool.setShippingAmount(-1);
        ShoppingCartAdapter adapter = new ShoppingCartAdapter(null, tool,
                Arrays.asList(new ShoppingCart(), new ShoppingCart()), new ArrayList<>(), "");
        adapter.goodsAmout = countedAmount;
        ShoppingCartAdapter.ShoppingCartViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), ShoppingCartAdapter.HEADER);
        adapter.onBindViewHolder(holder, 0);
        TestUtil.waitFor(() -> holder.shopping_cart_item_address.getText().length() > 0);
        return tool.getShippingAmount();
    }

    @Test
    public void baseFeeBelowTheThresholdNoneFromIt() {
        assertEquals(5f, shippingFor(30.001f), 0.001f);
        assertEquals(0f, shippingFor(50.001f), 0.001f);
    }
}
