/*
 * Wires RegisterActivity's seven view fields to views found by id in source, and routes clicks on
 * the person and company options to target.click. bind looks up each view with findRequiredView
 * and then casts it to the field's type. unbind nulls the same seven fields so the activity no
 * longer holds the views.
 */
package com.fenvibex.mobile.activity.login;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterActivity$$ViewBinder<T extends com.fenvibex.mobile.activity.login.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the two anonymous click listeners capture it; the one view variable is
   * reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error raised when the id is missing from the layout or
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = (EditText) finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (EditText) finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_verifyCode, "field 'etVerifyCode'");
    target.etVerifyCode = (EditText) finder.castView(view, R.id.et_verifyCode, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_getVerifyCode, "field 'tvGetVerifyCode'");
    target.tvGetVerifyCode = (TextView) finder.castView(view, R.id.tv_getVerifyCode, "field 'tvGetVerifyCode'");
    view = finder.findRequiredView(source, R.id.et_referee_phone, "field 'etRefereePhone'");
    target.etRefereePhone = (EditText) finder.castView(view, R.id.et_referee_phone, "field 'etRefereePhone'");
    view = finder.findRequiredView(source, R.id.tv_person, "field 'tv_person' and method 'click'");
    target.tv_person = (CheckedTextView) finder.castView(view, R.id.tv_person, "field 'tv_person'");
    // The debouncing listener drops rapid repeated clicks, so target.click runs once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tv_company' and method 'click'");
    target.tv_company = (CheckedTextView) finder.castView(view, R.id.tv_company, "field 'tv_company'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.etPhoneNumber = null;
    target.etPassword = null;
    target.etVerifyCode = null;
    target.tvGetVerifyCode = null;
    target.etRefereePhone = null;
    target.tv_person = null;
    target.tv_company = null;
  }
}
