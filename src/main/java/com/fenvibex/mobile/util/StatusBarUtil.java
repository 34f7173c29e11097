/*
 * Finds the status bar height in pixels and adds it to a view's top padding on API 19 and later.
 */
package com.fenvibex.mobile.util;

import android.content.Context;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {


    /**
     * 给View的顶部边距加上状态栏的高度
     */
    public static void applyStatusBarPadding(View view, Context context) {
        if (isKitKatOrLater()) {
            int oldPadding = view.getPaddingTop();
            // Left and right padding are reset to 0 and bottom padding is kept; if the height
            // lookup fails, -1 is added, which lowers the top padding by one pixel.
            view.setPadding(0, oldPadding + getStatusBarHeight(context), 0, view.getPaddingBottom());
        }
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= 19;
    }


    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Stays -1 if neither the reflective lookup nor the resource lookup of the dimen succeeds.
        int statusBarHeight = -1;

        try {
            // First reads the hidden dimen id by reflection. Any exception falls back to looking
            // up android:dimen/status_bar_height by name, where an id of 0 means not found.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int statusHeight = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(statusHeight);
        } catch (Exception e) {
            e.printStackTrace();
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resId);
            }
        }
        return statusBarHeight;
    }

}
