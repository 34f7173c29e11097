/*
 * Looks up each view of an order-list row by id in the source, stores it in the matching holder
 * field, and attaches click listeners that call the holder's handlers for the shop name, the two
 * action buttons and the five consignee and shipping fields. bind must run before the holder reads
 * any of these fields; unbind only nulls the fields and leaves the listeners on the views. Every
 * lookup is required, so a layout lacking any of these ids fails at bind time, with the quoted
 * field text as the description.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class OrderManageListAdapter$ViewHolder$$ViewBinder<T extends OrderManageListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails when the id is absent from the source, and castView converts the
        // found view to the field's declared type; the quoted text names the field in any failure
        // message.
        target.shopNameTv = finder.castView((View) finder.findRequiredView(source, R.id.om_item_shop_name, "field 'shopNameTv'"), R.id.om_item_shop_name, "field 'shopNameTv'");
        // Unlike the later views, this listener goes on the already cast field; the view passed to
        // chatWithSeller is this shop-name view, whose tag bindItem sets to the row position.
        target.shopNameTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chatWithSeller(v);
            }
        });
        target.stateTv = finder.castView((View) finder.findRequiredView(source, R.id.om_item_status_tv, "field 'stateTv'"), R.id.om_item_status_tv, "field 'stateTv'");
        target.goodsCountTv = finder.castView((View) finder.findRequiredView(source, R.id.om_item_total_goods_tv, "field 'goodsCountTv'"), R.id.om_item_total_goods_tv, "field 'goodsCountTv'");
        target.totalPriceTv = finder.castView((View) finder.findRequiredView(source, R.id.om_item_summary_price_tv, "field 'totalPriceTv'"), R.id.om_item_summary_price_tv, "field 'totalPriceTv'");
        // One local view is reused for each clickable view, so a single lookup serves both the
        // field assignment and the listener, and its description names both the field and the
        // handler.
        View view;
        view = (View) finder.findRequiredView(source, R.id.om_item_btn_1, "field 'btn1' and method 'onClickBtn1'");
        target.btn1 = finder.castView(view, R.id.om_item_btn_1, "field 'btn1'");
        // The debouncing listener forwards the click to doClick, which calls the holder's handler
        // with no arguments; the handler finds its order through the button's tag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtn1();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.om_item_btn_2, "field 'btn2' and method 'onClickBtn2'");
        target.btn2 = finder.castView(view, R.id.om_item_btn_2, "field 'btn2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtn2();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.consignee_et, "field 'consigneeEt' and method 'onClickConsignee'");
        target.consigneeEt = finder.castView(view, R.id.consignee_et, "field 'consigneeEt'");
        // Each of the five editable fields forwards its own view, so the shared input dialog knows
        // which field to write the confirmed text into.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConsignee(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.consignee_address_et, "field 'consigneeAddressEt' and method 'onClickAddress'");
        target.consigneeAddressEt = finder.castView(view, R.id.consignee_address_et, "field 'consigneeAddressEt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddress(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.phone_no_et, "field 'phoneNoEt' and method 'onClickPhoneNo'");
        target.phoneNoEt = finder.castView(view, R.id.phone_no_et, "field 'phoneNoEt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPhoneNo(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.express_company_et, "field 'expressCompanyEt' and method 'onClickCompany'");
        target.expressCompanyEt = finder.castView(view, R.id.express_company_et, "field 'expressCompanyEt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCompany(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.express_no_et, "field 'expressNoEt' and method 'onClickExpressNo'");
        target.expressNoEt = finder.castView(view, R.id.express_no_et, "field 'expressNoEt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExpressNo(v);
            }
        });
        target.bottomLayout = finder.castView((View) finder.findRequiredView(source, R.id.om_item_bottom_layout, "field 'bottomLayout'"), R.id.om_item_bottom_layout, "field 'bottomLayout'");
        target.logisticsInfoLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_logistics_info, "field 'logisticsInfoLayout'"), R.id.layout_logistics_info, "field 'logisticsInfoLayout'");
    }

    @Override
    public void unbind(T target) {
        // Only the thirteen bound fields are cleared; goodsContainer is found outside this binder
        // and keeps its reference.
        target.shopNameTv = null;
        target.stateTv = null;
        target.goodsCountTv = null;
        target.totalPriceTv = null;
        target.btn1 = null;
        target.btn2 = null;
        target.consigneeEt = null;
        target.consigneeAddressEt = null;
        target.phoneNoEt = null;
        target.expressCompanyEt = null;
        target.expressNoEt = null;
        target.bottomLayout = null;
        target.logisticsInfoLayout = null;
    }
}
