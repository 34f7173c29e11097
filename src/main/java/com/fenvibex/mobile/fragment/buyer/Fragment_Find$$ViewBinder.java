/*
 * Connects a Fragment_Find to its layout by looking up five ids in the source view, casting each
 * one to its field's type and storing it on the target. A missing id fails binding, with the
 * quoted field name in the error. unbind sets the same five fields back to null, and Fragment_Find
 * calls it from onDestroyView.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class Fragment_Find$$ViewBinder<T extends Fragment_Find> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.toolBar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.linSteepBar, "field 'linSteepBar'");
    target.linSteepBar = finder.castView(view, R.id.linSteepBar, "field 'linSteepBar'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.listView = null;
    target.toolBar = null;
    target.linSteepBar = null;
    target.refresh = null;
  }
}
