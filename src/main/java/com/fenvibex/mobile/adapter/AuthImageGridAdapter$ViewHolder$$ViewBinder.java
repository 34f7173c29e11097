/*
 * Binds the four child views of one image-grid cell to its holder's fields by resource id, and
 * clears those fields again on unbind. Each lookup is a required one, so a layout missing one of
 * these ids makes bind fail, with the quoted field name in the message.
 */
package com.fenvibex.mobile.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class AuthImageGridAdapter$ViewHolder$$ViewBinder<T extends AuthImageGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
		target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
		view = finder.findRequiredView(source, R.id.tv_add_image, "field 'tvAddImage'");
		target.tvAddImage = finder.castView(view, R.id.tv_add_image, "field 'tvAddImage'");
		view = finder.findRequiredView(source, R.id.fl_add_image, "field 'flAddImage'");
		target.flAddImage = finder.castView(view, R.id.fl_add_image, "field 'flAddImage'");
		view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
		target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
	}

	/**
	 * Dropping the references means a holder that outlives its views no longer keeps them
	 * reachable.
	 */
	@Override public void unbind(T target) {
		target.ivImage = null;
		target.tvAddImage = null;
		target.flAddImage = null;
		target.ivDelete = null;
	}
}
