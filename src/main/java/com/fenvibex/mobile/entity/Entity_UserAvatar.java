/*
 * Holds a list of Entity_ChooseImgEntity images and a separate image_total String.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

import java.util.List;

public class Entity_UserAvatar extends BaseEntity{

    /**
     * Stored independently of image_list, so it need not equal the list's size.
     */
    private String image_total;
    private List<Entity_ChooseImgEntity> image_list;

    public List<Entity_ChooseImgEntity> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<Entity_ChooseImgEntity> image_list) {
        this.image_list = image_list;
    }

    public String getImage_total() {
        return image_total;
    }

    public void setImage_total(String image_total) {
        this.image_total = image_total;
    }


}
