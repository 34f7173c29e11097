/*
 * Plain holder of a withdrawal's amount, creation time and status, each a string with a bare
 * getter and setter.
 */
package com.fenvibex.mobile.entity.withdraw;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * One withdrawal record, as display texts.
 */
public class Entity_Withdraw_Item extends BaseEntity {

    /**
     * The amount is text; nothing here parses it, so convert it before using it in sums.
     */
    private String money_exp;
    private String create_time_exp;
    /**
     * The status is text, not a numeric code.
     */
    private String withdraw_status_exp;

    public String getMoney_exp() {
        return money_exp;
    }

    public void setMoney_exp(String money_exp) {
        this.money_exp = money_exp;
    }

    public String getCreate_time_exp() {
        return create_time_exp;
    }

    public void setCreate_time_exp(String create_time_exp) {
        this.create_time_exp = create_time_exp;
    }

    public String getWithdraw_status_exp() {
        return withdraw_status_exp;
    }

    public void setWithdraw_status_exp(String withdraw_status_exp) {
        this.withdraw_status_exp = withdraw_status_exp;
    }
}
