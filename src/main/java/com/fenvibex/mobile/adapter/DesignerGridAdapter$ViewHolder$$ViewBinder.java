/*
 * Copies the eight child views of a designer grid item into a DesignerGridAdapter.ViewHolder and
 * clears them again. bind looks up each view by its resource id in source through the Finder,
 * casts it to the declared type of the holder field and stores it. The quoted field name goes
 * along with each lookup, so a missing view can be reported by field. unbind sets the same eight
 * fields back to null, so it belongs after a bind on the same holder.
 */
package com.fenvibex.mobile.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class DesignerGridAdapter$ViewHolder$$ViewBinder<T extends DesignerGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so the item layout must contain every one of these ids or binding
    // fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_Company, "field 'tv_Company'");
    target.tv_Company = finder.castView(view, R.id.tv_Company, "field 'tv_Company'");
    view = finder.findRequiredView(source, R.id.tv_Location, "field 'tv_Location'");
    target.tv_Location = finder.castView(view, R.id.tv_Location, "field 'tv_Location'");
    view = finder.findRequiredView(source, R.id.tv_VipDesc, "field 'tv_VipDesc'");
    target.tv_VipDesc = finder.castView(view, R.id.tv_VipDesc, "field 'tv_VipDesc'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.img_Type, "field 'img_Type'");
    target.img_Type = finder.castView(view, R.id.img_Type, "field 'img_Type'");
    view = finder.findRequiredView(source, R.id.img_cash_deposit, "field 'img_cash_deposit'");
    target.img_cash_deposit = finder.castView(view, R.id.img_cash_deposit, "field 'img_cash_deposit'");
  }

  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.tv_Company = null;
    target.tv_Location = null;
    target.tv_VipDesc = null;
    target.cardView = null;
    target.img_Type = null;
    target.img_cash_deposit = null;
  }
}
