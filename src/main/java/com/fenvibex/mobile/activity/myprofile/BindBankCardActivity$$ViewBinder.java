/*
 * Fills the three bank-card input fields from the layout and attaches a click listener to the
 * confirm view that calls the activity's confirm method. The listener is a debouncing one, so
 * rapid repeated taps do not each trigger confirm. Unbind clears only the three fields; the
 * confirm view is never stored, so there is no field for it.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class BindBankCardActivity$$ViewBinder<T extends BindBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bb_card_owner_ed, "field 'mNameEd'");
    target.mNameEd = finder.castView(view, R.id.bb_card_owner_ed, "field 'mNameEd'");
    view = finder.findRequiredView(source, R.id.bb_card_no_ed, "field 'mCardNoEd'");
    target.mCardNoEd = finder.castView(view, R.id.bb_card_no_ed, "field 'mCardNoEd'");
    view = finder.findRequiredView(source, R.id.bb_bank_name_ed, "field 'mBankNameEd'");
    target.mBankNameEd = finder.castView(view, R.id.bb_bank_name_ed, "field 'mBankNameEd'");
    view = finder.findRequiredView(source, R.id.bb_confirm_tv, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mNameEd = null;
    target.mCardNoEd = null;
    target.mBankNameEd = null;
  }
}
