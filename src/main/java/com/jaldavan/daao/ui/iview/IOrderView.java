package com.jaldavan.daao.ui.iview;

/**
 * The order list's view; its presenter answers through callbacks instead.
 */
public interface IOrderView {
}
