/*
 * Binds the pay-password screen's prompt text, action button and password input to fields. It also
 * routes button clicks to the activity's next(), so one tap drives each step of entering or
 * checking a password.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class SetPayPasswordActivity$$ViewBinder<T extends SetPayPasswordActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pas_info, "field 'mPasInfoTv'");
    target.mPasInfoTv = finder.castView(view, R.id.tv_pas_info, "field 'mPasInfoTv'");
    // The same view serves as the mBtn field and as the click source for next().
    view = finder.findRequiredView(source, R.id.item_md_btn_1, "field 'mBtn' and method 'next'");
    target.mBtn = finder.castView(view, R.id.item_md_btn_1, "field 'mBtn'");
    // This ButterKnife listener drops a click that arrives too soon after a previous one, so a
    // double tap does not advance two steps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.passwordInputView, "field 'passwordInputView'");
    target.passwordInputView = finder.castView(view, R.id.passwordInputView, "field 'passwordInputView'");
  }

  /**
   * Only fields are nulled; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.mPasInfoTv = null;
    target.mBtn = null;
    target.passwordInputView = null;
  }
}
