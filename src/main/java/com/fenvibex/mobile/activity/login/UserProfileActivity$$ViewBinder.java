/*
 * Binds UserProfileActivity's views. bind looks up each required view in source by resource id,
 * casts it to the type of the matching field and stores it on the target. It also attaches
 * debounced click listeners to the resume and brand-detail rows, and both listeners forward to
 * target.click. unbind clears every field that bind set, so the activity must not use these views
 * after unbind runs. The ids and fields here must stay in step with the @Bind annotations in the
 * activity.
 */
package com.fenvibex.mobile.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.SettingItemWidget;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * T is bounded to UserProfileActivity so that bind can assign the activity's package-private
 * fields directly. That access only works while this binder sits in the same package as the
 * activity.
 */
public class UserProfileActivity$$ViewBinder<T extends com.fenvibex.mobile.activity.login.UserProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One holder is reused for every lookup. Each view is found first and then cast or assigned
    // before the next lookup overwrites it.
    View view;
    // findRequiredView fails with a message built from the quoted description when the id is not
    // in the inflated layout. A layout change that drops any of these ids therefore breaks binding
    // of the whole screen.
    view = finder.findRequiredView(source, R.id.iv_profile_avatar, "field 'ivAavatar'");
    // castView converts the found view to the declared field type. If the layout uses a different
    // widget class for this id, binding fails here instead of later at first use.
    target.ivAavatar = finder.castView(view, R.id.iv_profile_avatar, "field 'ivAavatar'");
    view = finder.findRequiredView(source, R.id.description, "field 'briefDesc'");
    target.briefDesc = finder.castView(view, R.id.description, "field 'briefDesc'");
    view = finder.findRequiredView(source, R.id.region, "field 'region'");
    target.region = finder.castView(view, R.id.region, "field 'region'");
    view = finder.findRequiredView(source, R.id.category, "field 'category'");
    target.category = finder.castView(view, R.id.category, "field 'category'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.gender, "field 'gender'");
    target.gender = finder.castView(view, R.id.gender, "field 'gender'");
    view = finder.findRequiredView(source, R.id.creation_series_layout, "field 'creationSeriesLayout'");
    // Fields declared as plain View need no cast, so the found view is stored as-is.
    target.creationSeriesLayout = view;
    view = finder.findRequiredView(source, R.id.man_creation_series_layout, "field 'manCreationSeriesLayout'");
    target.manCreationSeriesLayout = view;
    view = finder.findRequiredView(source, R.id.man_creation_series_taglayout, "field 'manTagsLayout'");
    target.manTagsLayout = finder.castView(view, R.id.man_creation_series_taglayout, "field 'manTagsLayout'");
    view = finder.findRequiredView(source, R.id.man_creation_series_name, "field 'man_name'");
    target.man_name = finder.castView(view, R.id.man_creation_series_name, "field 'man_name'");
    view = finder.findRequiredView(source, R.id.woman_creation_series_layout, "field 'womanCreationSeriesLayout'");
    target.womanCreationSeriesLayout = view;
    view = finder.findRequiredView(source, R.id.woman_creation_series_taglayout, "field 'womanTagsLayout'");
    target.womanTagsLayout = finder.castView(view, R.id.woman_creation_series_taglayout, "field 'womanTagsLayout'");
    view = finder.findRequiredView(source, R.id.woman_creation_series_name, "field 'woman_name'");
    target.woman_name = finder.castView(view, R.id.woman_creation_series_name, "field 'woman_name'");
    view = finder.findRequiredView(source, R.id.children_creation_series_layout, "field 'childrenCreationSeriesLayout'");
    target.childrenCreationSeriesLayout = view;
    view = finder.findRequiredView(source, R.id.children_creation_series_taglayout, "field 'childrenTagsLayout'");
    target.childrenTagsLayout = finder.castView(view, R.id.children_creation_series_taglayout, "field 'childrenTagsLayout'");
    view = finder.findRequiredView(source, R.id.children_creation_series_name, "field 'children_name'");
    target.children_name = finder.castView(view, R.id.children_creation_series_name, "field 'children_name'");
    view = finder.findRequiredView(source, R.id.designer_auth_info_layout, "field 'designer_auth_info_layout'");
    target.designer_auth_info_layout = view;
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phone_number, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.idcardnum, "field 'idcardNum'");
    target.idcardNum = finder.castView(view, R.id.idcardnum, "field 'idcardNum'");
    view = finder.findRequiredView(source, R.id.companyName, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.companyName, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.department, "field 'department'");
    target.department = finder.castView(view, R.id.department, "field 'department'");
    view = finder.findRequiredView(source, R.id.post, "field 'post'");
    target.post = finder.castView(view, R.id.post, "field 'post'");
    view = finder.findRequiredView(source, R.id.phone_designer_number, "field 'phoneDesignerNumber'");
    target.phoneDesignerNumber = finder.castView(view, R.id.phone_designer_number, "field 'phoneDesignerNumber'");
    view = finder.findRequiredView(source, R.id.designer_region, "field 'designerRegion'");
    target.designerRegion = finder.castView(view, R.id.designer_region, "field 'designerRegion'");
    // The description names both the field and the method 'click' because this one view receives
    // the field assignment and the click binding.
    view = finder.findRequiredView(source, R.id.brand_detail, "field 'brandDetail' and method 'click'");
    target.brandDetail = finder.castView(view, R.id.brand_detail, "field 'brandDetail'");
    // DebouncingOnClickListener drops a second click that arrives before its reset runs. This
    // keeps a double tap from opening the content editor twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          // The listener captures the final target, so it holds the activity and passes the
          // clicked view to click, which switches on the view id.
          target.click(view);
        }
      });
    // The resumes row gets the same two steps as brand_detail: a field assignment plus a debounced
    // listener that forwards to click.
    view = finder.findRequiredView(source, R.id.resumes, "field 'resumes' and method 'click'");
    target.resumes = finder.castView(view, R.id.resumes, "field 'resumes'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.click(view);
        }
      });
    // next and lin_designer_info are bound as fields only, and no listener is attached to them in
    // bind.
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.lin_designer_info, "field 'lin_designer_info'");
    target.lin_designer_info = finder.castView(view, R.id.lin_designer_info, "field 'lin_designer_info'");
  }

  @Override
  public void unbind(T target) {
    target.ivAavatar = null;
    target.briefDesc = null;
    target.region = null;
    target.category = null;
    target.nickname = null;
    target.gender = null;
    target.creationSeriesLayout = null;
    target.manCreationSeriesLayout = null;
    target.manTagsLayout = null;
    target.man_name = null;
    target.womanCreationSeriesLayout = null;
    target.womanTagsLayout = null;
    target.woman_name = null;
    target.childrenCreationSeriesLayout = null;
    target.childrenTagsLayout = null;
    target.children_name = null;
    target.designer_auth_info_layout = null;
    target.phoneNum = null;
    target.idcardNum = null;
    target.companyName = null;
    target.department = null;
    target.post = null;
    target.phoneDesignerNumber = null;
    target.designerRegion = null;
    target.brandDetail = null;
    target.resumes = null;
    target.next = null;
    target.lin_designer_info = null;
  }
}
