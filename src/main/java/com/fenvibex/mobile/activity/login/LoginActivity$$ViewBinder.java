/*
 * Binds LoginActivity's seven views by id, casting each to its field's type and storing it on the
 * target. It attaches the only click listener here, so tapping tv_GetCode calls target.click.
 * unbind nulls all seven fields.
 */
package com.fenvibex.mobile.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class LoginActivity$$ViewBinder<T extends com.fenvibex.mobile.activity.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView aborts with the quoted description when the layout has no view with that
    // id, so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLgoin'");
    target.btnLgoin = finder.castView(view, R.id.btn_login, "field 'btnLgoin'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.tv_GetCode, "field 'tv_GetCode' and method 'click'");
    target.tv_GetCode = finder.castView(view, R.id.tv_GetCode, "field 'tv_GetCode'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // the first one. A fast double tap on tv_GetCode therefore reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_TopView, "field 'rl_TopView'");
    target.rl_TopView = finder.castView(view, R.id.rl_TopView, "field 'rl_TopView'");
    view = finder.findRequiredView(source, R.id.linSteepBar, "field 'linSteepBar'");
    target.linSteepBar = finder.castView(view, R.id.linSteepBar, "field 'linSteepBar'");
  }

  @Override public void unbind(T target) {
    target.etPhoneNumber = null;
    target.etPassword = null;
    target.btnLgoin = null;
    target.btnBack = null;
    target.tv_GetCode = null;
    target.rl_TopView = null;
    target.linSteepBar = null;
  }
}
