/*
 * Binds WithdrawActivity's three view fields and three click handlers when ButterKnife.bind runs,
 * and clears those fields again on unbind.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent. This bank-card view serves both as mBandTv and
    // as the trigger for bindCard.
    view = finder.findRequiredView(source, R.id.wd_bank_card_tv, "field 'mBandTv' and method 'bindCard'");
    target.mBandTv = finder.castView(view, R.id.wd_bank_card_tv, "field 'mBandTv'");
    // A debouncing listener ignores a second click that follows too quickly, so a fast double tap
    // runs bindCard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindCard();
      }
    });
    view = finder.findRequiredView(source, R.id.wd_all_balance_tv, "field 'mAllBalanceTv'");
    target.mAllBalanceTv = finder.castView(view, R.id.wd_all_balance_tv, "field 'mAllBalanceTv'");
    view = finder.findRequiredView(source, R.id.wd_withdraw_count_ed, "field 'mWithdrawCountEd'");
    target.mWithdrawCountEd = finder.castView(view, R.id.wd_withdraw_count_ed, "field 'mWithdrawCountEd'");
    // These two views get no field; only their click handlers are attached.
    view = finder.findRequiredView(source, R.id.wd_get_all_balance_tv, "method 'getAllBalance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getAllBalance();
      }
    });
    view = finder.findRequiredView(source, R.id.wd_withdraw_tv, "method 'withdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.withdraw();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mBandTv = null;
    target.mAllBalanceTv = null;
    target.mWithdrawCountEd = null;
  }
}
