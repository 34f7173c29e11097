/*
 * Connects ModifyPriceActivity's three view fields and its modify-price button to the inflated
 * layout through ButterKnife's ViewBinder contract. bind fills the fields and wires the click, and
 * unbind later clears the fields again. The target's fields must not be private, because they are
 * assigned directly here.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class ModifyPriceActivity$$ViewBinder<T extends ModifyPriceActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each findRequiredView lookup fails with an error that names the quoted field or method if
     * the id is absent from the source layout. A renamed layout id therefore breaks binding as
     * soon as the screen opens.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Inlined @Bind(id.om_item_goods_view_container), field mGoodsLayout
        target.mGoodsLayout = finder.castView((View) finder.findRequiredView(source, R.id.om_item_goods_view_container, "field 'mGoodsLayout'"), R.id.om_item_goods_view_container, "field 'mGoodsLayout'");
        // Inlined @Bind(id.om_item_total_goods_tv), field mGoodsCountTv
        target.mGoodsCountTv = finder.castView((View) finder.findRequiredView(source, R.id.om_item_total_goods_tv, "field 'mGoodsCountTv'"), R.id.om_item_total_goods_tv, "field 'mGoodsCountTv'");
        // Inlined @Bind(id.price_et), field mPriceEt
        target.mPriceEt = finder.castView((View) finder.findRequiredView(source, R.id.price_et, "field 'mPriceEt'"), R.id.price_et, "field 'mPriceEt'");
        // Inlined @OnClick(id.modify_price_tv)
        ((View) finder.findRequiredView(source, R.id.modify_price_tv, "method 'modifyPrice'")).setOnClickListener(new DebouncingOnClickListener() {
            // The debouncing listener drops a rapid repeat click, so one tap sends at most one
            // modifyPrice call.
            @Override
            public void doClick(View view) {
                target.modifyPrice();
            }
        });
    }

    /**
     * Only the three fields are nulled; the click listener stays attached to the button.
     */
    @Override
    public void unbind(T target) {
        target.mGoodsLayout = null;
        target.mGoodsCountTv = null;
        target.mPriceEt = null;
    }
}
