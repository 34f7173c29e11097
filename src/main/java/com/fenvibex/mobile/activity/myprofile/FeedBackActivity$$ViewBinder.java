/*
 * Binds the feedback screen's text box, counter, three picture slots and phone label to
 * FeedBackActivity fields, and attaches click listeners to three views. The add-picture button and
 * the service-phone view both call addPicture, which tells them apart by view id, and the submit
 * button calls commit. Each listener is a DebouncingOnClickListener, which drops repeated clicks
 * that arrive before the first one has been handled, so a quick double tap runs the action only
 * once.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fb_text_ed, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.fb_text_ed, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.text_count_iv, "field 'mTextCountTv'");
    target.mTextCountTv = finder.castView(view, R.id.text_count_iv, "field 'mTextCountTv'");
    view = finder.findRequiredView(source, R.id.comment_pic_1, "field 'mPic_1'");
    target.mPic_1 = finder.castView(view, R.id.comment_pic_1, "field 'mPic_1'");
    view = finder.findRequiredView(source, R.id.comment_pic_2, "field 'mPic_2'");
    target.mPic_2 = finder.castView(view, R.id.comment_pic_2, "field 'mPic_2'");
    view = finder.findRequiredView(source, R.id.comment_pic_3, "field 'mPic_3'");
    target.mPic_3 = finder.castView(view, R.id.comment_pic_3, "field 'mPic_3'");
    view = finder.findRequiredView(source, R.id.fb_phone, "field 'tex_phone'");
    target.tex_phone = finder.castView(view, R.id.fb_phone, "field 'tex_phone'");
    view = finder.findRequiredView(source, R.id.fb_add_iv, "method 'addPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addPicture(p0);
      }
    });
    // The phone view reuses addPicture, and that method's switch on getId sends this id to
    // dialing.
    view = finder.findRequiredView(source, R.id.fb_servicePhone, "method 'addPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addPicture(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fb_commit_tv, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commit();
      }
    });
  }

  /**
   * Only the field references are cleared here, and the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mEditText = null;
    target.mTextCountTv = null;
    target.mPic_1 = null;
    target.mPic_2 = null;
    target.mPic_3 = null;
    target.tex_phone = null;
  }
}
