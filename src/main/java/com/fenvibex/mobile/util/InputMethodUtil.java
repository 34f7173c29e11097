/*
 * Shows and hides the soft keyboard for a view, and measures how much of the window the keyboard
 * covers by comparing the window's visible frame with the screen height.
 */
package com.fenvibex.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具
 */
public class InputMethodUtil {

    /**
     * Focuses the view and opens the soft keyboard for it.
     */
    public static void showSoftInput(Context context, View view) {
        // Made focusable first, since requestFocus has no effect on a view that cannot take focus,
        // and the keyboard is shown for the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token ties the request to the view's window; flags 0 hides the keyboard
            // whether it was shown implicitly or not.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInput(Context context, EditText editText) {
        showSoftInput(context, editText);
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Height the soft keyboard takes at the bottom of the window, 0 when it is hidden.
     */
    public static int getInputMethodHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // E.g. screen height 1920, visible frame bottom 1100 and 120 from getNavigationBarHeight
        // give 700. With the keyboard hidden the frame ends at 1800, giving 0. A negative result
        // is clamped to 0.
        int height = getScreenHeight(activity) - rect.bottom - ScreenUtil.getNavigationBarHeight(activity);
        return height > 0 ? height : 0;
    }
}
