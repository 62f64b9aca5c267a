/*
 * Holds one product's data as a Realm-stored object that can also be passed between Android
 * components as a Parcelable. Values come in through the full constructor, the setters or the
 * Parcel constructor, and go out through getters, clone and writeToParcel. writeToParcel and the
 * Parcel constructor must list the same fields in the same order, because a Parcel is read back by
 * position. Promotion state is not computed here: checkIsPromote hands the three promotion fields
 * to PromoteUtil.
 */
package com.jaldavan.daao.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldavan.daao.util.PromoteUtil;

import io.realm.RealmObject;

public class Goods extends RealmObject implements Parcelable {
    private int cat_id;
    /**
     * Not a parameter of the full constructor, so clone copies it by hand and the Parcel path
     * writes and reads it between original_img and is_promote.
     */
    private int goods_number;

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    /**
     * Sets every field except goods_number, which stays 0. Parameter order differs from field
     * order: promote_start_date comes before promote_end_date, and agent and cat_desc come last.
     * Callers such as clone must pass arguments in exactly this order, because swapping two ints
     * or two floats still compiles but stores each value in the wrong field.
     */
    public Goods(int cat_id, int goods_id, String goods_img, String goods_name, String goods_thumb, int is_self, int is_shipping, float market_price, float promote_price, float shop_price, int goods_type, boolean is_best, int is_fixed_point, boolean is_hot, boolean is_new, String original_img, int is_promote, int promote_start_date, int promote_end_date,int agent,String cat_desc) {
        this.cat_id = cat_id;
        this.goods_id = goods_id;
        this.goods_img = goods_img;
        this.goods_name = goods_name;
        this.goods_thumb = goods_thumb;
        this.is_self = is_self;
        this.is_shipping = is_shipping;
        this.market_price = market_price;
        this.promote_price = promote_price;
        this.shop_price = shop_price;
        this.goods_type = goods_type;
        this.is_best = is_best;
        this.is_fixed_point = is_fixed_point;
        this.is_hot = is_hot;
        this.is_new = is_new;
        this.original_img = original_img;
        this.is_promote = is_promote;
        this.promote_end_date = promote_end_date;
        this.promote_start_date = promote_start_date;
        this.agent = agent;
        this.cat_desc = cat_desc;
    }

    private int goods_id;
    private String goods_name;
    private float market_price;
    private boolean is_new;
    private boolean is_best;
    private boolean is_hot;
    private float shop_price;
    private float promote_price;
    private int goods_type;
    private String goods_thumb;
    private String goods_img;
    private int is_fixed_point;
    private int is_shipping;
    private int is_self;
    private String original_img;
    private int is_promote;
    private int promote_start_date;
    private int promote_end_date;
    /**
     * agent and cat_desc have getters but no setters, so they can only be set through the full
     * constructor or the Parcel constructor.
     */
    private int agent;

    private String cat_desc;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public boolean isIs_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public boolean isIs_best() {
        return is_best;
    }

    public void setIs_best(boolean is_best) {
        this.is_best = is_best;
    }

    public boolean isIs_hot() {
        return is_hot;
    }

    public void setIs_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }

    public float getShop_price() {
        return shop_price;
    }

    public void setShop_price(float shop_price) {
        this.shop_price = shop_price;
    }

    public float getPromote_price() {
        return promote_price;
    }

    public void setPromote_price(float promote_price) {
        this.promote_price = promote_price;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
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

    public int getIs_shipping() {
        return is_shipping;
    }

    public void setIs_shipping(int is_shipping) {
        this.is_shipping = is_shipping;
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

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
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

    /**
     * Realm needs a public no-argument constructor to build instances itself; every field keeps
     * its Java default.
     */
    public Goods() {
    }

    /**
     * Builds a light instance with only a name and an image. goods_id is set to 0 explicitly and
     * every other field keeps its default, so checkIsPromote, for example, sees is_promote 0 and
     * both dates 0.
     */
    public Goods(String goods_name, String goods_img) {
        this.goods_id = 0;
        this.goods_name = goods_name;
        this.goods_img = goods_img;
    }

    /**
     * Builds a new standalone instance through the full constructor from the current field values,
     * then copies goods_number, which that constructor leaves out. The Strings are shared rather
     * than duplicated, which is harmless because Strings are immutable.
     */
    public Goods clone() {
        Goods goods = new Goods(cat_id, goods_id, goods_img, goods_name,
                goods_thumb, is_self, is_shipping, market_price,
                promote_price, shop_price, goods_type, is_best,
                is_fixed_point, is_hot, is_new, original_img,
                is_promote, promote_start_date, promote_end_date,agent,cat_desc);
        goods.goods_number = goods_number;
        return goods;
    }

    /**
     * <p>检测商品是否在促销中<p/>
     *
     * @return <br/>false 还没到促销时间 <br/> true在促销中
     */
    public boolean checkIsPromote() {
        return PromoteUtil.checkIsPromote(is_promote, promote_start_date, promote_end_date);
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor below. Any field added,
        // removed or reordered here must be changed there in the same way, or every later value is
        // read into the wrong field.
        dest.writeInt(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeFloat(this.market_price);
        // Booleans go out as one byte each, 1 for true and 0 for false, because they are written
        // with writeByte.
        dest.writeByte(this.is_new ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_best ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_hot ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.shop_price);
        dest.writeFloat(this.promote_price);
        dest.writeInt(this.goods_type);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.goods_img);
        dest.writeInt(this.is_fixed_point);
        dest.writeInt(this.is_shipping);
        dest.writeInt(this.cat_id);
        dest.writeInt(this.is_self);
        dest.writeString(this.original_img);
        dest.writeInt(this.goods_number);
        dest.writeInt(this.is_promote);
        dest.writeInt(this.promote_start_date);
        dest.writeInt(this.promote_end_date);
        dest.writeInt(this.agent);
        dest.writeString(this.cat_desc);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected Goods(Parcel in) {
        this.goods_id = in.readInt();
        this.goods_name = in.readString();
        this.market_price = in.readFloat();
        // Any nonzero byte reads back as true, so the 1 that writeToParcel writes for a true
        // is_new restores true, and 0 restores false.
        this.is_new = in.readByte() != 0;
        this.is_best = in.readByte() != 0;
        this.is_hot = in.readByte() != 0;
        this.shop_price = in.readFloat();
        this.promote_price = in.readFloat();
        this.goods_type = in.readInt();
        this.goods_thumb = in.readString();
        this.goods_img = in.readString();
        this.is_fixed_point = in.readInt();
        this.is_shipping = in.readInt();
        this.cat_id = in.readInt();
        this.is_self = in.readInt();
        this.original_img = in.readString();
        this.goods_number = in.readInt();
        this.is_promote = in.readInt();
        this.promote_start_date = in.readInt();
        this.promote_end_date = in.readInt();
        this.agent = in.readInt();
        this.cat_desc = in.readString();
    }

    /**
     * Android uses this to rebuild a Goods from a Parcel through the protected Parcel constructor
     * and to allocate typed arrays; newArray returns an array of nulls of the given size.
     */
    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel source) {
            return new Goods(source);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };
    public int getAgent() {
        return agent;
    }

    public String getCat_desc() {
        return cat_desc;
    }
}
