/*
 * Puts drawables from resource ids on the four sides of a TextView, leaving a side empty when its
 * id is -1.
 */
package com.fenvibex.mobile.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * TextView 四周图标设置
 */
public class DrawableUtil {

    /**
     * Sets the compound drawables by resource id; -1 leaves that side empty.
     */
    public static void setDrawable(Context context, TextView textView, int left, int top, int right, int bottom) {
        // The intrinsic-bounds variant sizes each drawable to its own intrinsic width and height,
        // so no setBounds call is needed first.
        textView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(context, left), getDrawable(context, top),
                getDrawable(context, right), getDrawable(context, bottom));
    }

    private static Drawable getDrawable(Context context, int resId) {
        // Only -1 is special; any other id, 0 included, is passed on to ContextCompat.
        return resId == -1 ? null : ContextCompat.getDrawable(context, resId);
    }
}
