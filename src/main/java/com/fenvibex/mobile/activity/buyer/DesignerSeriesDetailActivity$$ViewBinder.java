/*
 * Binds the two views that DesignerSeriesDetailActivity marks with @Bind. bind looks up each id as
 * a required view and casts it into the matching field. unbind nulls both fields.
 */
package com.fenvibex.mobile.activity.buyer;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.toolBar.ToolCommBar;

public class DesignerSeriesDetailActivity$$ViewBinder<T extends com.fenvibex.mobile.activity.buyer.DesignerSeriesDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the given field description, so the layout
    // must contain both viewPager and toolBar.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.toolBar, "field 'toolBar'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.toolBar = null;
  }
}
