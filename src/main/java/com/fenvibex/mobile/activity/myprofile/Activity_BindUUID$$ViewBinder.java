/*
 * Wires the invite-binding layout to Activity_BindUUID. The inviter-ID input is looked up, cast
 * and stored in edit_uuid. The bind, buy-VIP and select-inviter buttons each get a debouncing
 * listener that calls the activity's click method, which switches on the view id. unbind nulls
 * edit_uuid, the only stored field.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class Activity_BindUUID$$ViewBinder<T extends Activity_BindUUID> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_uuid, "field 'edit_uuid'");
    target.edit_uuid = finder.castView(view, R.id.edit_uuid, "field 'edit_uuid'");
    // The three buttons are looked up only to attach listeners; they are not kept as fields.
    view = finder.findRequiredView(source, R.id.tv_BindUUID, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_BuyVip, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_SelectUUID, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edit_uuid = null;
  }
}
