/*
 * Finds the required vp_guide view in source, casts it and stores it in the target's viewPager
 * field.
 */
package com.fenvibex.mobile.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

/**
 * Binds the guide's pager.
 */
public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.vp_guide, "field 'viewPager'"), R.id.vp_guide, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        // Drops the reference so the target no longer holds the view.
        target.viewPager = null;
    }
}
