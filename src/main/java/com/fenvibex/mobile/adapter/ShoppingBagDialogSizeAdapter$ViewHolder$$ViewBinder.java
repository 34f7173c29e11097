/*
 * Binds the size row's size label, minus button, count text and plus button into the holder. Each
 * view is looked up as required and then cast to the holder field's type. Unbind nulls the same
 * four fields, following the same order as bind.
 */
package com.fenvibex.mobile.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class ShoppingBagDialogSizeAdapter$ViewHolder$$ViewBinder<T extends ShoppingBagDialogSizeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
        target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
        view = finder.findRequiredView(source, R.id.iv_minus, "field 'ivMinus'");
        target.ivMinus = finder.castView(view, R.id.iv_minus, "field 'ivMinus'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.iv_plus, "field 'ivPlus'");
        target.ivPlus = finder.castView(view, R.id.iv_plus, "field 'ivPlus'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly what bind filled, so any field added to bind needs a matching null here.
        target.tvSize = null;
        target.ivMinus = null;
        target.tvCount = null;
        target.ivPlus = null;
    }
}
