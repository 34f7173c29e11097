/*
 * A ViewPager whose swiping can be turned off and which calls onResume on the fragment of each
 * newly selected page. init registers one internal page listener with the superclass; any other
 * listener passed to setOnPageChangeListener is stored instead and receives each event forwarded
 * from the internal one.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * <h1>增加是否允许滑动功能</h1>
 */
public class ViewPagerx extends ViewPager {

    private ViewPager.OnPageChangeListener sys_pagelistener;
    private boolean Slide = true;

    public ViewPagerx(Context context) {
        super(context);
        init();
    }

    public ViewPagerx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    /*
     *触摸事件是否可用 如为false则ViewPager无法被触摸
	 */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When sliding is off the event is reported as handled without paging.
        if (Slide)
            return super.onTouchEvent(ev);
        else
            return true;
    }

    /*
     * 设置是触摸事件是否可用
	 */
    public void SetSlide(boolean isslide) {
        this.Slide = isslide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while sliding is off lets child views receive touches instead of the
        // pager taking them.
        if (Slide)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }
    /**
     * 当前页面改变事件
     */
    protected void CurrentItemChage(int position) {

        try {
            // An adapter that is not an FragmentPagerAdapter throws ClassCastException, which the catch below only
            // logs.
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) this.getAdapter();
            if (adapter != null) {
                Log.e("index", "index:" + position);
                // The fragment comes from the adapter's getItem for that position, and its
                // onResume is called directly.
                adapter.getItem(position).onResume();
            }
        } catch (Exception e) {
            Log.e("setError", e.getMessage());
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only the internal listener reaches the superclass; any other one replaces the previously
        // stored caller listener, so a single caller listener is kept at a time.
        if (listener == sys_pagelistener) {
            super.setOnPageChangeListener(listener);
        } else {
            set_pagelistener = listener;
        }
    }

    public ViewPager.OnPageChangeListener set_pagelistener;

    /*
     * 初始化：注册内部监听，将事件转发给用户设置的监听
	 */
    public void init() {
        sys_pagelistener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                if (set_pagelistener != null) {
                    Log.e("xxx", "回调用户设置的事件");
                    set_pagelistener.onPageSelected(arg0);
                }
                // Runs after the caller's callback, so the fragment's onResume is invoked on every
                // selection even with no caller listener.
                CurrentItemChage(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {
                if (set_pagelistener != null)
                    set_pagelistener.onPageScrolled(arg0, arg1, arg2);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                if (set_pagelistener != null)
                    set_pagelistener.onPageScrollStateChanged(arg0);
            }
        };
        setOnPageChangeListener(sys_pagelistener);
    }

}
