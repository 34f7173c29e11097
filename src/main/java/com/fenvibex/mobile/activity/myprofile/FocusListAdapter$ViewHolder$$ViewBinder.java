/*
 * Wires a FocusListAdapter row holder to its views with ButterKnife. The four view fields are
 * filled from the row, and clicks on the focus-info view go to the holder's addFocus method.
 * findRequiredView fails at bind time when an id is missing from the layout, and the quoted
 * description names the field in that error.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class FocusListAdapter$ViewHolder$$ViewBinder<T extends FocusListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // View binding code.
    target.avatarIv = finder.castView((View) finder.findRequiredView(source, R.id.item_focus_user_avatar_iv, "field 'avatarIv'"), R.id.item_focus_user_avatar_iv, "field 'avatarIv'");
    target.userNameTv = finder.castView((View) finder.findRequiredView(source, R.id.item_focus_user_name_tv, "field 'userNameTv'"), R.id.item_focus_user_name_tv, "field 'userNameTv'");
    target.subTextTv = finder.castView((View) finder.findRequiredView(source, R.id.item_focus_sub_text_tv, "field 'subTextTv'"), R.id.item_focus_sub_text_tv, "field 'subTextTv'");
    // One lookup serves both the focusInfoTv field and the click listener, so the field and the
    // clickable view are the same object.
    view = (View) finder.findRequiredView(source, R.id.item_focus_info_tv, "field 'focusInfoTv' and method 'addFocus'");
    target.focusInfoTv = finder.castView(view, R.id.item_focus_info_tv, "field 'focusInfoTv'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // starts at most one follow action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addFocus();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.avatarIv = null;
    target.userNameTv = null;
    target.subTextTv = null;
    target.focusInfoTv = null;
  }
}
