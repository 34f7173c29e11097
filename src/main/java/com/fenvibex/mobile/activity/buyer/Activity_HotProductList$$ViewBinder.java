/*
 * Looks up the required rv_hot_products view in source, casts it and stores it in the target's
 * recyclerView field.
 */
package com.fenvibex.mobile.activity.buyer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

/**
 * Binds the hot product list.
 */
public class Activity_HotProductList$$ViewBinder<T extends Activity_HotProductList> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv_hot_products, "field 'recyclerView'"), R.id.rv_hot_products, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Unbinding sets the field back to null.
        target.recyclerView = null;
    }
}
