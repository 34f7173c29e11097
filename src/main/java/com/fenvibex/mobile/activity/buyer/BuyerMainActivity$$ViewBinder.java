/*
 * Looks up the bottom RadioGroup and the main-page RadioButton by id in the given source and
 * stores them in the activity's fields. Each lookup throws if its view is missing. unbind clears
 * both references so the activity no longer holds the views.
 */
package com.fenvibex.mobile.activity.buyer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class BuyerMainActivity$$ViewBinder<T extends BuyerMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_bottom, "field 'rgBottom'");
    target.rgBottom = finder.castView(view, R.id.rg_bottom, "field 'rgBottom'");
    view = finder.findRequiredView(source, R.id.rb_main_page, "field 'rb_main_page'");
    target.rb_main_page = finder.castView(view, R.id.rb_main_page, "field 'rb_main_page'");
  }

  @Override
  public void unbind(T target) {
    target.rgBottom = null;
    target.rb_main_page = null;
  }
}
