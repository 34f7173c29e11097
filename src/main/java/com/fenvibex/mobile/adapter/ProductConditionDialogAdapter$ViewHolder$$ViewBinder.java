/*
 * Resolves the single required RadioButton of a price option row by id into the holder's tv_price
 * field, and unbind clears that field again.
 */
package com.fenvibex.mobile.adapter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class ProductConditionDialogAdapter$ViewHolder$$ViewBinder<T extends ProductConditionDialogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.<RadioButton>castView(view, R.id.tv_price, "field 'tv_price'");
  }

  @Override public void unbind(T target) {
    target.tv_price = null;
  }
}
