/*
 * Binds the six text views of the bill detail screen to the activity's fields and nulls them on
 * unbind, so bindDetails can fill them after bind.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvibex.mobile.R;

public class SubBillDetailActivity$$ViewBinder<T extends SubBillDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain all six ids or binding throws.
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'mAmountTv'");
    target.mAmountTv = finder.castView(view, R.id.tv_amount, "field 'mAmountTv'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTypeTv'");
    target.mTypeTv = finder.castView(view, R.id.tv_type, "field 'mTypeTv'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.tv_time, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'mOrderNoTv'");
    target.mOrderNoTv = finder.castView(view, R.id.tv_order_no, "field 'mOrderNoTv'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mBalanceTv'");
    target.mBalanceTv = finder.castView(view, R.id.tv_balance, "field 'mBalanceTv'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mInfoTv'");
    target.mInfoTv = finder.castView(view, R.id.tv_info, "field 'mInfoTv'");
  }

  /**
   * After this the fields are null, so nothing may write to them once the activity is destroyed.
   */
  @Override public void unbind(T target) {
    target.mAmountTv = null;
    target.mTypeTv = null;
    target.mTimeTv = null;
    target.mOrderNoTv = null;
    target.mBalanceTv = null;
    target.mInfoTv = null;
  }
}
