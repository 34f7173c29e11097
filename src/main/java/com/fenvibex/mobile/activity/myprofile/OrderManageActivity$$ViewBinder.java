/*
 * Copies the order screen's tab indicator and view pager from the inflated view tree into the
 * activity's fields when bind runs, and sets them back to null on unbind. findRequiredView fails
 * if either id is missing from the layout, so the layout and both fields must stay in step.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.pageindicator.AnimateTabPageIndicator;

public class OrderManageActivity$$ViewBinder<T extends com.fenvibex.mobile.activity.myprofile.OrderManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.om_page_indicator, "field 'mTabPageIndicator'");
    target.mTabPageIndicator = finder.castView(view, R.id.om_page_indicator, "field 'mTabPageIndicator'");
    view = finder.findRequiredView(source, R.id.om_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.om_view_pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTabPageIndicator = null;
    target.mViewPager = null;
  }
}
