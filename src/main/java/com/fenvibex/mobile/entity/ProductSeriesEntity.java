/*
 * Holds one product series as data: ids, names in two languages, description, category, cover and
 * detail image paths, a goods count, a follow flag and share data. Most values are strings, but
 * goods_number and follow_status are ints, so they read 0 when never set. The unfold field is
 * transient and sits outside the getter and setter pairs, being a public field read and written
 * directly.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;
import java.util.List;

/**
 * A designer's series of products. follow_status is 1 when the user collected it; unfold is screen
 * state only.
 */
public class ProductSeriesEntity extends BaseEntity {

    private String id;
    private String uid;
    private String name;
    private String en_name;
    private String description;
    private String category_id;
    private String secret_id;
    /**
     * Cover image fields: an id and two paths, each set independently; none is derived from
     * another here.
     */
    private String cover_id;
    private String cover_path;
    private String cover_id_path_middle;
    /**
     * Paths of the detail pictures; null until set, so callers must check before iterating.
     */
    private List<String> detail_pics_path;
    /**
     * Goods count as an int, unlike the string counts elsewhere; 0 when never set.
     */
    private int goods_number;
    /**
     * An int, so it reads 0 until set; any value other than 1 means not collected.
     */
    private int follow_status;
    private Entity_Share share;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSecret_id() {
        return secret_id;
    }

    public void setSecret_id(String secret_id) {
        this.secret_id = secret_id;
    }

    public String getCover_id() {
        return cover_id;
    }

    public void setCover_id(String cover_id) {
        this.cover_id = cover_id;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public String getCover_id_path_middle() {
        return cover_id_path_middle;
    }

    public void setCover_id_path_middle(String cover_id_path_middle) {
        this.cover_id_path_middle = cover_id_path_middle;
    }

    public List<String> getDetail_pics_path() {
        return detail_pics_path;
    }

    public void setDetail_pics_path(List<String> detail_pics_path) {
        this.detail_pics_path = detail_pics_path;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public Entity_Share getShare() {
        return share;
    }

    public void setShare(Entity_Share share) {
        this.share = share;
    }

    /**
     * Transient, so Gson's default settings neither read nor write it, and a freshly parsed series
     * starts with false.
     */
    public transient boolean unfold;
}
