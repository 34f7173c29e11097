/*
 * Wires ModifyPasswordActivity to its three password fields with ButterKnife, and routes clicks on
 * the confirm view to the activity's confirm method. findRequiredView fails at bind time when any
 * of these ids is missing from the layout.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // View binding code.
    target.oldPassword = finder.castView((View) finder.findRequiredView(source, R.id.old_password, "field 'oldPassword'"), R.id.old_password, "field 'oldPassword'");
    target.newPassword = finder.castView((View) finder.findRequiredView(source, R.id.new_password, "field 'newPassword'"), R.id.new_password, "field 'newPassword'");
    target.newPassword2 = finder.castView((View) finder.findRequiredView(source, R.id.confirm_password, "field 'newPassword2'"), R.id.confirm_password, "field 'newPassword2'");
    // The confirm view is looked up only to attach its click listener and has no field. For that
    // reason unbind clears only the three password fields.
    view = (View) finder.findRequiredView(source, R.id.confirm_tv, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.oldPassword = null;
    target.newPassword = null;
    target.newPassword2 = null;
  }
}
