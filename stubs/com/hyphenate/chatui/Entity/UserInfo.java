// Stand-in for the chat UI module's chat peer bean (com.hyphenate.chatui.Entity.UserInfo), carried to
// ChatActivity as the "otherData" extra.
package com.hyphenate.chatui.Entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String id;
    private String uid;
    private String toChatId;
    private int toChatType;
    private String phoneNum;
    private String mobile;
    private String hx_username;
    private int follow_status;
    private String type;
    private int step;

    public UserInfo() {
    }

    public UserInfo(int follow_status, String hx_username, String mobile, String type) {
        this.follow_status = follow_status;
        this.hx_username = hx_username;
        this.mobile = mobile;
        this.type = type;
    }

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

    public String getToChatId() {
        return toChatId;
    }

    public int getToChatType() {
        return toChatType;
    }

    public void setToChatType(int toChatType) {
        this.toChatType = toChatType;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setHx_username(String hx_username) {
        this.hx_username = hx_username;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
