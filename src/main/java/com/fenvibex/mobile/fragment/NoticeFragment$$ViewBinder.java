/*
 * Connects NoticeFragment's five view fields to views found by id in the source view, and clears
 * them again; ButterKnife.bind(this, v) and ButterKnife.unbind(this) in the fragment arrive at
 * bind and unbind here.
 */
package com.fenvibex.mobile.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.circleindicator.CircleIndicator;

/**
 * @see {@link butterknife.ButterKnife.ViewBinder}
 */
public class NoticeFragment$$ViewBinder<T extends NoticeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if an id is missing from the layout and castView throws if the
        // view has another type; the quoted field name appears in that error, so a bad layout
        // fails at bind time.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.common_title_tv, "field 'tvTitle'"), R.id.common_title_tv, "field 'tvTitle'");
        target.banner = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rel_banner, "field 'banner'"), R.id.rel_banner, "field 'banner'");
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
        target.indicator = (CircleIndicator) finder.castView((View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
        target.linSteepBar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linSteepBar, "field 'linSteepBar'"), R.id.linSteepBar, "field 'linSteepBar'");
    }

    @Override
    public void unbind(T target) {
        // After this, any use of these fields throws NullPointerException.
        target.tvTitle = null;
        target.banner = null;
        target.viewPager = null;
        target.indicator = null;
        target.linSteepBar = null;
    }
}
