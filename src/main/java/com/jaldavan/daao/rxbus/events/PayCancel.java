/*
 * Carries one public, mutable order_sn string supplied at construction.
 */
package com.jaldavan.daao.rxbus.events;

public class PayCancel {
    public PayCancel(String order_sn) {
        this.order_sn = order_sn;
    }

    public String order_sn;
}
