/*
 * Binds the order confirmation screen's views into the activity's fields and wires two
 * payment-option clicks back to it. bind looks up each view by resource id in the given source,
 * casts it to the field's declared type and stores it on the target. unbind sets those same
 * nineteen fields back to null. bind must run before the activity touches any of these fields, and
 * after unbind they stay null until bound again.
 */
package com.fenvibex.mobile.activity.buyer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.NoScrollGridView;
import com.fenvibex.mobile.widget.NoScrollListView;

/**
 * Typed on T so the same bindings apply to any OrderConfirmActivity subtype passed in as the
 * target.
 */
public class OrderConfirmActivity$$ViewBinder<T extends com.fenvibex.mobile.activity.buyer.OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. findRequiredView fails with the quoted description when an id
   * is absent from source, so a layout missing any of these ids fails during binding instead of
   * leaving a field null. The description string is used only in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_product_count, "field 'tvProductCount'");
    // castView checks the found view against the field's declared type. An id whose view has a
    // different class in the layout fails here, again naming the field in the message.
    target.tvProductCount = finder.castView(view, R.id.tv_product_count, "field 'tvProductCount'");
    view = finder.findRequiredView(source, R.id.lv_product, "field 'lvProduct'");
    target.lvProduct = finder.castView(view, R.id.lv_product, "field 'lvProduct'");
    view = finder.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice'");
    target.tvInvoice = finder.castView(view, R.id.tv_invoice, "field 'tvInvoice'");
    view = finder.findRequiredView(source, R.id.tv_shipment_date, "field 'tvShipmentDate'");
    target.tvShipmentDate = finder.castView(view, R.id.tv_shipment_date, "field 'tvShipmentDate'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.gv_image, "field 'gvImage'");
    target.gvImage = finder.castView(view, R.id.gv_image, "field 'gvImage'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_express_fee, "field 'tvExpressFee'");
    target.tvExpressFee = finder.castView(view, R.id.tv_express_fee, "field 'tvExpressFee'");
    view = finder.findRequiredView(source, R.id.rl_add_address, "field 'rlAddAddress'");
    target.rlAddAddress = finder.castView(view, R.id.rl_add_address, "field 'rlAddAddress'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    // This view is both a field and a click target, so its description names the handler method as
    // well. The listener goes on the same view object that was just looked up.
    view = finder.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onAliPayClicked'");
    target.tvAlipay = finder.castView(view, R.id.tv_alipay, "field 'tvAlipay'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap calls onAliPayClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onAliPayClicked(p0);
      }
    });
    // Same field-plus-click pattern as the Alipay option, forwarding debounced clicks to
    // onWeChatPayClicked.
    view = finder.findRequiredView(source, R.id.tv_wechat_pay, "field 'tvWeChatPay' and method 'onWeChatPayClicked'");
    target.tvWeChatPay = finder.castView(view, R.id.tv_wechat_pay, "field 'tvWeChatPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onWeChatPayClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_invoice_arrow, "field 'ivInvoiceArrow'");
    target.ivInvoiceArrow = finder.castView(view, R.id.iv_invoice_arrow, "field 'ivInvoiceArrow'");
    view = finder.findRequiredView(source, R.id.cb_invoice_personal, "field 'cbInvoicePersonal'");
    target.cbInvoicePersonal = finder.castView(view, R.id.cb_invoice_personal, "field 'cbInvoicePersonal'");
    view = finder.findRequiredView(source, R.id.cb_invoice_company, "field 'cbInvoiceCompany'");
    target.cbInvoiceCompany = finder.castView(view, R.id.cb_invoice_company, "field 'cbInvoiceCompany'");
    view = finder.findRequiredView(source, R.id.et_invoice, "field 'etInvoice'");
    target.etInvoice = finder.castView(view, R.id.et_invoice, "field 'etInvoice'");
    view = finder.findRequiredView(source, R.id.ll_invoice, "field 'llInvoice'");
    target.llInvoice = finder.castView(view, R.id.ll_invoice, "field 'llInvoice'");
  }

  /**
   * Clears each field that bind assigned, so the activity no longer holds the views. Any later
   * access to them must wait for another bind.
   */
  @Override public void unbind(T target) {
    target.tvProductCount = null;
    target.lvProduct = null;
    target.tvInvoice = null;
    target.tvShipmentDate = null;
    target.etRemark = null;
    target.gvImage = null;
    target.tvTotalPrice = null;
    target.tvExpressFee = null;
    target.rlAddAddress = null;
    target.tvUserName = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.tvAlipay = null;
    target.tvWeChatPay = null;
    target.ivInvoiceArrow = null;
    target.cbInvoicePersonal = null;
    target.cbInvoiceCompany = null;
    target.etInvoice = null;
    target.llInvoice = null;
  }
}
