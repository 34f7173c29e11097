/*
 * Wires the bind-phone layout to Activity_BindTel. bind looks up each required view by id, casts
 * it into the matching field, and gives the get-code and bind buttons debouncing click listeners.
 * Both listeners call the activity's click method, which switches on the view id. unbind clears
 * the stored view fields.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class Activity_BindTel$$ViewBinder<T extends Activity_BindTel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description if the id is missing from
    // the layout, so the layout and these ids must stay in step.
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_verifyCode, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verifyCode, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_getVerifyCode, "field 'tvGetVerifyCode' and method 'click'");
    target.tvGetVerifyCode = finder.castView(view, R.id.tv_getVerifyCode, "field 'tvGetVerifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    // The bind button is looked up only to attach its listener and is not kept in a field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_BindTel, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Only the three stored fields are nulled; the click listeners stay on the views and still call
   * the target.
   */
  @Override public void unbind(T target) {
    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.tvGetVerifyCode = null;
  }
}
