/*
 * Binds the series ListView of Activity_SeriesList by id. bind looks it up as a required view and
 * casts it into listView_series, and unbind clears that field again.
 */
package com.fenvibex.mobile.activity.designer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class Activity_SeriesList$$ViewBinder<T extends com.fenvibex.mobile.activity.designer.Activity_SeriesList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_serieslits_listview, "field 'listView_series'");
    target.listView_series = finder.castView(view, R.id.activity_serieslits_listview, "field 'listView_series'");
  }

  @Override
  public void unbind(T target) {
    target.listView_series = null;
  }
}
