/*
 * Binds the tab indicator and the ViewPager of FavoriteActivity by their om_page_indicator and
 * om_view_pager ids. The lookup fails with the field description if either view is missing from
 * the inflated layout.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.pageindicator.AnimateTabPageIndicator;

public class FavoriteActivity$$ViewBinder<T extends FavoriteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mTabPageIndicator = finder.castView((View) finder.findRequiredView(source, R.id.om_page_indicator, "field 'mTabPageIndicator'"), R.id.om_page_indicator, "field 'mTabPageIndicator'");
        target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.om_view_pager, "field 'mViewPager'"), R.id.om_view_pager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields releases the views once ButterKnife.unbind runs in onDestroy.
        target.mTabPageIndicator = null;
        target.mViewPager = null;
    }
}
