/*
 * Wires a WorkBenchFragment to its layout. bind finds each required view by id and stores it in
 * the matching fragment field. For the four menu rows and the publish row it also attaches a click
 * listener that forwards to the fragment's click method, which dispatches on the view id. unbind
 * only nulls the eight fields, and the listeners stay on the views.
 */
package com.fenvibex.mobile.fragment.designer;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class WorkBenchFragment$$ViewBinder<T extends WorkBenchFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a layout lacking any of these ids makes bind throw with
    // the field name in the message.
    view = finder.findRequiredView(source, R.id.common_title_tv, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.common_title_tv, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_OrderNum, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_OrderNum, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    // No cast is needed because the emptyView field is declared as a plain View.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.tv_MyWorks, "field 'tvMyWorks' and method 'click'");
    target.tvMyWorks = finder.castView(view, R.id.tv_MyWorks, "field 'tvMyWorks'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener is still pending in the same frame, so a quick double tap does not open two
    // screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_MyOrders, "field 'tvMyOrders' and method 'click'");
    target.tvMyOrders = finder.castView(view, R.id.tv_MyOrders, "field 'tvMyOrders'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_MyWallet, "field 'tvMyWallet' and method 'click'");
    target.tvMyWallet = finder.castView(view, R.id.tv_MyWallet, "field 'tvMyWallet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_MyAddress, "field 'tvMyAddress' and method 'click'");
    target.tvMyAddress = finder.castView(view, R.id.tv_MyAddress, "field 'tvMyAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_Publish, "field 'linPublish' and method 'click'");
    target.linPublish = finder.castView(view, R.id.lin_Publish, "field 'linPublish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.click(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvOrderNum = null;
    target.emptyView = null;
    target.tvMyWorks = null;
    target.tvMyOrders = null;
    target.tvMyWallet = null;
    target.tvMyAddress = null;
    target.linPublish = null;
  }
}
