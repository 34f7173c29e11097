/*
 * Binds the follow list's ListView to FocusActivity.mListView by id and clears it again on unbind.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class FocusActivity$$ViewBinder<T extends FocusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.focus_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.focus_listView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
