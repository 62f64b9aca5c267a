package com.jaldavan.daao.ui.iview;

/**
 * The main screen.
 */
public interface IMainView {
    /** Shows or hides the coupon entry. */
    void showCoupon(boolean showCoupon);
}
