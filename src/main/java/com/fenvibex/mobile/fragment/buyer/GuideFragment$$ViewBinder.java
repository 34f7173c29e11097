/*
 * Looks up the guide image and enter button in a GuideFragment's inflated view and stores them in
 * its fields. It also sends enter-button taps to clickEnter; unbind clears both fields again.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class GuideFragment$$ViewBinder<T extends com.fenvibex.mobile.fragment.buyer.GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the ID is missing from the layout, findRequiredView fails with an error that quotes the
    // description string given here.
    view = finder.findRequiredView(source, R.id.iv_guide, "field 'ivGuide'");
    target.ivGuide = finder.castView(view, R.id.iv_guide, "field 'ivGuide'");
    view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'clickEnter'");
    target.tvEnter = finder.castView(view, R.id.tv_enter, "field 'tvEnter'");
    // The debouncing listener drops rapid repeated taps, so a quick double tap does not run
    // clickEnter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEnter();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivGuide = null;
    target.tvEnter = null;
  }
}
