/*
 * Connects the product detail screen's views to its fields and to its click handler. bind looks up
 * each view by id in the source, casts it to the field's type and stores it on the target. Clicks
 * on the cart, back and share views go through debouncing listeners into the one click(View)
 * method, which picks the action by view id. unbind nulls the four view fields so the target no
 * longer holds them; the click listeners stay on the views.
 */
package com.fenvibex.mobile.activity.buyer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class ProductDetailActivity$$ViewBinder<T extends com.fenvibex.mobile.activity.buyer.ProductDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted text names the
    // field in that error. A layout without lin_SteepBar therefore fails at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.lin_SteepBar, "field 'linSteepBar'");
    target.linSteepBar = finder.castView(view, R.id.lin_SteepBar, "field 'linSteepBar'");
    view = finder.findRequiredView(source, R.id.img_ShopBag, "field 'imgShopBag'");
    target.imgShopBag = finder.castView(view, R.id.img_ShopBag, "field 'imgShopBag'");
    view = finder.findRequiredView(source, R.id.fragment_Parent, "field 'fragment_Parent'");
    target.fragment_Parent = finder.castView(view, R.id.fragment_Parent, "field 'fragment_Parent'");
    // lin_ToCart is both a bound field and a click source, so the same view reference gets the
    // listener below.
    view = finder.findRequiredView(source, R.id.lin_ToCart, "field 'lin_ToCart' and method 'click'");
    target.lin_ToCart = finder.castView(view, R.id.lin_ToCart, "field 'lin_ToCart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    // Back and share are bound for clicks only and have no field, which is why unbind leaves them
    // alone.
    view = finder.findRequiredView(source, R.id.lin_Back, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_ToShare, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.linSteepBar = null;
    target.imgShopBag = null;
    target.fragment_Parent = null;
    target.lin_ToCart = null;
  }
}
