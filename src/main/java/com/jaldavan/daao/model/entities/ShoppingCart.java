/*
 * Represents one line of a shopping cart: the product's ids, prices, sale and shipping flags,
 * promotion window, and the selection state (sel_state). It can travel through Android Parcels.
 * checkIsPromote passes the promotion flag and window to PromoteUtil, and toGoods turns the cart
 * line into a Goods for code that works with products. writeToParcel and the Parcel constructor
 * share one order of twenty-four values, which differs from the order the fields are declared in.
 */
package com.jaldavan.daao.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldavan.daao.util.PromoteUtil;

public class ShoppingCart implements Parcelable {
    public static final Creator<ShoppingCart> CREATOR = new Creator<ShoppingCart>() {
        public ShoppingCart createFromParcel(Parcel source) {
            return new ShoppingCart(source);
        }

        public ShoppingCart[] newArray(int size) {
            return new ShoppingCart[size];
        }
    };
    /**
     * Neither public constructor sets promote_price, so it stays 0 unless setPromote_price is
     * called or the object comes from a Parcel.
     */
    private float promote_price;
    private int rec_id;
    private String goods_name;
    private int goods_number;
    private String goods_thumb;
    private int goods_id;
    private int is_on_sale;
    private float goods_weight;
    private int is_alone_sale;
    private int buy_number;
    private float shop_price;
    private float market_price;
    private int is_shipping;
    private int cat_id;
    private String goods_img;
    private int is_fixed_point;
    private int is_self;
    private String original_img;
    private int is_promote;
    private int promote_start_date;
    private int promote_end_date;
    /**
     * sel_state is passed through the long constructor and included in parcelling, but toGoods
     * does not copy it.
     */
    private int sel_state;
    /**
     * In the shown code only the Parcel constructor assigns agent and cat_desc, since they have
     * getters but no setters. Otherwise they stay 0 and null, and toGoods passes them on
     * unchanged.
     */
    private int agent;

    private String cat_desc;

    public int getSel_state() {
        return sel_state;
    }

    public void setSel_state(int sel_state) {
        this.sel_state = sel_state;
    }

    public float getPromote_price() {
        return promote_price;
    }

    public void setPromote_price(float promote_price) {
        this.promote_price = promote_price;
    }

    public int getRec_id() {
        return rec_id;
    }

    public void setRec_id(int rec_id) {
        this.rec_id = rec_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setIs_on_sale(int is_on_sale) {
        this.is_on_sale = is_on_sale;
    }

    public float getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(float goods_weight) {
        this.goods_weight = goods_weight;
    }

    public int getIs_alone_sale() {
        return is_alone_sale;
    }

    public void setIs_alone_sale(int is_alone_sale) {
        this.is_alone_sale = is_alone_sale;
    }

    public int getBuy_number() {
        return buy_number;
    }

    public void setBuy_number(int buy_number) {
        this.buy_number = buy_number;
    }

    public float getShop_price() {
        return shop_price;
    }

    public void setShop_price(float shop_price) {
        this.shop_price = shop_price;
    }

    public float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public int getIs_on_sale() {
        return is_on_sale;
    }

    public int getIs_shipping() {
        return is_shipping;
    }

    public void setIs_shipping(int is_shipping) {
        this.is_shipping = is_shipping;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public int getIs_fixed_point() {
        return is_fixed_point;
    }

    public void setIs_fixed_point(int is_fixed_point) {
        this.is_fixed_point = is_fixed_point;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public int getIs_promote() {
        return is_promote;
    }

    public void setIs_promote(int is_promote) {
        this.is_promote = is_promote;
    }

    public int getPromote_start_date() {
        return promote_start_date;
    }

    public void setPromote_start_date(int promote_start_date) {
        this.promote_start_date = promote_start_date;
    }

    public int getPromote_end_date() {
        return promote_end_date;
    }

    public void setPromote_end_date(int promote_end_date) {
        this.promote_end_date = promote_end_date;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    /**
     * The decision is made entirely by PromoteUtil from the raw flag and the start and end values.
     * Nothing is cached, so the result always reflects the current field values.
     */
    public boolean checkIsPromote() {
        return PromoteUtil.checkIsPromote(is_promote, promote_start_date, promote_end_date);
    }

    /**
     * Maps fields by position into the Goods constructor. The literal 0 and the three false values
     * fill Goods parameters that have no field here. rec_id, goods_number, buy_number,
     * goods_weight, is_on_sale, is_alone_sale and sel_state are not carried over.
     */
    public Goods toGoods() {
        return new Goods(getCat_id(),
                getGoods_id(), getGoods_img(), getGoods_name(),
                getGoods_thumb(), getIs_self(), getIs_shipping(),
                getMarket_price(), getPromote_price(),
                getShop_price(), 0, false, getIs_fixed_point(),
                false, false, getOriginal_img(),
                getIs_promote(), getPromote_start_date(),
                getPromote_end_date(), agent, cat_desc);
    }

    public ShoppingCart() {
    }

    /**
     * Note that is_fixed_point comes before cat_id and that promote_end_date is assigned before
     * promote_start_date. Neither the order nor the assignments affect promote_price, agent or
     * cat_desc, which this constructor leaves unset.
     */
    public ShoppingCart(int rec_id, String goods_name, int goods_number, String goods_thumb, int goods_id, int is_on_sale, float goods_weight, int is_alone_sale, int buy_number, float shop_price, float market_price, int is_shipping, int is_fixed_point, int cat_id, String goods_img, int is_self, String original_img, int is_promote, int promote_start_date, int promote_end_date, int sel_state) {
        this.rec_id = rec_id;
        this.goods_name = goods_name;
        this.goods_number = goods_number;
        this.goods_thumb = goods_thumb;
        this.goods_id = goods_id;
        this.is_on_sale = is_on_sale;
        this.goods_weight = goods_weight;
        this.is_alone_sale = is_alone_sale;
        this.buy_number = buy_number;
        this.shop_price = shop_price;
        this.market_price = market_price;
        this.is_shipping = is_shipping;
        this.is_fixed_point = is_fixed_point;
        this.cat_id = cat_id;
        this.goods_img = goods_img;
        this.is_self = is_self;
        this.original_img = original_img;
        this.is_promote = is_promote;
        this.promote_end_date = promote_end_date;
        this.promote_start_date = promote_start_date;
        this.sel_state = sel_state;
    }

    public int getAgent() {
        return agent;
    }

    public String getCat_desc() {
        return cat_desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rec_id);
        dest.writeString(this.goods_name);
        dest.writeInt(this.goods_number);
        dest.writeString(this.goods_thumb);
        dest.writeInt(this.goods_id);
        dest.writeInt(this.is_on_sale);
        dest.writeFloat(this.goods_weight);
        dest.writeInt(this.is_alone_sale);
        dest.writeInt(this.buy_number);
        dest.writeFloat(this.shop_price);
        dest.writeFloat(this.market_price);
        dest.writeInt(this.is_shipping);
        dest.writeInt(this.is_fixed_point);
        dest.writeInt(this.cat_id);
        dest.writeString(this.goods_img);
        dest.writeInt(this.is_self);
        dest.writeString(this.original_img);
        dest.writeInt(this.is_promote);
        dest.writeInt(this.promote_start_date);
        dest.writeInt(this.promote_end_date);
        // promote_price is written here, after the promotion dates, even though it is declared
        // first. The Parcel constructor reads it at the same point.
        dest.writeFloat(this.promote_price);
        dest.writeInt(this.sel_state);
        dest.writeInt(this.agent);
        dest.writeString(this.cat_desc);
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. This is the only place that
     * restores agent and cat_desc.
     */
    protected ShoppingCart(Parcel in) {
        this.rec_id = in.readInt();
        this.goods_name = in.readString();
        this.goods_number = in.readInt();
        this.goods_thumb = in.readString();
        this.goods_id = in.readInt();
        this.is_on_sale = in.readInt();
        this.goods_weight = in.readFloat();
        this.is_alone_sale = in.readInt();
        this.buy_number = in.readInt();
        this.shop_price = in.readFloat();
        this.market_price = in.readFloat();
        this.is_shipping = in.readInt();
        this.is_fixed_point = in.readInt();
        this.cat_id = in.readInt();
        this.goods_img = in.readString();
        this.is_self = in.readInt();
        this.original_img = in.readString();
        this.is_promote = in.readInt();
        this.promote_start_date = in.readInt();
        this.promote_end_date = in.readInt();
        this.promote_price = in.readFloat();
        this.sel_state = in.readInt();
        // agent and cat_desc are the last two values in the Parcel, so any new field must be added
        // after them in both methods, or inserted at the same spot in both.
        this.agent = in.readInt();
        this.cat_desc = in.readString();
    }
}
