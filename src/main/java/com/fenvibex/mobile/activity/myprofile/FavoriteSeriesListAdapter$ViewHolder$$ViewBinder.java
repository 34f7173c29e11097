/*
 * Wires the four views of a favorite-series row to the matching ViewHolder fields by resource id,
 * and clears those fields again on unbind.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.ScaledImageView;

public class FavoriteSeriesListAdapter$ViewHolder$$ViewBinder<T extends FavoriteSeriesListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is not in the row, and castView converts the view to the
   * field's declared type; the quoted field names only appear in those failure messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivImage, "field 'picIv'");
    target.picIv = finder.castView(view, R.id.ivImage, "field 'picIv'");
    view = finder.findRequiredView(source, R.id.en_name_tv, "field 'enNameTv'");
    target.enNameTv = finder.castView(view, R.id.en_name_tv, "field 'enNameTv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.designer_name_tv, "field 'designerNameTv'");
    target.designerNameTv = finder.castView(view, R.id.designer_name_tv, "field 'designerNameTv'");
  }

  /**
   * Nulling the fields lets the holder let go of the row's views.
   */
  @Override public void unbind(T target) {
    target.picIv = null;
    target.enNameTv = null;
    target.nameTv = null;
    target.designerNameTv = null;
  }
}
