/*
 * Connects a MainPageFragment to its inflated layout: bind looks up the tab strip and pager by id
 * into the fragment's fields and routes clicks on the search icon and category label to
 * clickSearch and clickBuyerCategory. findRequiredView throws if any of the four ids is missing.
 * unbind clears only the two fields.
 */
package com.fenvibex.mobile.fragment.designer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class MainPageFragment$$ViewBinder<T extends MainPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_search, "method 'clickSearch'");
    // A debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buyer_category, "method 'clickBuyerCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBuyerCategory(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
