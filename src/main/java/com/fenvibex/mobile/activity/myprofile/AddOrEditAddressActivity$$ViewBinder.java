/*
 * Attaches AddOrEditAddressActivity's eight form fields to their views by id and turns two kinds
 * of taps into method calls. A tap on the city view opens region selection through selectCity. A
 * tap on the confirm view submits the form through addOrUpdateAddress. Both taps go through
 * debouncing listeners, so a second tap right after the first is dropped. Because every lookup
 * uses findRequiredView, a layout that lacks one of these ids fails during binding and the message
 * names the field or method. Unbind sets all eight fields to null but leaves the listeners in
 * place.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class AddOrEditAddressActivity$$ViewBinder<T extends com.fenvibex.mobile.activity.myprofile.AddOrEditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_et, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.name_et, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.phone_num_et, "field 'mPhoneNumEt'");
    target.mPhoneNumEt = finder.castView(view, R.id.phone_num_et, "field 'mPhoneNumEt'");
    view = finder.findRequiredView(source, R.id.country_et, "field 'mCountryEt'");
    target.mCountryEt = finder.castView(view, R.id.country_et, "field 'mCountryEt'");
    // This view is both a field and a click target, so one lookup serves both the assignment and
    // the listener.
    view = finder.findRequiredView(source, R.id.city_tv, "field 'mCityTv' and method 'selectCity'");
    target.mCityTv = finder.castView(view, R.id.city_tv, "field 'mCityTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCity();
      }
    });
    view = finder.findRequiredView(source, R.id.address_et, "field 'mAddressEt'");
    target.mAddressEt = finder.castView(view, R.id.address_et, "field 'mAddressEt'");
    view = finder.findRequiredView(source, R.id.zip_code_et, "field 'mZipCodeEt'");
    target.mZipCodeEt = finder.castView(view, R.id.zip_code_et, "field 'mZipCodeEt'");
    view = finder.findRequiredView(source, R.id.default_address_cb, "field 'mDefaultCb'");
    target.mDefaultCb = finder.castView(view, R.id.default_address_cb, "field 'mDefaultCb'");
    view = finder.findRequiredView(source, R.id.confirm_tv, "field 'mConfrirmTv' and method 'addOrUpdateAddress'");
    target.mConfrirmTv = finder.castView(view, R.id.confirm_tv, "field 'mConfrirmTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOrUpdateAddress();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mNameEt = null;
    target.mPhoneNumEt = null;
    target.mCountryEt = null;
    target.mCityTv = null;
    target.mAddressEt = null;
    target.mZipCodeEt = null;
    target.mDefaultCb = null;
    target.mConfrirmTv = null;
  }
}
