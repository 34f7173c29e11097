/*
 * Extends the base profile binder so that a tap on the comment entry calls
 * DesignerProfileFragment.onCommentClicked.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class DesignerProfileFragment$$ViewBinder<T extends DesignerProfileFragment> extends MyProfileBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base bindings run first, and this click is wired afterwards.
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.mp_order_comment_tv, "method 'onCommentClicked'");
    // The DebouncingOnClickListener wrapper keeps rapid repeat taps from opening the comment list
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCommentClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
