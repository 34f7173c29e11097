/*
 * Decides VIP status from the stored user type and step; only type 1 users can be non-VIP.
 */
package com.fenvibex.mobile.util;

/**
 * 设计师权限管理
 */
public class DesignerPermissUtil {

    /**
     * 判断会员类型
     */
    public static boolean isVip() {
        return isVip(UserPrefs.getUserType(), UserPrefs.getUserStep());
    }

    public static boolean isVips() {
        return isVip(UserPrefs.getUserType(), UserPrefs.getUserStep());
    }
    public boolean isVipss() {
        return isVip(UserPrefs.getUserType(), UserPrefs.getUserStep());
    }
    /**
     * 判断是否以成为VIP
     */
    public static boolean isVip(int userType, int userStep) {
        // Type 1 needs step 5 or more, so type 1 with step 4 is not VIP, while any other type
        // always is.
        return userType != 1 || userStep >= 5;
    }

    public static boolean isVip(int userType, String userStep) {
        return userType != 1 || !userStep.equals("0");
    }

    /**
     * 是否已付款
     */
    public static boolean isPayed(){
        return isVip();
    }
}
