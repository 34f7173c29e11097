/*
 * Draws one small round dot per page of a ViewPager, with the selected page's dot solid white and
 * the rest half-transparent white. setViewPager registers this view as the pager's page listener
 * and builds the dots. onPageSelected then recolours them, or rebuilds them when the adapter's
 * page count no longer matches the number of dots.
 */
package com.fenvibex.mobile.widget.circleindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots under a ViewPager, the current page's dot highlighted.
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = Color.WHITE;
    /**
     * Alpha 0x80 makes this white about half opaque.
     */
    private static final int COLOR_NORMAL = 0x80FFFFFF;

    private ViewPager viewPager;
    private int dotSize;
    private int dotMargin;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dotSize = dp(6);
        // dp values are truncated to whole pixels; e.g. at density 1.5 dots are 9px and margins
        // 6px, so dot centres sit 21px apart.
        dotMargin = dp(4);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // Removing before adding keeps a single registration when the same pager is passed twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        createDots();
    }

    private void createDots() {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter gets no dots.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.leftMargin = dotMargin;
            params.rightMargin = dotMargin;
            addView(dot, params);
        }
        updateDots(viewPager.getCurrentItem());
    }

    private void updateDots(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets a new oval drawable on every update, so dots never share one
            // drawable's colour.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setBackgroundDrawable(circle);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages added after setViewPager get their dots here.
        if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() != getChildCount()) {
            createDots();
        } else {
            updateDots(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
