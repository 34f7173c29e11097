/*
 * Looks up the three required child views of a price range row by resource id, casts each to its
 * widget type and stores it in the holder's fields, and unbind clears the same three fields. The
 * Finder fails with the quoted field description when a view is missing or has the wrong type.
 */
package com.fenvibex.mobile.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class PriceRangeColorAdapter$ViewHolder$$ViewBinder<T extends PriceRangeColorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_priceNum, "field 'tv_priceNum'");
    target.tv_priceNum = finder.<TextView>castView(view, R.id.tv_priceNum, "field 'tv_priceNum'");
    view = finder.findRequiredView(source, R.id.tv_goodsNum, "field 'tv_goodsNum'");
    target.tv_goodsNum = finder.<TextView>castView(view, R.id.tv_goodsNum, "field 'tv_goodsNum'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.<LinearLayout>castView(view, R.id.iv_select, "field 'ivSelect'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_priceNum = null;
    target.tv_goodsNum = null;
    target.ivSelect = null;
  }
}
