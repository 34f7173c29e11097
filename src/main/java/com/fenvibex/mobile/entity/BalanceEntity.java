/*
 * Carries an account balance and bound bank-card details as plain String fields with matching
 * getters and setters. No field is validated or converted, and unset fields stay null.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

public class BalanceEntity extends BaseEntity {

    /**
     * The balance is a String, so any arithmetic needs parsing first.
     */
    private String balance;
    private String truename;
    private String bank_name;
    private String card_no;
    /**
     * is_bind and is_set_password are flags kept as text; their values are not checked here.
     */
    private String is_bind;
    private String is_set_password;
    private String pay_password;

    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }


    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIs_set_password() {
        return is_set_password;
    }

    public void setIs_set_password(String is_set_password) {
        this.is_set_password = is_set_password;
    }

    public String getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(String is_bind) {
        this.is_bind = is_bind;
    }
}
