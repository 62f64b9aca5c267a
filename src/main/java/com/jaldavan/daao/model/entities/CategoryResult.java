package com.jaldavan.daao.model.entities;

import java.util.List;

/**
 * Every category of every level, stored in Realm as they arrive.
 */
public class CategoryResult {
    /**
     * All levels in one flat list; the tree comes from parent_id.
     */
    private List<Category> categorylist;

    public List<Category> getCategorylist() {
        return categorylist;
    }
}
