/*
 * Resolves the five required child views of a colour image grid cell by id (the scaled image, the
 * add-image and description labels, the add-colour frame and the delete icon), casts each to its
 * widget type and stores it on the holder. If any id is missing from the layout, binding fails
 * with the quoted field name. unbind nulls all five fields, so the holder keeps no view references
 * afterwards.
 */
package com.fenvibex.mobile.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.ScaledImageView;

public class PublishColorImageGridAdapter$ViewHolder$$ViewBinder<T extends PublishColorImageGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.<ScaledImageView>castView(view, R.id.ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_add_image, "field 'tvAddImage'");
    target.tvAddImage = finder.<TextView>castView(view, R.id.tv_add_image, "field 'tvAddImage'");
    view = finder.findRequiredView(source, R.id.tv_image_desc, "field 'tvImageDesc'");
    target.tvImageDesc = finder.<TextView>castView(view, R.id.tv_image_desc, "field 'tvImageDesc'");
    view = finder.findRequiredView(source, R.id.fl_add_color, "field 'flAddColor'");
    target.flAddColor = finder.<FrameLayout>castView(view, R.id.fl_add_color, "field 'flAddColor'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.<ImageView>castView(view, R.id.iv_delete, "field 'ivDelete'");
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
    target.tvAddImage = null;
    target.tvImageDesc = null;
    target.flAddColor = null;
    target.ivDelete = null;
  }
}
