package com.fenvibex.mobile.activity.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.SelectedButton;

/**
 * Butter Knife Auto Generated File, Do NOT Edit
 *
 */
public class ChooseRoleActivity$$ViewBinder<T extends ChooseRoleActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.select_designer_btn, "field 'designer'");
    target.designer = finder.castView(view, R.id.select_designer_btn, "field 'designer'");
    view = finder.findRequiredView(source, R.id.select_buyer_btn, "field 'buyer'");
    target.buyer = finder.castView(view, R.id.select_buyer_btn, "field 'buyer'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
  }

  @Override
  public void unbind(T target) {
    target.designer = null;
    target.buyer = null;
    target.ivImage = null;
  }
}
