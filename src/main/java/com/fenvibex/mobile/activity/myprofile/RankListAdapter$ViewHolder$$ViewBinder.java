/*
 * Looks up the avatar, name, points and rank views in a rank-list row and stores them on that
 * row's ViewHolder. unbind sets all four back to null. Each lookup fails if its id is missing from
 * the row layout.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class RankListAdapter$ViewHolder$$ViewBinder<T extends com.fenvibex.mobile.activity.myprofile.RankListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A view whose type doesn't match its field fails in castView, and the failure names that
    // field.
    view = finder.findRequiredView(source, R.id.item_rank_user_avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.item_rank_user_avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.item_rank_user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.item_rank_user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.item_rank_integral_tv, "field 'integralTv'");
    target.integralTv = finder.castView(view, R.id.item_rank_integral_tv, "field 'integralTv'");
    view = finder.findRequiredView(source, R.id.item_rank_tv, "field 'rankTv'");
    target.rankTv = finder.castView(view, R.id.item_rank_tv, "field 'rankTv'");
  }

  @Override
  public void unbind(T target) {
    target.avatarIv = null;
    target.userNameTv = null;
    target.integralTv = null;
    target.rankTv = null;
  }
}
