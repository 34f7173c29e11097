/*
 * ScrollView that stops handling a touch drag once the finger has moved right from its press point
 * by more than a set distance. Moves before that, and moves in other directions, scroll it as
 * usual.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ScrollView;

import log.Logger;

public class BackScrollView extends ScrollView {
    protected float downX = -1;
    protected float currentX;
    /**
     * Rightward drag limit in pixels. initData replaces this default with 60 percent of the screen
     * width, which is 648 on a 1080-pixel-wide display.
     */
    public int ScrollMinX = 220;

    public BackScrollView(Context context) {
        super(context);
        initData();
    }

    public BackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public BackScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;// 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        ScrollMinX = (int) (dm.widthPixels * 0.6);// 屏幕宽度的60%
    }

    // 手指右滑的距离大于ScrollMinX时不处理该事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        currentX = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // -1 marks that no press is being tracked, so a MOVE with no recorded DOWN never
                // triggers the cut-off.
                downX = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downX != -1 && (currentX - downX) > ScrollMinX) {
                    Logger.e("BackScrollView","currentX="+currentX+"@downX=="+downX+"@ScrollMinX=="+ScrollMinX);
                    // Returning false skips ScrollView's own handling for this move, so the view
                    // does not scroll on it.
                    return false;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
