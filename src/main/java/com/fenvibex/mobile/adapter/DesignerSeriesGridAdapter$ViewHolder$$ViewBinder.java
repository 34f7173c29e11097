/*
 * Fills the five view fields of a DesignerSeriesGridAdapter.ViewHolder from a series grid item and
 * clears them again. bind finds each view by resource id in source, casts it to the field's type
 * and assigns it. It passes the field name along so a missing required view can be reported.
 * unbind sets all five fields back to null.
 */
package com.fenvibex.mobile.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.ScaledImageView;

public class DesignerSeriesGridAdapter$ViewHolder$$ViewBinder<T extends DesignerSeriesGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ivCover is cast to the project's ScaledImageView, so the layout's iv_cover element has to be
    // of that type.
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
  }

  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvName = null;
    target.tvDesc = null;
    target.ivLike = null;
    target.cardView = null;
  }
}
