/*
 * Callback that receives the scrolling view with its new and old scroll offsets.
 */
package com.fenvibex.mobile.util.viewUtil.viewTabUtil;

import android.view.View;

/**
 * ScrollView 的滑动监听接口
 */
public interface ScrollListener
{
    void onScrollChanged(View v, int l, int t, int oldl, int oldt);
}
