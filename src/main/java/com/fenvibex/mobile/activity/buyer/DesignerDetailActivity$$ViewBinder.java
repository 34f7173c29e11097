/*
 * Binds DesignerDetailActivity's header, tab and pager views to its fields by resource id, and
 * routes taps on the designer info row to the activity's click method. bind looks up every view
 * with findRequiredView, so a layout that lacks any of these ids fails at bind time rather than
 * later. Each view is cast to the declared field type. unbind nulls the same ten fields.
 */
package com.fenvibex.mobile.activity.buyer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class DesignerDetailActivity$$ViewBinder<T extends DesignerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_product_count, "field 'tvProductCount'");
    target.tvProductCount = finder.castView(view, R.id.tv_product_count, "field 'tvProductCount'");
    view = finder.findRequiredView(source, R.id.tv_fans_count, "field 'tvFansCount'");
    target.tvFansCount = finder.castView(view, R.id.tv_fans_count, "field 'tvFansCount'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.img_cash_deposit, "field 'img_cash_deposit'");
    target.img_cash_deposit = finder.castView(view, R.id.img_cash_deposit, "field 'img_cash_deposit'");
    view = finder.findRequiredView(source, R.id.re_avatar, "field 're_avatar'");
    target.re_avatar = finder.castView(view, R.id.re_avatar, "field 're_avatar'");
    // The info row is looked up only to attach the listener and is not stored in a field. The
    // debouncing listener keeps rapid repeated taps from running click more than once.
    view = finder.findRequiredView(source, R.id.rl_designer_info, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  /**
   * Clears the same fields that bind set, so a stale activity no longer holds the views. The click
   * listener on the info row stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvProductCount = null;
    target.tvFansCount = null;
    target.tvAttention = null;
    target.img_cash_deposit = null;
    target.re_avatar = null;
  }
}
