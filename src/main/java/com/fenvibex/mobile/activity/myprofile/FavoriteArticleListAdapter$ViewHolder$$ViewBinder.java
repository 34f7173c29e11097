/*
 * Binds the seven views of one favorite-article row into the fields of a ViewHolder. These are the
 * picture, title, author avatar, nickname, description, time and browse count. bind runs from the
 * ViewHolder constructor, and unbind clears every field again.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.ScaledImageView;

public class FavoriteArticleListAdapter$ViewHolder$$ViewBinder<T extends FavoriteArticleListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup uses findRequiredView, so a row layout missing any of these ids fails at
        // binding time with that field's description, not later with a null field.
        target.picIv = finder.castView((View) finder.findRequiredView(source, R.id.item_fa_pic, "field 'picIv'"), R.id.item_fa_pic, "field 'picIv'");
        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        target.avatarIv = finder.castView((View) finder.findRequiredView(source, R.id.item_fa_avatar, "field 'avatarIv'"), R.id.item_fa_avatar, "field 'avatarIv'");
        target.nickNameTv = finder.castView((View) finder.findRequiredView(source, R.id.item_fa_nick_name, "field 'nickNameTv'"), R.id.item_fa_nick_name, "field 'nickNameTv'");
        target.desTv = finder.castView((View) finder.findRequiredView(source, R.id.item_fa_des, "field 'desTv'"), R.id.item_fa_des, "field 'desTv'");
        target.timeTv = finder.castView((View) finder.findRequiredView(source, R.id.item_fa_time_tv, "field 'timeTv'"), R.id.item_fa_time_tv, "field 'timeTv'");
        target.browseCountTv = finder.castView((View) finder.findRequiredView(source, R.id.item_fa_browse_tv, "field 'browseCountTv'"), R.id.item_fa_browse_tv, "field 'browseCountTv'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is set back to null here.
        target.picIv = null;
        target.titleTv = null;
        target.avatarIv = null;
        target.nickNameTv = null;
        target.desTv = null;
        target.timeTv = null;
        target.browseCountTv = null;
    }
}
