package com.jaldavan.daao.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldavan.daao.util.PromoteUtil;

import io.realm.RealmObject;
import io.realm.com_jaldavan_daao_model_entities_GoodsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Goods extends RealmObject implements Parcelable, com_jaldavan_daao_model_entities_GoodsRealmProxyInterface {
    private int cat_id;
    private int goods_number;

    public int getGoods_number() {
        return realmGet$goods_number();
    }

    public void setGoods_number(int goods_number) {
        realmSet$goods_number(goods_number);
    }

    public Goods(int cat_id, int goods_id, String goods_img, String goods_name, String goods_thumb, int is_self, int is_shipping, float market_price, float promote_price, float shop_price, int goods_type, boolean is_best, int is_fixed_point, boolean is_hot, boolean is_new, String original_img, int is_promote, int promote_start_date, int promote_end_date,int agent,String cat_desc) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$cat_id(cat_id);
        realmSet$goods_id(goods_id);
        realmSet$goods_img(goods_img);
        realmSet$goods_name(goods_name);
        realmSet$goods_thumb(goods_thumb);
        realmSet$is_self(is_self);
        realmSet$is_shipping(is_shipping);
        realmSet$market_price(market_price);
        realmSet$promote_price(promote_price);
        realmSet$shop_price(shop_price);
        realmSet$goods_type(goods_type);
        realmSet$is_best(is_best);
        realmSet$is_fixed_point(is_fixed_point);
        realmSet$is_hot(is_hot);
        realmSet$is_new(is_new);
        realmSet$original_img(original_img);
        realmSet$is_promote(is_promote);
        realmSet$promote_end_date(promote_end_date);
        realmSet$promote_start_date(promote_start_date);
        realmSet$agent(agent);
        realmSet$cat_desc(cat_desc);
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
    private int agent;

    private String cat_desc;

    public int getGoods_id() {
        return realmGet$goods_id();
    }

    public void setGoods_id(int goods_id) {
        realmSet$goods_id(goods_id);
    }

    public String getGoods_name() {
        return realmGet$goods_name();
    }

    public void setGoods_name(String goods_name) {
        realmSet$goods_name(goods_name);
    }

    public float getMarket_price() {
        return realmGet$market_price();
    }

    public void setMarket_price(float market_price) {
        realmSet$market_price(market_price);
    }

    public boolean isIs_new() {
        return realmGet$is_new();
    }

    public void setIs_new(boolean is_new) {
        realmSet$is_new(is_new);
    }

    public boolean isIs_best() {
        return realmGet$is_best();
    }

    public void setIs_best(boolean is_best) {
        realmSet$is_best(is_best);
    }

    public boolean isIs_hot() {
        return realmGet$is_hot();
    }

    public void setIs_hot(boolean is_hot) {
        realmSet$is_hot(is_hot);
    }

    public float getShop_price() {
        return realmGet$shop_price();
    }

    public void setShop_price(float shop_price) {
        realmSet$shop_price(shop_price);
    }

    public float getPromote_price() {
        return realmGet$promote_price();
    }

    public void setPromote_price(float promote_price) {
        realmSet$promote_price(promote_price);
    }

    public int getGoods_type() {
        return realmGet$goods_type();
    }

    public void setGoods_type(int goods_type) {
        realmSet$goods_type(goods_type);
    }

    public String getGoods_thumb() {
        return realmGet$goods_thumb();
    }

    public void setGoods_thumb(String goods_thumb) {
        realmSet$goods_thumb(goods_thumb);
    }

    public int getCat_id() {
        return realmGet$cat_id();
    }

    public void setCat_id(int cat_id) {
        realmSet$cat_id(cat_id);
    }

    public String getGoods_img() {
        return realmGet$goods_img();
    }

    public void setGoods_img(String goods_img) {
        realmSet$goods_img(goods_img);
    }

    public int getIs_fixed_point() {
        return realmGet$is_fixed_point();
    }

    public void setIs_fixed_point(int is_fixed_point) {
        realmSet$is_fixed_point(is_fixed_point);
    }

    public int getIs_shipping() {
        return realmGet$is_shipping();
    }

    public void setIs_shipping(int is_shipping) {
        realmSet$is_shipping(is_shipping);
    }

    public int getIs_self() {
        return realmGet$is_self();
    }

    public void setIs_self(int is_self) {
        realmSet$is_self(is_self);
    }

    public String getOriginal_img() {
        return realmGet$original_img();
    }

    public void setOriginal_img(String original_img) {
        realmSet$original_img(original_img);
    }

    public int isIs_promote() {
        return realmGet$is_promote();
    }

    public void setIs_promote(int is_promote) {
        realmSet$is_promote(is_promote);
    }

    public int getPromote_start_date() {
        return realmGet$promote_start_date();
    }

    public void setPromote_start_date(int promote_start_date) {
        realmSet$promote_start_date(promote_start_date);
    }

    public int getPromote_end_date() {
        return realmGet$promote_end_date();
    }

    public void setPromote_end_date(int promote_end_date) {
        realmSet$promote_end_date(promote_end_date);
    }

    /// REALM
    public Goods() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Goods(String goods_name, String goods_img) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$goods_id(0);
        realmSet$goods_name(goods_name);
        realmSet$goods_img(goods_img);
    }

    public Goods clone() {
        Goods goods = new Goods(realmGet$cat_id(), realmGet$goods_id(), realmGet$goods_img(), realmGet$goods_name(),
                realmGet$goods_thumb(), realmGet$is_self(), realmGet$is_shipping(), realmGet$market_price(),
                realmGet$promote_price(), realmGet$shop_price(), realmGet$goods_type(), realmGet$is_best(),
                realmGet$is_fixed_point(), realmGet$is_hot(), realmGet$is_new(), realmGet$original_img(),
                realmGet$is_promote(), realmGet$promote_start_date(), realmGet$promote_end_date(),realmGet$agent(),realmGet$cat_desc());
        goods.realmSet$goods_number(realmGet$goods_number());
        return goods;
    }

    /**
     * <p>检测商品是否在促销中<p/>
     *
     * @return <br/>false 还没到促销时间 <br/> true在促销中
     */
    public boolean checkIsPromote() {
        return PromoteUtil.checkIsPromote(realmGet$is_promote(), realmGet$promote_start_date(), realmGet$promote_end_date());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.realmGet$goods_id());
        dest.writeString(this.realmGet$goods_name());
        dest.writeFloat(this.realmGet$market_price());
        dest.writeByte(this.realmGet$is_new() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$is_best() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$is_hot() ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.realmGet$shop_price());
        dest.writeFloat(this.realmGet$promote_price());
        dest.writeInt(this.realmGet$goods_type());
        dest.writeString(this.realmGet$goods_thumb());
        dest.writeString(this.realmGet$goods_img());
        dest.writeInt(this.realmGet$is_fixed_point());
        dest.writeInt(this.realmGet$is_shipping());
        dest.writeInt(this.realmGet$cat_id());
        dest.writeInt(this.realmGet$is_self());
        dest.writeString(this.realmGet$original_img());
        dest.writeInt(this.realmGet$goods_number());
        dest.writeInt(this.realmGet$is_promote());
        dest.writeInt(this.realmGet$promote_start_date());
        dest.writeInt(this.realmGet$promote_end_date());
        dest.writeInt(this.realmGet$agent());
        dest.writeString(this.realmGet$cat_desc());
    }

    protected Goods(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$goods_id(in.readInt());
        this.realmSet$goods_name(in.readString());
        this.realmSet$market_price(in.readFloat());
        this.realmSet$is_new(in.readByte() != 0);
        this.realmSet$is_best(in.readByte() != 0);
        this.realmSet$is_hot(in.readByte() != 0);
        this.realmSet$shop_price(in.readFloat());
        this.realmSet$promote_price(in.readFloat());
        this.realmSet$goods_type(in.readInt());
        this.realmSet$goods_thumb(in.readString());
        this.realmSet$goods_img(in.readString());
        this.realmSet$is_fixed_point(in.readInt());
        this.realmSet$is_shipping(in.readInt());
        this.realmSet$cat_id(in.readInt());
        this.realmSet$is_self(in.readInt());
        this.realmSet$original_img(in.readString());
        this.realmSet$goods_number(in.readInt());
        this.realmSet$is_promote(in.readInt());
        this.realmSet$promote_start_date(in.readInt());
        this.realmSet$promote_end_date(in.readInt());
        this.realmSet$agent(in.readInt());
        this.realmSet$cat_desc(in.readString());
    }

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
        return realmGet$agent();
    }

    public String getCat_desc() {
        return realmGet$cat_desc();
    }

    @Override
    public int realmGet$agent() {
        return agent;
    }

    @Override
    public String realmGet$cat_desc() {
        return cat_desc;
    }

    @Override
    public int realmGet$cat_id() {
        return cat_id;
    }

    @Override
    public int realmGet$goods_id() {
        return goods_id;
    }

    @Override
    public String realmGet$goods_img() {
        return goods_img;
    }

    @Override
    public String realmGet$goods_name() {
        return goods_name;
    }

    @Override
    public int realmGet$goods_number() {
        return goods_number;
    }

    @Override
    public String realmGet$goods_thumb() {
        return goods_thumb;
    }

    @Override
    public int realmGet$goods_type() {
        return goods_type;
    }

    @Override
    public boolean realmGet$is_best() {
        return is_best;
    }

    @Override
    public int realmGet$is_fixed_point() {
        return is_fixed_point;
    }

    @Override
    public boolean realmGet$is_hot() {
        return is_hot;
    }

    @Override
    public boolean realmGet$is_new() {
        return is_new;
    }

    @Override
    public int realmGet$is_promote() {
        return is_promote;
    }

    @Override
    public int realmGet$is_self() {
        return is_self;
    }

    @Override
    public int realmGet$is_shipping() {
        return is_shipping;
    }

    @Override
    public float realmGet$market_price() {
        return market_price;
    }

    @Override
    public String realmGet$original_img() {
        return original_img;
    }

    @Override
    public int realmGet$promote_end_date() {
        return promote_end_date;
    }

    @Override
    public float realmGet$promote_price() {
        return promote_price;
    }

    @Override
    public int realmGet$promote_start_date() {
        return promote_start_date;
    }

    @Override
    public float realmGet$shop_price() {
        return shop_price;
    }

    @Override
    public void realmSet$agent(int agent) {
        this.agent = agent;
    }

    @Override
    public void realmSet$cat_desc(String cat_desc) {
        this.cat_desc = cat_desc;
    }

    @Override
    public void realmSet$cat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    @Override
    public void realmSet$goods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    @Override
    public void realmSet$goods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    @Override
    public void realmSet$goods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    @Override
    public void realmSet$goods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    @Override
    public void realmSet$goods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    @Override
    public void realmSet$goods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    @Override
    public void realmSet$is_best(boolean is_best) {
        this.is_best = is_best;
    }

    @Override
    public void realmSet$is_fixed_point(int is_fixed_point) {
        this.is_fixed_point = is_fixed_point;
    }

    @Override
    public void realmSet$is_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }

    @Override
    public void realmSet$is_new(boolean is_new) {
        this.is_new = is_new;
    }

    @Override
    public void realmSet$is_promote(int is_promote) {
        this.is_promote = is_promote;
    }

    @Override
    public void realmSet$is_self(int is_self) {
        this.is_self = is_self;
    }

    @Override
    public void realmSet$is_shipping(int is_shipping) {
        this.is_shipping = is_shipping;
    }

    @Override
    public void realmSet$market_price(float market_price) {
        this.market_price = market_price;
    }

    @Override
    public void realmSet$original_img(String original_img) {
        this.original_img = original_img;
    }

    @Override
    public void realmSet$promote_end_date(int promote_end_date) {
        this.promote_end_date = promote_end_date;
    }

    @Override
    public void realmSet$promote_price(float promote_price) {
        this.promote_price = promote_price;
    }

    @Override
    public void realmSet$promote_start_date(int promote_start_date) {
        this.promote_start_date = promote_start_date;
    }

    @Override
    public void realmSet$shop_price(float shop_price) {
        this.shop_price = shop_price;
    }
}
