/*
 * Finds the cover image and card views in a product grid row, assigns them to the holder's fields,
 * and sets both back to null on unbind so the holder drops its view references.
 */
package com.fenvibex.mobile.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class ProductGridAdapter$ViewHolder$$ViewBinder<T extends ProductGridAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
  }

  @Override public void unbind(T target) {
    target.ivCover = null;
    target.cardView = null;
  }
}
