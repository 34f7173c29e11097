package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * Reply of add-to-bag: the message to show.
 */
public class AddCartEntity extends BaseEntity {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
