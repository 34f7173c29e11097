/*
 * Binds the activity's list view by id into mListView, with findRequiredView throwing if the
 * layout lacks it; unbind clears the field.
 */
package com.fenvibex.mobile.fragment.designer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class TrendDetailListActivity$$ViewBinder<T extends TrendDetailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
