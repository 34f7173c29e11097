/*
 * Binds the MyRecyclerView of a DesignerListFragment layout into recyclerView, and clears it again
 * on unbind, so the fragment must not touch the list after unbinding.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.MyRecyclerView;

public class DesignerListFragment$$ViewBinder<T extends com.fenvibex.mobile.fragment.buyer.DesignerListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming the field when the layout has no R.id.recyclerView.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.<MyRecyclerView>castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
