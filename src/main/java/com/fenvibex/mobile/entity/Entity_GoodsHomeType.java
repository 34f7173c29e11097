/*
 * Represents one home-page goods category by its id and name, with its sub-categories held as a
 * child list.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;
import java.util.List;

/**
 * A goods category of the home page with its sub-categories.
 */
public class Entity_GoodsHomeType extends BaseEntity {

    private String id;
    private String name;
    /**
     * Sub-categories use a separate type, ProductCategoryEntity, rather than this class. The list
     * is null until set.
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

    public List<ProductCategoryEntity> getChild() {
        return child;
    }

    public void setChild(List<ProductCategoryEntity> child) {
        this.child = child;
    }
}
