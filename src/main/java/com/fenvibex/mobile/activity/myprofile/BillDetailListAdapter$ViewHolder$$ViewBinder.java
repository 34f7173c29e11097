/*
 * Looks up the four views of one bill row inside the row view and stores them in the holder's
 * fields, then on unbind sets each field back to null. Each lookup uses findRequiredView, which
 * fails with an error naming the field if the row layout lacks that id, rather than leaving the
 * field null.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class BillDetailListAdapter$ViewHolder$$ViewBinder<T extends BillDetailListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_user_avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.item_user_avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.item_user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.item_user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.item_sub_text_tv, "field 'subTextTv'");
    target.subTextTv = finder.castView(view, R.id.item_sub_text_tv, "field 'subTextTv'");
    view = finder.findRequiredView(source, R.id.item_amount_tv, "field 'amountTv'");
    target.amountTv = finder.castView(view, R.id.item_amount_tv, "field 'amountTv'");
  }

  @Override public void unbind(T target) {
    target.avatarIv = null;
    target.userNameTv = null;
    target.subTextTv = null;
    target.amountTv = null;
  }
}
