/*
 * bind looks up tv_register_flow by id in the source, casts it to the field's type and stores it
 * in tvRegisterFlow, aborting with the quoted description if the view is missing. unbind sets that
 * field back to null.
 */
package com.fenvibex.mobile.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class RealNameAuthActivity$$ViewBinder<T extends com.fenvibex.mobile.activity.login.RealNameAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_register_flow, "field 'tvRegisterFlow'");
    target.tvRegisterFlow = finder.castView(view, R.id.tv_register_flow, "field 'tvRegisterFlow'");
  }

  @Override public void unbind(T target) {
    target.tvRegisterFlow = null;
  }
}
