/*
 * Shows the designer workbench screen: a titled menu of shortcuts for works, orders, wallet,
 * address and publishing, plus an order-count badge. Views are bound with ButterKnife in
 * onCreateView and released in onDestroyView, and click routes each tap by view id to the matching
 * screen. Each onResume requests the order counts and switches between the badge and the empty
 * placeholder. Opening My Design needs a userInfo with the nickname and avatar. It comes from the
 * App's cached user or, if none is cached, from the server, in which case the fetch callback opens
 * the screen.
 */
package com.fenvibex.mobile.fragment.designer;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.designer.DesignerActivity;
import com.fenvibex.mobile.activity.designer.PublishActivity;
import com.fenvibex.mobile.activity.myprofile.AddressManagementActivity;
import com.fenvibex.mobile.activity.myprofile.MyDesignActivity;
import com.fenvibex.mobile.activity.myprofile.MyDesignFragment;
import com.fenvibex.mobile.activity.myprofile.MyWalletActivity;
import com.fenvibex.mobile.activity.myprofile.OrderManageActivity;
import com.fenvibex.mobile.activity.myprofile.OrderManageFragment;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.Entity_OrderNum;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;

import error.ErrorHandler;
import scheduler.Schedulers;

import rx.functions.Action1;

import java.util.Map;

public class WorkBenchFragment extends BaseFragment {
    @Bind(R.id.common_title_tv)
    TextView tvTitle;
    @Bind(R.id.tv_OrderNum)
    TextView tvOrderNum;
    @Bind(R.id.emptyView)
    View emptyView;
    @Bind(R.id.tv_MyWorks)
    LinearLayout tvMyWorks;
    @Bind(R.id.tv_MyOrders)
    LinearLayout tvMyOrders;
    @Bind(R.id.tv_MyWallet)
    LinearLayout tvMyWallet;
    @Bind(R.id.tv_MyAddress)
    LinearLayout tvMyAddress;
    @Bind(R.id.lin_Publish)
    LinearLayout linPublish;
    /**
     * Full profile from the last successful fetchUserInfo; only its step, nickname and avatar path
     * are read.
     */
    protected UserInfoEntity serverUserInfo;
    /**
     * Trimmed copy handed to My Design, holding only nickname and avatar; it is rebuilt as a new
     * object each time it is prepared.
     */
    protected UserInfoEntity userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_workbench, container, false);
        // Binding must come before the title is set, since tvTitle stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this, rootView);
        tvTitle.setText("工作台");
        initLayout();
        return rootView;
    }

    @TargetApi(23)
    private void initLayout() {
    }

    @OnClick({R.id.lin_Publish, R.id.tv_MyWorks, R.id.tv_MyOrders, R.id.tv_MyWallet, R.id.tv_MyAddress})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_MyWorks:
                // Fills userInfo from the cached user before the start call below reads it. Without
                // a cached user, fetchUserInfo opens My Design itself.
                loadCachedUserInfo();
                // This is the same check as in loadCachedUserInfo, so the screen is started here
                // only on the cached path. The fetch path starts it from its callback, so one tap
                // never opens it twice.
                if (App.getInstance().getUserInfo() != null) {
                    MyDesignActivity.start(getActivity(), MyDesignFragment.TYPE_ALL, userInfo);
                }
                break;
            case R.id.tv_MyOrders:
                OrderManageActivity.start(getActivity(), OrderManageFragment.TYPE_ALL);
                break;
            case R.id.tv_MyWallet:
                MyWalletActivity.start(getActivity());
                break;
            case R.id.tv_MyAddress:
                AddressManagementActivity.launch(getActivity());
                break;
            case R.id.lin_Publish:
                // Users below step 5 are sent to the designer page instead of publishing
                if (UserPrefs.getUserStep() < 5) {
                    DesignerActivity.continueRegistration(getContext());
                } else {
                    PublishActivity.start(getContext());
                }
                break;
        }
    }

    /**
     * The avatar is copied from the cached user's head_pic_path into the head_pic field, matching
     * what fetchUserInfo does with the server copy.
     */
    private void loadCachedUserInfo() {
        if (App.getInstance().getUserInfo() != null) {
            userInfo = new UserInfoEntity();
            userInfo.setNickname(App.getInstance().getUserInfo().getNickname());
            userInfo.setHead_pic(App.getInstance().getUserInfo().getHead_pic_path());

        } else {
            fetchUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on each resume so the badge reflects orders changed on screens opened from
        // here.
        fetchOrderNum();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so the fragment no longer references the destroyed views.
        ButterKnife.unbind(this);
    }

    /**
     * Loads the owner's profile and copies its step into the cached App user (when present) and
     * into UserPrefs. It then opens My Design with only the nickname and avatar.
     */
    public void fetchUserInfo() {
        Map<String, String> params = RequestParams.buildOwnerParams(null, null, getContext(), UserPrefs.getUserUid());
        addSubscription(apiService.getPersonalInfo(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<SingleResultResponse<UserInfoEntity>>() {
            @Override
            public void call(SingleResultResponse<UserInfoEntity> response) {
                // On success the step string is stored twice: as text on the cached App user, if
                // one exists, and parsed to an int in UserPrefs. The publish branch of click
                // compares that int against 5.
                if (response.success()) {
                    serverUserInfo = response.getResults();
                    if (App.getInstance().getUserInfo() != null) {
                        App.getInstance().getUserInfo().setStep(serverUserInfo.getStepStr());
                    }
                    UserPrefs.setUserStep(Integer.parseInt(serverUserInfo.getStepStr()));

                    userInfo = new UserInfoEntity();
                    userInfo.setNickname(serverUserInfo.getNickname());
                    userInfo.setHead_pic(serverUserInfo.getHead_pic_path());
                    MyDesignActivity.start(getActivity(), MyDesignFragment.TYPE_ALL, userInfo);

                } else {
                    // A failed response shows its error message and does not open My Design;
                    // transport errors go to ErrorHandler instead.
                    showMessage(response.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                ErrorHandler.handle(getActivity(), e);
            }
        }));
    }

    public void fetchOrderNum() {
        Map<String, String> params = RequestParams.buildProfileParams(null,null,getContext(),UserPrefs.getUserUid());
        addSubscription(apiService.getOrderCounts(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<SingleResultResponse<Entity_OrderNum>>() {
            @Override
            public void call(SingleResultResponse<Entity_OrderNum> response) {
                if (response.success()) {
                    Entity_OrderNum enp = response.getResults();
                    // The count arrives as a string in the type field. For "3" the badge shows 3
                    // and the empty view hides. For "0" or less the badge is blanked and hidden
                    // and the empty view shows. A null or empty string takes the else branch, with
                    // the same result as zero.
                    if (!TextUtils.isEmpty(enp.getType())) {
                        int num = Integer.parseInt(enp.getType());
                        tvOrderNum.setText(num > 0 ? num + "" : "");
                        tvOrderNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                        emptyView.setVisibility(num > 0 ? View.GONE : View.VISIBLE);
                    } else {
                        tvOrderNum.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    showMessage(response.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                ErrorHandler.handle(getActivity(), e);
            }
        }));
    }

}
