/*
 * Looks up the image view and root layout of a goods group row by id, casts them to
 * ScaledImageView and RelativeLayout and stores them on the holder; unbind nulls both so the
 * holder releases the views.
 */
package com.fenvibex.mobile.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.ScaledImageView;

public class ProductDetailDialogAdapter$ViewHolder$$ViewBinder<T extends ProductDetailDialogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.<ScaledImageView>castView(view, R.id.ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.<RelativeLayout>castView(view, R.id.rl_root, "field 'rlRoot'");
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
    target.rlRoot = null;
  }
}
