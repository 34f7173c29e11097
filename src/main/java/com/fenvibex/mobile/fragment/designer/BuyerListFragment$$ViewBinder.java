/*
 * Connects BuyerListFragment's inflated view to its recyclerView field: bind finds the required
 * view by id and fails if it is absent, and unbind sets the field back to null.
 */
package com.fenvibex.mobile.fragment.designer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class BuyerListFragment$$ViewBinder<T extends BuyerListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override public void unbind(T target) {
        target.recyclerView = null;
    }
}
