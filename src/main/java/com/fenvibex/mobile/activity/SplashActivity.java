/*
 * Chooses the first screen after launch: the guide on first run, a profile fetch and chat login
 * when a user uid is stored, or the buyer home after a two-second pause otherwise. loadUserInfo
 * fetches personal info, stores the response in lastResponse, copies fields into the App's current
 * user and UserPrefs, and calls loginChatAccount. onLoginSuccess overrides the base hook: on a
 * background thread it loads chat groups and conversations when chat is logged in, then calls
 * proceedAfterDelay with whatever remains of the two seconds. proceedAfterDelay waits for one
 * timer tick and then either hands the profile to onUserInfoLoaded or clears stored state,
 * optionally opens the buyer home, and finishes.
 */
package com.fenvibex.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.BuyerMainActivity;
import com.fenvibex.mobile.activity.login.Activity_BaseLogin;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatui.HXSDKHelper;

import error.ErrorHandler;

import model.TaggedValue;

import rx.Observable;

import rx.functions.Action1;

import log.Logger;

import api.RequestParams;

import scheduler.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends Activity_BaseLogin {

    /**
     * Also used as a minimum total wait in onLoginSuccess, where the time spent loading chat data
     * is subtracted from it.
     */
    private static final int SPLASH_DELAY_MS = 2000; // 2秒停留时间

    /**
     * 显示闪屏页
     */
    public static void start2(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The user type is set to 2 before branching; proceedAfterDelay later clears stored user
        // state for any type other than 1.
        UserPrefs.setUserType(2);
        // 判断是否是第一次运行程序
        if (UserPrefs.isFirstRun(this)) {
            // The guide screen replaces the splash on first run, so no profile fetch or timer is
            // started.
            GuideActivity.start(this);
            finish();
        } else if (UserPrefs.getUserType() == 2
                &&!TextUtils.isEmpty(UserPrefs.getUserUid())) {
            loadUserInfo();
        } else  {
            // No response and redirect true: after two seconds stored state is cleared and the
            // buyer home opens.
            proceedAfterDelay(null, SPLASH_DELAY_MS, true, null, null);
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public void loadUserInfo() {
        Logger.e("aaaaa","获取个人信息");
        // Without a login or uid, loading is dismissed and the method returns without navigating.
        if (!UserPrefs.isLoggedIn() || TextUtils.isEmpty(UserPrefs.getUserUid())) {
            dismissLoading();
            return;
        }
        Map<String, String> params = RequestParams.buildOwnerParams(null, null,this, UserPrefs.getUserUid());

        addSubscription(ApiService2.getPersonalInfo(params)//
                        .compose(Schedulers.forRequest())//
                        .subscribe(new Action1<SingleResultResponse<UserInfoEntity>>() {
                            @Override
                            public void call(SingleResultResponse<UserInfoEntity> response) {
                                dismissLoading();
                                if (response.success()) {
                                    // Kept so onLoginSuccess can pass this profile response to the
                                    // base class.
                                    lastResponse = response;

                                    UserInfoEntity user = response.getResults();
                                    // Only these fields are copied onto an existing current user;
                                    // the full entity is also stored below through setUserInfo.
                                    if (App.getInstance().getCurrentUser()!=null) {
                                        App.getInstance().getCurrentUser().setStep(user.getStepStr());
                                        App.getInstance().getCurrentUser().setUuid_hx_username(user.getUuid_hx_username());
                                        App.getInstance().getCurrentUser().setUuid_mobile(user.getUuid_mobile());
                                        App.getInstance().getCurrentUser().setIs_bind_uuid(user.getIs_bind_uuid());
                                        App.getInstance().getCurrentUser().setIs_bind_mobile(user.getIs_bind_mobile());
                                        App.getInstance().getCurrentUser().setInvite_code(user.getInvite_code());
                                        App.getInstance().getCurrentUser().setIs_vip(user.getIs_vip());

                                    }
                                    UserPrefs.setVipOpenUrls(user.getVip_h5_path(),user.getVip_pic_path());
                                    UserPrefs.setMobile(user.getMobile());
                                    // parseInt throws NumberFormatException inside this subscriber
                                    // if the step string is not numeric.
                                    UserPrefs.setUserStep(Integer.parseInt(user.getStepStr()));
                                    UserPrefs.setBuyerIsVip(user.getIs_shop());
                                    App.getInstance().setUserInfo(user);
                                    // No phone or password is passed for this chat login.
                                    loginChatAccount(user, null, null);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new TaggedValue(TaggedValue.code14));
                                } else {
                                    // A failed response shows the server message and goes straight
                                    // to the buyer home, skipping the chat login.
                                    showToast(response.getErrmsg());
                                    BuyerMainActivity.start(SplashActivity.this);
                                    finish();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {
                                dismissLoading();
                                // On a failed request, the error goes to ErrorHandler and the
                                // buyer home is opened.
                                ErrorHandler.handle(SplashActivity.this, error);
                                BuyerMainActivity.start(SplashActivity.this);
                                finish();
                            }
                        }));
    }

    @Override
    public void onLoginSuccess(final SingleResultResponse<UserInfoEntity> response) {
        // The base class gets lastResponse, stored by loadUserInfo, while the response parameter
        // is what is forwarded to proceedAfterDelay.
        super.onLoginSuccess(lastResponse);
        Logger.e("aaaaa","loginReqSucessloginReqSucessloginReqSucess");
        // Chat groups and conversations are loaded off the main thread; proceedAfterDelay is then
        // called from this worker thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (HXSDKHelper.getInstance().isLoggedIn()) {
                    long start = System.currentTimeMillis();
                    // 免登陆情况 加载所有本地群和会话
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    // The delay is whatever remains of the two seconds: loading for 1500 ms leaves
                    // 500 ms, and loading for 2300 ms falls to the 1 ms branch.
                    long costTime = System.currentTimeMillis() - start;
                    if (SPLASH_DELAY_MS - costTime > 0) {
                        proceedAfterDelay(response, SPLASH_DELAY_MS - costTime, false, null, null);
                    } else {
                        proceedAfterDelay(response, 1, false, null, null);
                    }
                } else {
                    // When chat is not logged in, nothing is loaded and the full two seconds are
                    // used.
                    proceedAfterDelay(response, SPLASH_DELAY_MS, false, null, null);
                }
            }
        }).start();
    }

    private void proceedAfterDelay(final SingleResultResponse<UserInfoEntity> response, long delay,
                                   final boolean redirect, final String phone, final String password) {
        // interval emits its first tick only after the given delay, so the next screen is chosen
        // no sooner than delay milliseconds from now.
        addSubscription(Observable.interval(delay, TimeUnit.MILLISECONDS)//
                .take(1)// one tick: the next screen is opened once
                .compose(Schedulers.forTimer())//
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // With a profile response, navigation is left to onUserInfoLoaded, which
                        // gets the stored wxOpenId and wxUnionId values.
                        if (response != null) {
                            String wxOpenId = UserPrefs.getWxOpenId();
                            String wxUnionId = UserPrefs.getWxUnionid();
                            onUserInfoLoaded(response.getResults(), wxOpenId, wxUnionId);
                        } else {
                            if (UserPrefs.getUserType() != 1) {
                                UserPrefs.clearUserState();
                            }
                            // Only the call without a response (from onCreate) passes redirect
                            // true; otherwise the activity just finishes.
                            if (redirect) {
                                // 跳转到买家主页
                                BuyerMainActivity.start(SplashActivity.this);
                            }
                            finish();
                        }
                    }
                }));
    }

    @Override
    public boolean shouldRedirect() {
        return false;
    }
}
