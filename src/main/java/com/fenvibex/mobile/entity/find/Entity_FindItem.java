/*
 * Holds one find-page post: the poster's name and avatar, the text, a time, the pictures and a
 * nested Entity_FindItemLook for what the post points at. Accessors are plain, so the picture list
 * is stored and handed out as the same reference and can be null.
 */
package com.fenvibex.mobile.entity.find;

import com.fenvibex.mobile.entity.base.BaseEntity;
import java.util.List;

/**
 * One post of the find page.
 */
public class Entity_FindItem extends BaseEntity {

    private String name;
    private String headimgUrl;
    private String desc;
    /**
     * A time kept as a string and shown as given; nothing here parses it.
     */
    private String update_time_exp;
    /**
     * Nothing here rules out a null or empty list, so check it before indexing a picture.
     */
    private List<String> img_exp;
    /**
     * Nothing here guarantees it is set, so check it for null before reading its type or link.
     */
    private Entity_FindItemLook activity_detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadimgUrl() {
        return headimgUrl;
    }

    public void setHeadimgUrl(String headimgUrl) {
        this.headimgUrl = headimgUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUpdate_time_exp() {
        return update_time_exp;
    }

    public void setUpdate_time_exp(String update_time_exp) {
        this.update_time_exp = update_time_exp;
    }

    public List<String> getImg_exp() {
        return img_exp;
    }

    public void setImg_exp(List<String> img_exp) {
        this.img_exp = img_exp;
    }

    public Entity_FindItemLook getActivity_detail() {
        return activity_detail;
    }

    public void setActivity_detail(Entity_FindItemLook activity_detail) {
        this.activity_detail = activity_detail;
    }
}
