/*
 * Carries a chosen ShippingTime.Config, a week_day string and an optional shipping menu index, all
 * fixed at construction and exposed only through getters.
 */
package com.jaldavan.daao.rxbus.events;

import com.jaldavan.daao.model.entities.ShippingTime;

public class ShippingTimeEvent {

    private ShippingTime.Config time;
    private String week_day;
    /**
     * Stays -1 when the two-argument constructor is used, so getShippingMenuIndex returns -1 for
     * "not given".
     */
    private int shipping_menu_index = -1;

    public ShippingTimeEvent(ShippingTime.Config time, String week_day) {
        this.time = time;
        this.week_day = week_day;
    }

    public ShippingTimeEvent(ShippingTime.Config time, String week_day, int shipping_menu_index) {
        this.time = time;
        this.week_day = week_day;
        this.shipping_menu_index = shipping_menu_index;
    }

    public ShippingTime.Config getTime() {
        return time;
    }

    public String getWeek_day() {
        return week_day;
    }

    public int getShippingMenuIndex() {
        return shipping_menu_index;
    }
}
