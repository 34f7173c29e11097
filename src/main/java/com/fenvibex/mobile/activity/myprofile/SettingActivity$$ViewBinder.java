/*
 * Binds the settings screen: two setting items are stored as fields, and six tappable views are
 * linked to activity methods for cache clearing, logout, password change and the three info pages.
 * Unbind clears only the two fields.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the mClearCacheItem field and the showClearCacheDialog click.
    view = finder.findRequiredView(source, R.id.set_cache_si, "field 'mClearCacheItem' and method 'showClearCacheDialog'");
    target.mClearCacheItem = finder.castView(view, R.id.set_cache_si, "field 'mClearCacheItem'");
    // The debouncing listener drops a click that follows another too quickly, so one tap opens
    // only one screen or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showClearCacheDialog();
      }
    });
    // Version item is display-only: stored as a field with no click handler.
    view = finder.findRequiredView(source, R.id.set_vision_si, "field 'mVisionItem'");
    target.mVisionItem = finder.castView(view, R.id.set_vision_si, "field 'mVisionItem'");
    // From here on the views are looked up only to attach clicks and are not kept, which is why
    // unbind has nothing else to null.
    view = finder.findRequiredView(source, R.id.logout_tv, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.set_modify_password_si, "method 'gotoModifyPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.gotoModifyPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.set_point_si, "method 'aboutPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.aboutPoint();
      }
    });
    view = finder.findRequiredView(source, R.id.set_about_us_si, "method 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.aboutUs();
      }
    });
    view = finder.findRequiredView(source, R.id.set_help_center_si, "method 'helpCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.helpCenter();
      }
    });
  }

  /**
   * Nulls the two stored items; the click listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.mClearCacheItem = null;
    target.mVisionItem = null;
  }
}
