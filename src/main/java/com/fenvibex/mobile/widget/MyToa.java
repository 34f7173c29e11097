/*
 * Wraps a Toast that uses a custom inflated layout, centred with a dp offset and a duration that
 * can both be set. The constructor inflates toast_layout_dialog, finds its text view and builds
 * the Toast. toa writes the message into that text view and shows the same Toast each time. The
 * setters return the instance so calls can be chained. With a null context nothing is built, and
 * toa shows nothing.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvibex.mobile.R;

import density.DensityUtil;
import log.Logger;

public class MyToa {
    protected Context context;
    protected View view;
    protected Toast mToast;
    protected TextView tv;

    protected float xOffset = 0;
    /**
     * Offsets are in dp and are converted to pixels when applied; a positive y of 110 dp places
     * the toast below the screen centre.
     */
    protected float yOffset = 110;
    protected int time = Toast.LENGTH_LONG;

    public MyToa(Context c) {
        context = c;
        if (context != null) {
            view = LayoutInflater.from(context).inflate(R.layout.toast_layout_dialog, null);
            findview();
        } else {
            Logger.log("context 为空");
        }
    }

    private void findview() {
        tv = (TextView) view.findViewById(R.id.tv);
        initToa();
    }

    private void initToa() {
        // The empty text is only a placeholder; the custom view set next supplies the visible
        // text.
        mToast = Toast.makeText(context, "", time);
        mToast.setGravity(Gravity.CENTER, DensityUtil.dpToPx(context, xOffset), DensityUtil.dpToPx(context, yOffset));
        mToast.setView(view);
    }

    public MyToa setTitltTex(String str) {
        if (tv != null) {
            tv.setText(str);
        }
        return this;
    }

    public MyToa toa(String str) {
        if (mToast == null && context != null) {
            initToa();
        }
        // A null or empty message is only logged and nothing is shown.
        if (TextUtils.isEmpty(str)) {
            Logger.log("内容为空");
        } else {
            setTitltTex(str);
            if (mToast != null) {
                // The duration is applied again on each call because setTime and the two-argument
                // toa change only the field.
                mToast.setDuration(time);
                mToast.show();
            }
        }
        return this;
    }

    //toast默认 1为长时间 0为短时间
    //自定义 1 为长时间 其他为非长时间
    public MyToa toa(String str, int timeSize) {
        // timeSize stays in the field, so it also applies to later one-argument toa calls.
        time = timeSize;
        toa(str);
        return this;
    }

    public void Exhide() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public MyToa setTime(int time) {
        this.time = time;
        return this;
    }


    public MyToa setOffset(float x, float y) {
        xOffset = x;
        yOffset = y;
        mToast.setGravity(Gravity.CENTER, DensityUtil.dpToPx(context, xOffset), DensityUtil.dpToPx(context, yOffset));
        return this;
    }
}
