/*
 * Binds the image pager, price text, buy and add buttons and chat frame of a PreviewActivity to
 * their views through ButterKnife's Finder, and clears them on unbind.
 */
package com.fenvibex.mobile.activity.designer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class PreviewActivity$$ViewBinder<T extends PreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The viewPager field is a RecyclerViewPager in PreviewActivity, so castView must yield that
    // type for this id.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // Each required lookup fails with the quoted field name if the layout has no view with that
    // id.
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy'");
    target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.fl_chat, "field 'flChat'");
    target.flChat = finder.castView(view, R.id.fl_chat, "field 'flChat'");
  }

  @Override
  public void unbind(T target) {
    // Nulling all five fields ends the activity's hold on its views after unbinding.
    target.viewPager = null;
    target.tvPrice = null;
    target.tvBuy = null;
    target.tvAdd = null;
    target.flChat = null;
  }
}
