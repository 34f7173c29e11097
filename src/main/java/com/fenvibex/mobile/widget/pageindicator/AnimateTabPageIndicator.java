/*
 * Shows one equal-width text tab per ViewPager page title and draws a line under the current tab
 * that moves between tabs as the pager scrolls. setViewPager registers this view as the page
 * listener and builds the tabs. onPageScrolled stores the page and fraction that onDraw uses to
 * place the line. onPageSelected recolours the tabs and scrolls the strip to centre the chosen
 * one. Tapping a tab moves the pager to that page.
 */
package com.fenvibex.mobile.widget.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs for a ViewPager's page titles, with an underline that slides along as the pages scroll.
 */
public class AnimateTabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFF999999;

    private final LinearLayout tabLayout;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    private ViewPager viewPager;
    private int scrollPosition;
    private float scrollOffset;

    public AnimateTabPageIndicator(Context context) {
        this(context, null);
    }

    public AnimateTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the tab row to the view's width, so the weighted tabs share that
        // width.
        setFillViewport(true);
        // A scroll view skips onDraw by default; without this the underline would never appear.
        setWillNotDraw(false);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        linePaint.setColor(COLOR_SELECTED);
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // Removing first keeps a single registration if the same pager is set again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        createTabs();
    }

    private void createTabs() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            // A null title gives an empty tab.
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setSingleLine(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab the same share of the row.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Starts the line at the current page with no offset, so it sits fully under that tab
        // until the first scroll event.
        scrollPosition = viewPager.getCurrentItem();
        scrollOffset = 0;
        selectTab(scrollPosition);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        View tab = tabLayout.getChildAt(position);
        if (tab != null) {
            // E.g. a tab at left 300 and 100 wide in a 500-wide view scrolls to 100, which places
            // the tab at 200 to 300, in the middle; targets outside the scroll range are clamped.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabLayout.getChildAt(scrollPosition);
        // No tab at that index, e.g. before any tabs exist, means nothing is drawn.
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        // Between two pages the line moves from one tab towards the next.
        View next = tabLayout.getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0f) {
            // E.g. current tab 0 to 100, next tab 100 to 200, offset 0.25: the line spans 25 to
            // 125. At the last tab there is no next child, so the line stays put.
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        // Drawn as a band lineHeight thick along the bottom edge.
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), linePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        // positionOffset runs from 0 at position towards 1 at the next page; invalidate redraws
        // the line at each step.
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
