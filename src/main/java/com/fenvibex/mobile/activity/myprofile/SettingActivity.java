/*
 * Settings screen that shows the cache size and app version, clears the cache, logs out, and opens
 * the password and info pages. Clearing the cache goes through a bottom dialog that is built once;
 * its two buttons report to this activity's onClick, which clears the cache directories and
 * refreshes the size. Logout first waits for the chat SDK to sign out, then, on the UI thread,
 * wipes the stored user data and restarts at BuyerMainActivity in a fresh task. The point,
 * about-us and help-center items each open a WebViewActivity page whose type depends on whether
 * the stored user type is 2.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.BuyerMainActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.util.CacheUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.SettingItemWidget;
import com.hyphenate.EMCallBack;
import com.hyphenate.chatui.HXSDKHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the clear-cache dialog's buttons, which the view binder does not
 * cover.
 */
public class SettingActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @Bind(R.id.set_cache_si)
    SettingItemWidget mClearCacheItem;

    @Bind(R.id.set_vision_si)
    SettingItemWidget mVisionItem;

    /**
     * Built lazily on the first tap and reused afterward, so its listeners are attached only once.
     */
    private Dialog clearCacheDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);


        // Runs after bind because both steps write to the bound setting items.
        initSettings();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void initSettings() {
        updateCacheSize();
        showVersion();
    }

    private void showVersion() {
        mVisionItem.setSubTitle(getVersionName());
    }

    /**
     * Returns "" when the package lookup fails, so the version subtitle is then blank.
     */
    public String getVersionName() {
        String versionName = "";
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * The subtitle changes only for a non-empty size; a thrown exception or an empty result leaves
     * the old text in place.
     */
    private void updateCacheSize() {
        String cacheSize = null;
        try {
            cacheSize = CacheUtil.getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(cacheSize)) {
            mClearCacheItem.setSubTitle(cacheSize);
        }
    }

    /**
     * Local user data is cleared only after the SDK reports success; on error everything stays and
     * the user can retry.
     */
    @OnClick(R.id.logout_tv)
    public void logout() {
        showLoading();
        HXSDKHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                // The SDK callback may not arrive on the main thread, so view and activity work is
                // posted to it.
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideLoading();
                        // reset the stored user data
                        UserPrefs.setUserUid("");
                        UserPrefs.setUserType(-1);
                        UserPrefs.setShopId(-1);
                        UserPrefs.setUserName("");
                        UserPrefs.setAvatar("");
                        UserPrefs.setMobile("");
                        UserPrefs.setUnreadCount(0);
                        UserPrefs.clearUserState();
                        UserPrefs.clearShopInfo();
                        UserPrefs.clearUserState();
                        // Drops the in-memory user held by the app object as well as the stored
                        // preferences.
                        App.getInstance().setUserInfo((UserInfoEntity) null);

                        Intent intent = new Intent(SettingActivity.this, BuyerMainActivity.class);
                        // NEW_TASK together with CLEAR_TASK discards the whole back stack, so Back
                        // cannot return to screens of the logged-out user.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            // Progress updates are ignored; the loading state stays until success or error.
            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Hides loading and shows a fixed message; no stored data is changed.
                        Toast.makeText(SettingActivity.this, "Logout Failed, retry!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @OnClick(R.id.set_modify_password_si)
    public void gotoModifyPassword() {
        ModifyPasswordActivity.start(this);
    }

    @OnClick(R.id.set_cache_si)
    public void showClearCacheDialog() {
        if (this.clearCacheDialog == null) {
            // The transparent style plus bottom gravity and full width below make the dialog
            // appear as a bottom sheet.
            clearCacheDialog = new Dialog(this, R.style.TransparentDialog);
            Window window = clearCacheDialog.getWindow();
            window.setContentView(R.layout.clear_cache_dialog);
            TextView cameraTv = (TextView) window.findViewById(R.id.clear_cache_data_tv);
            RelativeLayout cancelLy = (RelativeLayout) window.findViewById(R.id.cancel_layout);
            List<Map<String, String>> photoList = new ArrayList<Map<String, String>>();

            // Both dialog views report to onClick here, which tells them apart by id.
            cameraTv.setOnClickListener(this);
            cancelLy.setOnClickListener(this);

            // show the dialog at the bottom of the screen
            window.setGravity(Gravity.BOTTOM);
            setDialogWidth(this, clearCacheDialog.getWindow().getAttributes());
        }
        clearCacheDialog.show();
    }

    /**
     * Sets the dialog width to the display width in pixels; for example, a 1080-pixel-wide display
     * gives a 1080-pixel-wide dialog.
     */
    public static void setDialogWidth(Activity activity, WindowManager.LayoutParams dialogParams) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Rect contentFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(contentFrame);
        dialogParams.width = displayMetrics.widthPixels;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismisses first, then deletes the cache directories and rereads the size so the
            // subtitle shows the new value.
            case R.id.clear_cache_data_tv:
                if (clearCacheDialog != null) {
                    clearCacheDialog.dismiss();
                }

                CacheUtil.clearCacheDirectories(this);
                updateCacheSize();
                break;
            case R.id.cancel_layout:
                // The null check guards the case where the dialog was never built.
                if (clearCacheDialog != null) clearCacheDialog.dismiss();
                break;

        }
    }

    @OnClick(R.id.set_point_si)
    public void aboutPoint() {
        // User type 2 gets the odd page type and every other type gets the even one; for points
        // that is 5 or 4, and the two methods below follow the same pattern with 7/6 and 9/8.
        if (UserPrefs.getUserType() == 2) {
            WebViewActivity.startWithType(this, 5);
        } else {
            WebViewActivity.startWithType(this, 4);
        }
    }

    @OnClick(R.id.set_about_us_si)
    public void aboutUs() {
        if (UserPrefs.getUserType() == 2) {
            WebViewActivity.startWithType(this, 7);
        } else {
            WebViewActivity.startWithType(this, 6);
        }
    }

    @OnClick(R.id.set_help_center_si)
    public void helpCenter() {

        if (UserPrefs.getUserType() == 2) {
            WebViewActivity.startWithType(this, 9);
        } else {
            WebViewActivity.startWithType(this, 8);
        }

    }

}
