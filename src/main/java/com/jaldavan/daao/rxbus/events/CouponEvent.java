/*
 * Wraps one Coupon, set only through the constructor and read via getCoupon.
 */
package com.jaldavan.daao.rxbus.events;

import com.jaldavan.daao.model.entities.Coupon;

public class CouponEvent {

    private Coupon coupon;

    public Coupon getCoupon() {
        return coupon;
    }

    public CouponEvent(Coupon coupon) {
        this.coupon = coupon;
    }
}
