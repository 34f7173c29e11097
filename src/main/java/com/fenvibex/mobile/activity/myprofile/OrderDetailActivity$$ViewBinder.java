/*
 * Binds the views of the order detail screen to an OrderDetailActivity's fields and clears them
 * again. bind looks up each view by id in the source, casts it to the field's type and assigns it.
 * It also attaches click listeners to the three action buttons, which forward to the activity's
 * click, onClickBtn1 and onClickBtn2. unbind sets the same fields back to null, so the activity
 * may only use them between a bind and an unbind.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

/**
 * Generic over T so one binder serves OrderDetailActivity and any subclass; ButterKnife.bind(this)
 * in the activity finds this class through the activity's class name plus the $$ViewBinder suffix.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view here is required: findRequiredView throws when the id is not found in source, and
     * castView throws when the view is not of the field's type. The quoted description only feeds
     * those error messages, naming the field and, for buttons, the handler method.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; after each button's castView it still holds that
        // button, which is why setOnClickListener is called on it.
        View view;
        // Views are looked up in the same order as the activity declares its fields; the order has
        // no effect on the result because each lookup is independent.
        view = finder.findRequiredView(source, R.id.od_item_goods_view_container, "field 'goodsLayout'");
        target.goodsLayout = finder.castView(view, R.id.od_item_goods_view_container, "field 'goodsLayout'");
        view = finder.findRequiredView(source, R.id.od_title_tv, "field 'mConsigeeNameTv'");
        target.mConsigeeNameTv = finder.castView(view, R.id.od_title_tv, "field 'mConsigeeNameTv'");
        view = finder.findRequiredView(source, R.id.od_phone_no_tv, "field 'mPhoneNumTv'");
        target.mPhoneNumTv = finder.castView(view, R.id.od_phone_no_tv, "field 'mPhoneNumTv'");
        view = finder.findRequiredView(source, R.id.od_address_tv, "field 'mAddressTv'");
        target.mAddressTv = finder.castView(view, R.id.od_address_tv, "field 'mAddressTv'");
        view = finder.findRequiredView(source, R.id.od_order_no_tv, "field 'mOrderNoTv'");
        target.mOrderNoTv = finder.castView(view, R.id.od_order_no_tv, "field 'mOrderNoTv'");
        view = finder.findRequiredView(source, R.id.od_date_tv, "field 'mOrderDateTv'");
        target.mOrderDateTv = finder.castView(view, R.id.od_date_tv, "field 'mOrderDateTv'");
        view = finder.findRequiredView(source, R.id.od_order_state_tv, "field 'mOrderStateTv'");
        target.mOrderStateTv = finder.castView(view, R.id.od_order_state_tv, "field 'mOrderStateTv'");
        view = finder.findRequiredView(source, R.id.od_express_layout, "field 'mExpressLayout'");
        target.mExpressLayout = finder.castView(view, R.id.od_express_layout, "field 'mExpressLayout'");
        view = finder.findRequiredView(source, R.id.od_shipping_time_layout, "field 'mShippingTimeLayout'");
        target.mShippingTimeLayout = finder.castView(view, R.id.od_shipping_time_layout, "field 'mShippingTimeLayout'");
        view = finder.findRequiredView(source, R.id.od_shipping_time_tv, "field 'mShippingTimeTv'");
        target.mShippingTimeTv = finder.castView(view, R.id.od_shipping_time_tv, "field 'mShippingTimeTv'");
        view = finder.findRequiredView(source, R.id.od_express_no_tv, "field 'mExpressNoTv'");
        target.mExpressNoTv = finder.castView(view, R.id.od_express_no_tv, "field 'mExpressNoTv'");
        view = finder.findRequiredView(source, R.id.od_express_name_tv, "field 'mExpressNameTv'");
        target.mExpressNameTv = finder.castView(view, R.id.od_express_name_tv, "field 'mExpressNameTv'");
        view = finder.findRequiredView(source, R.id.od_delivery_time_tv, "field 'mDeliveryTimeTv'");
        target.mDeliveryTimeTv = finder.castView(view, R.id.od_delivery_time_tv, "field 'mDeliveryTimeTv'");
        view = finder.findRequiredView(source, R.id.od_total_goods_tv, "field 'mGoodsCountTv'");
        target.mGoodsCountTv = finder.castView(view, R.id.od_total_goods_tv, "field 'mGoodsCountTv'");
        view = finder.findRequiredView(source, R.id.od_summary_price_tv, "field 'mTotalPriceTv'");
        target.mTotalPriceTv = finder.castView(view, R.id.od_summary_price_tv, "field 'mTotalPriceTv'");
        // Each button is bound twice over: the view is stored in its field and then given a
        // listener, so the field and the click handler refer to the same view.
        view = finder.findRequiredView(source, R.id.od_btn_0, "field 'mBtn0' and method 'click'");
        target.mBtn0 = finder.castView(view, R.id.od_btn_0, "field 'mBtn0'");
        // DebouncingOnClickListener drops a click that arrives before the previous debounced
        // click's re-enable has run on the main thread, so rapid repeat taps do not start an
        // action such as a payment or cancel twice.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Only this handler receives the view; click switches on v.getId() to
                    // recognise the service button.
                    target.click(v);
                }
            });
        view = finder.findRequiredView(source, R.id.od_btn_1, "field 'mBtn1' and method 'onClickBtn1'");
        target.mBtn1 = finder.castView(view, R.id.od_btn_1, "field 'mBtn1'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // onClickBtn1 and onClickBtn2 take no argument and read the order from the
                    // button's tag, which bindOrder sets after each load.
                    target.onClickBtn1();
                }
            });
        view = finder.findRequiredView(source, R.id.od_btn_2, "field 'mBtn2' and method 'onClickBtn2'");
        target.mBtn2 = finder.castView(view, R.id.od_btn_2, "field 'mBtn2'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickBtn2();
                }
            });
        // The logistics form and its edit fields are bound whether or not they are visible; the
        // activity hides or shows the container per order state.
        view = finder.findRequiredView(source, R.id.layout_logistics_info, "field 'mLogisticsInfoLayout'");
        target.mLogisticsInfoLayout = finder.castView(view, R.id.layout_logistics_info, "field 'mLogisticsInfoLayout'");
        view = finder.findRequiredView(source, R.id.consignee_et, "field 'mConsigneeEt'");
        target.mConsigneeEt = finder.castView(view, R.id.consignee_et, "field 'mConsigneeEt'");
        view = finder.findRequiredView(source, R.id.consignee_address_et, "field 'mConsigneeAddressEt'");
        target.mConsigneeAddressEt = finder.castView(view, R.id.consignee_address_et, "field 'mConsigneeAddressEt'");
        view = finder.findRequiredView(source, R.id.phone_no_et, "field 'mPhoneNoEt'");
        target.mPhoneNoEt = finder.castView(view, R.id.phone_no_et, "field 'mPhoneNoEt'");
        view = finder.findRequiredView(source, R.id.express_company_et, "field 'mExpressCompanyEt'");
        target.mExpressCompanyEt = finder.castView(view, R.id.express_company_et, "field 'mExpressCompanyEt'");
        view = finder.findRequiredView(source, R.id.express_no_et, "field 'mExpressNoEt'");
        target.mExpressNoEt = finder.castView(view, R.id.express_no_et, "field 'mExpressNoEt'");
        view = finder.findRequiredView(source, R.id.rel_Btn, "field 'rel_Btn'");
        target.rel_Btn = finder.castView(view, R.id.rel_Btn, "field 'rel_Btn'");
    }

    /**
     * Clears only the fields set in bind, in the same set; the listeners attached to the buttons
     * are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.goodsLayout = null;
        target.mConsigeeNameTv = null;
        target.mPhoneNumTv = null;
        target.mAddressTv = null;
        target.mOrderNoTv = null;
        target.mOrderDateTv = null;
        target.mOrderStateTv = null;
        target.mExpressLayout = null;
        target.mShippingTimeLayout = null;
        target.mShippingTimeTv = null;
        target.mExpressNoTv = null;
        target.mExpressNameTv = null;
        target.mDeliveryTimeTv = null;
        target.mGoodsCountTv = null;
        target.mTotalPriceTv = null;
        target.mBtn0 = null;
        target.mBtn1 = null;
        target.mBtn2 = null;
        target.mLogisticsInfoLayout = null;
        target.mConsigneeEt = null;
        target.mConsigneeAddressEt = null;
        target.mPhoneNoEt = null;
        target.mExpressCompanyEt = null;
        target.mExpressNoEt = null;
        target.rel_Btn = null;
    }
}
