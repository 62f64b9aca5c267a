package com.jaldavan.daao.ui.iview;

/**
 * The "me" page's view; its presenter calls nothing on it.
 */
public interface IMeView {
}
