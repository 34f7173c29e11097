/*
 * Wraps one UserInfoEntity, set at construction and replaceable through setUserInfo. getUserInfo
 * returns whatever was last stored, including null.
 */
package model;

import com.fenvibex.mobile.entity.UserInfoEntity;

/**
 * 数据持有对象
 */
public class UserInfoHolder {

    protected UserInfoEntity userInfo;

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoHolder(UserInfoEntity userInfo) {
        this.userInfo=userInfo;
    }


}
