/*
 * Holds a first and a second text, each kept in a _ch and an _en variant, and is serializable
 * through BaseEntity.
 */
package com.fenvibex.mobile.entity.home;

import com.fenvibex.mobile.entity.base.BaseEntity;

public class Entity_HomeText extends BaseEntity{
    /**
     * Every field starts null and is only changed through its setter; the getters return the
     * stored value with no fallback to the other variant.
     */
    private String first_ch;
    private String first_en;
    private String second_ch;
    private String second_en;

    public String getFirst_ch() {
        return first_ch;
    }

    public void setFirst_ch(String first_ch) {
        this.first_ch = first_ch;
    }

    public String getFirst_en() {
        return first_en;
    }

    public void setFirst_en(String first_en) {
        this.first_en = first_en;
    }

    public String getSecond_ch() {
        return second_ch;
    }

    public void setSecond_ch(String second_ch) {
        this.second_ch = second_ch;
    }

    public String getSecond_en() {
        return second_en;
    }

    public void setSecond_en(String second_en) {
        this.second_en = second_en;
    }
}
