/*
 * Connects each view field of the shopping bag row holder to its view in the row layout by
 * resource id, and clears those fields again. bind looks up each id with findRequiredView, which
 * throws an exception naming the field when the id is missing. It then casts the view to the
 * field's type with castView. unbind sets every bound field to null so the holder no longer keeps
 * the row's views.
 */
package com.fenvibex.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.EditProductAttributeLayout;
import com.daimajia.swipe.SwipeLayout;

public class ShoppingBagListAdapter$ViewHolder$$ViewBinder<T extends ShoppingBagListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string names the target field; it is what appears in the error if the
        // view is missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.swipe, "field 'swipeLayout'");
        target.swipeLayout = finder.castView(view, R.id.swipe, "field 'swipeLayout'");
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
        target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
        view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
        target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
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
        view = finder.findRequiredView(source, R.id.edit_layout, "field 'editLayout'");
        target.editLayout = finder.castView(view, R.id.edit_layout, "field 'editLayout'");
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
        target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
        // The field rl_checked takes the view with id iv_selectRect, a RelativeLayout in the
        // holder.
        view = finder.findRequiredView(source, R.id.iv_selectRect, "field 'rl_checked'");
        target.rl_checked = finder.castView(view, R.id.iv_selectRect, "field 'rl_checked'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same twelve fields that bind sets; a field added to bind needs a matching
        // line here.
        target.swipeLayout = null;
        target.tvDelete = null;
        target.ivSelect = null;
        target.ivImage = null;
        target.tvDesignerName = null;
        target.tvPrice = null;
        target.tvProductName = null;
        target.tvColors = null;
        target.tvProductCount = null;
        target.editLayout = null;
        target.rlRoot = null;
        target.rl_checked=null;
    }
}
