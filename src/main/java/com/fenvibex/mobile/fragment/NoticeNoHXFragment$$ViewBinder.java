/*
 * Binds NoticeNoHXFragment's tvTitle and linSteepBar by id when the fragment calls
 * ButterKnife.bind, and nulls both on unbind.
 */
package com.fenvibex.mobile.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

/**
 * @see {@link butterknife.ButterKnife.ViewBinder}
 */
public class NoticeNoHXFragment$$ViewBinder<T extends NoticeNoHXFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Both views are required, so binding fails with an error naming the field if the inflated
        // layout lacks either id.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.common_title_tv, "field 'tvTitle'"), R.id.common_title_tv, "field 'tvTitle'");
        target.linSteepBar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linSteepBar, "field 'linSteepBar'"), R.id.linSteepBar, "field 'linSteepBar'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.linSteepBar = null;
    }
}
