/*
 * Holds a count of new products as a string, kept exactly as received and null until set; the
 * class has no other logic.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * Number of new products.
 */
public class NewProductNumberEntity extends BaseEntity {

    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
