package com.jaldavan.daao.model.entities;

import java.util.List;

/**
 * The user's cart lines and the cart's item count.
 */
public class ShoppingCartResult {
    private List<ShoppingCart> cartlist;
    private int number;

    public List<ShoppingCart> getCartlist() {
        return cartlist;
    }

    /**
     * Taken as sent. Nothing here derives it from cartlist, so the two can disagree.
     */
    public int getNumber() {
        return number;
    }
}
