/*
 * Binds the withdraw screen's views to a BuyerWithdrawActivity. Three views are cast into its
 * fields, and two more get click listeners that call getAllBalance and withdraw. Each lookup
 * throws if its id is missing from the source.
 */
package com.fenvibex.mobile.activity.buyer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class BuyerWithdrawActivity$$ViewBinder<T extends BuyerWithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wd_bank_card_tv, "field 'mBandTv'");
    target.mBandTv = finder.castView(view, R.id.wd_bank_card_tv, "field 'mBandTv'");
    view = finder.findRequiredView(source, R.id.wd_all_balance_tv, "field 'mAllBalanceTv'");
    target.mAllBalanceTv = finder.castView(view, R.id.wd_all_balance_tv, "field 'mAllBalanceTv'");
    view = finder.findRequiredView(source, R.id.wd_withdraw_count_ed, "field 'mWithdrawCountEd'");
    target.mWithdrawCountEd = finder.castView(view, R.id.wd_withdraw_count_ed, "field 'mWithdrawCountEd'");
    view = finder.findRequiredView(source, R.id.wd_get_all_balance_tv, "method 'getAllBalance'");
    // DebouncingOnClickListener filters out clicks that arrive in quick succession, so one tap
    // runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAllBalance();
      }
    });
    view = finder.findRequiredView(source, R.id.wd_withdraw_tv, "method 'withdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three field references are cleared; the click listeners stay attached to their
    // views.
    target.mBandTv = null;
    target.mAllBalanceTv = null;
    target.mWithdrawCountEd = null;
  }
}
