/*
 * Binds the tabLayout and viewPager fields of a BuyerListActivity to their views through
 * ButterKnife's Finder, and clears them again on unbind.
 */
package com.fenvibex.mobile.activity.designer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class BuyerListActivity$$ViewBinder<T extends BuyerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views once binding ends.
    target.tabLayout = null;
    target.viewPager = null;
  }
}
