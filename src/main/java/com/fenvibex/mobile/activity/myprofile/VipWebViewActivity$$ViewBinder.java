/*
 * Connects a VipWebViewActivity to its layout for ButterKnife: bind finds web_view into mWebView
 * and routes clicks on tv_BuyVip to click, and unbind clears mWebView again.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class VipWebViewActivity$$ViewBinder<T extends VipWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tv_BuyVip, "method 'click'");
    // DebouncingOnClickListener filters rapid repeat clicks, so taps in quick succession do not
    // each start click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View view) {
        target.click(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
