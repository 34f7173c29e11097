/*
 * Builds the designer version of the personal center on top of MyProfileBaseFragment.
 * onViewCreated fills three ViewStubs with designer layouts, looks up the counters, menu entries
 * and design-status badges, and registers the fragment as their click listener. bindUserInfo then
 * fills those views from a UserInfoEntity, so it depends on onViewCreated having run first.
 * onClick routes each view id to a screen. The four design-status entries and the design title
 * open MyDesignActivity with a filter type and a small copy of the user built by
 * prepareDesignInfo.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.login.DepositActivity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.util.UserPrefs;

/**
 * 设计师-个人中心页面
 */
public class DesignerProfileFragment extends MyProfileBaseFragment {
    // 我的钱包、发货仓库、收藏的设计师
    private TextView walletTv, deliveryWarehouseTv, favoriteCountTv;

    // 待审核、审核成功、已上架、已售罄
    private TextView checkPendingBadge, auditSuccessBadge, hasBeenOnBadge, soldOutBadge;

    /**
     * A reduced copy of the inherited userInfo that holds only the nickname and avatar path and is
     * passed to MyDesignActivity. prepareDesignInfo rebuilds it before each design screen opens.
     */
    private UserInfoEntity userInfo2;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each ViewStub gets its layout set before inflate. Views inside these layouts, such as
        // the badges and menu items below, exist only after the inflate calls, so the lookups must
        // come after them.
        ViewStub countViewStub = (ViewStub) view.findViewById(R.id.mp_count_layout);
        countViewStub.setLayoutResource(R.layout.layout_buyer_profile_count);
        countViewStub.inflate();

        ViewStub bottomViewStub = (ViewStub) view.findViewById(R.id.mp_bottom_layout);
        bottomViewStub.setLayoutResource(R.layout.layout_designer_bottom_view);
        bottomViewStub.inflate();

        ViewStub myDesignViewStub = (ViewStub) view.findViewById(R.id.mp_my_design_layout);
        myDesignViewStub.setLayoutResource(R.layout.layout_my_design_view);
        myDesignViewStub.inflate();

        // faceNumTv, focusNumTv, fansNumTv and designerHintTv are inherited fields, and this
        // subclass points them at views in its own layouts.
        faceNumTv = (TextView) view.findViewById(R.id.mp_fans_count);
        view.findViewById(R.id.mp_fans_count_layout).setOnClickListener(this);
        focusNumTv = (TextView) view.findViewById(R.id.mp_focus_count);
        view.findViewById(R.id.mp_focus_count_layout).setOnClickListener(this);
        favoriteCountTv = (TextView) view.findViewById(R.id.mp_favorite_count);
        view.findViewById(R.id.mp_favorite_count_layout).setOnClickListener(this);

        walletTv = (TextView) view.findViewById(R.id.mp_my_wallet_tv);
        walletTv.setOnClickListener(this);
        deliveryWarehouseTv = (TextView) view.findViewById(R.id.mp_delivery_warehouse_tv);
        deliveryWarehouseTv.setOnClickListener(this);
        fansNumTv = (TextView) view.findViewById(R.id.mp_feedback_tv);
        fansNumTv.setOnClickListener(this);
        designerHintTv = (TextView) view.findViewById(R.id.mp_service_tv);
        designerHintTv.setOnClickListener(this);

        view.findViewById(R.id.mp_design_title).setOnClickListener(this);

        view.findViewById(R.id.mp_check_pending_tv).setOnClickListener(this);
        view.findViewById(R.id.mp_audit_Success_tv).setOnClickListener(this);
        view.findViewById(R.id.mp_has_been_on_tv).setOnClickListener(this);
        view.findViewById(R.id.mp_sold_out_tv).setOnClickListener(this);

        view.findViewById(R.id.mp_check_pending_tv).setOnClickListener(this);
        view.findViewById(R.id.mp_audit_Success_tv).setOnClickListener(this);
        view.findViewById(R.id.mp_has_been_on_tv).setOnClickListener(this);
        view.findViewById(R.id.mp_sold_out_tv).setOnClickListener(this);

        checkPendingBadge = (TextView) view.findViewById(R.id.tv_badge_5);
        auditSuccessBadge = (TextView) view.findViewById(R.id.tv_badge_6);
        hasBeenOnBadge = (TextView) view.findViewById(R.id.tv_badge_7);
        soldOutBadge = (TextView) view.findViewById(R.id.tv_badge_8);

        setupCommentText();
    }

    /**
     * Replaces the comment entry's text with the designer's read-the-comments label.
     */
    private void setupCommentText() {
        mCommentTv.setText(getString(R.string.read_the_comments));
    }

    @Override
    protected void bindUserInfo(UserInfoEntity info) {
        // The base fields are filled first. The views used below are the ones looked up in
        // onViewCreated, so this must not run before that method.
        super.bindUserInfo(info);
        favoriteCountTv.setText(info.getEnshrine());

        String checkNum = info.getCheck_num();
        // A badge shows its count only when the string is non-empty and not "0". For example, "3"
        // shows 3, while null, "" or "0" hide the badge with INVISIBLE, which keeps its space. The
        // same rule repeats for the other three badges.
        if (!TextUtils.isEmpty(checkNum) && !checkNum.equals("0")) {
            checkPendingBadge.setText(info.getCheck_num());
            checkPendingBadge.setVisibility(View.VISIBLE);
        } else {
            checkPendingBadge.setVisibility(View.INVISIBLE);
        }

        String doneNum = info.getDone_num();
        if (!TextUtils.isEmpty(doneNum) && !doneNum.equals("0")) {
            auditSuccessBadge.setText(info.getDone_num());
            auditSuccessBadge.setVisibility(View.VISIBLE);
        } else {
            auditSuccessBadge.setVisibility(View.INVISIBLE);
        }

        String putawayNum = info.getPutaway_num();
        if (!TextUtils.isEmpty(putawayNum) && !putawayNum.equals("0")) {
            hasBeenOnBadge.setText(info.getPutaway_num());
            hasBeenOnBadge.setVisibility(View.VISIBLE);
        } else {
            hasBeenOnBadge.setVisibility(View.INVISIBLE);
        }

        String outNum = info.getOut_num();
        if (!TextUtils.isEmpty(outNum) && !outNum.equals("0")) {
            soldOutBadge.setText(info.getOut_num());
            soldOutBadge.setVisibility(View.VISIBLE);
        } else {
            soldOutBadge.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.mp_order_comment_tv)
    @Override
    public void onCommentClicked() {
        Log.d(logTag, "onCommentClicked");
        CommentListActivity.start(getActivity());
    }

    /**
     * Opens the design list filtered to TYPE_PENDING_REVIEW and is called from the pending-review
     * entry in onClick.
     */
    public void initTitleBar() {
        prepareDesignInfo();
        MyDesignActivity.start(getActivity(), MyDesignFragment.TYPE_PENDING_REVIEW, userInfo2);
    }

    /**
     * Opens the design list filtered to TYPE_APPROVED and is called from the audit-success entry.
     */
    public void openProfileEdit() {
        prepareDesignInfo();
        MyDesignActivity.start(getActivity(), MyDesignFragment.TYPE_APPROVED, userInfo2);
    }

    public void openHasBeenOnDesigns() {
        prepareDesignInfo();
        MyDesignActivity.start(getActivity(), MyDesignFragment.TYPE_ON_SHELF, userInfo2);
    }

    public void openSoldOutDesigns() {
        prepareDesignInfo();
        MyDesignActivity.start(getActivity(), MyDesignFragment.TYPE_OFF_SHELF, userInfo2);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs for every click before the designer-specific ids are checked.
        super.onClick(v);
        int id = v.getId();
        Log.d(logTag, "onClick id = " + id);
        if (id == R.id.mp_design_title) {
            prepareDesignInfo();
            MyDesignActivity.start(getActivity(), MyDesignFragment.TYPE_ALL, userInfo2);
        } else if (id == R.id.mp_my_wallet_tv) {
            MyWalletActivity.start(getActivity());
        } else if (id == R.id.mp_delivery_warehouse_tv) {
            DeliveryWarehouseActivity.start(getActivity());
        } else if (id == R.id.mp_check_pending_tv) {
            initTitleBar();
        } else if (id == R.id.mp_audit_Success_tv) {
            openProfileEdit();
        } else if (id == R.id.mp_has_been_on_tv) {
            openHasBeenOnDesigns();
        } else if (id == R.id.mp_sold_out_tv) {
            openSoldOutDesigns();
        } else if (id == R.id.mp_favorite_count_layout) {
            FavoriteDesignerActivity.start(getActivity());
        } else if (id == R.id.mp_service_tv) {
            // Opens the deposit screen only when user info has loaded and UserPrefs reports user
            // type 1, passing 101 along with the user's auth type and member type. Otherwise the
            // tap does nothing.
            if (userInfo != null && 1 == UserPrefs.getUserType()) {
                DepositActivity.startWithMemberType(activity, 101, userInfo.getAuthtype(), userInfo.getMember_type(), false);
            }
        }

    }

    /**
     * Overrides the base hook with the fixed value 1.
     */
    @Override
    int getPageType() {
        return 1;
    }

    /**
     * With no userInfo loaded, userInfo2 is left as it was, so MyDesignActivity receives null on
     * the first open or else the last copy made. The avatar path is stored through setHead_pic.
     */
    private void prepareDesignInfo() {
        if (userInfo != null) {
            userInfo2 = new UserInfoEntity();
            userInfo2.setNickname(userInfo.getNickname());
            userInfo2.setHead_pic(userInfo.getHead_pic_path());
        }

    }
}
