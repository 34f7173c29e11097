/*
 * Finds the required tabLayout, viewPager and linSteepBar views in the bound source and casts each
 * into the matching target field; unbind nulls all three, so the target keeps no views after it.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class Fragment_Brand$$ViewBinder<T extends Fragment_Brand> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    // Each cast targets the field's declared type, so a layout view of another type fails at bind
    // time.
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.linSteepBar, "field 'linSteepBar'");
    target.linSteepBar = finder.castView(view, R.id.linSteepBar, "field 'linSteepBar'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.linSteepBar = null;
  }
}
