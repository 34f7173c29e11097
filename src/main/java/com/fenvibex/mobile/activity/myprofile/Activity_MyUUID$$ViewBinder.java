/*
 * Binds Activity_MyUUID's three text fields to their views. It also sends taps on the toChat view
 * to the activity's click method through a debouncing listener, so a tap that follows right after
 * another does not fire again. Unbind clears the three fields but leaves the click listener on the
 * view.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class Activity_MyUUID$$ViewBinder<T extends com.fenvibex.mobile.activity.myprofile.Activity_MyUUID> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_Name, "field 'tv_Name'");
    target.tv_Name = finder.castView(view, R.id.tv_Name, "field 'tv_Name'");
    view = finder.findRequiredView(source, R.id.tv_Tel, "field 'tv_Tel'");
    target.tv_Tel = finder.castView(view, R.id.tv_Tel, "field 'tv_Tel'");
    view = finder.findRequiredView(source, R.id.tv_Address, "field 'tv_Address'");
    target.tv_Address = finder.castView(view, R.id.tv_Address, "field 'tv_Address'");
    // The toChat view is looked up only to attach its listener. No field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.toChat, "method 'click'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_Name = null;
    target.tv_Tel = null;
    target.tv_Address = null;
  }
}
