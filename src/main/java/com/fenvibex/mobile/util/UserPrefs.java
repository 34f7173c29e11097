/*
 * Stores the user's profile, session and app flags as key/value pairs through the Remember
 * library, with static getters and setters per key. Login state is derived, not stored: isLoggedIn
 * is true exactly when the stored uid is non-empty, so setUserUid, setLoggedIn(false) and
 * clearUserState all change it. Getters supply their own defaults for keys never written, and
 * these differ between keys (empty string, null, 0, -1 or true), so callers must test for the
 * right one. clearUserState overwrites selected keys with empty values instead of removing them,
 * and leaves others in place.
 */
package com.fenvibex.mobile.util;

import android.content.Context;
import android.text.TextUtils;

import api.RequestParams;

import com.tumblr.remember.Remember;

/**
 * 记录用户相关的配置信息
 */
public class UserPrefs {

    /**
     * All state lives in the Remember store and all members are static, so instances carry
     * nothing.
     */
    public UserPrefs() {
    }

    /**
     * These strings are the stored key names. Changing a constant's value leaves data saved under
     * the old name unreadable.
     */
    public static final String KEY_FIRST_RUN = "first_run";
    public static final String KEY_VERSION = "Version";
    public static final String KEY_USER_UID = "user_uid";
    public static final String KEY_USER_ACCOUNT = "user_account";
    //环信账号
    public static final String KEY_HX_SERVICE_NAME = "hx_service_name";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_TOKEN = "user_token";
    public static final String KEY_USER_TYPE = "user_type";
    public static final String KEY_AUTH_TYPE = "auth_type";
    public static final String KEY_USER_STEP = "user_step";
    public static final String KEY_PROJECT_ID = "project_id";
    public static final String KEY_BALANCE = "balance";
    public static final String KEY_USER_INFO = "user_info";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_USER_TRUE_NAME = "user_true_name";
    public static final String KEY_SKIP_BUYER_AUTH = "skip_buyer_auth";
    public static final String KEY_SKIP_DESIGNER_DEPOSIT = "skip_designer_deposit";
    public static final String KEY_LOGIN_PWD = "login_pwd";
    public static final String KEY_SELECTED_DESIGNER_CATEGORY = "selected_designer_category";

    public static final String KEY_ONE_ROUND = "one_round";
    /**
     *  签到日期 
     */
    public static final String KEY_SIGN_TIME = "SignTime";
    
    /**
     * 是否已显示过广告弹框
     */
	public static final String KEY_ADVERT_FIRST = "AdvertFirst";
	
	/**
	 * 标示是否是vip
	 */
	public static final String KEY_BUYER_IS_VIP = "BuyerIsVip";
	/**
	 * 微信OpenId
	 */
	public static final String KEY_WX_OPEN_ID = "WX_OpenId";
	
	/**
	 * 微信UnionId
	 */
	public static final String KEY_WX_UNIONID = "WX_Unionid";
	/**
	 * 广告H5
	 */
	public static final String KEY_VIP_OPEN_H5 = "VIP_OpenH5";
	/**
	 * 广告Banner
	 */
	public static final String KEY_VIP_OPEN_BANNER = "VIP_OpenBanner";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_SHOP_ID = "shop_id";
    public static final String KEY_UNREAD_COUNT = "unread_count";
    public static final String KEY_LOGIN_PARA = "login_para";
    public static final String KEY_LOGIN_STATUS = "login_status";
    public static final String KEY_RETURN_AFTER_LOGIN = "return_after_login";
	
	
    /**
     * 判断用户是否已登录
     */
    public static boolean isLoggedIn() {
        // Both null and "" count as logged out.
        return !TextUtils.isEmpty(getUserUid());
    }

    /**
     * 是否第一次运行或应用版本已变化
     */
    public static boolean isFirstRun(Context context) {
        // True on a fresh install, because the flag defaults to true, and true again after any
        // change of version code until setFirstRunDone runs.
        return Remember.getBoolean(KEY_FIRST_RUN, true) || !isSameVersion(context);
    }

    public static boolean isSameVersion(Context context) {
    	String mVersionCode = RequestParams.getVersionCode(context);
        // getVersion returns "" until saveVersion runs, so this is false on a fresh install.
        return getVersion().equals(mVersionCode);
    }

    public static void setFirstRunDone(Context context) {
        // Stores the current version before clearing the flag, so the next isFirstRun check sees
        // both conditions satisfied.
        saveVersion(context);
        Remember.putBoolean(KEY_FIRST_RUN, false);
    }

    /**
     * 保存当前应用的版本号
     */
    public static void saveVersion(Context context) {
        Remember.putString(KEY_VERSION, RequestParams.getVersionCode(context));
    }

    public static String getVersion(){
        return Remember.getString(KEY_VERSION, "");
    }
    
	/**
	 * 获取用户Id
	 */
	public static String getUserUid() {
		return Remember.getString(KEY_USER_UID, "");
	}

	/**
	 * 保存用户Id
	 */
	public static void setUserUid(String userId) {
		Remember.putString(KEY_USER_UID, userId);
	}

    public static String getUserAccount() {
        // Defaults to null here, but clearUserState writes "" to this key, so after logout this
        // getter returns "" instead of null.
        return Remember.getString(KEY_USER_ACCOUNT, null);
    }

    public static void setUserAccount(String account) {
        Remember.putString(KEY_USER_ACCOUNT, account);
    }

    public static void setUserName(String name) {
        Remember.putString(KEY_USER_NAME, name);
    }

    public static String getUserName() {
        return Remember.getString(KEY_USER_NAME, null);
    }

    /**
     * 用户令牌
     */
    public static String getUserToken() {
        return Remember.getString(KEY_USER_TOKEN, null);
    }

    public static void setUserToken(String token) {
        Remember.putString(KEY_USER_TOKEN, token);
    }

    /**
     * 用户类型
     */
    public static int getUserType() {
        // Defaults to 0. ChatNavigator treats user type 1 specially when choosing the authType
        // extra.
        return Remember.getInt(KEY_USER_TYPE, 0);
    }

    public static void setUserType(int type) {
        Remember.putInt(KEY_USER_TYPE, type);
    }

    /**
     * 用户身份认证
     */
    public static int getAuthType() {
        // Defaults to -1 when no auth type has been stored.
        return Remember.getInt(KEY_AUTH_TYPE, -1);
    }

    public static void setAuthType(int type) {
        Remember.putInt(KEY_AUTH_TYPE, type);
    }

    /**
     * 是否为第一次进入这轮客服聊天
     */
    public static boolean isOneRound() {
        // Defaults to true until setOneRound(false) is stored.
        return Remember.getBoolean(KEY_ONE_ROUND, true);
    }

    public static void setOneRound(boolean b) {
        Remember.putBoolean(KEY_ONE_ROUND, b);
    }

    /**
     * 用户流程任务
     */
    public static int getUserStep() {
        // Defaults to -1 when no step has been stored.
        return Remember.getInt(KEY_USER_STEP, -1);
    }

    public static void setUserStep(int step) {
        Remember.putInt(KEY_USER_STEP, step);
    }


    public static String getSignTime() {
        return Remember.getString(KEY_SIGN_TIME, null);
    }

    public static void setSignTime(String token) {
        Remember.putString(KEY_SIGN_TIME, token);
    }

    /**
     * 任务ID
     */
    public static String getProjectId() {
        return Remember.getString(KEY_PROJECT_ID, null);
    }

    public static void setProjectId(String id) {
        Remember.putString(KEY_PROJECT_ID, id);
    }

    /**
     * 环信账号
     */
    public static String getHxServiceName() {
        return Remember.getString(KEY_HX_SERVICE_NAME, null);
    }

    public static void setHxServiceName(String hx_service_name) {
        // Empty or null names are ignored, so this setter cannot clear a stored HX service name.
        if (!TextUtils.isEmpty(hx_service_name)) {
            Remember.putString(KEY_HX_SERVICE_NAME, hx_service_name);
        }
    }

    public static String getMobile() {
        return Remember.getString(KEY_MOBILE, null);
    }

    public static void setMobile(String mobile) {
        Remember.putString(KEY_MOBILE, mobile);
    }
    
    
    public static void setWxOpenId(String openId) {
        Remember.putString(KEY_WX_OPEN_ID, openId);
    }
    
    public static String getWxOpenId() {
        // Unlike most string getters here, the WeChat ids default to "" rather than null.
        return Remember.getString(KEY_WX_OPEN_ID, "");
    }
    
    public static void setWxUnionid(String unionid) {
        Remember.putString(KEY_WX_UNIONID, unionid);
    }
    
    public static String getWxUnionid() {
        return Remember.getString(KEY_WX_UNIONID, "");
    }
    
    /**
     * 记录用户选择的设计师类型
     */
    public static int getSelectedDesignerCategory() {
        // Defaults to 0, the same value clearUserState writes on logout.
        return Remember.getInt(KEY_SELECTED_DESIGNER_CATEGORY, 0);
    }

    public static void setSelectedDesignerCategory(int catoId) {
        Remember.putInt(KEY_SELECTED_DESIGNER_CATEGORY, catoId);
    }


    /**
     * The skip flags are plain booleans that default to false, and clearUserState does not reset
     * them.
     */
    public static void skipBuyerAuth() {
        Remember.putBoolean(KEY_SKIP_BUYER_AUTH, true);
    }


    public static void clearSkipBuyerAuth() {
        Remember.putBoolean(KEY_SKIP_BUYER_AUTH, false);
    }

    public static boolean isSkipBuyerAuth() {
        return Remember.getBoolean(KEY_SKIP_BUYER_AUTH, false);
    }

    public static void skipDesignerDeposit() {
        Remember.putBoolean(KEY_SKIP_DESIGNER_DEPOSIT, true);
    }

    public static void clearSkipDesignerDeposit() {
        Remember.putBoolean(KEY_SKIP_DESIGNER_DEPOSIT, false);
    }

    public static boolean isSkipDesignerDeposit() {
        return Remember.getBoolean(KEY_SKIP_DESIGNER_DEPOSIT, false);
    }

    /**
     * 用户余额
     */
    public static String getBalance() {
        return Remember.getString(KEY_BALANCE, null);
    }

    public static void setBalance(String balance) {
        Remember.putString(KEY_BALANCE, balance);
    }

    public static String getUserTrueName() {
        return Remember.getString(KEY_USER_TRUE_NAME, null);
    }

    public static void setUserTrueName(String trueName) {
        Remember.putString(KEY_USER_TRUE_NAME, trueName);
    }

    public static String getLoginPwd() {
        return Remember.getString(KEY_LOGIN_PWD, null);
    }

    public static void setLoginPwd(String pwd) {
        Remember.putString(KEY_LOGIN_PWD, pwd);
    }
    
    
    /**
     * 买家VIP标记
     */
    public static String getBuyerIsVip() {
        // The VIP flag is stored as a string and defaults to "".
        return Remember.getString(KEY_BUYER_IS_VIP, "");
    }
    public static void setBuyerIsVip(String isVip) {
        Remember.putString(KEY_BUYER_IS_VIP, isVip);
    }
    /**
     * 买家是否为VIP
     */
    public static boolean isBuyerVip() {
    	boolean betrue=false;
        // Only the exact string "1" counts. setVipLevel(1) stores "1" and makes this true, while
        // level 2 stores "2" and makes it false, as do "" and null.
        if ("1".equals(getBuyerIsVip())) {
        	betrue=true;
        }else {
        	betrue=false;
		}
    	return betrue;
    }
    
    
    
    // 广告H5链接
    public static String getVipOpenH5() {
        return Remember.getString(KEY_VIP_OPEN_H5, "");
    }
    
    /**
     * 广告Banner
     */
    public static String getVipOpenBanner() {
        return Remember.getString(KEY_VIP_OPEN_BANNER, "");
    }
    
    public static void setVipOpenUrls(String adH5,String bnBannerUrl) {
        // Both advert values are written together, and clearUserState resets both to "".
        Remember.putString(KEY_VIP_OPEN_H5, adH5);
        Remember.putString(KEY_VIP_OPEN_BANNER, bnBannerUrl);
    }
    
    /**
     * Login state follows the stored uid (see isLoggedIn), so false clears the uid.
     */
    public static void setLoggedIn(boolean loggedIn) {
        // Passing true changes nothing, because login depends only on a uid that setUserUid must
        // supply.
        if (!loggedIn) {
            setUserUid("");
        }
    }

    public static void setAvatar(String avatar) {
        Remember.putString(KEY_AVATAR, avatar);
    }

    /**
     * VIP level, kept in the buyer VIP key ("1" is VIP, see isBuyerVip).
     */
    public static void setVipLevel(int level) {
        setBuyerIsVip(String.valueOf(level));
    }

    public static void setShopId(int shopId) {
        Remember.putInt(KEY_SHOP_ID, shopId);
    }

    public static void clearShopInfo() {
        // The shop id becomes -1 and the VIP flag becomes "", so isBuyerVip is false afterwards.
        Remember.putInt(KEY_SHOP_ID, -1);
        Remember.putString(KEY_BUYER_IS_VIP, "");
    }

    public static void setUnreadCount(int count) {
        Remember.putInt(KEY_UNREAD_COUNT, count);
    }

    public static void setLoginPara(String loginPara) {
        Remember.putString(KEY_LOGIN_PARA, loginPara);
    }

    public static void setLoginStatus(int status) {
        Remember.putInt(KEY_LOGIN_STATUS, status);
    }

    /**
     * Greater than 0 when the login screen should just close after login.
     */
    public static int getReturnAfterLogin() {
        // Defaults to 0 when never stored.
        return Remember.getInt(KEY_RETURN_AFTER_LOGIN, 0);
    }

    /**
     * 【重要】除选择买家或设计师外取消所有用户状态（退出登录）
     */
    public static void clearUserState() {
        // Writes "" or 0 to the uid, which logs the user out, and to account, names, token,
        // project, designer category, user info, password, VIP flag, WeChat ids and advert values.
        // User type, auth type, mobile, balance, avatar, shop id, the HX service name, the skip
        // flags and the first-run and version keys stay as they were.
        Remember.putString(KEY_USER_UID, "");
        Remember.putString(KEY_USER_ACCOUNT, "");
        Remember.putString(KEY_USER_TRUE_NAME, "");
        Remember.putString(KEY_USER_NAME, "");
        Remember.putString(KEY_USER_TOKEN, "");
        Remember.putString(KEY_PROJECT_ID, "");
        Remember.putInt(KEY_SELECTED_DESIGNER_CATEGORY, 0);
        Remember.putString(KEY_USER_INFO, "");/*用户信息*/
        Remember.putString(KEY_LOGIN_PWD, "");
        Remember.putString(KEY_BUYER_IS_VIP, "");
        Remember.putString(KEY_WX_OPEN_ID, "");
		Remember.putString(KEY_WX_UNIONID, "");
		Remember.putString(KEY_VIP_OPEN_H5, "");
		Remember.putString(KEY_VIP_OPEN_BANNER, "");
    }
}
