/*
 * Connects a TrendListAdapter row holder to its three views. bind looks each one up by id in the
 * row and casts it to the holder field's type, and unbind clears those fields.
 */
package com.fenvibex.mobile.fragment.designer;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvibex.mobile.R;

public class TrendListAdapter$ViewHolder$$ViewBinder<T extends TrendListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source and names the field in its
    // message, so a row layout missing any of these views fails at bind time.
    view = finder.findRequiredView(source, R.id.item_trend_iv, "field 'trendIv'");
    target.trendIv = finder.castView(view, R.id.item_trend_iv, "field 'trendIv'");
    view = finder.findRequiredView(source, R.id.item_trend_title_tv, "field 'trendTitle'");
    target.trendTitle = finder.castView(view, R.id.item_trend_title_tv, "field 'trendTitle'");
    view = finder.findRequiredView(source, R.id.item_trend_sub_title_tv, "field 'trendSubTitle'");
    target.trendSubTitle = finder.castView(view, R.id.item_trend_sub_title_tv, "field 'trendSubTitle'");
  }

  @Override public void unbind(T target) {
    target.trendIv = null;
    target.trendTitle = null;
    target.trendSubTitle = null;
  }
}
