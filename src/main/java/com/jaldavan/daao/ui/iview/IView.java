package com.jaldavan.daao.ui.iview;

/**
 * The coupon list's view; its presenter works on the activity's members directly.
 */
public interface IView {
}
