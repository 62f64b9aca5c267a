/*
 * Holds one int count, fixed at construction, read through getCount.
 */
package com.jaldavan.daao.rxbus.events;

public class RefreshCartCount {

    private int count;

    public int getCount() {
        return count;
    }

    public RefreshCartCount(int count) {
        this.count = count;
    }
}
