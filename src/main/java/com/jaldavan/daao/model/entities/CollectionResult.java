package com.jaldavan.daao.model.entities;

import java.util.List;

/**
 * One page of favourites; tid is the next page cursor, 0 or less on the last page.
 */
public class CollectionResult {
    /**
     * Pass back as page to get the next page. 0 or less means this is the last page.
     */
    private int tid;
    private List<Collection> list;

    public int getTid() {
        return tid;
    }

    public List<Collection> getList() {
        return list;
    }
}
