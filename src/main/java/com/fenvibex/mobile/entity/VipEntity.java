/*
 * Holds one membership offer as plain strings, each with a bare getter and setter; nothing here
 * checks or converts a value.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * A membership to buy.
 */
public class VipEntity extends BaseEntity {

    private String id;
    private String member_name;
    private String title;
    /**
     * The price stays text, so any value is accepted as is, and a caller doing arithmetic must
     * parse it and handle a null or non-numeric string.
     */
    private String money;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
