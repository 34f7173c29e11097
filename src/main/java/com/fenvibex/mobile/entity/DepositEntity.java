/*
 * Carries the designer deposit as a single string, which the caller must parse before computing
 * with it.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * The deposit a designer pays.
 */
public class DepositEntity extends BaseEntity {

    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
