/*
 * Looks up the order list and its empty-state layout in the fragment's root view and stores them
 * in the fragment's fields, failing if either id is absent. unbind sets both back to null so the
 * fragment drops the destroyed views.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class OrderManageFragment$$ViewBinder<T extends com.fenvibex.mobile.activity.myprofile.OrderManageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.om_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.om_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.om_empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.om_empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mEmptyView = null;
  }
}
