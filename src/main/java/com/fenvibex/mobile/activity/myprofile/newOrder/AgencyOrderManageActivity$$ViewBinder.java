/*
 * Binds the order screen's tab indicator and view pager to their layout views, failing with the
 * quoted field name when either id is missing, and clears both on unbind.
 */
package com.fenvibex.mobile.activity.myprofile.newOrder;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.pageindicator.AnimateTabPageIndicator;

public class AgencyOrderManageActivity$$ViewBinder<T extends AgencyOrderManageActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.om_page_indicator, "field 'mTabPageIndicator'");
    target.mTabPageIndicator = finder.castView(view, R.id.om_page_indicator, "field 'mTabPageIndicator'");
    view = finder.findRequiredView(source, R.id.om_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.om_view_pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the released views be collected once the activity is destroyed.
    target.mTabPageIndicator = null;
    target.mViewPager = null;
  }
}
