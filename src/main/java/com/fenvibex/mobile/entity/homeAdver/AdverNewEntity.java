/*
 * Holds a list of AdvertEntity, two path strings and one Entity_JoinVip. The accessors store and
 * return each value as given, so every field stays null until its setter is called.
 */
package com.fenvibex.mobile.entity.homeAdver;

import com.fenvibex.mobile.entity.AdvertEntity;

import java.util.List;

/**
 * 首页新广告
 */
public class AdverNewEntity {
    protected List<AdvertEntity> list;
    /**
     * Plain string kept as given; the getter returns it unchanged, including null or empty.
     */
    private String vip_h5_path;
    private String vip_pic_path;
    /**
     * Protected like list, so subclasses and classes in this package can read it directly.
     */
    protected Entity_JoinVip join_home;

    public String getVip_pic_path() {
        return vip_pic_path;
    }

    public void setVip_pic_path(String vip_pic_path) {
        this.vip_pic_path = vip_pic_path;
    }

    public String getVip_h5_path() {
        return vip_h5_path;
    }

    public void setVip_h5_path(String vip_h5_path) {
        this.vip_h5_path = vip_h5_path;
    }

    public List<AdvertEntity> getList() {
        return list;
    }

    public void setList(List<AdvertEntity> list) {
        this.list = list;
    }

    public Entity_JoinVip getJoin_home() {
        return join_home;
    }

    public void setJoin_home(Entity_JoinVip join_home) {
        this.join_home = join_home;
    }
}
