/*
 * Keeps a WeChat profile's ids, nickname and avatar address as plain strings with bare accessors
 * and no checks.
 */
package com.fenvibex.mobile.entity.wx;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * WeChat user profile reply.
 */
public class Entity_WX_UserInfo extends BaseEntity {

    private String openid;
    /**
     * An id separate from openid; the two fields are independent, and neither is derived from the
     * other here.
     */
    private String unionid;
    private String nickname;
    /**
     * Spelled all lower case, unlike headimgUrl in Entity_FindItem; the accessor names follow each
     * spelling.
     */
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
