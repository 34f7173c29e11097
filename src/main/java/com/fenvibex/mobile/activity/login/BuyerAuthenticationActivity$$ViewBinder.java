/*
 * Connects the authentication screen's views to fields on the target activity, and later clears
 * those fields. bind looks up each required view by id in the given source, casts it to the
 * field's type and assigns it. The category row also gets a click listener that forwards to
 * selectCategory. unbind sets the same eighteen fields back to null, so the activity stops holding
 * references to the views once it is torn down.
 */
package com.fenvibex.mobile.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.SettingItemWidget;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The bound on T lets bind and unbind write the activity's package-private fields directly, and
 * the binder also accepts any subclass of the activity.
 */
public class BuyerAuthenticationActivity$$ViewBinder<T extends BuyerAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when the id is absent from the source, and the quoted description
   * names the field, and the method where there is one, in the resulting error. So a layout
   * missing any of these ids breaks binding as a whole rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.real_name, "field 'siwRealName'");
    target.siwRealName = finder.castView(view, R.id.real_name, "field 'siwRealName'");
    view = finder.findRequiredView(source, R.id.id_card_number, "field 'siwIdCard'");
    target.siwIdCard = finder.castView(view, R.id.id_card_number, "field 'siwIdCard'");
    view = finder.findRequiredView(source, R.id.owned_company, "field 'siwOwnedCompany'");
    target.siwOwnedCompany = finder.castView(view, R.id.owned_company, "field 'siwOwnedCompany'");
    view = finder.findRequiredView(source, R.id.department, "field 'siwDepartment'");
    target.siwDepartment = finder.castView(view, R.id.department, "field 'siwDepartment'");
    view = finder.findRequiredView(source, R.id.post, "field 'siwPost'");
    target.siwPost = finder.castView(view, R.id.post, "field 'siwPost'");
    // The category view is looked up once but serves both a field and a click handler, which is
    // why its description names both.
    view = finder.findRequiredView(source, R.id.category, "field 'category' and method 'selectCategory'");
    target.category = finder.castView(view, R.id.category, "field 'category'");
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // processed, so a quick double tap toggles the category panel only once instead of opening and
    // closing it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.selectCategory(clickedView);
      }
    });
    // The container sections are plain View fields, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.creation_series_layout, "field 'creationSeriesLayout'");
    target.creationSeriesLayout = view;
    view = finder.findRequiredView(source, R.id.man_creation_series_layout, "field 'manCreationSeriesLayout'");
    target.manCreationSeriesLayout = view;
    view = finder.findRequiredView(source, R.id.man_creation_series_name, "field 'man_name'");
    target.man_name = finder.castView(view, R.id.man_creation_series_name, "field 'man_name'");
    view = finder.findRequiredView(source, R.id.man_creation_series_taglayout, "field 'manTagsLayout'");
    target.manTagsLayout = finder.castView(view, R.id.man_creation_series_taglayout, "field 'manTagsLayout'");
    view = finder.findRequiredView(source, R.id.woman_creation_series_layout, "field 'womanCreationSeriesLayout'");
    target.womanCreationSeriesLayout = view;
    view = finder.findRequiredView(source, R.id.woman_creation_series_name, "field 'woman_name'");
    target.woman_name = finder.castView(view, R.id.woman_creation_series_name, "field 'woman_name'");
    view = finder.findRequiredView(source, R.id.woman_creation_series_taglayout, "field 'womanTagsLayout'");
    target.womanTagsLayout = finder.castView(view, R.id.woman_creation_series_taglayout, "field 'womanTagsLayout'");
    view = finder.findRequiredView(source, R.id.children_creation_series_layout, "field 'childrenCreationSeriesLayout'");
    target.childrenCreationSeriesLayout = view;
    view = finder.findRequiredView(source, R.id.children_creation_series_name, "field 'children_name'");
    target.children_name = finder.castView(view, R.id.children_creation_series_name, "field 'children_name'");
    view = finder.findRequiredView(source, R.id.children_creation_series_taglayout, "field 'childrenTagsLayout'");
    target.childrenTagsLayout = finder.castView(view, R.id.children_creation_series_taglayout, "field 'childrenTagsLayout'");
    view = finder.findRequiredView(source, R.id.tv_commit_result, "field 'tvCommitResult'");
    target.tvCommitResult = finder.castView(view, R.id.tv_commit_result, "field 'tvCommitResult'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
  }

  /**
   * Only the field references are dropped here; the click listener set on the category view in
   * bind stays attached to that view.
   */
  @Override public void unbind(T target) {
    target.siwRealName = null;
    target.siwIdCard = null;
    target.siwOwnedCompany = null;
    target.siwDepartment = null;
    target.siwPost = null;
    target.category = null;
    target.creationSeriesLayout = null;
    target.manCreationSeriesLayout = null;
    target.man_name = null;
    target.manTagsLayout = null;
    target.womanCreationSeriesLayout = null;
    target.woman_name = null;
    target.womanTagsLayout = null;
    target.childrenCreationSeriesLayout = null;
    target.children_name = null;
    target.childrenTagsLayout = null;
    target.tvCommitResult = null;
    target.tvCommit = null;
  }
}
