/*
 * Binds the required search box, result list and empty text to the target's fields. It also
 * attaches a debounced listener that calls target.search() on taps of tv_search. If any of these
 * ids is missing from source, findRequiredView fails at bind time.
 */
package com.fenvibex.mobile.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

/**
 * Binds the search box, results and empty text; routes taps on the search button to search().
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.etKeyword = finder.castView((View) finder.findRequiredView(source, R.id.et_search_keyword, "field 'etKeyword'"), R.id.et_search_keyword, "field 'etKeyword'");
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv_search_result, "field 'recyclerView'"), R.id.rv_search_result, "field 'recyclerView'");
        target.tvEmpty = finder.castView((View) finder.findRequiredView(source, R.id.tv_search_empty, "field 'tvEmpty'"), R.id.tv_search_empty, "field 'tvEmpty'");
        ((View) finder.findRequiredView(source, R.id.tv_search, "method 'search'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // DebouncingOnClickListener ignores a quick repeat tap, so one burst of taps
                // starts one search.
                target.search();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The click listener stays on the tv_search view.
        target.etKeyword = null;
        target.recyclerView = null;
        target.tvEmpty = null;
    }
}
