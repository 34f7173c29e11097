/*
 * Holds the customer service phone number as a raw string, with no formatting or validation
 * applied here.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * Customer service phone number.
 */
public class Entity_ServerPhone extends BaseEntity {

    private String tel;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
