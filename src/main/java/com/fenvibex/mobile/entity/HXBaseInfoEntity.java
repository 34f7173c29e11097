/*
 * Maps a chat partner to an app profile with a user id, nickname, avatar path and two type codes,
 * all plain strings.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * Profile of a chat partner, looked up by chat account.
 */
public class HXBaseInfoEntity extends BaseEntity {

    private String uid;
    private String nickname;
    private String head_pic_id_path;
    /**
     * member_type and type are two separate codes held as text. The class does not relate them, so
     * each must be compared on its own.
     */
    private String member_type;
    private String type;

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

    public String getHead_pic_id_path() {
        return head_pic_id_path;
    }

    public void setHead_pic_id_path(String head_pic_id_path) {
        this.head_pic_id_path = head_pic_id_path;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
