package com.jaldavan.daao.model.entities;

import java.util.List;

/**
 * One page of orders; tid is the next page cursor, 0 or less on the last page.
 */
public class OrderResult {
    private int tid;
    private List<Order> list;

    public int getTid() {
        return tid;
    }

    /**
     * Null if the answer had no list field.
     */
    public List<Order> getList() {
        return list;
    }
}
