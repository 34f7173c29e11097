/*
 * Generated ButterKnife binder that connects PublishActivity's view fields to its inflated layout.
 * bind looks up each view by its resource id in source through the Finder and casts it into the
 * matching package-visible field of target. unbind sets those same fields back to null. The id,
 * the field and the quoted description must stay in step with the @Bind annotations in
 * PublishActivity, because the description is only used to name the field when a lookup or cast
 * fails.
 */
package com.fenvibex.mobile.activity.designer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.NoScrollGridView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The type parameter accepts PublishActivity or a subclass, so a subclass can reuse this binder
 * for the inherited fields.
 */
public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is only needed long enough to be cast and
    // stored.
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from source,
    // so binding has to run after the layout containing every id below has been set.
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    // castView is generic, so the cast target is inferred from the field's declared type; here an
    // EditText.
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.gv_image, "field 'gvImage'");
    target.gvImage = finder.castView(view, R.id.gv_image, "field 'gvImage'");
    view = finder.findRequiredView(source, R.id.et_production_desc, "field 'etProductionDesc'");
    target.etProductionDesc = finder.castView(view, R.id.et_production_desc, "field 'etProductionDesc'");
    view = finder.findRequiredView(source, R.id.et_market_price, "field 'etMarketPrice'");
    target.etMarketPrice = finder.castView(view, R.id.et_market_price, "field 'etMarketPrice'");
    view = finder.findRequiredView(source, R.id.tv_series, "field 'tvSeries'");
    target.tvSeries = finder.castView(view, R.id.tv_series, "field 'tvSeries'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.gv_color, "field 'gvColor'");
    target.gvColor = finder.castView(view, R.id.gv_color, "field 'gvColor'");
    view = finder.findRequiredView(source, R.id.tag_layout_size, "field 'tagLayoutSize'");
    target.tagLayoutSize = finder.castView(view, R.id.tag_layout_size, "field 'tagLayoutSize'");
    view = finder.findRequiredView(source, R.id.iv_size_arrow, "field 'ivSizeArrow'");
    target.ivSizeArrow = finder.castView(view, R.id.iv_size_arrow, "field 'ivSizeArrow'");
    view = finder.findRequiredView(source, R.id.et_material, "field 'etMaterial'");
    target.etMaterial = finder.castView(view, R.id.et_material, "field 'etMaterial'");
    view = finder.findRequiredView(source, R.id.et_producing_area, "field 'etProducingArea'");
    target.etProducingArea = finder.castView(view, R.id.et_producing_area, "field 'etProducingArea'");
    view = finder.findRequiredView(source, R.id.tv_after_sale, "field 'tvAfterSale'");
    target.tvAfterSale = finder.castView(view, R.id.tv_after_sale, "field 'tvAfterSale'");
    view = finder.findRequiredView(source, R.id.iv_after_sale_arrow, "field 'ivAfterSaleArrow'");
    target.ivAfterSaleArrow = finder.castView(view, R.id.iv_after_sale_arrow, "field 'ivAfterSaleArrow'");
    view = finder.findRequiredView(source, R.id.tag_layout_after_sale, "field 'tagLayoutAfterSale'");
    target.tagLayoutAfterSale = finder.castView(view, R.id.tag_layout_after_sale, "field 'tagLayoutAfterSale'");
    view = finder.findRequiredView(source, R.id.et_moq, "field 'etMoq'");
    target.etMoq = finder.castView(view, R.id.et_moq, "field 'etMoq'");
    view = finder.findRequiredView(source, R.id.cb_blend_order, "field 'cbBlendOrder'");
    target.cbBlendOrder = finder.castView(view, R.id.cb_blend_order, "field 'cbBlendOrder'");
    view = finder.findRequiredView(source, R.id.iv_minus, "field 'ivMinus'");
    target.ivMinus = finder.castView(view, R.id.iv_minus, "field 'ivMinus'");
    view = finder.findRequiredView(source, R.id.tv_shipment_date, "field 'tvShipmentDate'");
    target.tvShipmentDate = finder.castView(view, R.id.tv_shipment_date, "field 'tvShipmentDate'");
    view = finder.findRequiredView(source, R.id.iv_plus, "field 'ivPlus'");
    target.ivPlus = finder.castView(view, R.id.iv_plus, "field 'ivPlus'");
    view = finder.findRequiredView(source, R.id.cb_invoice, "field 'cbInvoice'");
    target.cbInvoice = finder.castView(view, R.id.cb_invoice, "field 'cbInvoice'");
    view = finder.findRequiredView(source, R.id.tv_privacy_permission, "field 'tvPrivacyPermission'");
    target.tvPrivacyPermission = finder.castView(view, R.id.tv_privacy_permission, "field 'tvPrivacyPermission'");
    // The ids for the three quantity/price range fields use an edit_ prefix and differ from the
    // field names, so the description quotes the field name to identify which binding failed.
    view = finder.findRequiredView(source, R.id.edit_goodsNumOne, "field 'goodsNumOne'");
    target.goodsNumOne = finder.castView(view, R.id.edit_goodsNumOne, "field 'goodsNumOne'");
    view = finder.findRequiredView(source, R.id.edit_goodsNumTwo, "field 'goodsNumTwo'");
    target.goodsNumTwo = finder.castView(view, R.id.edit_goodsNumTwo, "field 'goodsNumTwo'");
    view = finder.findRequiredView(source, R.id.edit_goodsNumThree, "field 'goodsNumThree'");
    target.goodsNumThree = finder.castView(view, R.id.edit_goodsNumThree, "field 'goodsNumThree'");
    view = finder.findRequiredView(source, R.id.edit_priceOne, "field 'priceOne'");
    target.priceOne = finder.castView(view, R.id.edit_priceOne, "field 'priceOne'");
    view = finder.findRequiredView(source, R.id.edit_priceTwo, "field 'priceTwo'");
    target.priceTwo = finder.castView(view, R.id.edit_priceTwo, "field 'priceTwo'");
    view = finder.findRequiredView(source, R.id.edit_priceThree, "field 'priceThree'");
    target.priceThree = finder.castView(view, R.id.edit_priceThree, "field 'priceThree'");
    // The last binding keeps the field's underscore name in its description, matching the field
    // declared in PublishActivity.
    view = finder.findRequiredView(source, R.id.et_type_price, "field 'et_type_price'");
    target.et_type_price = finder.castView(view, R.id.et_type_price, "field 'et_type_price'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, so the target holds no references to views
    // from a layout that has been released.
    target.etTitle = null;
    target.gvImage = null;
    target.etProductionDesc = null;
    target.etMarketPrice = null;
    target.tvSeries = null;
    target.tvCategory = null;
    target.gvColor = null;
    target.tagLayoutSize = null;
    target.ivSizeArrow = null;
    target.etMaterial = null;
    target.etProducingArea = null;
    target.tvAfterSale = null;
    target.ivAfterSaleArrow = null;
    target.tagLayoutAfterSale = null;
    target.etMoq = null;
    target.cbBlendOrder = null;
    target.ivMinus = null;
    target.tvShipmentDate = null;
    target.ivPlus = null;
    target.cbInvoice = null;
    target.tvPrivacyPermission = null;
    target.goodsNumOne = null;
    target.goodsNumTwo = null;
    target.goodsNumThree = null;
    target.priceOne = null;
    target.priceTwo = null;
    target.priceThree = null;
    target.et_type_price = null;
  }
}
