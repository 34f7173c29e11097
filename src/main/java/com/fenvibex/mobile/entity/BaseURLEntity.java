/*
 * Groups five URL strings, each with a getter and setter. Its field names match the first five of
 * HtmlUrlEntity, but neither class extends the other. Values are stored as given, with no check or
 * default, so an unset URL reads back as null.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

public class BaseURLEntity extends BaseEntity {

    private String secret_url;
    private String mixed_url;
    private String buyer_url;
    private String designer_url;
    private String points_url;

    public String getSecret_url() {
        return secret_url;
    }

    public void setSecret_url(String secret_url) {
        this.secret_url = secret_url;
    }

    public String getMixed_url() {
        return mixed_url;
    }

    public void setMixed_url(String mixed_url) {
        this.mixed_url = mixed_url;
    }

    public String getBuyer_url() {
        return buyer_url;
    }

    public void setBuyer_url(String buyer_url) {
        this.buyer_url = buyer_url;
    }

    public String getDesigner_url() {
        return designer_url;
    }

    public void setDesigner_url(String designer_url) {
        this.designer_url = designer_url;
    }

    public String getPoints_url() {
        return points_url;
    }

    public void setPoints_url(String points_url) {
        this.points_url = points_url;
    }
}
