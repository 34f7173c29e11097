/*
 * Binds the order row's shop name, status, goods count, total price and express views from a row
 * view, and sends debounced clicks on the express view to onClickBtn2. Unbind nulls all five
 * fields.
 */
package com.fenvibex.mobile.activity.myprofile.newOrder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class AgencyOrderManageListAdapter$ViewHolder$$ViewBinder<T extends AgencyOrderManageListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.om_item_shop_name, "field 'shopNameTv'");
    target.shopNameTv = finder.castView(view, R.id.om_item_shop_name, "field 'shopNameTv'");
    view = finder.findRequiredView(source, R.id.om_item_status_tv, "field 'stateTv'");
    target.stateTv = finder.castView(view, R.id.om_item_status_tv, "field 'stateTv'");
    view = finder.findRequiredView(source, R.id.om_item_total_goods_tv, "field 'goodsCountTv'");
    target.goodsCountTv = finder.castView(view, R.id.om_item_total_goods_tv, "field 'goodsCountTv'");
    view = finder.findRequiredView(source, R.id.om_item_summary_price_tv, "field 'totalPriceTv'");
    target.totalPriceTv = finder.castView(view, R.id.om_item_summary_price_tv, "field 'totalPriceTv'");
    // The description names both the field and the click method, so a missing view reports both
    // uses.
    view = finder.findRequiredView(source, R.id.tv_Express, "field 'tv_Express' and method 'onClickBtn2'");
    target.tv_Express = finder.castView(view, R.id.tv_Express, "field 'tv_Express'");
    // The debouncing listener ignores further clicks until it re-enables itself after the current
    // one, so a quick double tap runs onClickBtn2 once; target is final because this listener
    // captures it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn2();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener stays on the view; only the holder's references are cleared.
    target.shopNameTv = null;
    target.stateTv = null;
    target.goodsCountTv = null;
    target.totalPriceTv = null;
    target.tv_Express = null;
  }
}
