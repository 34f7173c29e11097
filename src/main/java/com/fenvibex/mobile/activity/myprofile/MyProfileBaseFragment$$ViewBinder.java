/*
 * Connects the profile fragment's layout views to its fields and click handlers through
 * ButterKnife's finder. bind looks up each id in the inflated layout, stores a typed reference on
 * the target where a field exists, and attaches a DebouncingOnClickListener that forwards the
 * click to the target's handler. unbind later clears those field references. The two title icons
 * share onSettingBtnClicked, and the four agency-order views share onAgenceClick, so both handlers
 * have to tell the clicked view apart by its id. bind must run on the inflated layout before any
 * field or handler is used, and unbind runs once the view is torn down.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

/**
 * Binder for the profile fragment type, so subclasses of MyProfileBaseFragment reuse the same
 * field and listener wiring.
 */
public class MyProfileBaseFragment$$ViewBinder<T extends MyProfileBaseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every view that needs both a field and a listener. Each lookup must be
        // followed right away by its own cast and setOnClickListener, before the variable is
        // reassigned.
        View view;
        // findRequiredView throws if the id is absent from the layout, and its message carries
        // this description. The description lists every binding tied to this id, so the error
        // names everything that depends on it.
        view = (View)finder.findRequiredView(source, R.id.common_right_iv, "field 'mSettingIv' and method 'onSettingBtnClicked'");
        // castView also checks the widget type. If the layout uses anything other than an
        // ImageView for this id, binding fails here rather than at first use.
        target.mSettingIv = (ImageView) finder.castView(view, R.id.common_right_iv, "field 'mSettingIv'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            // The debouncing listener drops a second click that arrives before clicks are
            // re-enabled on the main thread. This keeps a double tap from opening two screens.
            @Override
            public void doClick(View p0) {
                // The view is passed on because onSettingBtnClicked chooses its action by the view
                // id.
                target.onSettingBtnClicked(p0);
            }
        });
        // The left title icon reuses onSettingBtnClicked, which sends this id to messages or to
        // login rather than to settings.
        view = (View)finder.findRequiredView(source, R.id.common_left_iv, "field 'common_left_iv' and method 'onSettingBtnClicked'");
        target.common_left_iv = (ImageView) finder.castView(view, R.id.common_left_iv, "field 'common_left_iv'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onSettingBtnClicked(p0);
            }
        });
        // The title text needs no listener, so the lookup and the cast are chained without the
        // shared view variable.
        target.mTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.common_title_tv, "field 'mTitleTv'"), R.id.common_title_tv, "field 'mTitleTv'");


        view = (View) finder.findRequiredView(source, R.id.mp_avatar_iv, "field 'mAvatarIv' and method 'onAvatarClicked'");
        target.mAvatarIv = (ImageView) finder.castView(view, R.id.mp_avatar_iv, "field 'mAvatarIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Avatar and name both lead to the same profile-edit path, which does nothing
                // until user info has loaded.
                target.onAvatarClicked();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.mp_name_tv, "field 'mNameTv' and method 'onNameClicked'");
        target.mNameTv = (TextView) finder.castView(view, R.id.mp_name_tv, "field 'mNameTv'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {


            @Override
            public void doClick(View p0) {
                target.onNameClicked();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.mp_auth_info_tv, "field 'mAuthInfoTv' and method 'onAuthInfoClicked'");
        target.mAuthInfoTv = (TextView) finder.castView(view, R.id.mp_auth_info_tv, "field 'mAuthInfoTv'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {


            @Override
            public void doClick(View p0) {
                target.onAuthInfoClicked();
            }
        });
        //积分管理跳转
        view = (View)finder.findRequiredView(source, R.id.mp_no_tv, "field 'mNoTv' and method 'goIntegralManagementActivity'");
        target.mNoTv = (TextView) finder.castView(view, R.id.mp_no_tv, "field 'mNoTv'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goIntegralManagementActivity();
            }
        });

        view = (View)finder.findRequiredView(source, R.id.mp_order_comment_tv, "field 'mCommentTv' and method 'onCommentClicked'");
        target.mCommentTv = (TextView) finder.castView(view, R.id.mp_order_comment_tv, "field 'mCommentTv'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {


            @Override
            public void doClick(View p0) {
                target.onCommentClicked();
            }
        });
        // Badge and agency counters are display-only. bindUserInfo sets their text and visibility,
        // so they get fields but no listeners.
        target.mBadge1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_badge_1, "field 'mBadge1'"), R.id.tv_badge_1, "field 'mBadge1'");
        target.mBadge2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_badge_2, "field 'mBadge2'"), R.id.tv_badge_2, "field 'mBadge2'");
        target.mBadge3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_badge_3, "field 'mBadge3'"), R.id.tv_badge_3, "field 'mBadge3'");
        target.mBadge4 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_badge_4, "field 'mBadge4'"), R.id.tv_badge_4, "field 'mBadge4'");
        target.tv_AgencyOrder_NoPayMsg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_AgencyOrder_NoPayMsg, "field 'tv_AgencyOrder_NoPayMsg'"), R.id.tv_AgencyOrder_NoPayMsg, "field 'tv_AgencyOrder_NoPayMsg'");
        target.tv_AgencyOrder_NoSendMsg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_AgencyOrder_NoSendMsg, "field 'tv_AgencyOrder_NoSendMsg'"), R.id.tv_AgencyOrder_NoSendMsg, "field 'tv_AgencyOrder_NoSendMsg'");
        target.tv_AgencyOrder_NoGetMsg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_AgencyOrder_NoGetMsg, "field 'tv_AgencyOrder_NoGetMsg'"), R.id.tv_AgencyOrder_NoGetMsg, "field 'tv_AgencyOrder_NoGetMsg'");
        // img_cash_deposit and re_avatar show the membership tier, which bindUserInfo picks from
        // the member type or the step.
        target.img_cash_deposit = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_cash_deposit, "field 'img_cash_deposit'"), R.id.img_cash_deposit, "field 'img_cash_deposit'");
        target.re_avatar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.re_avatar, "field 're_avatar'"), R.id.re_avatar, "field 're_avatar'");
        target.lin_AgencyOrder = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_AgencyOrder, "field 'lin_AgencyOrder'"), R.id.lin_AgencyOrder, "field 'lin_AgencyOrder'");
        target.linSteepBar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linSteepBar, "field 'linSteepBar'"), R.id.linSteepBar, "field 'linSteepBar'");
        // From here on the order shortcuts are click-only. The description names only the method,
        // no field is stored, and unbind has nothing to clear for them.
        view = (View)finder.findRequiredView(source, R.id.mp_wait_for_pay_tv, "method 'onWaitForPayClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {


            @Override
            public void doClick(View p0) {
                target.onWaitForPayClicked();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.mp_wait_for_shipments_tv, "method 'onWaitForShipmentsClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onWaitForShipmentsClicked();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.mp_wait_for_receive_tv, "method 'onWaitForreceiveClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWaitForreceiveClicked();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.mp_order_form_title, "method 'gotoOrderForm'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The order-form title opens the unfiltered order list rather than a single status
                // tab.
                target.gotoOrderForm();
            }
        });
        // All four agency-order views route to onAgenceClick with the clicked view, which picks
        // the list type from that view's id.
        view = (View)finder.findRequiredView(source, R.id.siw_AgencyOrderTitle, "method 'onAgenceClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgenceClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.tv_AgencyOrder_NoPay, "method 'onAgenceClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onAgenceClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.tv_AgencyOrder_NoSend, "method 'onAgenceClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onAgenceClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.tv_AgencyOrder_NoGet, "method 'onAgenceClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {


            @Override
            public void doClick(View p0) {
                target.onAgenceClick(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.mSettingIv = null;
        target.common_left_iv = null;
        target.mTitleTv = null;
        target.mAvatarIv = null;
        target.mNameTv = null;
        target.mAuthInfoTv = null;
        target.mNoTv = null;
        target.mCommentTv = null;
        target.mBadge1 = null;
        target.mBadge2 = null;
        target.mBadge3 = null;
        target.mBadge4 = null;
        target.tv_AgencyOrder_NoPayMsg = null;
        target.tv_AgencyOrder_NoSendMsg = null;
        target.tv_AgencyOrder_NoGetMsg = null;
        target.img_cash_deposit = null;
        target.re_avatar = null;
        target.lin_AgencyOrder = null;
        // faceNumTv and the other public text fields are not bound here, so this list should only
        // hold fields that bind sets.
        target.linSteepBar = null;
    }
}
