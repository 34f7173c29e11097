/*
 * Connects three views of the layout to an EditProductAttributeLayout. bind finds each view by id
 * under the given source and casts it into the matching field; unbind clears those fields again.
 */
package com.fenvibex.mobile.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class EditProductAttributeLayout$$ViewBinder<T extends EditProductAttributeLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error raised when no view with this id is found.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_size_root, "field 'llSizeRoot'");
    target.llSizeRoot = finder.castView(view, R.id.ll_size_root, "field 'llSizeRoot'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.llSizeRoot = null;
    target.listView = null;
  }
}
