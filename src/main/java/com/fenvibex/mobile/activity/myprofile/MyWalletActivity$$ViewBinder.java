/*
 * Connects MyWalletActivity to its layout. The balance text view is looked up and stored in
 * mBalanceTv, and the withdraw, payment-management and help views get debounced click listeners
 * that call gotoWithdraw, gotoPayManagement and gotoProblem. Those three views must exist but are
 * not stored, so unbind clears only mBalanceTv.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance_tv, "field 'mBalanceTv'");
    target.mBalanceTv = finder.castView(view, R.id.balance_tv, "field 'mBalanceTv'");
    // No cast is needed here because only a listener is attached, so the view can be any View
    // subclass.
    view = finder.findRequiredView(source, R.id.mw_withdraw_tv, "method 'gotoWithdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoWithdraw();
      }
    });
    view = finder.findRequiredView(source, R.id.mw_pay_manage_tv, "method 'gotoPayManagement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPayManagement();
      }
    });
    view = finder.findRequiredView(source, R.id.mw_problem_tv, "method 'gotoProblem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoProblem();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBalanceTv = null;
  }
}
