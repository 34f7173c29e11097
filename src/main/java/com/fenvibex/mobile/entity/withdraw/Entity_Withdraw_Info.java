/*
 * Holds money_cashed, money_frozen and money_free as Strings plus a tips text; getTips is the only
 * getter that alters what it returns.
 */
package com.fenvibex.mobile.entity.withdraw;

import android.text.TextUtils;

public class Entity_Withdraw_Info {
    private String money_cashed;
    private String money_frozen;
    private String money_free;
    private String tips;
    
    public String getMoney_cashed() {
        return money_cashed;
    }

    public void setMoney_cashed(String money_cashed) {
        this.money_cashed = money_cashed;
    }

    public String getMoney_frozen() {
        return money_frozen;
    }

    public void setMoney_frozen(String money_frozen) {
        this.money_frozen = money_frozen;
    }

    public String getMoney_free() {
        return money_free;
    }

    public void setMoney_free(String money_free) {
        this.money_free = money_free;
    }

    /**
     * Turns null into "" so callers can show or concatenate tips without a null check; the money
     * getters can still return null.
     */
    public String getTips() {
        return TextUtils.isEmpty(tips) ? "" : tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
