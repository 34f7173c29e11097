/*
 * Wires ModifyPayPasswordActivity to its password input, its prompt text and its button with
 * ButterKnife. Button clicks go to the activity's next method, and unbind clears the three view
 * fields.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.PasswordInputView;

public class ModifyPayPasswordActivity$$ViewBinder<T extends ModifyPayPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // View binding code.
    target.passwordInputView = finder.castView((View) finder.findRequiredView(source, R.id.passwordInputView, "field 'passwordInputView'"), R.id.passwordInputView, "field 'passwordInputView'");
    target.mPasInfoTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_pas_info, "field 'mPasInfoTv'"), R.id.tv_pas_info, "field 'mPasInfoTv'");
    // One lookup fills the mBtn field and also receives the click listener, so the button whose
    // label the activity changes is the one that is clicked.
    view = (View) finder.findRequiredView(source, R.id.item_md_btn_1, "field 'mBtn' and method 'next'");
    target.mBtn = finder.castView(view, R.id.item_md_btn_1, "field 'mBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.next();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.passwordInputView = null;
    target.mPasInfoTv = null;
    target.mBtn = null;
  }
}
