/*
 * Binds MyDesignActivity's views. bind looks up the page indicator and view pager by id, casts
 * them and stores them in the activity's fields, then routes clicks on the series title view to
 * ClickEvent. unbind clears only the two fields.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.pageindicator.AnimateTabPageIndicator;

public class MyDesignActivity$$ViewBinder<T extends MyDesignActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    target.mTabPageIndicator = finder.castView((View) finder.findRequiredView(source, R.id.md_page_indicator, "field 'mTabPageIndicator'"), R.id.md_page_indicator, "field 'mTabPageIndicator'");
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.md_view_pager, "field 'mViewPager'"), R.id.md_view_pager, "field 'mViewPager'");
    View view;
    view = finder.findRequiredView(source, R.id.mp_order_series_title, "method 'ClickEvent'");
    // DebouncingOnClickListener ignores clicks that follow too closely on a previous one, so a
    // double tap on the series title calls ClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickEvent(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTabPageIndicator = null;
    target.mViewPager = null;
  }
}
