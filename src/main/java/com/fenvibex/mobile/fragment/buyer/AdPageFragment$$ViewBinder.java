/*
 * Binds the single advertisement image view of an AdPageFragment layout into ivAd, and clears it
 * on unbind.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class AdPageFragment$$ViewBinder<T extends com.fenvibex.mobile.fragment.buyer.AdPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails with an error naming ivAd if the layout has no iv_ad view.
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'");
    target.ivAd = finder.castView(view, R.id.iv_ad, "field 'ivAd'");
  }

  @Override
  public void unbind(T target) {
    target.ivAd = null;
  }
}
