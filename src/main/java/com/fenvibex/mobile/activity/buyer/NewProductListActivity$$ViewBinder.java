/*
 * Looks up the activity's two required views, recyclerView and toolBar, by id in the source and
 * casts them into its fields; unbind sets both fields back to null.
 */
package com.fenvibex.mobile.activity.buyer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class NewProductListActivity$$ViewBinder<T extends NewProductListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so a
        // layout without either view stops binding here.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
        target.toolBar = finder.castView(view, R.id.toolBar, "field 'toolBar'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.toolBar = null;
    }
}
