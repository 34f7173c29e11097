/*
 * Holds one teacher's profile as mutable fields with plain getters and setters, and is the element
 * type of Entity_TeacherList's dataset. getHeadPic is the only method that does more than read or
 * write a single field.
 */
package com.fenvibex.mobile.entity.login;

import android.text.TextUtils;

public class Entity_Teacher {
    private String uid;
    private String nickname;//老师昵称
    private String head_pic_id;//老师头像
    private String wechat_head_path;
    /**
     * Both region fields are typed Object rather than String, so a caller must check the runtime
     * type before treating the value as text.
     */
    private Object rp_region_name;
    private Object rc_region_name;

    private String head_pic_exp;//体验用老师头像地址
    private String location_exp;//老师所在地区
    private String title_exp;//老师的头衔
    
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_pic_id() {
        return head_pic_id;
    }

    public void setHead_pic_id(String head_pic_id) {
        this.head_pic_id = head_pic_id;
    }

    public String getWechat_head_path() {
        return wechat_head_path;
    }

    public void setWechat_head_path(String wechat_head_path) {
        this.wechat_head_path = wechat_head_path;
    }

    public Object getRp_region_name() {
        return rp_region_name;
    }

    public void setRp_region_name(Object rp_region_name) {
        this.rp_region_name = rp_region_name;
    }

    public Object getRc_region_name() {
        return rc_region_name;
    }

    public void setRc_region_name(Object rc_region_name) {
        this.rc_region_name = rc_region_name;
    }

    public String getHead_pic_exp() {
        return head_pic_exp;
    }

    /**
     * Prefers head_pic_exp and falls back to wechat_head_path when it is null or empty, e.g.
     * head_pic_exp "" returns wechat_head_path; head_pic_id is never consulted, and the result is
     * null if both are unset.
     */
    public String getHeadPic(){
        return TextUtils.isEmpty(head_pic_exp) ? getWechat_head_path() : head_pic_exp;
    }

    public void setHead_pic_exp(String head_pic_exp) {
        this.head_pic_exp = head_pic_exp;
    }

    public String getLocation_exp() {
        return location_exp;
    }

    public void setLocation_exp(String location_exp) {
        this.location_exp = location_exp;
    }

    public String getTitle_exp() {
        return title_exp;
    }

    public void setTitle_exp(String title_exp) {
        this.title_exp = title_exp;
    }
}
