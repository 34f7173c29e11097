/*
 * Binds the order list fragment's list view and empty-state layout from its inflated root, failing
 * with the quoted field name if either id is missing.
 */
package com.fenvibex.mobile.activity.myprofile.newOrder;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class AgencyOrderManageFragment$$ViewBinder<T extends AgencyOrderManageFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.om_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.om_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.om_empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.om_empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind(T target) {
    // Runs when the fragment's view is destroyed, so the old views are no longer held.
    target.mListView = null;
    target.mEmptyView = null;
  }
}
