/*
 * Holds the target of a find post as plain fields: an int type that selects the kind of target,
 * the texts and cover picture to show, a collect flag kept as a string, and a nested
 * Entity_FindGoodLink with the linked goods.
 */
package com.fenvibex.mobile.entity.find;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * What a find post points at: type 0 nothing, 1-5 a target (4 shows a product link with price).
 */
public class Entity_FindItemLook extends BaseEntity {

    /**
     * An int defaults to 0 when never set, which under the class rule means the post points at
     * nothing.
     */
    private int type;
    private String id;
    private String url;
    private String title;
    private String description;
    private String front_img_path;
    /**
     * The flag is held as a string, so compare its text rather than treating it as a boolean.
     */
    private String is_collect;
    private Entity_FindGoodLink link;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFront_img_path() {
        return front_img_path;
    }

    public void setFront_img_path(String front_img_path) {
        this.front_img_path = front_img_path;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public Entity_FindGoodLink getLink() {
        return link;
    }

    public void setLink(Entity_FindGoodLink link) {
        this.link = link;
    }
}
