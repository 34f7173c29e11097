/*
 * Copies the activity's three category buttons and banner image out of the inflated view tree into
 * its fields, and nulls those fields again in unbind. Each lookup is required, so a layout lacking
 * any of these ids fails inside bind.
 */
package com.fenvibex.mobile.activity.buyer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class ChooseCategoryActivity$$ViewBinder<T extends ChooseCategoryActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field follows the same two steps: find the view by id, then cast it to the field's own
    // type; the quoted text names the field if either step fails.
    view = finder.findRequiredView(source, R.id.sb_1, "field 'sb1'");
    target.sb1 = finder.castView(view, R.id.sb_1, "field 'sb1'");
    view = finder.findRequiredView(source, R.id.sb_2, "field 'sb2'");
    target.sb2 = finder.castView(view, R.id.sb_2, "field 'sb2'");
    view = finder.findRequiredView(source, R.id.sb_3, "field 'sb3'");
    target.sb3 = finder.castView(view, R.id.sb_3, "field 'sb3'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
  }

  @Override
  public void unbind(T target) {
    target.sb1 = null;
    target.sb2 = null;
    target.sb3 = null;
    target.ivImage = null;
  }
}
