/*
 * Copies views from an inflated TrendsFragment layout into its list and title fields, and clears
 * them again. bind must run before either field is read, and unbind leaves both null.
 */
package com.fenvibex.mobile.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class TrendsFragment$$ViewBinder<T extends com.fenvibex.mobile.fragment.TrendsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.common_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.common_title_tv, "field 'mTitleTv'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mTitleTv = null;
  }
}
