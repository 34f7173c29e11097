/*
 * Lets ButterKnife attach a WebViewActivity to its layout: bind finds the required web_view into
 * mWebView, failing if the layout lacks it, and unbind sets that field back to null.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
