/*
 * Wires ShoppingBagFragment to its inflated layout. bind looks up each view by id and stores it in
 * the matching fragment field. The edit, select-all and commit views get click listeners that
 * forward to clickEdit, clickSelectAll and clickCommitOrder. unbind sets every field back to null.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class ShoppingBagFragment$$ViewBinder<T extends ShoppingBagFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail;
   * the quoted text names the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_edit_shopping_bag, "field 'tvEditShoppingBag' and method 'clickEdit'");
    target.tvEditShoppingBag = finder.castView(view, R.id.tv_edit_shopping_bag, "field 'tvEditShoppingBag'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.clickEdit(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.toolBar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'clickSelectAll'");
    target.tvSelectAll = finder.castView(view, R.id.tv_select_all, "field 'tvSelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.clickSelectAll(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_express_fee, "field 'tvExpressFee'");
    target.tvExpressFee = finder.castView(view, R.id.tv_express_fee, "field 'tvExpressFee'");
    view = finder.findRequiredView(source, R.id.fragment_shopping_listNovalue, "field 'tex_noValue'");
    target.tex_noValue = finder.castView(view, R.id.fragment_shopping_listNovalue, "field 'tex_noValue'");
    view = finder.findRequiredView(source, R.id.linSteepBar, "field 'linSteepBar'");
    target.linSteepBar = finder.castView(view, R.id.linSteepBar, "field 'linSteepBar'");
    view = finder.findRequiredView(source, R.id.lin_ToopBar, "field 'lin_ToopBar'");
    target.lin_ToopBar = finder.castView(view, R.id.lin_ToopBar, "field 'lin_ToopBar'");
    // tv_commit gets only a click listener and no field, which is why unbind has no line for it.
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'clickCommitOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.clickCommitOrder(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.listView = null;
    target.tvEditShoppingBag = null;
    target.toolBar = null;
    target.tvSelectAll = null;
    target.tvTotalPrice = null;
    target.tvExpressFee = null;
    target.tex_noValue = null;
    target.linSteepBar = null;
    target.lin_ToopBar = null;
  }
}
