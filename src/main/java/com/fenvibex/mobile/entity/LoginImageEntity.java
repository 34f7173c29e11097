package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * Image of the sign-in screens; type "1" shows on the role screen, "2" on the category screen.
 */
public class LoginImageEntity extends BaseEntity {

    private String type;
    private String image_url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public boolean isRoleImage() {
        return "1".equals(type);
    }

    public boolean isCategoryImage() {
        return "2".equals(type);
    }
}
