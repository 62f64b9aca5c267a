package com.jaldavan.daao.model.entities;

import java.util.List;

/**
 * One page of the user's coupons; tid is the next page cursor, is_first_order 1 while the user has
 * no order yet.
 */
public class CouponResult {
    /**
     * Next page cursor; 0 or less on the last page.
     */
    private int tid;
    private List<Coupon> list;
    /**
     * 1 while the user has placed no order yet.
     */
    private int is_first_order;

    public int getTid() {
        return tid;
    }

    public List<Coupon> getList() {
        return list;
    }

    public int getIs_first_order() {
        return is_first_order;
    }
}
