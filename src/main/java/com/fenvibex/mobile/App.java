package com.fenvibex.mobile;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.util.DesignerPermissUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tumblr.remember.Remember;

import download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application: a singleton that keeps the screens that are open.
 */
public class App extends Application {

    private static App instance;

    private final List<Activity> activities = new ArrayList<>();

    /**
     * The signed-in user; null when nobody is signed in.
     */
    private UserInfoEntity userInfo;

    private IWXAPI wxApi;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Preferences (UserPrefs) and the file downloader need the application before first use.
        Remember.init(this, getPackageName());
        DownloadManager.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Finishes every open screen. */
    public void clearActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoEntity getLoginUser() {
        return userInfo;
    }

    public UserInfoEntity getCurrentUser() {
        return userInfo;
    }

    /**
     * The user's data carries the app's configured links (vip_h5_path).
     */
    public UserInfoEntity getAppConfig() {
        return userInfo;
    }

    /**
     * Whether the signed-in user has VIP rights; false when nobody is signed in.
     */
    public boolean isVip() {
        return UserPrefs.isLoggedIn() && DesignerPermissUtil.isVip(UserPrefs.getUserType(), UserPrefs.getUserStep());
    }

    public void setWxApi(IWXAPI wxApi) {
        this.wxApi = wxApi;
    }
}
