package com.jaldavan.daao.ui.iview;

/**
 * The account screen's view; its presenter calls nothing on it.
 */
public interface IAccountView {
}
