/*
 * Binds the thirteen views of BuyerDetailActivity by id. bind finds each one as a required view,
 * so a missing id makes binding fail, and casts it into the matching public field: the header
 * image, the profile text views, the background image and the verification badge. unbind sets all
 * thirteen fields back to null so the activity no longer refers to those views.
 */
package com.fenvibex.mobile.activity.designer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class BuyerDetailActivity$$ViewBinder<T extends com.fenvibex.mobile.activity.designer.BuyerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first locates the view, passing a message that names the field for the failure
    // case, then casts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.img_buyer_head, "field 'buyerHead'");
    target.buyerHead = finder.castView(view, R.id.img_buyer_head, "field 'buyerHead'");
    view = finder.findRequiredView(source, R.id.tv_nickName, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.tv_nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'describe'");
    target.describe = finder.castView(view, R.id.tv_describe, "field 'describe'");
    view = finder.findRequiredView(source, R.id.tv_Attention, "field 'attention'");
    target.attention = finder.castView(view, R.id.tv_Attention, "field 'attention'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'company'");
    target.company = finder.castView(view, R.id.tv_company, "field 'company'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'position'");
    target.position = finder.castView(view, R.id.tv_position, "field 'position'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'category'");
    target.category = finder.castView(view, R.id.tv_category, "field 'category'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'level'");
    target.level = finder.castView(view, R.id.tv_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.tv_place, "field 'place'");
    target.place = finder.castView(view, R.id.tv_place, "field 'place'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'fans'");
    target.fans = finder.castView(view, R.id.tv_fans, "field 'fans'");
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'focus'");
    target.focus = finder.castView(view, R.id.tv_focus, "field 'focus'");
    // Both image views bound here are later filled by Glide, and the badge's visibility is
    // toggled, in bindBuyerInfo.
    view = finder.findRequiredView(source, R.id.img_buyer_bg, "field 'img_buyer_bg'");
    target.img_buyer_bg = finder.castView(view, R.id.img_buyer_bg, "field 'img_buyer_bg'");
    view = finder.findRequiredView(source, R.id.img_auth, "field 'img_auth'");
    target.img_auth = finder.castView(view, R.id.img_auth, "field 'img_auth'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order they were bound. Any field added to bind needs a
    // matching line here.
    target.buyerHead = null;
    target.nickName = null;
    target.describe = null;
    target.attention = null;
    target.company = null;
    target.position = null;
    target.category = null;
    target.level = null;
    target.place = null;
    target.fans = null;
    target.focus = null;
    target.img_buyer_bg = null;
    target.img_auth = null;
  }
}
