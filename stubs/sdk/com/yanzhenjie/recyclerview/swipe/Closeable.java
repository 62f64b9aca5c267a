package com.yanzhenjie.recyclerview.swipe;

/**
 * Stand-in for the yanzhenjie swipe list's 1.0 Closeable (recyclerview-swipe 1.0.x, not served
 * here): a row whose open menu can be closed.
 */
public interface Closeable {
    void smoothCloseMenu();
}
