/*
 * Fills an OrderConfirmProductListAdapter.ViewHolder with the six views of one product row and
 * clears them again. bind finds each view by resource id in source, casts it to the field's
 * declared type and assigns it. It names the field so a missing required view can be reported.
 * unbind sets the same six fields to null, for a holder that bind has filled.
 */
package com.fenvibex.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class OrderConfirmProductListAdapter$ViewHolder$$ViewBinder<T extends OrderConfirmProductListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These ids must exist in the item_order_confirm_product layout, which the adapter inflates
    // before building this holder.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_designer_name, "field 'tvDesignerName'");
    target.tvDesignerName = finder.castView(view, R.id.tv_designer_name, "field 'tvDesignerName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_colors, "field 'tvColors'");
    target.tvColors = finder.castView(view, R.id.tv_colors, "field 'tvColors'");
    view = finder.findRequiredView(source, R.id.tv_product_count, "field 'tvProductCount'");
    target.tvProductCount = finder.castView(view, R.id.tv_product_count, "field 'tvProductCount'");
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
    target.tvDesignerName = null;
    target.tvPrice = null;
    target.tvProductName = null;
    target.tvColors = null;
    target.tvProductCount = null;
  }
}
