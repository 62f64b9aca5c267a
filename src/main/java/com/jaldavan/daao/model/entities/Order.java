/*
 * Holds one order as the server lists it, read through plain getters. shipping_status is the only
 * field with a setter, so it is the only value that can change after the object is built. The
 * coordinates are doubles and are 0.0 when never filled.
 */
package com.jaldavan.daao.model.entities;

/**
 * An order as listed for the user. order_amount and return_price are numbers sent as text;
 * order_status "0" unconfirmed, "1" confirmed, "2" cancelled; pay_id 5 PayPal, 6 card.
 */
public class Order {
    private int order_id;
    private String order_sn;
    /**
     * Because this amount is text, any sum or comparison has to parse it first, and parsing fails
     * on empty or malformed text.
     */
    private String order_amount;
    private String return_price;
    private String order_status;
    private int shipping_status;
    private int pay_id;
    private double latitude;
    private double longitude;
    private String delivery_id;

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getReturn_price() {
        return return_price;
    }

    public String getOrder_status() {
        return order_status;
    }

    public int getShipping_status() {
        return shipping_status;
    }

    /**
     * Changes only this local copy; nothing here sends the new status to the server.
     */
    public void setShipping_status(int shipping_status) {
        this.shipping_status = shipping_status;
    }

    public int getPay_id() {
        return pay_id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDelivery_id() {
        return delivery_id;
    }
}
