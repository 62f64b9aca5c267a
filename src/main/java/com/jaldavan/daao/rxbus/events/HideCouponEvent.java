/*
 * No fields or methods; only the type carries meaning.
 */
package com.jaldavan.daao.rxbus.events;

public class HideCouponEvent {
}
