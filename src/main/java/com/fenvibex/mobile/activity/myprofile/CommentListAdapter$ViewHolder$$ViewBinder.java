/*
 * Copies the eight views of a comment row into CommentListAdapter.ViewHolder fields and clears
 * them again. bind runs when the holder calls ButterKnife.bind. Each lookup uses the same id as
 * the field's @Bind annotation, so the two must change together.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class CommentListAdapter$ViewHolder$$ViewBinder<T extends CommentListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view in source by id and casts it to the field's type. If the row layout lacks
   * one of these ids, or the view has another type, it fails with an exception that quotes the
   * field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mAvatar = finder.castView((View) finder.findRequiredView(source, R.id.item_user_avatar_iv, "field 'mAvatar'"), R.id.item_user_avatar_iv, "field 'mAvatar'");
    target.mUserName = finder.castView((View) finder.findRequiredView(source, R.id.item_user_name_tv, "field 'mUserName'"), R.id.item_user_name_tv, "field 'mUserName'");
    target.mContent = finder.castView((View) finder.findRequiredView(source, R.id.item_text_tv, "field 'mContent'"), R.id.item_text_tv, "field 'mContent'");
    target.mSubText = finder.castView((View) finder.findRequiredView(source, R.id.item_sub_text_tv, "field 'mSubText'"), R.id.item_sub_text_tv, "field 'mSubText'");
    target.mPic_1 = finder.castView((View) finder.findRequiredView(source, R.id.item_pic_1, "field 'mPic_1'"), R.id.item_pic_1, "field 'mPic_1'");
    target.mPic_2 = finder.castView((View) finder.findRequiredView(source, R.id.item_pic_2, "field 'mPic_2'"), R.id.item_pic_2, "field 'mPic_2'");
    target.mPic_3 = finder.castView((View) finder.findRequiredView(source, R.id.item_pic_3, "field 'mPic_3'"), R.id.item_pic_3, "field 'mPic_3'");
    target.mPicLayout = finder.castView((View) finder.findRequiredView(source, R.id.item_pic_layout, "field 'mPicLayout'"), R.id.item_pic_layout, "field 'mPicLayout'");
  }

  /**
   * Nulls every field set in bind, so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.mAvatar = null;
    target.mUserName = null;
    target.mContent = null;
    target.mSubText = null;
    target.mPic_1 = null;
    target.mPic_2 = null;
    target.mPic_3 = null;
    target.mPicLayout = null;
  }
}
