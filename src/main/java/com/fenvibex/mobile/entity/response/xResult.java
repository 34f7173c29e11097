package com.fenvibex.mobile.entity.response;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * Payload of the delete-series reply: the message to show.
 */
public class xResult extends BaseEntity {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
