/*
 * Wires the sales-services screen's two spinners to their layout views, and releases them again on
 * unbind, so the activity can use both fields from bind until unbind.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvibex.mobile.R;

public class SalesServicesActivity$$ViewBinder<T extends SalesServicesActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing from the layout, so both spinners must exist in
    // whatever layout the activity sets.
    view = finder.findRequiredView(source, R.id.ss_spinner1, "field 'mSpinner1'");
    target.mSpinner1 = finder.castView(view, R.id.ss_spinner1, "field 'mSpinner1'");
    view = finder.findRequiredView(source, R.id.ss_spinner2, "field 'mSpinner2'");
    target.mSpinner2 = finder.castView(view, R.id.ss_spinner2, "field 'mSpinner2'");
  }

  @Override public void unbind(T target) {
    target.mSpinner1 = null;
    target.mSpinner2 = null;
  }
}
