package com.jaldavan.daao.model.entities;

/**
 * The answer of the order calls; order is the new order after order_add.
 */
public class OrderInfoReult {
    private Order order;

    /**
     * Null if the answer carried no order object.
     */
    public Order getOrder() {
        return order;
    }
}
