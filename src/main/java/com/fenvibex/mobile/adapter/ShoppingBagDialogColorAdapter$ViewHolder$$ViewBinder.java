/*
 * Binds the color cell's image, name text and selection marker from the source into the holder,
 * and nulls all three on unbind.
 */
package com.fenvibex.mobile.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class ShoppingBagDialogColorAdapter$ViewHolder$$ViewBinder<T extends ShoppingBagDialogColorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
        view = finder.findRequiredView(source, R.id.tv_image_desc, "field 'tvImageDesc'");
        target.tvImageDesc = finder.castView(view, R.id.tv_image_desc, "field 'tvImageDesc'");
        // The marker is stored as a plain View with no cast, matching the holder's View-typed
        // field.
        view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
        target.ivSelect = view;
    }

    @Override
    public void unbind(T target) {
        target.ivImage = null;
        target.tvImageDesc = null;
        target.ivSelect = null;
    }
}
