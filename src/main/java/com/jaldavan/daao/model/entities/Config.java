/*
 * Holds app-wide settings as a Realm row keyed by a string id: version name and code, API host,
 * download link, OS, texts, links and icons for two share flows (the plain set and the c_-prefixed
 * set), coupon switches and tips, and two order price limits. Every member is a plain getter or
 * setter with no logic, so the meaning of each value lies with the code that reads it. Most
 * switches and amounts are kept as strings, so callers must parse or compare them; only ver_code
 * is an int and the two order prices are floats. ConfigResult carries one instance along with an
 * int timespan.
 */
package com.jaldavan.daao.model.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 配置信息表
 */

public class Config extends RealmObject{
    /**
     * Realm allows one row per id, so a second Config with the same id either updates that row or
     * is rejected, depending on which write call is used.
     */
    @PrimaryKey
    private String id;
    private String ver_name;
    /**
     * The only version field held as a number, so it can be compared numerically, unlike ver_name;
     * an unset value reads as 0.
     */
    private int ver_code;
    private String remark;
    private String api_host;
    private String down_url;
    private String os;
    /**
     * need_share and the other switches below are strings, not booleans, so a missing value reads
     * as null rather than false and callers must compare the text themselves.
     */
    private String need_share;
    private String need_share_new;
    private String save_money;
    private String save_money_2;
    private String share_title;
    private String share_title_noname;
    private String share_url;
    private String share_icon;
    private String show_coupon;
    private String share_rule;
    private String share_rule_2;
    private String coupon_enable;
    /**
     * The c_ fields form a second share set parallel to share_title, share_title_noname, share_url
     * and share_icon, with an extra content text.
     */
    private String c_share_title;
    private String c_share_title_noname;
    private String c_share_url;
    private String c_share_icon;
    private String c_share_content;
    /**
     * Both order price limits are floats that read as 0 when unset, so a zero here can mean either
     * that no limit was given or that the limit is zero.
     */
    private float min_order_pirce;
    private float lowest_order_price;
    /**
     * The first_coupon fields, including first_coupon_money, are strings, unlike the float order
     * prices, so any arithmetic on them needs parsing first.
     */
    private String first_coupon;
    private String first_coupon_money;
    private String first_coupon_reward;
    private String coupon_invite;
    private String order_time;
    private String pay_tip;
    private String first_coupon_tip;

    /**
     * On an object managed by Realm, each getter and setter reads or writes the stored row, so
     * setters must run inside a write transaction; on an unmanaged instance they only touch the
     * field.
     */
    public String getFirst_coupon_tip() {
        return first_coupon_tip;
    }

    public void setFirst_coupon_tip(String first_coupon_tip) {
        this.first_coupon_tip = first_coupon_tip;
    }

    public float getLowest_order_price() {
        return lowest_order_price;
    }

    public void setLowest_order_price(float lowest_order_price) {
        this.lowest_order_price = lowest_order_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVer_name() {
        return ver_name;
    }

    public void setVer_name(String ver_name) {
        this.ver_name = ver_name;
    }

    public int getVer_code() {
        return ver_code;
    }

    public void setVer_code(int ver_code) {
        this.ver_code = ver_code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getApi_host() {
        return api_host;
    }

    public void setApi_host(String api_host) {
        this.api_host = api_host;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getNeed_share() {
        return need_share;
    }

    public void setNeed_share(String need_share) {
        this.need_share = need_share;
    }

    public String getNeed_share_new() {
        return need_share_new;
    }

    public void setNeed_share_new(String need_share_new) {
        this.need_share_new = need_share_new;
    }

    public String getSave_money() {
        return save_money;
    }

    public void setSave_money(String save_money) {
        this.save_money = save_money;
    }

    public String getSave_money_2() {
        return save_money_2;
    }

    public void setSave_money_2(String save_money_2) {
        this.save_money_2 = save_money_2;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_title_noname() {
        return share_title_noname;
    }

    public void setShare_title_noname(String share_title_noname) {
        this.share_title_noname = share_title_noname;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_icon() {
        return share_icon;
    }

    public void setShare_icon(String share_icon) {
        this.share_icon = share_icon;
    }

    public String getShow_coupon() {
        return show_coupon;
    }

    public void setShow_coupon(String show_coupon) {
        this.show_coupon = show_coupon;
    }

    public String getShare_rule() {
        return share_rule;
    }

    public void setShare_rule(String share_rule) {
        this.share_rule = share_rule;
    }

    public String getShare_rule_2() {
        return share_rule_2;
    }

    public void setShare_rule_2(String share_rule_2) {
        this.share_rule_2 = share_rule_2;
    }

    public String getCoupon_enable() {
        return coupon_enable;
    }

    public void setCoupon_enable(String coupon_enable) {
        this.coupon_enable = coupon_enable;
    }

    public String getC_share_title() {
        return c_share_title;
    }

    public void setC_share_title(String c_share_title) {
        this.c_share_title = c_share_title;
    }

    public String getC_share_title_noname() {
        return c_share_title_noname;
    }

    public void setC_share_title_noname(String c_share_title_noname) {
        this.c_share_title_noname = c_share_title_noname;
    }

    public String getC_share_url() {
        return c_share_url;
    }

    public void setC_share_url(String c_share_url) {
        this.c_share_url = c_share_url;
    }

    public String getC_share_icon() {
        return c_share_icon;
    }

    public void setC_share_icon(String c_share_icon) {
        this.c_share_icon = c_share_icon;
    }

    public String getC_share_content() {
        return c_share_content;
    }

    public void setC_share_content(String c_share_content) {
        this.c_share_content = c_share_content;
    }

    public float getMin_order_pirce() {
        return min_order_pirce;
    }

    public void setMin_order_pirce(float min_order_pirce) {
        this.min_order_pirce = min_order_pirce;
    }

    public String getFirst_coupon() {
        return first_coupon;
    }

    public void setFirst_coupon(String first_coupon) {
        this.first_coupon = first_coupon;
    }

    public String getFirst_coupon_money() {
        return first_coupon_money;
    }

    public void setFirst_coupon_money(String first_coupon_money) {
        this.first_coupon_money = first_coupon_money;
    }

    public String getFirst_coupon_reward() {
        return first_coupon_reward;
    }

    public void setFirst_coupon_reward(String first_coupon_reward) {
        this.first_coupon_reward = first_coupon_reward;
    }

    public String getCoupon_invite() {
        return coupon_invite;
    }

    public void setCoupon_invite(String coupon_invite) {
        this.coupon_invite = coupon_invite;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getPay_tip() {
        return pay_tip;
    }
}
