/*
 * Builds a cart from server-style JSON whose promotion times are relative to the current time,
 * copies it into ShoppingCartTool with clone, and checks the goods total, the shipping sum,
 * two-decimal formatting and a Parcel round trip.
 */
package com.jaldavan.daao.model.entities;

import android.os.Parcel;

import com.google.gson.Gson;
import com.jaldavan.daao.util.PromoteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartToolTest {

    /** A cart as the server sends it: a running promotion, an ended one, and a line not selected. */
    private static ShoppingCartTool cart() {
        int now = PromoteUtil.getNowTime();
        String json = "{\"number\":6,\"cartlist\":["
                + "{\"rec_id\":1,\"goods_id\":11,\"buy_number\":2,\"shop_price\":10,\"promote_price\":8,\"is_promote\":1,"
                + "\"promote_start_date\":" + (now - 60) + ",\"promote_end_date\":" + (now + 3600) + ",\"sel_state\":1},"
                + "{\"rec_id\":2,\"goods_id\":12,\"buy_number\":3,\"shop_price\":5.5,\"promote_price\":4,\"is_promote\":1,"
                + "\"promote_start_date\":" + (now - 7200) + ",\"promote_end_date\":" + (now - 3600) + ",\"sel_state\":1},"
                + "{\"rec_id\":3,\"goods_id\":13,\"buy_number\":1,\"shop_price\":99,\"sel_state\":0}]}";
        ShoppingCartTool tool = new ShoppingCartTool();
        // After clone, the tool's list holds only the selected lines, 1 and 2.
        tool.clone(new Gson().fromJson(json, ShoppingCartResult.class));
        return tool;
    }

    @Test
    public void goodsAmountTakesPromotionPriceOnlyWhileItRuns() {
        ShoppingCartTool tool = cart();
        // 2 x 8.00 (promoted) + 3 x 5.50 (promotion over); the unselected line is left out
        assertEquals("$32.50", tool.getGoodsAmount());
        // 2 + 3 from the selected lines' buy_number. The JSON's number of 6 is not used.
        assertEquals("$5", tool.getNumberS());
        // rec 3, with sel_state 0, is left out.
        assertEquals(2, tool.getList().size());
    }

    @Test
    public void sumAddsShippingAndDeliveryOption() {
        ShoppingCartTool tool = cart();
        tool.setShippingAmount(5);
        ShippingTime.MenuItem option = new ShippingTime.MenuItem();
        option.setCost("2.5");
        tool.setShipping_menu(option);

        // 5 from setShippingAmount plus the option's cost of 2.5.
        assertEquals(7.5f, tool.getShippingAmount(), 0.001f);
        // 32.50 of goods plus 7.50 of shipping.
        assertEquals(40f, tool.getSumAmount(), 0.001f);
        // The goods total alone, without shipping.
        assertEquals(32.5f, tool.getAmountF(), 0.001f);
        assertEquals("12.30", tool.get2Num(12.3f));
    }

    @Test
    public void parcelKeepsSelectedLinesAndMobile() {
        ShoppingCartTool tool = cart();
        tool.setMobile("0412345678");
        Parcel parcel = Parcel.obtain();
        tool.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound before reading.
        parcel.setDataPosition(0);
        ShoppingCartTool copy = ShoppingCartTool.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(2, copy.getList().size());
        // Line order survives the parcel, so index 1 is still goods 12.
        assertEquals(12, copy.getList().get(1).getGoods_id());
        assertEquals("0412345678", copy.getMobile());
        // The promotion is still running, so the copy recomputes the same 32.50.
        assertEquals("$32.50", copy.getGoodsAmount());
    }
}
