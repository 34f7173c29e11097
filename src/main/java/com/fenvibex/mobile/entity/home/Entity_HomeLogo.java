/*
 * Holds one home-page item in a single shape used for logos, the vip block and activities, with a
 * plain getter and setter per field and no checks. Nothing here requires any field to be set, so
 * the strings and the goods list start as null and is_show_vip_price as 0; callers must test
 * whatever their kind of item uses.
 */
package com.fenvibex.mobile.entity.home;

import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.base.BaseEntity;
import java.util.List;

/**
 * An item of the home page (logo, vip block or activity): type selects what activity opens.
 */
public class Entity_HomeLogo extends BaseEntity {

    /**
     * Kept as a string, so a caller that switches on it as a number must parse it and cope with
     * null or non-numeric text.
     */
    private String type;
    private String title;
    private String article_title;
    /**
     * The two description fields are separate values; setting one leaves the other untouched.
     */
    private String description;
    private String desc;
    /**
     * Three separate image fields; none falls back to another when empty.
     */
    private String img;
    private String img_path;
    private String image_id_path;
    private String activity;
    private String url;
    private String is_collect;
    private String jump_goods_id;
    private String jump_type;
    /**
     * An int, so an unset value reads as 0; it is not a boolean, and any nonzero number is simply
     * stored.
     */
    private int is_show_vip_price;
    /**
     * The goods are stored and returned as the same list reference, and the getter can return
     * null, so check it before iterating.
     */
    private List<ProductDetailsEntity> gooods_list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getImage_id_path() {
        return image_id_path;
    }

    public void setImage_id_path(String image_id_path) {
        this.image_id_path = image_id_path;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getJump_goods_id() {
        return jump_goods_id;
    }

    public void setJump_goods_id(String jump_goods_id) {
        this.jump_goods_id = jump_goods_id;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public int getIs_show_vip_price() {
        return is_show_vip_price;
    }

    public void setIs_show_vip_price(int is_show_vip_price) {
        this.is_show_vip_price = is_show_vip_price;
    }

    public List<ProductDetailsEntity> getGooods_list() {
        return gooods_list;
    }

    public void setGooods_list(List<ProductDetailsEntity> gooods_list) {
        this.gooods_list = gooods_list;
    }
}
