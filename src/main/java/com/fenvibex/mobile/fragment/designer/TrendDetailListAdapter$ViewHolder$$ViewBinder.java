/*
 * Fills a TrendDetailListAdapter.ViewHolder from one inflated row: bind looks up eight views by id
 * and casts each to its field's declared type, and unbind nulls the same eight fields.
 * findRequiredView throws when an id is missing from the row layout and castView throws when the
 * view has an incompatible type, so the row layout inflated by the adapter must define every id
 * listed here with matching widget classes.
 */
package com.fenvibex.mobile.fragment.designer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class TrendDetailListAdapter$ViewHolder$$ViewBinder<T extends TrendDetailListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only the description used in the exception message when the lookup or
    // cast fails.
    view = finder.findRequiredView(source, R.id.item_play_iv, "field 'playIv'");
    target.playIv = finder.castView(view, R.id.item_play_iv, "field 'playIv'");
    view = finder.findRequiredView(source, R.id.item_fa_pic, "field 'pivIv'");
    target.pivIv = finder.castView(view, R.id.item_fa_pic, "field 'pivIv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.item_fa_avatar, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.item_fa_avatar, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.item_fa_nick_name, "field 'niakNameTv'");
    target.niakNameTv = finder.castView(view, R.id.item_fa_nick_name, "field 'niakNameTv'");
    view = finder.findRequiredView(source, R.id.item_fa_des, "field 'positionTv'");
    target.positionTv = finder.castView(view, R.id.item_fa_des, "field 'positionTv'");
    view = finder.findRequiredView(source, R.id.item_fa_browse_tv, "field 'browseTv'");
    target.browseTv = finder.castView(view, R.id.item_fa_browse_tv, "field 'browseTv'");
    view = finder.findRequiredView(source, R.id.item_fa_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.item_fa_time_tv, "field 'timeTv'");
  }

  @Override
  public void unbind(T target) {
    target.playIv = null;
    target.pivIv = null;
    target.titleTv = null;
    target.avatarIv = null;
    target.niakNameTv = null;
    target.positionTv = null;
    target.browseTv = null;
    target.timeTv = null;
  }
}
