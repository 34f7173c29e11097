/*
 * Copies the seven views of a delivery warehouse row into DeliveryWarehouseListAdapter.ViewHolder
 * fields and clears them again. Each id matches the field's @Bind annotation, so the two must
 * change together.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class DeliveryWarehouseListAdapter$ViewHolder$$ViewBinder<T extends DeliveryWarehouseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with an exception that quotes the field name if the row layout lacks the id
   * or the view has another type. The lookups run in a different order from the field
   * declarations, which has no effect because each field is set on its own.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rlRoot = finder.castView((View) finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'");
    target.nameTv = finder.castView((View) finder.findRequiredView(source, R.id.item_dw_title_tv, "field 'nameTv'"), R.id.item_dw_title_tv, "field 'nameTv'");
    target.phoneNumTv = finder.castView((View) finder.findRequiredView(source, R.id.item_dw_no_tv, "field 'phoneNumTv'"), R.id.item_dw_no_tv, "field 'phoneNumTv'");
    target.addressTv = finder.castView((View) finder.findRequiredView(source, R.id.od_address_tv, "field 'addressTv'"), R.id.od_address_tv, "field 'addressTv'");
    target.defaultCb = finder.castView((View) finder.findRequiredView(source, R.id.item_dw_default_address_cb, "field 'defaultCb'"), R.id.item_dw_default_address_cb, "field 'defaultCb'");
    target.deleteTv = finder.castView((View) finder.findRequiredView(source, R.id.item_dw_delete_tv, "field 'deleteTv'"), R.id.item_dw_delete_tv, "field 'deleteTv'");
    target.editTv = finder.castView((View) finder.findRequiredView(source, R.id.item_dw_edit_tv, "field 'editTv'"), R.id.item_dw_edit_tv, "field 'editTv'");
  }

  /**
   * Nulls all seven fields, so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.rlRoot = null;
    target.nameTv = null;
    target.phoneNumTv = null;
    target.addressTv = null;
    target.defaultCb = null;
    target.deleteTv = null;
    target.editTv = null;
  }
}
