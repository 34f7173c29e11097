/*
 * Holds a trend column as an id, a name in two forms (uname and uname_en) and a front image path,
 * all strings and null until set.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * A trend column.
 */
public class TrendTypeEntity extends BaseEntity {

    private String id;
    private String uname;
    private String uname_en;
    /**
     * Image path stored as given; nothing here turns it into a full address or checks it.
     */
    private String front_img_path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUname_en() {
        return uname_en;
    }

    public void setUname_en(String uname_en) {
        this.uname_en = uname_en;
    }

    public String getFront_img_path() {
        return front_img_path;
    }

    public void setFront_img_path(String front_img_path) {
        this.front_img_path = front_img_path;
    }
}
