/*
 * Binds the five views of one favorite-design row, which are the goods picture, title, two info
 * lines and price, into the fields of a ViewHolder. unbind sets all five fields back to null.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class FavoriteDesignListAdapter$ViewHolder$$ViewBinder<T extends FavoriteDesignListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup fails with the quoted field description if the row layout lacks the id, so a
        // renamed id shows up as soon as a row is created.
        target.goodsPicIv = finder.castView((View) finder.findRequiredView(source, R.id.item_fd_pic_iv, "field 'goodsPicIv'"), R.id.item_fd_pic_iv, "field 'goodsPicIv'");
        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.item_fd_title_tv, "field 'titleTv'"), R.id.item_fd_title_tv, "field 'titleTv'");
        target.infoTv_1 = finder.castView((View) finder.findRequiredView(source, R.id.item_fd_info_1_tv, "field 'infoTv_1'"), R.id.item_fd_info_1_tv, "field 'infoTv_1'");
        target.infoTv_2 = finder.castView((View) finder.findRequiredView(source, R.id.item_fd_info_2_tv, "field 'infoTv_2'"), R.id.item_fd_info_2_tv, "field 'infoTv_2'");
        target.priceTv = finder.castView((View) finder.findRequiredView(source, R.id.item_fd_price_tv, "field 'priceTv'"), R.id.item_fd_price_tv, "field 'priceTv'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is set back to null here.
        target.goodsPicIv = null;
        target.titleTv = null;
        target.infoTv_1 = null;
        target.infoTv_2 = null;
        target.priceTv = null;
    }
}
