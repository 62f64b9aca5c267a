package com.jaldavan.daao.model.entities;

import java.util.List;

/**
 * One page of goods; tid is the next page cursor, 0 or less on the last page.
 */
public class GoodsResult {
    private int tid;
    private List<Goods> list;

    public int getTid() {
        return tid;
    }

    /**
     * Null if the answer had no list field, because Gson leaves a missing field unset.
     */
    public List<Goods> getList() {
        return list;
    }
}
