package com.fenvibex.mobile.entity.uuid;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * The inviter found for an invite id: is_vip 1 when that user is a member.
 */
public class Entity_CheckUUID extends BaseEntity {

    private String name;
    private int is_vip;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }
}
