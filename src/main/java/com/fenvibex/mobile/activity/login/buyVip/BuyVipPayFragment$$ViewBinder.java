/*
 * Connects the views of BuyVipPayFragment's layout to the fragment's fields and click methods when
 * ButterKnife binds the fragment. bind looks up each view by ID in the source and casts it to the
 * field's type. For the rule text, the two payment options and the phone number, it also attaches
 * a click listener that calls the matching fragment method. unbind clears the same seven fields.
 */
package com.fenvibex.mobile.activity.login.buyVip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.MyListView;
import com.fenvibex.mobile.widget.toolBar.ToolCommBar;

public class BuyVipPayFragment$$ViewBinder<T extends BuyVipPayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is missing from the layout. The quoted field and method
    // names only label that error.
    view = (View) finder.findRequiredView(source, R.id.tv_deposit_term, "field 'tvDepositTerm' and method 'onDepositTermClicked'");
    target.tvDepositTerm = (TextView) finder.castView(view, R.id.tv_deposit_term, "field 'tvDepositTerm'");
    // DebouncingOnClickListener ignores further clicks until its reset has run on the main thread,
    // so a rapid double tap calls the fragment handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDepositTermClicked(p0);
      }
    });
    // The checkbox, the list and the toolbar get no listener here. The fragment sets the list and
    // toolbar listeners itself in onViewCreated.
    target.cbDepositTerm = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_deposit_term, "field 'cbDepositTerm'"), R.id.cb_deposit_term, "field 'cbDepositTerm'");
    view = (View) finder.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onAliPayClicked'");
    target.tvAlipay = (CheckedTextView) finder.castView(view, R.id.tv_alipay, "field 'tvAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAliPayClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_wechat_pay, "field 'tvWeChatPay' and method 'onWeChatPayClicked'");
    target.tvWeChatPay = (CheckedTextView) finder.castView(view, R.id.tv_wechat_pay, "field 'tvWeChatPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeChatPayClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onVIPSelectClicked'");
    target.tv_phone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVIPSelectClicked(p0);
      }
    });
    // Cast to the app's MyListView, so the layout view with this ID must be of that type, or the
    // cast fails.
    target.mlv_VipList = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.mlv_VipList, "field 'mlv_VipList'"), R.id.mlv_VipList, "field 'mlv_VipList'");
    target.toolBar = (ToolCommBar) finder.castView((View) finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'"), R.id.toolBar, "field 'toolBar'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so after onDestroyView the fragment's view fields are
    // null.
    target.tvDepositTerm = null;
    target.cbDepositTerm = null;
    target.tvAlipay = null;
    target.tvWeChatPay = null;
    target.tv_phone = null;
    target.mlv_VipList = null;
    target.toolBar = null;
  }
}
