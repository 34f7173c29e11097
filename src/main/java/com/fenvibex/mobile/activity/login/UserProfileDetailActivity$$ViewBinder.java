/*
 * Binds the seven profile views of UserProfileDetailActivity, from avatar to real name, to its
 * fields by id. bind finds each view with findRequiredView and casts it to the field's type. No
 * click handlers are attached. unbind clears the same seven fields so the activity stops holding
 * the views.
 */
package com.fenvibex.mobile.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class UserProfileDetailActivity$$ViewBinder<T extends com.fenvibex.mobile.activity.login.UserProfileDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is not final here because no listener captures it; the one view variable is reused for
   * every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.iv_profile_avatar, "field 'ivProfileAvatar'");
    // The cast checks the view type and raises an error naming the field on a mismatch.
    target.ivProfileAvatar = (ImageView) finder.castView(view, R.id.iv_profile_avatar, "field 'ivProfileAvatar'");
    view = finder.findRequiredView(source, R.id.et_profile_nickname, "field 'etProfileNickname'");
    target.etProfileNickname = (EditText) finder.castView(view, R.id.et_profile_nickname, "field 'etProfileNickname'");
    view = finder.findRequiredView(source, R.id.tv_profile_gender, "field 'tvProfileGender'");
    target.tvProfileGender = (TextView) finder.castView(view, R.id.tv_profile_gender, "field 'tvProfileGender'");
    view = finder.findRequiredView(source, R.id.tv_profile_birth, "field 'tvProfileBirth'");
    target.tvProfileBirth = (TextView) finder.castView(view, R.id.tv_profile_birth, "field 'tvProfileBirth'");
    view = finder.findRequiredView(source, R.id.et_profile_phone_number, "field 'etProfilePhoneNumber'");
    target.etProfilePhoneNumber = (EditText) finder.castView(view, R.id.et_profile_phone_number, "field 'etProfilePhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_profile_region, "field 'tvProfileRegion'");
    target.tvProfileRegion = (TextView) finder.castView(view, R.id.tv_profile_region, "field 'tvProfileRegion'");
    view = finder.findRequiredView(source, R.id.et_profile_real_name, "field 'etProfileRealName'");
    target.etProfileRealName = (EditText) finder.castView(view, R.id.et_profile_real_name, "field 'etProfileRealName'");
  }

  /**
   * The fields cleared here must match those set in bind, one for one.
   */
  @Override public void unbind(T target) {
    target.ivProfileAvatar = null;
    target.etProfileNickname = null;
    target.tvProfileGender = null;
    target.tvProfileBirth = null;
    target.etProfilePhoneNumber = null;
    target.tvProfileRegion = null;
    target.etProfileRealName = null;
  }
}
