/*
 * Wires the deposit-pay fragment's views after its layout is inflated. bind looks up each required
 * view by resource id, casts it into the matching fragment field, and attaches click listeners
 * that forward to the fragment's handlers. unbind clears the same fields. bind must run before any
 * handler or field is used, and unbind once the view is torn down, so the fragment keeps no stale
 * view references. The three VIP tier views and the phone view share one handler, which tells them
 * apart by view id.
 */
package com.fenvibex.mobile.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

/**
 * Generic over T so one binder serves the fragment and any subclass. It writes the fragment's
 * package-private fields directly, so it has to stay in the fragment's package.
 */
public class DepositPayFragment$$ViewBinder<T extends com.fenvibex.mobile.activity.login.DepositPayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every view that needs both a field and a listener, so each listener is
    // attached to the view just looked up.
    View view;
    // findRequiredView fails with this description string when the id is missing from the layout.
    // A layout edit that drops any of these ids therefore breaks binding at once instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_deposit_term, "field 'tvDepositTerm' and method 'onDepositTermClicked'");
    target.tvDepositTerm = finder.castView(view, R.id.tv_deposit_term, "field 'tvDepositTerm'");
    // The debouncing listener drops further clicks until the first one has been handled, so a
    // quick double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDepositTermClicked(v);
      }
    });
    // Fields with no click handler use the one-call form: look up, then cast, with no listener
    // attached.
    target.cbDepositTerm = finder.castView(finder.<View>findRequiredView(source, R.id.cb_deposit_term, "field 'cbDepositTerm'"), R.id.cb_deposit_term, "field 'cbDepositTerm'");
    view = finder.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onAliPayClicked'");
    target.tvAlipay = finder.castView(view, R.id.tv_alipay, "field 'tvAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAliPayClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wechat_pay, "field 'tvWeChatPay' and method 'onWeChatPayClicked'");
    target.tvWeChatPay = finder.castView(view, R.id.tv_wechat_pay, "field 'tvWeChatPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeChatPayClicked(v);
      }
    });
    // All three tier views route to the same onVIPSelectClicked, which switches on v.getId() to
    // decide which row becomes checked.
    view = finder.findRequiredView(source, R.id.tv_baseVIP, "field 'tvBaseVIP' and method 'onVIPSelectClicked'");
    target.tvBaseVIP = finder.castView(view, R.id.tv_baseVIP, "field 'tvBaseVIP'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVIPSelectClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_advancedVIP, "field 'tvAdvancedVIP' and method 'onVIPSelectClicked'");
    target.tvAdvancedVIP = finder.castView(view, R.id.tv_advancedVIP, "field 'tvAdvancedVIP'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVIPSelectClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_platinumVIP, "field 'tvPlatinumVIP' and method 'onVIPSelectClicked'");
    target.tvPlatinumVIP = finder.castView(view, R.id.tv_platinumVIP, "field 'tvPlatinumVIP'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVIPSelectClicked(v);
      }
    });
    target.baseVIPInfo = finder.castView(finder.<View>findRequiredView(source, R.id.tv_baseVIPInfo, "field 'baseVIPInfo'"), R.id.tv_baseVIPInfo, "field 'baseVIPInfo'");
    target.advancedVIPInfo = finder.castView(finder.<View>findRequiredView(source, R.id.tv_advancedVIPInfo, "field 'advancedVIPInfo'"), R.id.tv_advancedVIPInfo, "field 'advancedVIPInfo'");
    target.platinumVIPInfo = finder.castView(finder.<View>findRequiredView(source, R.id.tv_platinumVIPInfo, "field 'platinumVIPInfo'"), R.id.tv_platinumVIPInfo, "field 'platinumVIPInfo'");
    // The phone view also goes to onVIPSelectClicked. That handler's tv_phone case dials the shown
    // number instead of changing the tier selection.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onVIPSelectClicked'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVIPSelectClicked(v);
      }
    });
    target.lin_isVip = finder.castView(finder.<View>findRequiredView(source, R.id.lin_isVip, "field 'lin_isVip'"), R.id.lin_isVip, "field 'lin_isVip'");
    target.lin_noVip = finder.castView(finder.<View>findRequiredView(source, R.id.lin_noVip, "field 'lin_noVip'"), R.id.lin_noVip, "field 'lin_noVip'");
    target.linVip1 = finder.castView(finder.<View>findRequiredView(source, R.id.lin_vip1, "field 'linVip1'"), R.id.lin_vip1, "field 'linVip1'");
    target.linVip2 = finder.castView(finder.<View>findRequiredView(source, R.id.lin_vip2, "field 'linVip2'"), R.id.lin_vip2, "field 'linVip2'");
    target.linVip3 = finder.castView(finder.<View>findRequiredView(source, R.id.lin_vip3, "field 'linVip3'"), R.id.lin_vip3, "field 'linVip3'");
  }

  /**
   * Nulls every field that bind set, in the same order. The click listeners are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.tvDepositTerm = null;
    target.cbDepositTerm = null;
    target.tvAlipay = null;
    target.tvWeChatPay = null;
    target.tvBaseVIP = null;
    target.tvAdvancedVIP = null;
    target.tvPlatinumVIP = null;
    target.baseVIPInfo = null;
    target.advancedVIPInfo = null;
    target.platinumVIPInfo = null;
    target.tv_phone = null;
    target.lin_isVip = null;
    target.lin_noVip = null;
    target.linVip1 = null;
    target.linVip2 = null;
    target.linVip3 = null;
  }
}
