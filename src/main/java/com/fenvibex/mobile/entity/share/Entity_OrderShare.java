/*
 * Holds what an order share shows, its title, description and picture, plus a shipping page
 * address, all plain strings without checks.
 */
package com.fenvibex.mobile.entity.share;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * What an order share shows, with the shipping page link.
 */
public class Entity_OrderShare extends BaseEntity {

    private String shareTitle;
    /**
     * Field names mix camel case and underscores, and the getters mirror each spelling exactly, so
     * renaming a field changes its accessor names.
     */
    private String share_description;
    private String share_image;
    /**
     * Null until set; nothing here supplies a fallback address.
     */
    private String shippingUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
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

    public String getShippingUrl() {
        return shippingUrl;
    }

    public void setShippingUrl(String shippingUrl) {
        this.shippingUrl = shippingUrl;
    }
}
