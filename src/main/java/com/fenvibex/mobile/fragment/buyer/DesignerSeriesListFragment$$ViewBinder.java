/*
 * Looks up the required recyclerView view in the bound source, casts it into the target fragment's
 * recyclerView field, and clears that field again on unbind.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class DesignerSeriesListFragment$$ViewBinder<T extends DesignerSeriesListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
