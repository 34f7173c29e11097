/*
 * Plain holder for one agent row: display name, phone number and a description, all strings with
 * bare accessors and no checks.
 */
package com.fenvibex.mobile.entity.mine.agency;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * One agent in the list of my agents.
 */
public class Entity_Agency extends BaseEntity {

    private String nickname;
    /**
     * The phone number is kept as text, so leading zeros or a plus sign survive; no format check
     * is made.
     */
    private String mobile;
    private String description;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
