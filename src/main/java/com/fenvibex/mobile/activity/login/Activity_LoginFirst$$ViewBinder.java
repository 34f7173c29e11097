/*
 * ButterKnife binder for Activity_LoginFirst. bind looks up the two layout fields and the three
 * clickable views, failing if any required view is absent, and routes every click to target.click
 * through DebouncingOnClickListener, which drops rapid repeat taps. unbind clears only the two
 * fields, and the click listeners stay on the views.
 */
package com.fenvibex.mobile.activity.login;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class Activity_LoginFirst$$ViewBinder<T extends Activity_LoginFirst> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_BottomView, "field 'll_BottomView'");
        target.ll_BottomView = finder.castView(view, R.id.ll_BottomView, "field 'll_BottomView'");
        view = finder.findRequiredView(source, R.id.linSteepBar, "field 'linSteepBar'");
        target.linSteepBar = finder.castView(view, R.id.linSteepBar, "field 'linSteepBar'");
        // btn_login, tv_LoginTel and tv_registerDesc all share one handler, and click tells them
        // apart by view id.
        view = finder.findRequiredView(source, R.id.btn_login, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_LoginTel, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_registerDesc, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ll_BottomView = null;
        target.linSteepBar = null;
    }
}
