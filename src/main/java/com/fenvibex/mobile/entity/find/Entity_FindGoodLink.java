/*
 * Plain holder for the target a find post links to, reached through the link field of
 * Entity_FindItemLook; every field is a string with a bare getter and setter.
 */
package com.fenvibex.mobile.entity.find;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * The product or series a find item links to.
 */
public class Entity_FindGoodLink extends BaseEntity {

    private String id;
    private String img;
    private String title;
    /**
     * Price is text, with no unit or format applied here.
     */
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
