package com.fenvibex.mobile.entity.base;

/**
 * Reply of the server: errcode 0 is success, errmsg the message to show.
 */
public class BaseResponse extends BaseEntity {

    private String errmsg;
    private int errcode;

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public boolean success() {
        return errcode == 0;
    }
}
