/*
 * Holds a list of ShippingTime entries under shipping_time, with only a getter and a setter.
 */
package com.jaldavan.daao.model.entities;

import java.util.ArrayList;

public class ShippingTimeResult {

    private ArrayList<ShippingTime> shipping_time;

    public ArrayList<ShippingTime> getShipping_time() {
        return shipping_time;
    }

    public void setShipping_time(ArrayList<ShippingTime> shipping_time) {
        this.shipping_time = shipping_time;
    }
}
