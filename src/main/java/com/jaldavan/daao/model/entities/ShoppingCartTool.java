package com.jaldavan.daao.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldavan.daao.util.TwoNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected cart lines and the money of the order they make: goods amount, shipping, the total
 * after the coupon, and the mobile a coupon may be bound to. One instance is filled by the cart
 * screen and handed on to settlement and the coupon list, so every field goes into the Parcel.
 */
public class ShoppingCartTool implements Parcelable {
    /**
     * Parcelable requires this. Android looks it up by this exact name to rebuild the tool on the
     * next screen.
     */
    public static final Creator<ShoppingCartTool> CREATOR = new Creator<ShoppingCartTool>() {
        @Override
        public ShoppingCartTool createFromParcel(Parcel in) {
            return new ShoppingCartTool(in);
        }

        @Override
        public ShoppingCartTool[] newArray(int size) {
            return new ShoppingCartTool[size];
        }
    };
    /**
     * Never reassigned. clone and the Parcel constructor fill this same list, so a reference from
     * getList sees later changes.
     */
    private List<ShoppingCart> list = new ArrayList<>();
    private int areaId;
    private String areaText;
    private float mianyou;
    private float goodsAmount;
    private float shippingAmount;
    private float last_total_amount;
    /**
     * Starts empty, but reads back as null after a Parcel trip if null was set.
     */
    private String mobile = "";
    /**
     * Must be Parcelable for writeParcelable. Null is allowed and reads back as null.
     */
    private ShippingTime.MenuItem shipping_menu;

    public ShoppingCartTool() {
    }

    /**
     * Takes the selected lines (sel_state 1) of a fresh cart and their goods amount, each line at
     * its promotion price while the promotion runs. The area stays as it was.
     */
    public void clone(ShoppingCartResult result) {
        // Clearing first keeps a second clone from adding the lines twice. The area fields are
        // left alone.
        list.clear();
        float total = 0;
        // A null cart list throws here.
        for (ShoppingCart cart : result.getCartlist()) {
            if (cart.getSel_state() == 1) {
                list.add(cart);
                // E.g. 3 at a promotion price of 2.50 plus 1 at 4.00 gives 11.50. Float sums may
                // carry small errors in the last digits.
                total += (cart.checkIsPromote() ? cart.getPromote_price() : cart.getShop_price()) * cart.getBuy_number();
            }
        }
        goodsAmount = total;
    }

    public List<ShoppingCart> getList() {
        return list;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaText(String areaText) {
        this.areaText = areaText;
    }

    public void setMianyou(float mianyou) {
        this.mianyou = mianyou;
    }

    /**
     * Replaces the amount clone computed. The next clone overwrites it again.
     */
    public void setGoodsAmount(float goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    /** The goods amount as shown, e.g. "$12.30". */
    public String getGoodsAmount() {
        return "$" + get2Num(goodsAmount);
    }

    /** The goods amount without shipping. */
    public float getAmountF() {
        return goodsAmount;
    }

    /** "$" followed by the number of items (the sum of the selected quantities). */
    public String getNumberS() {
        int number = 0;
        for (ShoppingCart cart : list) {
            number += cart.getBuy_number();
        }
        return "$" + number;
    }

    public void setShippingAmount(float shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    /** The area's shipping fee plus the cost of the chosen delivery option, if any. */
    public float getShippingAmount() {
        float cost = 0;
        // A missing or empty cost counts as 0. Text that is not a number makes parseFloat throw
        // NumberFormatException.
        if (shipping_menu != null && shipping_menu.getCost() != null && !shipping_menu.getCost().isEmpty()) {
            cost = Float.parseFloat(shipping_menu.getCost());
        }
        // E.g. an area fee of 5 and an option cost of "3.5" give 8.5.
        return shippingAmount + cost;
    }

    /** Goods plus shipping, before any coupon. */
    public float getSumAmount() {
        // E.g. goods of 11.50 with shipping of 8.5 give 20.0. The total after the coupon is kept
        // separately in last_total_amount.
        return goodsAmount + getShippingAmount();
    }

    public float getLast_total_amount() {
        return last_total_amount;
    }

    public void setLast_total_amount(float last_total_amount) {
        this.last_total_amount = last_total_amount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public ShippingTime.MenuItem getShipping_menu() {
        return shipping_menu;
    }

    public void setShipping_menu(ShippingTime.MenuItem shipping_menu) {
        this.shipping_menu = shipping_menu;
    }

    /** Two-decimal text, e.g. 12.3f gives "12.30". */
    public String get2Num(float f) {
        return TwoNumber.toString(f);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, field for field. A
        // new field goes at the same position in both.
        dest.writeTypedList(this.list);
        dest.writeInt(this.areaId);
        dest.writeString(this.areaText);
        dest.writeFloat(this.mianyou);
        dest.writeFloat(this.goodsAmount);
        dest.writeFloat(this.shippingAmount);
        dest.writeFloat(this.last_total_amount);
        dest.writeString(this.mobile);
        dest.writeParcelable(this.shipping_menu, flags);
    }

    protected ShoppingCartTool(Parcel in) {
        // Reads into the list the field initializer created, which exists before this body runs.
        in.readTypedList(this.list, ShoppingCart.CREATOR);
        this.areaId = in.readInt();
        this.areaText = in.readString();
        this.mianyou = in.readFloat();
        this.goodsAmount = in.readFloat();
        this.shippingAmount = in.readFloat();
        this.last_total_amount = in.readFloat();
        this.mobile = in.readString();
        // MenuItem's class loader is passed so the Parcel can load that class when rebuilding it.
        this.shipping_menu = in.readParcelable(ShippingTime.MenuItem.class.getClassLoader());
    }
}
