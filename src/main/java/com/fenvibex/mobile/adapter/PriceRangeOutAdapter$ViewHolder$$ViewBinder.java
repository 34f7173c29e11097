/*
 * Finds the price and quantity views of a price range row by id, casts both to TextView and stores
 * them on the holder; unbind nulls both fields so the holder no longer references the row.
 */
package com.fenvibex.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class PriceRangeOutAdapter$ViewHolder$$ViewBinder<T extends PriceRangeOutAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_priceNum, "field 'tv_priceNum'");
    target.tv_priceNum = finder.<TextView>castView(view, R.id.tv_priceNum, "field 'tv_priceNum'");
    view = finder.findRequiredView(source, R.id.tv_goodsNum, "field 'tv_goodsNum'");
    target.tv_goodsNum = finder.<TextView>castView(view, R.id.tv_goodsNum, "field 'tv_goodsNum'");
  }

  @Override public void unbind(T target) {
    target.tv_priceNum = null;
    target.tv_goodsNum = null;
  }
}
