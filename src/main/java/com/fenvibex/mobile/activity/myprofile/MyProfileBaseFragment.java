/*
 * Shows the signed-in user's profile page: avatar, name, ID, membership badge, order and
 * agency-order counters, and shortcuts into settings, messages, orders and authentication.
 * loadUserInfo fetches the profile on every resume, on pull-to-refresh and on certain bus events.
 * Its success path copies fields into the app's login user and UserPrefs, has bindUserInfo paint
 * the views, then posts USER_INFO_LOADED. Display and click rules branch on
 * UserPrefs.getUserType(). Type 2 gets the order badges, the step-based authentication flow and
 * the bind-phone or bind-uuid prompts, type 1 gets the deposit screen and member-tier icons, and
 * other types get a step-based icon. Subclasses supply only getPageType, which is handed to the
 * profile editor.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.Transformation;

import transform.CropCircleTransformation;

import rx.functions.Action1;

import error.ErrorHandler;

import model.FlagHolder;
import model.TaggedValue;

import api.RequestParams;

import scheduler.Schedulers;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.login.BuyerAuthenticationActivity;
import com.fenvibex.mobile.activity.login.DepositActivity;
import com.fenvibex.mobile.activity.login.LoginActivity;
import com.fenvibex.mobile.activity.login.UserProfileEditActivity;
import com.fenvibex.mobile.activity.myprofile.message.Activity_Message;
import com.fenvibex.mobile.activity.myprofile.newOrder.AgencyOrderManageActivity;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.hyphenate.chatui.HXSDKHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class MyProfileBaseFragment extends BaseFragment
        implements View.OnClickListener, refresh.Refreshable {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.common_right_iv)
    ImageView mSettingIv;
    @Bind(R.id.common_left_iv)
    ImageView common_left_iv;

    @Bind(R.id.common_title_tv)
    TextView mTitleTv;

    @Bind(R.id.mp_avatar_iv)
    ImageView mAvatarIv;
    @Bind(R.id.mp_name_tv)
    TextView mNameTv;
    @Bind(R.id.mp_auth_info_tv)
    TextView mAuthInfoTv;
    @Bind(R.id.mp_no_tv)
    TextView mNoTv;
    @Bind(R.id.mp_order_comment_tv)
    TextView mCommentTv;

    @Bind(R.id.tv_badge_1)
    TextView mBadge1;
    @Bind(R.id.tv_badge_2)
    TextView mBadge2;
    @Bind(R.id.tv_badge_3)
    TextView mBadge3;
    @Bind(R.id.tv_badge_4)
    TextView mBadge4;
    //代理采购消息角标
    @Bind(R.id.tv_AgencyOrder_NoPayMsg)
    TextView tv_AgencyOrder_NoPayMsg;
    @Bind(R.id.tv_AgencyOrder_NoSendMsg)
    TextView tv_AgencyOrder_NoSendMsg;
    @Bind(R.id.tv_AgencyOrder_NoGetMsg)
    TextView tv_AgencyOrder_NoGetMsg;
    @Bind(R.id.img_cash_deposit)
    ImageView img_cash_deposit;
    @Bind(R.id.re_avatar)
    RelativeLayout re_avatar;


    /**
     * Not bound by ButterKnife. bindUserInfo uses faceNumTv and focusNumTv without a null check,
     * so they must be assigned before a profile loads. designerHintTv and stepHintTv are optional
     * and are checked before use.
     */
    public TextView faceNumTv, focusNumTv, fansNumTv, designerHintTv, stepHintTv;

    //代理采购布局
    @Bind(R.id.lin_AgencyOrder)
    LinearLayout lin_AgencyOrder;


    /**
     * Authentication step from the last loaded profile. It stays 0 until then, and the auth
     * handlers treat 0 like any step below 5 other than 3, opening authentication.
     */
    private int step;
    /**
     * Null until the first successful load. The profile-edit and deposit paths do nothing while it
     * is null.
     */
    protected UserInfoEntity userInfo;
    public String logTag = "MyProfileBaseFragment";
    @Bind(R.id.linSteepBar)
    LinearLayout linSteepBar;

    public MyProfileBaseFragment() {

    }


    // 自己的---页面类型
    abstract int getPageType();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view itself.
        // Binding runs right after, so the fields exist before onViewCreated calls initTitleBar.
        View v = inflater.inflate(R.layout.fragment_my_profile_base, container, false); // 载入布局文件
        ButterKnife.bind(this, v);
        initViews(v);
        //关闭加载更多
        refreshLayout.setLoadMore(false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in screens opened from here (profile edit,
        // authentication, phone binding) appear when the user comes back.
        loadUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields, so the view references are only valid between
        // onCreateView and this point.
        ButterKnife.unbind(this);
    }

    private void initTitleBar() {
        if (mTitleTv != null) {
            mTitleTv.setText(getString(R.string.mine_));
        }
        if (mSettingIv != null) {
            mSettingIv.setImageResource(R.drawable.ic_setting_black);
            mSettingIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles ids that are not bound through ButterKnife, so it fires only for views given
        // this fragment as their listener. Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            // 关注数点击
            case R.id.mp_focus_count_layout:
                FocusActivity.start(getActivity());
                break;
            // 粉丝数点击
            case R.id.mp_fans_count_layout:
                FansActivity.start(getActivity());
                break;
            // 意见反馈点击
            case R.id.mp_feedback_tv:
                FeedBackActivity.start(getActivity());
                break;
            // 认证点击
            case R.id.mp_auth_tv:
                // Step 3 shows the under-review message. Any other step below 5 opens buyer
                // authentication, and steps 5 and up do nothing. For example, step 0 before the
                // first load opens authentication, while step 6 has no effect.
                if (step == 3) {
                    showMessage("认证审核中...");
                } else if (step < 5 && step != 3) {
                    BuyerAuthenticationActivity.start(this.getActivity(), BuyerAuthenticationActivity.FROM_AUTO_LOAD, true);
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.common_right_iv, R.id.common_left_iv})
    public void onSettingBtnClicked(View v) {
        // Both title icons arrive here, and the id decides between settings on the right icon and
        // messages or login on the left icon.
        switch (v.getId()) {
            case R.id.common_right_iv:
                log.Logger.e(logTag, "onSettingBtnClick");
                SettingActivity.start(getActivity());
                break;
            case R.id.common_left_iv:
                //已登录则进入消息页，否则先去登录
                if (UserPrefs.isLoggedIn()) {
                    Activity_Message.start(getContext());
                } else {
                    LoginActivity.startLoginFirst(getContext(), 2);
                }
                break;
        }
    }

    @OnClick(R.id.mp_avatar_iv)
    public void onAvatarClicked() {
        openProfileEdit();
    }

    @OnClick(R.id.mp_name_tv)
    public void onNameClicked() {
        openProfileEdit();
    }

    private void openProfileEdit() {
        // Skipped until a profile has loaded, because the editor is given the entity. getPageType
        // supplies the subclass's page type.
        if (userInfo != null) {
            UserProfileEditActivity.start(getActivity(), getPageType(), userInfo);
        }
    }

    @OnClick(R.id.mp_wait_for_pay_tv)
    public void onWaitForPayClicked() {
        log.Logger.e(logTag, "mp_wait_for_pay_tv");
        // Each order shortcut opens the same order screen, differing only in the
        // OrderManageFragment tab constant.
        OrderManageActivity.start(getActivity(), OrderManageFragment.TYPE_PENDING_PAY);
    }

    @OnClick(R.id.mp_wait_for_shipments_tv)
    public void onWaitForShipmentsClicked() {
        log.Logger.e(logTag, "onWaitForShipmentsClicked");
        OrderManageActivity.start(getActivity(), OrderManageFragment.TYPE_PENDING_SHIP);
    }

    @OnClick(R.id.mp_wait_for_receive_tv)
    public void onWaitForreceiveClicked() {
        log.Logger.e(logTag, "onAvatarClicked");
        OrderManageActivity.start(getActivity(), OrderManageFragment.TYPE_PENDING_RECEIVE);
    }

    @OnClick(R.id.mp_order_comment_tv)
    public void onCommentClicked() {
        log.Logger.e(logTag, "onCommentClicked");
        OrderManageActivity.start(getActivity(), OrderManageFragment.TYPE_PENDING_REVIEW);
    }

    @OnClick(R.id.mp_order_form_title)
    public void gotoOrderForm() {
        log.Logger.e(logTag, "gotoOrderForm");
        OrderManageActivity.start(getActivity(), OrderManageFragment.TYPE_ALL);
    }

    //积分管理跳转
    @OnClick(R.id.mp_no_tv)
    public void goIntegralManagementActivity() {
        IntegralManagementActivity.start(getActivity());
    }

    //代理订单
    @OnClick({R.id.siw_AgencyOrderTitle, R.id.tv_AgencyOrder_NoPay, R
            .id.tv_AgencyOrder_NoSend, R.id.tv_AgencyOrder_NoGet})
    public void onAgenceClick(View v) {
        // Unlike the order shortcuts above, these open AgencyOrderManageActivity, but they reuse
        // the same OrderManageFragment tab constants.
        switch (v.getId()) {
            case R.id.siw_AgencyOrderTitle:
                // 所有代理订单
                AgencyOrderManageActivity.start(getActivity(), OrderManageFragment.TYPE_ALL);
                break;
            case R.id.tv_AgencyOrder_NoPay:
                //待支付
                AgencyOrderManageActivity.start(getActivity(), OrderManageFragment.TYPE_PENDING_PAY);
                break;
            case R.id.tv_AgencyOrder_NoSend:
                //待发货
                AgencyOrderManageActivity.start(getActivity(), OrderManageFragment.TYPE_PENDING_SHIP);
                break;
            case R.id.tv_AgencyOrder_NoGet:
                //待收货
                AgencyOrderManageActivity.start(getActivity(), OrderManageFragment.TYPE_PENDING_RECEIVE);
                break;
        }
    }


    @OnClick(R.id.mp_auth_info_tv)
    public void onAuthInfoClicked() {
        // Type 2 follows the same step rules as the mp_auth_tv case in onClick. Type 1 opens the
        // deposit screen with the loaded auth and member types. Any other type does nothing.
        int userType = UserPrefs.getUserType();
        if (userType == 2) {
            if (step == 3) {
                showMessage("认证审核中...");
            } else if (step < 5 && step != 3) {
                BuyerAuthenticationActivity.start(this.getActivity(), BuyerAuthenticationActivity.FROM_AUTO_LOAD, true);
            }
        } else if (userType == 1) {
            if (userInfo != null) {
                // Needs userInfo because the auth type and member type come from the loaded
                // profile.
                DepositActivity.startWithMemberType(context
                        , 101
                        , userInfo.getAuthtype(), userInfo.getMember_type(), false);
            }
        }
    }

    public void loadUserInfo() {
        log.Logger.e("aaaaa", "获取个人信息");
        // Without a session or a stored uid no request is made, but hideLoading still runs so a
        // loading state started by a refresh ends.
        if (UserPrefs.isLoggedIn() && !TextUtils.isEmpty(UserPrefs.getUserUid())) {
            Map<String, String> params = RequestParams.buildOwnerParams(null, null, getContext(), UserPrefs.getUserUid());
            // Both callbacks call hideLoading first, so the loading state ends whether the server
            // reports success, reports failure, or the call throws.
            addSubscription(apiService.getPersonalInfo(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<SingleResultResponse<UserInfoEntity>>() {
                @Override
                public void call(SingleResultResponse<UserInfoEntity> response) {
                    hideLoading();
                    if (response.success()) {
                        // Stored first, so openProfileEdit and onAuthInfoClicked can use the new
                        // profile even if a later step in this callback throws.
                        userInfo = response.getResults();
                        //将相关用户信息保存到java对象
                        if (App.getInstance().getLoginUser() != null) {
                            App.getInstance().getLoginUser().setStep(userInfo.getStepStr());
                            App.getInstance().getLoginUser().setUuid_hx_username(userInfo.getUuid_hx_username());
                            App.getInstance().getLoginUser().setUuid_mobile(userInfo.getUuid_mobile());
                            App.getInstance().getLoginUser().setIs_bind_uuid(userInfo.getIs_bind_uuid());
                            App.getInstance().getLoginUser().setIs_bind_mobile(userInfo.getIs_bind_mobile());
                            App.getInstance().getLoginUser().setInvite_code(userInfo.getInvite_code());
                            App.getInstance().getLoginUser().setIs_vip(userInfo.getIs_vip());
                        }

                        UserPrefs.setVipOpenUrls(userInfo.getVip_h5_path(), userInfo.getVip_pic_path());
                        UserPrefs.setMobile(userInfo.getMobile());

                        // parseInt throws NumberFormatException on a non-numeric step string,
                        // which ends the callback before any views are bound. Saving the step
                        // before bindUserInfo matters, because that method reads
                        // UserPrefs.getUserStep() for users who are not type 2.
                        UserPrefs.setUserStep(Integer.parseInt(userInfo.getStepStr()));
                        UserPrefs.setBuyerIsVip(userInfo.getIs_shop());

                        bindUserInfo(userInfo);

                        // Posted after binding, so subscribers see the updated prefs and login
                        // user.
                        EventBus.getDefault().post(new TaggedValue(TaggedValue.USER_INFO_LOADED));
                    } else {
                        showMessage(response.getErrmsg());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    hideLoading();
                    ErrorHandler.handle(getActivity(), throwable);
                }
            }));
        } else {
            hideLoading();
        }
    }

    protected void bindUserInfo(UserInfoEntity data) { // 绑定数据

        // A null profile leaves every view unchanged.
        if (data !=  null) {
            //修改环信用户头像
            HXSDKHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(data.getHead_pic_path());

            //设置用户头像
            Glide.with(this).load(data.getHead_pic_path())
                    .placeholder(R.drawable.ic_user_profile_default_avatar)
                    .error(R.drawable.ic_user_profile_default_avatar)
                    .centerCrop()
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(getActivity())})
                    .into(mAvatarIv);

            // Updates the field that the click handlers read.
            step = data.getStep();

            if (stepHintTv != null) {
                updateStep(step);
            }

            String nickname = data.getNickname();
            // Falls back to the mobile number when the nickname is null or empty.
            if (TextUtils.isEmpty(nickname)) {
                nickname = data.getMobile();
            }

            mNameTv.setText(nickname);

            if (UserPrefs.getUserType() == 2) {
                mAuthInfoTv.setText(data.getLevel_name());
                // Steps 5 and up disable the label, so its clicks no longer reach
                // onAuthInfoClicked. A shop (is_shop "1") also replaces the level name with the
                // member-time text.
                if (step > 4) {
                    mAuthInfoTv.setEnabled(false);
                    if ("1".equals(data.getIs_shop())) {
                        mAuthInfoTv.setText(getString(R.string.designer_data, data.getMember_time_text()));
                    }
                } else {
                    mAuthInfoTv.setEnabled(true);
                }
            } else {
                mAuthInfoTv.setEnabled(true);
                // Uses the step saved in loadUserInfo rather than data.getStep(). For example, a
                // stored step of 5 leaves the label empty and shows designerHintTv. Step 6 shows
                // the member-time text and hides the hint.
                if (UserPrefs.getUserStep() < 6) {
                    mAuthInfoTv.setText("");
                } else {
                    mAuthInfoTv.setText(getString(R.string.designer_data, data.getMember_time_text()));
                }

                if (designerHintTv != null) {
                    designerHintTv.setVisibility(UserPrefs.getUserStep() > 5 ? View.GONE : View.VISIBLE);
                }
            }

            mNoTv.setText("ID：" + data.getUid());

            faceNumTv.setText(data.getFace_num());
            focusNumTv.setText(data.getFocus_num());
            //不显示为0的消息数
            if (UserPrefs.getUserType() == 2) {
                // A counter badge goes INVISIBLE, keeping its layout space, when its count is
                // empty or "0". Otherwise it shows the server's string unchanged. Badges 1, 3 and
                // 4 and the agency badges are only set for type 2, so for other users they keep
                // their layout state.
                if (TextUtils.isEmpty(data.getRelease_num()) || data.getRelease_num().equals("0")) {
                    mBadge1.setVisibility(View.INVISIBLE);
                } else {
                    mBadge1.setText(data.getRelease_num());
                    mBadge1.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(data.getRejected_num()) || data.getRejected_num().equals("0")) {
                    mBadge3.setVisibility(View.INVISIBLE);
                } else {
                    mBadge3.setText(data.getRejected_num());
                    mBadge3.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(data.getComment_num()) || data.getComment_num().equals("0")) {
                    mBadge4.setVisibility(View.INVISIBLE);
                } else {
                    mBadge4.setText(data.getComment_num());
                    mBadge4.setVisibility(View.VISIBLE);
                }

                // The agency badges follow the same empty-or-"0" rule using the second set of
                // counts.
                if (TextUtils.isEmpty(data.getRelease_num2()) || data.getRelease_num2().equals
                        ("0")) {
                    tv_AgencyOrder_NoPayMsg.setVisibility(View.INVISIBLE);

                } else {
                    tv_AgencyOrder_NoPayMsg.setText(data.getRelease_num2());
                    tv_AgencyOrder_NoPayMsg.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(data.getSent_num2()) || data.getSent_num2().equals
                        ("0")) {
                    tv_AgencyOrder_NoSendMsg.setVisibility(View.INVISIBLE);

                } else {
                    tv_AgencyOrder_NoSendMsg.setText(data.getSent_num2());
                    tv_AgencyOrder_NoSendMsg.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(data.getRejected_num2()) || data.getRejected_num2().equals
                        ("0")) {
                    tv_AgencyOrder_NoGetMsg.setVisibility(View.INVISIBLE);

                } else {
                    tv_AgencyOrder_NoGetMsg.setText(data.getRejected_num2());
                    tv_AgencyOrder_NoGetMsg.setVisibility(View.VISIBLE);
                }
            }

            //会员等级
            if (UserPrefs.getUserType() == 1) {

                //设置VIP等级
                switch (data.getMember_type()) {
                    // Member types other than "0" to "3" match no case and leave the icon and
                    // avatar background as they were. "0" hides the icon but does not reset the
                    // background.
                    case "0":
                        img_cash_deposit.setVisibility(View.GONE);
                        break;
                    case "1"://基础会员
                        re_avatar.setBackgroundResource(R.drawable.shape_head_circle);
                        img_cash_deposit.setVisibility(View.VISIBLE);
                        img_cash_deposit.setImageResource(R.drawable.ic_basevip);
                        break;
                    case "2"://高级会员
                        re_avatar.setBackgroundResource(R.drawable.shape_head_circle);
                        img_cash_deposit.setVisibility(View.VISIBLE);
                        img_cash_deposit.setImageResource(R.drawable.ic_advancedvip);
                        break;
                    case "3"://白金会员
                        re_avatar.setBackgroundResource(R.drawable.shape_head_circle);
                        img_cash_deposit.setVisibility(View.VISIBLE);
                        img_cash_deposit.setImageResource(R.drawable.ic_platinumvip);
                        break;
                }
            } else {
				// This local step shadows the field with the same value. The icon shows only when
				// a mobile number is on file, and any step other than 6, 7 or 8 gets the common
				// icon.
				int step = data.getStep();
				boolean hasMobile = !TextUtils.isEmpty(data.getMobile());
				img_cash_deposit.setVisibility(hasMobile ? View.VISIBLE : View.GONE);
                switch (step) {
                    case 6:
                        img_cash_deposit.setImageResource(R.drawable.ic_maishouvip);
                        break;
                    case 7:
                        img_cash_deposit.setImageResource(R.drawable.ic_daoshivip);
                        break;
                    case 8:
                        img_cash_deposit.setImageResource(R.drawable.ic_hehuovip);
                        break;
                    default:
                        img_cash_deposit.setImageResource(R.drawable.ic_commonvip);
                        break;
                }
            }

            // Badge 2 is the only counter updated for every user type.
            if (TextUtils.isEmpty(data.getSent_num()) || data.getSent_num().equals("0")) {
                mBadge2.setVisibility(View.INVISIBLE);
            } else {
                mBadge2.setText(data.getSent_num());
                mBadge2.setVisibility(View.VISIBLE);
            }


            if (UserPrefs.getUserType() == 2) {
                // data is already known to be non-null here. The category is copied only when a
                // login user exists.
                if (data != null && App.getInstance().getLoginUser() != null) {
                    App.getInstance().getLoginUser().setCategory(data.getCategory());
                    App.getInstance().getLoginUser().setCategory_name(data.getCategory_name());
                }

                // At most one prompt opens per load, phone binding first. Because onResume
                // reloads, coming back from the phone screen leads to the uuid prompt once the
                // server reports the phone as bound.
                if (!"1".equals(data.getIs_bind_mobile())) {
                    Activity_BindTel.start(getContext());//绑定手机
                } else if (!"1".equals(data.getIs_bind_uuid())) {
                    Activity_BindUUID.start(getContext());//绑定uuid
                }
            }
        }
    }


    private void updateStep(int step) {
        // Type 1 hides the hint and saves this step, overwriting the value that loadUserInfo
        // parsed from the step string. For other types the hint is hidden whatever the step.
        if (UserPrefs.getUserType() == 1) {
            stepHintTv.setVisibility(View.GONE);
            UserPrefs.setUserStep(step);
        } else {
            if (step < 5) {
                stepHintTv.setVisibility(View.GONE);
            } else {
                stepHintTv.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onEvent(TaggedValue taggedValue) {
        if (taggedValue != null) {
            // Only REFRESH_USER_INFO triggers a reload, so the USER_INFO_LOADED event posted by
            // loadUserInfo does not loop back into another load.
            if (taggedValue.getIndex() == TaggedValue.REFRESH_USER_INFO) {
                loadUserInfo();
            }
        }
    }

    @Subscribe
    public void onEvent(FlagHolder flagHolder) {
        if (flagHolder != null) {
            // Any non-null FlagHolder triggers a reload, whatever it carries.
            loadUserInfo();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes through the same load as onResume.
        loadUserInfo();
    }

    @Override
    public boolean shouldLoadMore() {
        // Always false, which matches load-more being switched off in onCreateView.
        return false;
    }
}
