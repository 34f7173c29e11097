/*
 * Copies the bill list view out of the layout into the activity's mListView on bind, and sets that
 * field back to null on unbind so nothing keeps the view afterwards.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class BillDetailActivity$$ViewBinder<T extends BillDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bd_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.bd_listView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
