package com.jaldavan.daao.model.entities;

/**
 * The selection state a cart line (or the whole cart) has after a select call: 1 selected, 0 not.
 */
public class CartGoodsSelResult {
    /**
     * Applies to the line, or to the whole cart for the select-all/none calls.
     */
    private int sel_state;

    public int getSel_state() {
        return sel_state;
    }
}
