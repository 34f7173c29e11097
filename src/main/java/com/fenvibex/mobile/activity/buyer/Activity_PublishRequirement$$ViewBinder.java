/*
 * Connects the publish-requirement activity to its layout. bind looks up eight views by resource
 * id and stores them in the activity's fields. It attaches debouncing click listeners to four
 * views, and every one of them forwards to target.click. unbind clears the same eight fields.
 */
package com.fenvibex.mobile.activity.buyer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class Activity_PublishRequirement$$ViewBinder<T extends Activity_PublishRequirement> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description if the id is absent from the
   * source. The looked-up view is then cast into the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_image, "field 'gvImage'");
    target.gvImage = finder.castView(view, R.id.gv_image, "field 'gvImage'");
    view = finder.findRequiredView(source, R.id.edit_Requirement, "field 'edit_Requirement'");
    target.edit_Requirement = finder.castView(view, R.id.edit_Requirement, "field 'edit_Requirement'");
    view = finder.findRequiredView(source, R.id.edit_Num, "field 'edit_Num'");
    target.edit_Num = finder.castView(view, R.id.edit_Num, "field 'edit_Num'");
    view = finder.findRequiredView(source, R.id.edit_RewardNum, "field 'edit_RewardNum'");
    target.edit_RewardNum = finder.castView(view, R.id.edit_RewardNum, "field 'edit_RewardNum'");
    // tv_alipay is bound twice: as the tvAlipay field and as a click source. The same holds for
    // tv_wechat_pay below.
    view = finder.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'click'");
    target.tvAlipay = finder.castView(view, R.id.tv_alipay, "field 'tvAlipay'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, so a
    // double tap does not run click twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wechat_pay, "field 'tvWeChatPay' and method 'click'");
    target.tvWeChatPay = finder.castView(view, R.id.tv_wechat_pay, "field 'tvWeChatPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_Readed, "field 'cbReaded'");
    target.cbReaded = finder.castView(view, R.id.cb_Readed, "field 'cbReaded'");
    view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.toolBar, "field 'toolBar'");
    // lin_Publish and tv_Agreement are only click sources with no field. That is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.lin_Publish, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Agreement, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.click(v);
        }
      });
  }

  /**
   * Only the field references are nulled. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.gvImage = null;
    target.edit_Requirement = null;
    target.edit_Num = null;
    target.edit_RewardNum = null;
    target.tvAlipay = null;
    target.tvWeChatPay = null;
    target.cbReaded = null;
    target.toolBar = null;
  }
}
