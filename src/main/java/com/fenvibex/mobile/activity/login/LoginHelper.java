/*
 * Signs a user in with one of two server calls, a third-party login or a registration. The two
 * calls share one shape: build the parameters, send the request, store the returned account fields
 * in UserPrefs and App, and log in to the chat SDK when credentials are present. The outcome is
 * then reported through LoginCallback.onFinish, with the response on success or null on failure.
 * routeByUserType is a separate step the caller runs with a successful response. It checks the
 * user type, writes further fields through saveUserInfo and opens the matching main screen. The
 * username field carries the unionId from login into that step.
 */
package com.fenvibex.mobile.activity.login;

import android.content.Context;
import android.text.TextUtils;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.BuyerMainActivity;
import com.fenvibex.mobile.activity.designer.DesignerMainActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatui.HXSDKHelper;

import api.RequestParams;
import scheduler.Schedulers;
import error.ErrorHandler;
import rx.Subscription;
import rx.functions.Action1;
import model.LoginEvent;
import com.fenvibex.mobile.util.UserPrefs;
import log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Handles the third-party login and register-then-login flows. Both save the returned user to
 * UserPrefs and App, then sign in to the chat SDK when the response carries chat
 * credentials.
 */
public class LoginHelper {

    /**
     * Only onFinish is called by the methods below. It receives the server response when the
     * server accepts the request, and null when the server rejects it or the request stream
     * errors.
     */
    public interface LoginCallback {
        void onFinish(SingleResultResponse<UserInfoEntity> response);

        void onSuccess(SingleResultResponse<UserInfoEntity> response);
    }

    /**
     * Empty until a login call succeeds, then holds that call's unionId. routeByUserType passes it
     * to saveUserInfo as the last argument.
     */
    String username = "";

    /**
     * Sends openId, unionId and phone to the login endpoint and leaves the other parameter slots
     * null. The loading indicator appears only when showLoading is true. Every terminal path below
     * calls hideLoading and then onFinish when a callback was given.
     */
    public void login(final BaseAppCompatActivity activity, final String openId, String unionId,
                      String phone, boolean showLoading, final LoginCallback callback) {

        Map<String, String> params = RequestParams.buildThirdPartyLoginParams(
                null, null, activity,
                openId, unionId, phone, null, null, null, null);

        Subscription subscription = BaseAppCompatActivity.apiService.login(params)
                .compose(Schedulers.io())
                .subscribe(new Action1<SingleResultResponse<UserInfoEntity>>() {
                    @Override
                    public void call(final SingleResultResponse<UserInfoEntity> response) {
                        if (response.success()) {
                            final UserInfoEntity results = response.getResults();

                            // The chat helper receives the new chat user name and a contact-list
                            // request before the chat login below is attempted.
                            UserPrefs.setUserUid(results.getUid());
                            HXSDKHelper.getInstance().setCurrentUserName(results.getHx_username());
                            HXSDKHelper.getInstance().getContactList();
                            //保存信息到sharePrefence
                            UserPrefs.setUserUid(results.getUid());
                            // These UserPrefs writes are the subset this flow stores. Mobile, the
                            // chat service name and the openId and unionId values are written only
                            // later, by saveUserInfo.
                            UserPrefs.setUserStep(results.getStep());

                            UserPrefs.setUserTrueName(results.getTruename());
                            UserPrefs.setOneRound(true);
                            UserPrefs.setAuthType(results.getAuthtype());
                            UserPrefs.setBuyerIsVip(results.getIs_shop());

                            // App keeps the whole entity in memory next to the individual fields
                            // stored in UserPrefs.
                            App.getInstance().setUserInfo(results);
                            // Remembered so that a later routeByUserType call can hand it to
                            // saveUserInfo.
                            LoginHelper.this.username = unionId;
                            // The chat login runs only when both the chat user name and the chat
                            // password are non-empty. Otherwise the flow finishes at once in the
                            // else branch.
                            if (!TextUtils.isEmpty(results.getHx_password()) && !TextUtils.isEmpty(results.getHx_username())){
                                EMClient.getInstance().login(results.getHx_username(), results.getHx_password(), new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        // After a chat login the profile nick and avatar come from
                                        // the same server response, and groups and conversations
                                        // are loaded before the caller is told.
                                        HXSDKHelper.getInstance().getUserProfileManager().setCurrentUserNick(response.getResults().getNickname());
                                        HXSDKHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(response.getResults().getHead_pic());

                                        HXSDKHelper.getInstance().setCurrentUserName(response.getResults().getHx_username());
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        // runOnUiThread makes hideLoading and the callback run on
                                        // the main thread, whichever thread the chat SDK uses for
                                        // this callback.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                activity.hideLoading();
                                                if (callback != null) {
                                                    callback.onFinish(response);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProgress(int i, String s) {
                                        // Progress reports are only logged and do not finish the
                                        // flow.
                                        Logger.e("aaaaa","登录onProgress=="+i+"@status="+s);
                                    }

                                    @Override
                                    public void onError(int i, final String s) {
                                        Logger.e("aaaaa","登录失败=="+s);
                                        // A failed chat login still passes the successful server
                                        // response to onFinish. The caller therefore goes on as
                                        // logged in even though chat is not connected.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                activity.hideLoading();
                                                if (callback != null) {
                                                    callback.onFinish(response);
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                // Without chat credentials this runs in the subscriber itself, not
                                // through runOnUiThread.
                                activity.hideLoading();
                                if (callback != null) {
                                    callback.onFinish(response);
                                }
                            }
                        } else {
                            // The server rejected the request: its errmsg is shown as a toast and
                            // the callback receives null.
                            Logger.e("aaaaa","注册后登录失败=="+response.toString()+"@"+response.getErrmsg());
                            activity.hideLoading();
                            activity.showToast(response.getErrmsg());
                            if (callback != null) {
                                callback.onFinish(null);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On an error from the request stream the callback receives null before
                        // ErrorHandler reports the throwable.
                        activity.hideLoading();
                        if (callback != null) {
                            callback.onFinish(null);
                        }
                        Logger.e("aaaaa","注册后登录失败=="+throwable.toString());
                        ErrorHandler.handle(activity, throwable);
                    }
                });

        // The indicator is shown after the subscription is set up. The handlers above are where it
        // is hidden.
        if (showLoading) {
            activity.showLoading();
        }
        activity.addSubscription(subscription);
    }

    public static void applyUserInfo(final UserInfoEntity result) {
    }

    public void onUserInfoReceived(Context context, UserInfoEntity userEntity) {
    }

    /**
     * Reads response.getResults().getType() without checks, so it needs a non-null response with
     * results, as onFinish gives on success. Type "1" is refused with a toast. Type "2" saves the
     * account, posts LoginEvent and leaves for the buyer side. Any other type saves the account
     * and opens the designer main screen.
     */
    public void routeByUserType(final BaseAppCompatActivity activity, String openId, String unionId, SingleResultResponse<UserInfoEntity> response) {

        if (response.getResults().getType().equals("1")) {
            // The toast goes through runOnUiThread, so the refusal can be shown whichever thread
            // calls this method.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showToast(R.string.user_type_error);
                }
            });
        } else if (response.getResults().getType().equals("2")) {
            // saveUserInfo may write nothing when the types differ, but the event and the
            // navigation below still happen.
            saveUserInfo(response.getResults(), openId, unionId, username);
            EventBus.getDefault().post(new LoginEvent());

            // With a designer category already chosen (a value above 0) the activity only closes.
            // Otherwise the buyer main screen is started first.
            if (UserPrefs.getSelectedDesignerCategory() > 0) {
                activity.finish();
            } else {
                BuyerMainActivity.start(activity);
            }
            activity.finish();
        } else {
            saveUserInfo(response.getResults(), openId, unionId, username);
            DesignerMainActivity.start(activity);
            activity.finish();
        }
    }

    /**
     * Writes the fuller set of user fields, but only when the result's type matches the stored
     * user type compared as text. For example, stored type 2 becomes "2" and matches a result type
     * of "2", while a result type of "3" returns without writing anything. A null result also
     * returns early.
     */
    private void saveUserInfo(UserInfoEntity result, String openId, String unionId, String phone) {
        if (result == null) {
            return;
        } else if (!result.getType().equals("" + UserPrefs.getUserType())) {
            return;
        }

        UserPrefs.setUserUid(result.getUid());
        UserPrefs.setUserStep(result.getStep());
        UserPrefs.setUserTrueName(result.getTruename());
        UserPrefs.setMobile(result.getMobile());
        // A null last argument is stored as an empty string, not null.
        UserPrefs.setLoginPwd(phone == null ? "" : phone);
        UserPrefs.setOneRound(true);
        UserPrefs.setAuthType(result.getAuthtype());
        UserPrefs.setHxServiceName(result.getHx_username_service());

        UserPrefs.setBuyerIsVip(result.getIs_shop());
        // TextUtils.isEmpty treats null and "" alike, so either one is stored as an empty string.
        UserPrefs.setWxOpenId(TextUtils.isEmpty(openId) ? "" : openId);
        UserPrefs.setWxUnionid(TextUtils.isEmpty(unionId) ? "" : unionId);
    }

    /**
     * 注册，然后再登录
     */
    public void registerAndLogin(final BaseAppCompatActivity activity, String mobile, String mobileCode, String openId, String unionId,
                      boolean showLoading, final LoginCallback callback) {

        // Sends mobile, mobileCode, openId and unionId to the register endpoint. From the response
        // on, this flow matches login step for step, except that it does not update the username
        // field.
        Map<String, String> params = RequestParams.buildWechatBindParams(
                null, null, activity,
                mobile, mobileCode, openId, unionId);

        Subscription subscription = BaseAppCompatActivity.apiService.register(params)
                .compose(Schedulers.io())
                .subscribe(new Action1<SingleResultResponse<UserInfoEntity>>() {
                    @Override
                    public void call(final SingleResultResponse<UserInfoEntity> response) {
                        if (response.success()) {
                            UserPrefs.setUserUid(response.getResults().getUid());
                            HXSDKHelper.getInstance().setCurrentUserName(response.getResults().getHx_username());
                            HXSDKHelper.getInstance().getContactList();
                            //保存信息到sharePrefence
                            UserPrefs.setUserUid(response.getResults().getUid());
                            UserPrefs.setUserStep(response.getResults().getStep());

                            UserPrefs.setUserTrueName(response.getResults().getTruename());
                            UserPrefs.setOneRound(true);
                            UserPrefs.setAuthType(response.getResults().getAuthtype());
                            UserPrefs.setBuyerIsVip(response.getResults().getIs_shop());

                            App.getInstance().setUserInfo(response.getResults());
                            // The same credential check as in login: the chat login runs only when
                            // both chat values are non-empty.
                            if (!TextUtils.isEmpty(response.getResults().getHx_password()) && !TextUtils.isEmpty(response.getResults().getHx_username())){
                                EMClient.getInstance().login(response.getResults().getHx_username(), response.getResults().getHx_password(), new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        HXSDKHelper.getInstance().getUserProfileManager().setCurrentUserNick(response.getResults().getNickname());
                                        HXSDKHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(response.getResults().getHead_pic());

                                        HXSDKHelper.getInstance().setCurrentUserName(response.getResults().getHx_username());
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        // Main-thread hand-off as in login. The callback gets the
                                        // registration response only after groups and
                                        // conversations have loaded.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                activity.hideLoading();
                                                if (callback != null) {
                                                    callback.onFinish(response);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProgress(int i, String s) {
                                        Logger.e("aaaaa", "登录onProgress==" + i + "@status=" + s);
                                    }

                                    @Override
                                    public void onError(int i, final String s) {
                                        Logger.e("aaaaa", "登录失败==" + s);
                                        // As in login, a chat failure still reports the successful
                                        // registration response, not null.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                activity.hideLoading();
                                                if (callback != null) {
                                                    callback.onFinish(response);
                                                }
                                            }
                                        });
                                    }
                                });
                            }else {
                                activity.hideLoading();
                                if (callback != null) {
                                    callback.onFinish(response);
                                }
                            }
                        } else {
                            Logger.e("aaaaa","注册后登录失败=="+response.toString()+"@"+response.getErrmsg());
                            activity.hideLoading();
                            activity.showToast(response.getErrmsg());
                            if (callback != null) {
                                callback.onFinish(null);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Stream errors report null to the callback before ErrorHandler handles
                        // them.
                        activity.hideLoading();
                        if (callback != null) {
                            callback.onFinish(null);
                        }
                        Logger.e("aaaaa","注册后登录失败=="+throwable.toString());
                        ErrorHandler.handle(activity, throwable);
                    }
                });

        // The indicator is shown only when requested. Every outcome above hides it again.
        if (showLoading) {
            activity.showLoading();
        }
        activity.addSubscription(subscription);
    }
}
