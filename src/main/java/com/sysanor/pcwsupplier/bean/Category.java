/*
 * A category node with id, name and sub-categories that are Category objects themselves, so the
 * tree can nest to any depth.
 */
package com.sysanor.pcwsupplier.bean;

import java.util.List;

public class Category {
    private long catId;
    private String catName;
    // Sub-categories
    private List<Category> categoryList;

    public long getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }
}
