/*
 * Binds AddressManagementActivity's mListView to the am_list view and sends debounced taps on the
 * add-address view to addNewAddress. Unbind clears only the list field, since no field holds the
 * add-address view.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class AddressManagementActivity$$ViewBinder<T extends com.fenvibex.mobile.activity.myprofile.AddressManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.am_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.am_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.am_add_address_tv, "method 'addNewAddress'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewAddress();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
