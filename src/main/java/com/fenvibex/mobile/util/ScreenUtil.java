/*
 * Screen and sharing helpers: navigation and status bar sizes read from system resources or
 * through reflection, margin and padding changes, a clipboard copy and a multi-image share
 * chooser. Reflection failures are caught and leave a fallback value: the config flag for
 * hasNavigationBar, zeros for getRealScreenSize and -1 for getStatusBarHeight.
 */
package com.fenvibex.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import log.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ScreenUtil {

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Gives 0 when the platform defines no such dimension or hasNavigationBar reports no bar.
        int height = resourceId > 0 && hasNavigationBar(context) ? resources.getDimensionPixelSize(resourceId) : 0;
        return height;
    }

    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavi = id > 0 ? resources.getBoolean(id) : false;
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The system property read here overrides the resource flag: "1" gives no bar, "0"
            // gives a bar, and any other value keeps the flag.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavi = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavi = true;
            }
        } catch (Exception e) {
            Logger.d("x", e.getMessage());
        }
        return hasNavi;
    }

    public static int getNavigationBarOffset(Activity activity) {
        int realHeight = getRealScreenSize(activity)[1];
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Real height minus usable height; for example, 1920 real and 1794 usable give 126 px. If
        // the real size lookup fails, the real height is 0 and the result is negative.
        int diff = realHeight - outMetrics.heightPixels;
        return diff;
    }

    public static int[] getRealScreenSize(Activity activity) {
        int[] result = new int[2];
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        try {
            // getRealMetrics is called by reflection; if that fails, both entries stay 0.
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, outMetrics);
            result[0] = outMetrics.widthPixels;
            result[1] = outMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The argument order is top, bottom, left, right; -1 leaves that margin unchanged.
     */
    public static void setMargins(View v, int top, int bottom, int left, int right) {
        if (v != null) {
            // The cast needs the view's params to be MarginLayoutParams; when they are null,
            // wrap-content params are created instead.
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p = p == null ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : p;
            if (top != -1) {
                p.topMargin = top;
            }
            if (bottom != -1) {
                p.bottomMargin = bottom;
            }
            if (left != -1) {
                p.leftMargin = left;
            }
            if (right != -1) {
                p.rightMargin = right;
            }
            v.setLayoutParams(p);
        }
    }

    public static boolean copyToClipboard(Context context, String content){
        // Returns false for null or empty text, which shareImages uses to decide whether to show
        // the copied toast.
        if(!TextUtils.isEmpty(content)){
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(content);
            return true;
        }
        return false;
    }

    public static void shareImages(Context context, ArrayList<Uri> files, String message, String copiedMessage){
        // Nothing happens without a context or at least one file, not even the clipboard copy.
        if(files == null || files.size() <= 0 || context == null) return;

        if(copyToClipboard(context, message) && !TextUtils.isEmpty(copiedMessage))
            Toast.makeText(context, copiedMessage, Toast.LENGTH_LONG).show();

        Intent share = new Intent();
        share.setType("image/*");
        share.setAction("android.intent.action.SEND_MULTIPLE");
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        share.putExtra(Intent.EXTRA_TEXT, message);
        share.putExtra("Kdescription", message);
        // The grant flags let the receiving app read, write and persist access to the shared URIs.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        );
        context.startActivity(Intent.createChooser(share,"分享到"));
    }

    public static boolean isAtLeastKitKat() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
    }

    public static void applyStatusBarPaddingIfSupported(View v){
        if(isAtLeastKitKat()) applyStatusBarPadding(v);
    }

    public static void applyStatusBarPadding(View v){
        if(v == null) return;
        // The status bar height is added to the existing top padding, so each call pushes the
        // content down again.
        int offset = getStatusBarHeight(v.getContext());
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + offset,
                v.getPaddingRight(), v.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context){
        int statusBarHeight = -1;
        try {
            // Reads the internal status_bar_height resource id by reflection and resolves it to
            // pixels.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
