/*
 * ScrollView that refuses gestures starting in a band at its top. The caller sets the height of
 * that band, and only touches that start below it reach the scroll handling.
 */
package com.fenvibex.mobile.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HeaderScrollView extends ScrollView {
    private int headerHeight = 0;//需要禁止滑动的头部高度
    public HeaderScrollView(Context context) {
        super(context);
    }

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeaderScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setHeaderHeight(int height){
        headerHeight = height;
    }

    // 在头部区域内按下时不处理触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            Log.i("---->", "---->x: " + x + " ---->y: " + y);
            // y is measured from this view's top. With a height of 200, a press at y 150 is
            // refused and a press at y 250 is handled; the default of 0 refuses nothing. Returning
            // false on the press tells the framework this view does not take the rest of that
            // gesture.
            if (y > 0 && y < headerHeight) {
                return false;
            } else {
                return super.onTouchEvent(ev);
            }
        } else {
            return super.onTouchEvent(ev);
        }
    }
}
