/*
 * Binds the product list screen's tab bar and pager into the target's fields, and unbind clears
 * both. Each lookup is required, so a layout missing either id fails at bind time.
 */
package com.fenvibex.mobile.activity.buyer;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class ProductListActivity$$ViewBinder<T extends com.fenvibex.mobile.activity.buyer.ProductListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
