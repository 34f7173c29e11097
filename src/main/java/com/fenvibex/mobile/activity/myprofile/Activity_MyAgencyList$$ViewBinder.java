/*
 * Connects Activity_MyAgencyList's recyclerView field to the view with id recyclerView when the
 * activity binds, and sets the field back to null on unbind so the activity keeps no view after
 * teardown.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class Activity_MyAgencyList$$ViewBinder<T extends com.fenvibex.mobile.activity.myprofile.Activity_MyAgencyList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given description instead of returning null when the layout
    // has no view with this id.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
