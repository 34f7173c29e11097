/*
 * Wires clicks on the two pay-management rows to the activity's modifyPassword and forgetPassword
 * methods. Both rows must exist in the layout, or findRequiredView fails.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class PayManagementActivity$$ViewBinder<T extends com.fenvibex.mobile.activity.myprofile.PayManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pm_modify_password_item, "method 'modifyPassword'");
    // DebouncingOnClickListener drops any further click until the main thread resets it, so a
    // quick double tap opens only one screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.modifyPassword();
        }
      });
    view = finder.findRequiredView(source, R.id.pm_forget_pay_password_item, "method 'forgetPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.forgetPassword();
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}
