/*
 * Finds the required image view of a detail image row by id, casts it to ImageView into the
 * holder's ivImage field, and unbind sets that field back to null.
 */
package com.fenvibex.mobile.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class ProductDetailImageAdapter$ViewHolder$$ViewBinder<T extends ProductDetailImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.<ImageView>castView(view, R.id.iv_image, "field 'ivImage'");
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
  }
}
