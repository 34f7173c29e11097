/*
 * Gathers one Entity_HomeText, a list of AdvertEntity and three separate lists of Entity_HomeLogo.
 * The accessors only store and return references, so a list passed in stays shared with the
 * caller. It does not extend BaseEntity.
 */
package com.fenvibex.mobile.entity.home;

import com.fenvibex.mobile.entity.AdvertEntity;

import java.util.List;

public class Entity_HomeTopData {
    /**
     * Null until setText is called.
     */
    protected Entity_HomeText text;
    protected List<AdvertEntity> bannerList;
    /**
     * list, vipList and activityList share the element type Entity_HomeLogo but are kept and set
     * independently; filling one leaves the others untouched.
     */
    protected List<Entity_HomeLogo> list;
    protected List<Entity_HomeLogo> vipList;
    protected List<Entity_HomeLogo> activityList;

    public Entity_HomeText getText() {
        return text;
    }

    public void setText(Entity_HomeText text) {
        this.text = text;
    }

    public List<AdvertEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<AdvertEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public List<Entity_HomeLogo> getList() {
        return list;
    }

    public void setList(List<Entity_HomeLogo> list) {
        this.list = list;
    }

    public List<Entity_HomeLogo> getVipList() {
        return vipList;
    }

    public void setVipList(List<Entity_HomeLogo> vipList) {
        this.vipList = vipList;
    }

    public List<Entity_HomeLogo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<Entity_HomeLogo> activityList) {
        this.activityList = activityList;
    }
}
