/*
 * Binds the main page's pager, indicator, scroll spacer, scroll view and list from the inflated
 * view into the fragment's fields. It also wires the search icon to clickSearch; unbind nulls the
 * five fields.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class MainPageFragment$$ViewBinder<T extends com.fenvibex.mobile.fragment.buyer.MainPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error that quotes its description if the ID is absent from the
    // layout. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.view_scroll_header, "field 'viewScrollHeader'");
    // There is no cast because the field is declared as a plain View.
    target.viewScrollHeader = view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The search icon has a click method but no field, so its view is looked up only to attach the
    // listener. The tapped view is passed on to clickSearch.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'clickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.indicator = null;
    target.viewScrollHeader = null;
    target.scrollView = null;
    target.listView = null;
  }
}
