/*
 * Binds the title text view and the list view of a TrendFragment by id into mTitleTv and
 * mListView; a missing id makes findRequiredView throw, and unbind clears both fields when the
 * view is torn down.
 */
package com.fenvibex.mobile.fragment.designer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class TrendFragment$$ViewBinder<T extends TrendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.common_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mListView = null;
  }
}
