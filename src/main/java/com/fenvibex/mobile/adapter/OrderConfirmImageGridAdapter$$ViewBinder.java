/*
 * Binds the five views of an order confirmation image cell directly onto fields of an
 * OrderConfirmImageGridAdapter. bind finds each view by resource id in source, casts it to the
 * field's type and assigns it. It passes the field name along for error reporting when a required
 * view is missing. unbind resets the same five fields to null. The fields hold only one set of
 * views, so each bind overwrites those from the previous source.
 */
package com.fenvibex.mobile.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.ScaledImageView;

public class OrderConfirmImageGridAdapter$$ViewBinder<T extends OrderConfirmImageGridAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_image_desc, "field 'tvImageDesc'");
    target.tvImageDesc = finder.castView(view, R.id.tv_image_desc, "field 'tvImageDesc'");
    view = finder.findRequiredView(source, R.id.tv_add_image, "field 'tvAddImage'");
    target.tvAddImage = finder.castView(view, R.id.tv_add_image, "field 'tvAddImage'");
    // fl_add_image must be a FrameLayout in the layout for this cast to succeed.
    view = finder.findRequiredView(source, R.id.fl_add_image, "field 'flAddImage'");
    target.flAddImage = finder.castView(view, R.id.fl_add_image, "field 'flAddImage'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
    target.tvImageDesc = null;
    target.tvAddImage = null;
    target.flAddImage = null;
    target.ivDelete = null;
  }
}
