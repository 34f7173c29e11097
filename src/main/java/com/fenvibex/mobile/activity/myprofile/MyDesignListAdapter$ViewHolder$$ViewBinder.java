/*
 * Wires an inflated list row to a MyDesignListAdapter.ViewHolder. bind looks up each required
 * child view by id, casts it to the field's declared type and stores it on the holder. It then
 * attaches debounced click listeners to the three action buttons, and these forward to the
 * holder's onClickBtn1, onClickBtn2 and onClickBtn3. unbind nulls the same thirteen fields so the
 * holder stops pointing at the row views, but it leaves the click listeners on those views. Each
 * description string names the holder member (and handler), so a missing id in the row layout
 * fails with a message that points at that member.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class MyDesignListAdapter$ViewHolder$$ViewBinder<T extends MyDesignListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so every id looked up here must exist in
    // the row layout passed as source.
    view = finder.findRequiredView(source, R.id.item_md_state_tv, "field 'stateTv'");
    target.stateTv = finder.castView(view, R.id.item_md_state_tv, "field 'stateTv'");
    view = finder.findRequiredView(source, R.id.item_md_cb, "field 'mdCb'");
    target.mdCb = finder.castView(view, R.id.item_md_cb, "field 'mdCb'");
    view = finder.findRequiredView(source, R.id.item_md_pic_iv, "field 'goodsPicTv'");
    target.goodsPicTv = finder.castView(view, R.id.item_md_pic_iv, "field 'goodsPicTv'");
    view = finder.findRequiredView(source, R.id.item_md_info_4_tv, "field 'goodsCountTv'");
    target.goodsCountTv = finder.castView(view, R.id.item_md_info_4_tv, "field 'goodsCountTv'");
    view = finder.findRequiredView(source, R.id.item_md_price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.item_md_price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.item_md_title_tv, "field 'goodsTitleTv'");
    target.goodsTitleTv = finder.castView(view, R.id.item_md_title_tv, "field 'goodsTitleTv'");
    view = finder.findRequiredView(source, R.id.item_md_info_1_tv, "field 'infoTv_1'");
    target.infoTv_1 = finder.castView(view, R.id.item_md_info_1_tv, "field 'infoTv_1'");
    view = finder.findRequiredView(source, R.id.item_md_info_2_tv, "field 'infoTv_2'");
    target.infoTv_2 = finder.castView(view, R.id.item_md_info_2_tv, "field 'infoTv_2'");
    view = finder.findRequiredView(source, R.id.item_md_info_3_tv, "field 'infoTv_3'");
    target.infoTv_3 = finder.castView(view, R.id.item_md_info_3_tv, "field 'infoTv_3'");
    view = finder.findRequiredView(source, R.id.item_md_reason_tv, "field 'reasonTv'");
    target.reasonTv = finder.castView(view, R.id.item_md_reason_tv, "field 'reasonTv'");
    // The same view both fills btn1 and receives the listener; DebouncingOnClickListener ignores
    // repeat taps in quick succession, so a double tap does not run onClickBtn1 twice.
    view = finder.findRequiredView(source, R.id.item_btn_1, "field 'btn1' and method 'onClickBtn1'");
    target.btn1 = finder.castView(view, R.id.item_btn_1, "field 'btn1'");
    // The listener captures the final target, so taps always reach this holder, which then reads
    // the current item from the button's tag rather than from anything fixed here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn1();
      }
    });
    view = finder.findRequiredView(source, R.id.item_btn_2, "field 'btn2' and method 'onClickBtn2'");
    target.btn2 = finder.castView(view, R.id.item_btn_2, "field 'btn2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn2();
      }
    });
    view = finder.findRequiredView(source, R.id.item_btn_3, "field 'btn3' and method 'onClickBtn3'");
    target.btn3 = finder.castView(view, R.id.item_btn_3, "field 'btn3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn3();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Once these are null, any holder method that touches a row view would throw a
    // NullPointerException, so unbind should only follow the end of the row's use.
    target.stateTv = null;
    target.mdCb = null;
    target.goodsPicTv = null;
    target.goodsCountTv = null;
    target.priceTv = null;
    target.goodsTitleTv = null;
    target.infoTv_1 = null;
    target.infoTv_2 = null;
    target.infoTv_3 = null;
    target.reasonTv = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
  }
}
