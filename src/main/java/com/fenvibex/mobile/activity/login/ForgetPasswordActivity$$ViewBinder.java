/*
 * Wires ForgetPasswordActivity's four input and label views. bind looks each one up by id in the
 * source, casts it to the field's declared type and stores it on the target. findRequiredView
 * aborts with the quoted description if the layout lacks that id. unbind nulls the same four
 * fields. ButterKnife.bind and ButterKnife.unbind in the activity drive these calls, so bind must
 * run after the layout has been set.
 */
package com.fenvibex.mobile.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class ForgetPasswordActivity$$ViewBinder<T extends com.fenvibex.mobile.activity.login.ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_verifyCode, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verifyCode, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_getVerifyCode, "field 'tvGetVerifyCode'");
    target.tvGetVerifyCode = finder.castView(view, R.id.tv_getVerifyCode, "field 'tvGetVerifyCode'");
  }

  @Override public void unbind(T target) {
    target.etPhoneNumber = null;
    target.etPassword = null;
    target.etVerifyCode = null;
    target.tvGetVerifyCode = null;
  }
}
