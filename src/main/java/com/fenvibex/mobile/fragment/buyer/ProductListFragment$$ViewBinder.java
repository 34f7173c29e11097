/*
 * Looks up the grid RecyclerView in the fragment's inflated layout, stores it in the target's
 * field on bind, and clears that field on unbind.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

/**
 * Binds the category's product list.
 */
public class ProductListFragment$$ViewBinder<T extends ProductListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the layout has no
        // R.id.rv_category_products, so a wrong layout breaks at bind time.
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv_category_products, "field 'recyclerView'"), R.id.rv_category_products, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // ProductListFragment.onDestroyView reaches this through ButterKnife.unbind, so the
        // fragment keeps no reference to a destroyed view.
        target.recyclerView = null;
    }
}
