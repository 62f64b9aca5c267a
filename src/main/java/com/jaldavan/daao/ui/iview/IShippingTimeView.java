package com.jaldavan.daao.ui.iview;

/**
 * The delivery time picker's view; its presenter calls nothing on it.
 */
public interface IShippingTimeView {
}
