package com.jaldavan.daao.ui.iview;

/**
 * The start-up screen: goes on to the main screen once the start-up data has loaded or failed.
 */
public interface ILoadView {
    /**
     * Leaves the start-up screen for the main screen.
     */
    void startMainView();
}
