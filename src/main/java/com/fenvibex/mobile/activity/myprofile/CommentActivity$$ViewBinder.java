/*
 * Generated ButterKnife binder for CommentActivity. ButterKnife.bind on the activity finds this
 * class by name and calls bind, and ButterKnife.unbind calls unbind. bind looks up each view by id
 * in the source and casts it to the field's declared type before storing it on the target. It then
 * attaches click listeners that forward to the activity's comment and addPicture methods. unbind
 * clears the same fourteen view fields, so the activity stops holding them once it is torn down.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for every lookup. findRequiredView throws if an id is
   * missing from the inflated layout, and the quoted description names the field or method in the
   * message. A layout that drops any of these ids therefore fails at bind time rather than at
   * first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_et, "field 'mCommentEd'");
    target.mCommentEd = finder.castView(view, R.id.comment_et, "field 'mCommentEd'");
    view = finder.findRequiredView(source, R.id.take_photo_layout, "field 'mTakePhotoLayout'");
    target.mTakePhotoLayout = finder.castView(view, R.id.take_photo_layout, "field 'mTakePhotoLayout'");
    view = finder.findRequiredView(source, R.id.product_quality_layout, "field 'mLayout1'");
    target.mLayout1 = finder.castView(view, R.id.product_quality_layout, "field 'mLayout1'");
    view = finder.findRequiredView(source, R.id.service_attitude_layout, "field 'mLayout2'");
    target.mLayout2 = finder.castView(view, R.id.service_attitude_layout, "field 'mLayout2'");
    view = finder.findRequiredView(source, R.id.delivery_speed_layout, "field 'mLayout3'");
    target.mLayout3 = finder.castView(view, R.id.delivery_speed_layout, "field 'mLayout3'");
    view = finder.findRequiredView(source, R.id.buyer_credit_layout, "field 'mLayout4'");
    target.mLayout4 = finder.castView(view, R.id.buyer_credit_layout, "field 'mLayout4'");
    view = finder.findRequiredView(source, R.id.product_quality_rating_bar, "field 'mRatingBar1'");
    target.mRatingBar1 = finder.castView(view, R.id.product_quality_rating_bar, "field 'mRatingBar1'");
    view = finder.findRequiredView(source, R.id.service_attitude_rating_bar, "field 'mRatingBar2'");
    target.mRatingBar2 = finder.castView(view, R.id.service_attitude_rating_bar, "field 'mRatingBar2'");
    view = finder.findRequiredView(source, R.id.delivery_speed_rating_bar, "field 'mRatingBar3'");
    target.mRatingBar3 = finder.castView(view, R.id.delivery_speed_rating_bar, "field 'mRatingBar3'");
    view = finder.findRequiredView(source, R.id.buyer_credit_rating_bar, "field 'mRatingBar4'");
    target.mRatingBar4 = finder.castView(view, R.id.buyer_credit_rating_bar, "field 'mRatingBar4'");
    view = finder.findRequiredView(source, R.id.comment_pic_1, "field 'mPic_1'");
    target.mPic_1 = finder.castView(view, R.id.comment_pic_1, "field 'mPic_1'");
    view = finder.findRequiredView(source, R.id.comment_pic_2, "field 'mPic_2'");
    target.mPic_2 = finder.castView(view, R.id.comment_pic_2, "field 'mPic_2'");
    view = finder.findRequiredView(source, R.id.comment_pic_3, "field 'mPic_3'");
    target.mPic_3 = finder.castView(view, R.id.comment_pic_3, "field 'mPic_3'");
    view = finder.findRequiredView(source, R.id.product_pic_iv, "field 'mProductPic'");
    target.mProductPic = finder.castView(view, R.id.product_pic_iv, "field 'mProductPic'");
    // The submit button is not kept as a field; it is looked up only to attach the listener.
    // DebouncingOnClickListener drops further taps until a re-enable posted to the main thread has
    // run, so a quick double tap reaches comment once.
    view = finder.findRequiredView(source, R.id.commit_comment_tv, "method 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.comment();
      }
    });
    // The photo icon is bound the same way, debounced, and forwards to addPicture.
    view = finder.findRequiredView(source, R.id.take_photo_iv, "method 'addPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.addPicture();
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mCommentEd = null;
    target.mTakePhotoLayout = null;
    target.mLayout1 = null;
    target.mLayout2 = null;
    target.mLayout3 = null;
    target.mLayout4 = null;
    target.mRatingBar1 = null;
    target.mRatingBar2 = null;
    target.mRatingBar3 = null;
    target.mRatingBar4 = null;
    target.mPic_1 = null;
    target.mPic_2 = null;
    target.mPic_3 = null;
    target.mProductPic = null;
  }
}
