/*
 * Butter Knife binder for StarLayout: bind looks up the five star ImageViews by id in the source
 * view and stores them in the target's package-visible fields, and unbind clears those fields
 * again.
 */
package com.fenvibex.mobile.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class StarLayout$$ViewBinder<T extends StarLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if an id is missing from the
    // inflated layout, so every star id must exist there.
    view = (View) finder.findRequiredView(source, R.id.iv_star_1, "field 'ivStar1'");
    target.ivStar1 = (ImageView) finder.castView(view, R.id.iv_star_1, "field 'ivStar1'");
    view = (View) finder.findRequiredView(source, R.id.iv_star_2, "field 'ivStar2'");
    target.ivStar2 = (ImageView) finder.castView(view, R.id.iv_star_2, "field 'ivStar2'");
    view = (View) finder.findRequiredView(source, R.id.iv_star_3, "field 'ivStar3'");
    target.ivStar3 = (ImageView) finder.castView(view, R.id.iv_star_3, "field 'ivStar3'");
    view = (View) finder.findRequiredView(source, R.id.iv_star_4, "field 'ivStar4'");
    target.ivStar4 = (ImageView) finder.castView(view, R.id.iv_star_4, "field 'ivStar4'");
    view = (View) finder.findRequiredView(source, R.id.iv_star_5, "field 'ivStar5'");
    target.ivStar5 = (ImageView) finder.castView(view, R.id.iv_star_5, "field 'ivStar5'");
  }

  /**
   * Drops the view references so the target no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
  }
}
