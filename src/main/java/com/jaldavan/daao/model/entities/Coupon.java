/*
 * Carries one coupon as a plain object, not a RealmObject, so unlike Config it is not a Realm row:
 * two ids, owner mobile, use state, name, amount and minimum spend, begin and end times as ints,
 * display labels, category type and ids, a first-order marker and a minimum share price. Every
 * member is a getter or setter with no checks or logic, so values go out exactly as they came in.
 */
package com.jaldavan.daao.model.entities;

import java.util.List;

public class Coupon {

    /**
     * id and coupon_id are separate fields; the class keeps both and never derives one from the
     * other.
     */
    private String id;
    private String coupon_id;
    private String mobile;
    private String used;
    private String create_time;
    private String name;
    private String special_goods;
    /**
     * min_amount and amount are floats that read as 0 when unset; nothing here relates the two or
     * checks their sign.
     */
    private float min_amount;
    /**
     * end_time and begin_time are plain ints; the class does not check that begin_time comes
     * before end_time, and unset values read as 0.
     */
    private int end_time;
    private String cat_type;
    private int begin_time;
    private float amount;
    private String label_user;
    private String label_min;
    private String label_time;
    private String label_category;
    /**
     * Null when never set; it holds boxed Integers, so entries themselves can also be null.
     */
    private List<Integer> cat_ids;
    private int first_order;
    private float min_share_price;

    public float getMin_share_price() {
        return min_share_price;
    }

    public void setMin_share_price(float min_share_price) {
        this.min_share_price = min_share_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecial_goods() {
        return special_goods;
    }

    public void setSpecial_goods(String special_goods) {
        this.special_goods = special_goods;
    }

    public float getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(float min_amount) {
        this.min_amount = min_amount;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public String getCat_type() {
        return cat_type;
    }

    public void setCat_type(String cat_type) {
        this.cat_type = cat_type;
    }

    public int getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(int begin_time) {
        this.begin_time = begin_time;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getLabel_user() {
        return label_user;
    }

    public void setLabel_user(String label_user) {
        this.label_user = label_user;
    }

    public String getLabel_min() {
        return label_min;
    }

    public void setLabel_min(String label_min) {
        this.label_min = label_min;
    }

    public String getLabel_time() {
        return label_time;
    }

    public void setLabel_time(String label_time) {
        this.label_time = label_time;
    }

    public String getLabel_category() {
        return label_category;
    }

    public void setLabel_category(String label_category) {
        this.label_category = label_category;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this coupon
     * too.
     */
    public List<Integer> getCat_ids() {
        return cat_ids;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setCat_ids(List<Integer> cat_ids) {
        this.cat_ids = cat_ids;
    }

    public int getFirst_order() {
        return first_order;
    }

    public void setFirst_order(int first_order) {
        this.first_order = first_order;
    }
}
