/*
 * Connects the views of a DesignerChatDetailActivity to its public fields and sends taps on
 * lin_Hire to its click method. bind looks up each view by id, casts it to the field's declared
 * type and stores it. unbind clears the same field references. bind therefore has to run before
 * the activity reads these fields, and unbind after the views are no longer in use.
 */
package com.fenvibex.mobile.activity.buyer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

/**
 * Generic over T, so the same binder also serves subclasses of the activity; the fields it writes
 * must not be private, because they are assigned directly.
 */
public class DesignerChatDetailActivity$$ViewBinder<T extends com.fenvibex.mobile.activity.buyer.DesignerChatDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with the id, and the quoted text names the
    // field in that error; ids and field names differ here, e.g. img_designer_head fills
    // buyerHead.
    view = finder.findRequiredView(source, R.id.img_designer_head, "field 'buyerHead'");
    target.buyerHead = finder.castView(view, R.id.img_designer_head, "field 'buyerHead'");
    view = finder.findRequiredView(source, R.id.img_designer_bg, "field 'img_buyer_bg'");
    target.img_buyer_bg = finder.castView(view, R.id.img_designer_bg, "field 'img_buyer_bg'");
    view = finder.findRequiredView(source, R.id.tv_nickName, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.tv_nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.tv_Attention, "field 'attention'");
    target.attention = finder.castView(view, R.id.tv_Attention, "field 'attention'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'level'");
    target.level = finder.castView(view, R.id.tv_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'fans'");
    target.fans = finder.castView(view, R.id.tv_fans, "field 'fans'");
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'focus'");
    target.focus = finder.castView(view, R.id.tv_focus, "field 'focus'");
    view = finder.findRequiredView(source, R.id.img_auth, "field 'img_auth'");
    target.img_auth = finder.castView(view, R.id.img_auth, "field 'img_auth'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.slidingTabLayout, "field 'slidingTabLayout'");
    target.slidingTabLayout = finder.castView(view, R.id.slidingTabLayout, "field 'slidingTabLayout'");
    view = finder.findRequiredView(source, R.id.slidingTabLayout_Hide, "field 'slidingTabLayout_Hide'");
    target.slidingTabLayout_Hide = finder.castView(view, R.id.slidingTabLayout_Hide, "field 'slidingTabLayout_Hide'");
    view = finder.findRequiredView(source, R.id.myView, "field 'myView'");
    target.myView = finder.castView(view, R.id.myView, "field 'myView'");
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.toolBar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.lin_Hire, "method 'click'");
    // The debouncing listener ignores a tap that comes right after an earlier one, so a quick
    // double tap reaches target.click once; the tapped view is passed on, and click switches on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every one of the thirteen fields that bind assigned, so the activity no longer holds
    // those views after unbind.
    target.buyerHead = null;
    target.img_buyer_bg = null;
    target.nickName = null;
    target.attention = null;
    target.level = null;
    target.fans = null;
    target.focus = null;
    target.img_auth = null;
    target.scrollView = null;
    target.slidingTabLayout = null;
    target.slidingTabLayout_Hide = null;
    target.myView = null;
    target.toolBar = null;
  }
}
