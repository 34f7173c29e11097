/*
 * Describes a home-page block by a type code, an activity value and a goodsList of products; what
 * the block opens depends on the type.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;
import java.util.List;

/**
 * A home-page block: type "4" opens the series activity, "6" the first product of goodsList.
 */
public class Entity_Series extends BaseEntity {

    private String type;
    private String activity;
    /**
     * With type "6", the first product is the one meant. An empty or null list must therefore be
     * checked before index 0 is read.
     */
    private List<ProductDetailsEntity> goodsList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public List<ProductDetailsEntity> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ProductDetailsEntity> goodsList) {
        this.goodsList = goodsList;
    }
}
