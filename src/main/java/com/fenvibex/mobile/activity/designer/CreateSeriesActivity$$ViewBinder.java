/*
 * Looks up each view that CreateSeriesActivity needs by resource id and stores it in the matching
 * field of the given activity, then sets those same fields back to null on unbind. bind takes a
 * finder and a source, so the same lookups run against whatever root the caller supplies. Each
 * lookup is paired with a cast to the field's declared type.
 */
package com.fenvibex.mobile.activity.designer;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.NoScrollGridView;

/**
 * The type parameter lets this binder serve CreateSeriesActivity and any subclass, because the
 * target only needs the inherited view fields.
 */
public class CreateSeriesActivity$$ViewBinder<T extends CreateSeriesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is cast and stored before the next
    // lookup overwrites it.
    View view;
    // findRequiredView fails when the id is absent, and the quoted field description is what its
    // error names, so a layout without et_name stops binding here.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    // castView converts the found view to the field's type, here EditText, and reports the same
    // description if the view has another type.
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_name_length, "field 'tvNameLength'");
    target.tvNameLength = finder.castView(view, R.id.tv_name_length, "field 'tvNameLength'");
    view = finder.findRequiredView(source, R.id.et_english_name, "field 'etEnglishName'");
    target.etEnglishName = finder.castView(view, R.id.et_english_name, "field 'etEnglishName'");
    view = finder.findRequiredView(source, R.id.tv_english_name_length, "field 'tvEnglishNameLength'");
    target.tvEnglishNameLength = finder.castView(view, R.id.tv_english_name_length, "field 'tvEnglishNameLength'");
    view = finder.findRequiredView(source, R.id.et_description, "field 'etDescription'");
    target.etDescription = finder.castView(view, R.id.et_description, "field 'etDescription'");
    view = finder.findRequiredView(source, R.id.tv_description_length, "field 'tvDescriptionLength'");
    target.tvDescriptionLength = finder.castView(view, R.id.tv_description_length, "field 'tvDescriptionLength'");
    view = finder.findRequiredView(source, R.id.gv_image, "field 'gvImage'");
    target.gvImage = finder.castView(view, R.id.gv_image, "field 'gvImage'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.tv_privacy_permission, "field 'tvPrivacyPermission'");
    target.tvPrivacyPermission = finder.castView(view, R.id.tv_privacy_permission, "field 'tvPrivacyPermission'");
    view = finder.findRequiredView(source, R.id.iv_category_arrow, "field 'ivCategoryArrow'");
    target.ivCategoryArrow = finder.castView(view, R.id.iv_category_arrow, "field 'ivCategoryArrow'");
    view = finder.findRequiredView(source, R.id.ll_category, "field 'llCategory'");
    target.llCategory = finder.castView(view, R.id.ll_category, "field 'llCategory'");
    view = finder.findRequiredView(source, R.id.fl_category_root, "field 'flCategoryRoot'");
    target.flCategoryRoot = finder.castView(view, R.id.fl_category_root, "field 'flCategoryRoot'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override
  public void unbind(T target) {
    target.etName = null;
    target.tvNameLength = null;
    target.etEnglishName = null;
    target.tvEnglishNameLength = null;
    target.etDescription = null;
    target.tvDescriptionLength = null;
    target.gvImage = null;
    target.tvCategory = null;
    target.tvPrivacyPermission = null;
    target.ivCategoryArrow = null;
    target.llCategory = null;
    target.flCategoryRoot = null;
    target.tv_title = null;
  }
}
