/*
 * Binds the bottom radio group, the unread-message icon and the unread-count text of a
 * DesignerMainActivity to their views through ButterKnife's Finder, and clears them on unbind.
 */
package com.fenvibex.mobile.activity.designer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class DesignerMainActivity$$ViewBinder<T extends DesignerMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the layout lacks that id, so all three views
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.rg_bottom, "field 'rgBottom'");
    target.rgBottom = finder.castView(view, R.id.rg_bottom, "field 'rgBottom'");
    view = finder.findRequiredView(source, R.id.iv_unread_msg, "field 'ivUnreadMsg'");
    target.ivUnreadMsg = finder.castView(view, R.id.iv_unread_msg, "field 'ivUnreadMsg'");
    view = finder.findRequiredView(source, R.id.iv_unreadNum, "field 'unreadNum'");
    target.unreadNum = finder.castView(view, R.id.iv_unreadNum, "field 'unreadNum'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references keeps views from being reachable through the activity after
    // unbinding.
    target.rgBottom = null;
    target.ivUnreadMsg = null;
    target.unreadNum = null;
  }
}
