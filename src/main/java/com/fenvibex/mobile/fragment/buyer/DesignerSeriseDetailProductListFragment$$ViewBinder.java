/*
 * Finds the three required views lin_SeriesDetail, refresh and recyclerView in the bound source
 * and casts each into the matching field of the target fragment; unbind nulls all three.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class DesignerSeriseDetailProductListFragment$$ViewBinder<T extends DesignerSeriseDetailProductListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name in its message if the layout lacks the id, so a
    // layout change shows up at bind time.
    view = finder.findRequiredView(source, R.id.lin_SeriesDetail, "field 'lin_SeriesDetail'");
    target.lin_SeriesDetail = finder.castView(view, R.id.lin_SeriesDetail, "field 'lin_SeriesDetail'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.lin_SeriesDetail = null;
    target.refresh = null;
    target.recyclerView = null;
  }
}
