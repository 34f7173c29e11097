/*
 * Holds a category as id, name and engname plus child, a list of the same type, so categories nest
 * into a tree of any depth.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;
import java.util.List;

/**
 * Product category with its sub-categories.
 */
public class ProductCategoryEntity extends BaseEntity {

    private String id;
    private String name;
    private String engname;
    /**
     * Sub-categories; null until set, so a walk over the tree must treat both null and an empty
     * list as a leaf.
     */
    private List<ProductCategoryEntity> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEngname() {
        return engname;
    }

    public void setEngname(String engname) {
        this.engname = engname;
    }

    public List<ProductCategoryEntity> getChild() {
        return child;
    }

    public void setChild(List<ProductCategoryEntity> child) {
        this.child = child;
    }
}
