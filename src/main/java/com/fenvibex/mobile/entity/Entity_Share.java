/*
 * Collects the four parts of a share (title, description, image and link) as strings with plain
 * accessors. Nothing is checked, so any part may be null or empty, and the code that shares must
 * supply its own fallbacks.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * What a share shows: title, text, image and link.
 */
public class Entity_Share extends BaseEntity {

    private String share_title;
    private String share_description;
    /**
     * The image is referred to by a string only; this class does not load or check it.
     */
    private String share_image;
    private String share_url;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_description() {
        return share_description;
    }

    public void setShare_description(String share_description) {
        this.share_description = share_description;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
