/*
 * Realm row holding the first_coupon flag, which each new instance starts at true; because setUid
 * writes 1 regardless of input, rows given an id through it share one primary key.
 */
package com.jaldavan.daao.model.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 优惠券设置页面信息表
 */

public class CouponSetting extends RealmObject {
    @PrimaryKey
    private int uid;
    private boolean first_coupon;//是否需要优惠券首页弹窗

    public CouponSetting() {
        this.first_coupon = true;
    }


    public boolean isFirst_coupon() {
        return first_coupon;
    }

    public void setFirst_coupon(boolean first_coupon) {
        this.first_coupon = first_coupon;
    }

    public int getUid() {
        return uid;
    }

    // always stores 1, whatever is passed
    public void setUid(int uid) {
        this.uid = 1;
    }
}
