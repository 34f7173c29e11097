/*
 * Looks up each of the five views the publish image cell uses from the given source, casts each to
 * the type of the matching holder field and stores it there. Each lookup is required, and its
 * description string names the holder field in any failure the finder reports. The unbind step
 * clears the same five fields so the holder no longer points at the views.
 */
package com.fenvibex.mobile.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class PublishProductionImageGridAdapter$ViewHolder$$ViewBinder<T extends PublishProductionImageGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
        view = finder.findRequiredView(source, R.id.tv_add_image, "field 'tvAddImage'");
        target.tvAddImage = finder.castView(view, R.id.tv_add_image, "field 'tvAddImage'");
        view = finder.findRequiredView(source, R.id.tv_image_desc, "field 'tvImageDesc'");
        target.tvImageDesc = finder.castView(view, R.id.tv_image_desc, "field 'tvImageDesc'");
        view = finder.findRequiredView(source, R.id.fl_add_image, "field 'flAddImage'");
        target.flAddImage = finder.castView(view, R.id.fl_add_image, "field 'flAddImage'");
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
        target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields that bind filled, in the same order, so a field added to bind
        // needs a matching line here.
        target.ivImage = null;
        target.tvAddImage = null;
        target.tvImageDesc = null;
        target.flAddImage = null;
        target.ivDelete = null;
    }
}
