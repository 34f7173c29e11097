/*
 * Builds the buyer profile page on top of the shared profile base. It fills two ViewStubs with the
 * buyer count block and bottom menu, binds their views, and routes every tap to onClick. onClick
 * lets the base class act first. It then opens the favorites, address, wallet, agency,
 * phone-binding, UUID or integral management screens, or shares the shop or invitation content
 * through one ShareHelper created on first use. bindUserInfo runs the base binding and then fills
 * the favorite count, invite code, UUID nickname and the wallet and team summaries.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.dialog.BuyVipDialog;
import com.fenvibex.mobile.entity.Entity_Share;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.share.Entity_JoinShare;
import com.fenvibex.mobile.util.ShareHelper;
import com.fenvibex.mobile.util.StatusBarUtil;
import com.fenvibex.mobile.util.UserPrefs;

public class MyProfileFragment extends MyProfileBaseFragment {

    /**
     * Views looked up in onViewCreated from the two inflated stub layouts; they stay null until
     * then.
     */
    TextView inviteVipTv;
    TextView favoriteCountTv;
    TextView placeholderTv;
    TextView addressManageTv;


    TextView myWalletTv;
    TextView myShopTv;
    TextView myAgencyListTv;
    TextView bindTelTv;
    TextView myQrCodeTv;
    TextView invitationCodeTv;
    TextView myUuidTv;

    protected BuyVipDialog shopRequiredDialog;

    LinearLayout myUuidLayout;

    LinearLayout myAgencyListLayout;
    LinearLayout myWalletLayout;

    TextView moreMyWalletTv;
    TextView moreMyAgencyListTv;

    /**
     * Created on the first share tap and reused for both the shop share and the invitation share;
     * each tap sets its content again before showing it.
     */
    protected ShareHelper shareHelper;


    public MyProfileFragment() {
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On KitKat and later the inherited linSteepBar view gets status-bar padding; on older
        // versions it is left as laid out.
        if (StatusBarUtil.isKitKatOrLater()) {
            StatusBarUtil.applyStatusBarPadding(linSteepBar, getContext());
        }

        ((ViewStub) view.findViewById(R.id.mp_count_layout)).setLayoutResource(R.layout.layout_buyer_profile_count);
        ((ViewStub) view.findViewById(R.id.mp_count_layout)).inflate();

        ((ViewStub) view.findViewById(R.id.mp_bottom_layout)).setLayoutResource(R.layout.layout_buyer_bottom_view);
        ((ViewStub) view.findViewById(R.id.mp_bottom_layout)).inflate();

        ////////////////////////////count_layout///////////////////
        inviteVipTv = (TextView) view.findViewById(R.id.tv_InviteVip);
        // The views found from here on exist only because both stubs were just inflated. Each stub
        // needs its layout resource set before inflate, and is looked up again for each call
        // because inflating takes it out of the view tree. faceNumTv and focusNumTv are inherited
        // fields assigned here.
        faceNumTv = (TextView) view.findViewById(R.id.mp_fans_count);
        view.findViewById(R.id.mp_fans_count_layout).setOnClickListener(this);
        focusNumTv = (TextView) view.findViewById(R.id.mp_focus_count);
        view.findViewById(R.id.mp_focus_count_layout).setOnClickListener(this);
        favoriteCountTv = (TextView) view.findViewById(R.id.mp_favorite_count);
        view.findViewById(R.id.mp_favorite_count_layout).setOnClickListener(this);
        // The integral manager row gets a click listener but no field.
        view.findViewById(R.id.tv_IntegralManager).setOnClickListener(this);
        //////////////////////////bottom/////////////////////////////
        myWalletTv = (TextView) view.findViewById(R.id.tv_MyWallet);
        myShopTv = (TextView) view.findViewById(R.id.tv_MyShop);
        myAgencyListTv = (TextView) view.findViewById(R.id.tv_MyAgencyList);
        bindTelTv = (TextView) view.findViewById(R.id.tv_BindTel);
        myQrCodeTv = (TextView) view.findViewById(R.id.tv_MyQRCode);
        invitationCodeTv = (TextView) view.findViewById(R.id.tv_InvitationCode);
        myUuidLayout = (LinearLayout) view.findViewById(R.id.lin_MyUUID);
        myUuidTv = (TextView) view.findViewById(R.id.tv_MyUUID);

        // Rows from the bottom layout; fansNumTv and stepHintTv are inherited fields assigned
        // here.
        addressManageTv = (TextView) view.findViewById(R.id.mp_address_manage_tv);
        addressManageTv.setOnClickListener(this);
        fansNumTv = (TextView) view.findViewById(R.id.mp_feedback_tv);
        fansNumTv.setOnClickListener(this);
        stepHintTv = (TextView) view.findViewById(R.id.mp_auth_tv);

        moreMyWalletTv = (TextView) view.findViewById(R.id.tv_MoreMyWallet);
        moreMyAgencyListTv = (TextView) view.findViewById(R.id.tv_MoreMyAgencyList);

        myAgencyListLayout = (LinearLayout) view.findViewById(R.id.ll_MyAgencyList);
        myWalletLayout = (LinearLayout) view.findViewById(R.id.ll_MyWallet);

        // Every view below sends its taps to onClick, where the wallet and agency rows share
        // handlers with their "more" links.
        stepHintTv.setOnClickListener(this);
        myWalletTv.setOnClickListener(this);
        myShopTv.setOnClickListener(this);
        invitationCodeTv.setOnClickListener(this);
        myQrCodeTv.setOnClickListener(this);
        myUuidLayout.setOnClickListener(this);
        myAgencyListTv.setOnClickListener(this);
        bindTelTv.setOnClickListener(this);
        inviteVipTv.setOnClickListener(this);
        moreMyWalletTv.setOnClickListener(this);
        moreMyAgencyListTv.setOnClickListener(this);

    }


    /**
     * super.onClick runs first for the ids handled by the base class. Paired ids (wallet and its
     * "more" link, agency list and its "more" link) lead to the same screen. Taps on the
     * invitation code row do nothing here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        Log.d(logTag, "onClick id = " + id);
        if (id == R.id.mp_favorite_count_layout) {
            FavoriteActivity.start(getActivity());
        } else if (id == R.id.mp_address_manage_tv) {
            AddressManagementActivity.launch(getActivity());
        } else if (id == R.id.tv_MyWallet || id == R.id.tv_MoreMyWallet) {
            MyBuyerWalletActivity.start(getContext());
        } else if (id == R.id.tv_MyShop) {
            // Both share branches need userInfo and the matching share entity. If either is null,
            // the tap does nothing.
            if (userInfo != null) {
                Entity_Share entity_share = userInfo.getShop_share();
                if (entity_share != null) {
                    if (shareHelper == null) {
                        shareHelper = new ShareHelper(getContext());
                    }
                    // The shop share is handed over as a whole entity, while the invite branch
                    // below passes title, URL, description and image one by one.
                    shareHelper.setShareEntity(entity_share);
                    shareHelper.showShare();
                }
            }
        } else if (id == R.id.tv_MyAgencyList || id == R.id.tv_MoreMyAgencyList) {
            Activity_MyAgencyList.launch(getContext());
        } else if (id == R.id.tv_MyQRCode || id == R.id.tv_InviteVip) {
            if (userInfo != null) {
                Entity_JoinShare entity_share = userInfo.getJoin_share();
                if (entity_share != null) {
                    if (shareHelper == null) {
                        shareHelper = new ShareHelper(getContext());
                    }
                    shareHelper.setShareContent(entity_share.getShareTitle(), entity_share.getShare_url(), entity_share.getShareDesc(), entity_share.getShareImg());
                    shareHelper.showShare();
                }
            }
        } else if (id == R.id.tv_BindTel) {
            Activity_BindTel.start(getContext());
        } else if (id == R.id.tv_InvitationCode) {

        } else if (id == R.id.lin_MyUUID) {
            Activity_MyUUID.launch(getContext());
        } else if (id == R.id.tv_IntegralManager) {
            goIntegralManagementActivity();
        }
    }


    private boolean initTitleBar() {
        boolean isShop = "1".equals(userInfo.getIs_shop());
        if (!isShop) {
            if (shopRequiredDialog == null) {
                shopRequiredDialog = new BuyVipDialog(getContext());
            }
            if (!shopRequiredDialog.isShowing()) {
                shopRequiredDialog.show();
            }
        }
        return !isShop;
    }

    @Override
    protected void bindUserInfo(UserInfoEntity entity) {
        // Base fields are bound first. A null entity then leaves this page's extra views as they
        // were.
        super.bindUserInfo(entity);
        if (entity != null) {
            // The enshrine value fills the favorite count.
            favoriteCountTv.setText(entity.getEnshrine());


            String inviteCode = entity.getInvite_code();
            // An empty or null code keeps whatever text the row already shows.
            if (!TextUtils.isEmpty(inviteCode)) {
                invitationCodeTv.setText(inviteCode);
            }
            String uuidName = entity.getUuid_nickname();
            // Only null is skipped, so an empty nickname still clears the row.
            if (uuidName != null) {
                myUuidTv.setText(uuidName);
            }

            // The wallet and agency "more" links show the income and team summaries from the same
            // entity.
            moreMyWalletTv.setText(entity.getIncome_stats());
            moreMyAgencyListTv.setText(entity.getTeam_stats());
            openProfileEdit();
        }
    }


    @Override
    int getPageType() {
        return 2;
    }

    private void openProfileEdit() {
        if (UserPrefs.isLoggedIn() && App.getInstance().getLoginUser().getStep() >= 6) {
        }
    }
}
