/*
 * Keeps an access token and an openid as two plain strings with bare accessors and no checks.
 */
package com.fenvibex.mobile.entity.wx;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * WeChat sign-in token reply.
 */
public class Entity_WX_Info extends BaseEntity {

    /**
     * A credential; nothing here expires or clears it.
     */
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
