/*
 * Pairs a picture address with a mutable picked flag that is set at construction and changed later
 * through setSelect.
 */
package com.fenvibex.mobile.entity.share;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * A picture offered for sharing and whether it is picked.
 */
public class Entity_SharePic extends BaseEntity {

    private String picUrl;
    private boolean select;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * This is the only constructor, so there is no no-argument form; both values must be given up
     * front.
     */
    public Entity_SharePic(String picUrl, boolean select) {
        this.picUrl = picUrl;
        this.select = select;
    }
}
