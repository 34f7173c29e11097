/*
 * Shared login flow for activities. login2 signs in with a phone number and verification code, and
 * registerAndLogin signs in with WeChat identifiers; both send the server's UserInfoEntity
 * response down one path. A successful response is kept in lastResponse. Unless a subclass
 * overrides shouldRedirect, onUserInfoLoaded writes the user to UserPrefs and App, and
 * loginChatAccount signs in to the chat service when the user has chat credentials.
 * navigateByUserType then opens a screen by the user's type. Failures hide the loading indicator
 * and then show a toast or go to ErrorHandler. loginChatAccount reads lastResponse, so it must be
 * set before that call.
 */
package com.fenvibex.mobile.activity.login;

import android.content.Context;
import android.text.TextUtils;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.BuyerMainActivity;
import com.fenvibex.mobile.activity.designer.DesignerMainActivity;
import com.fenvibex.mobile.activity.myprofile.Activity_BindTel;
import com.fenvibex.mobile.activity.myprofile.Activity_BindUUID;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatui.HXSDKHelper;

import api.RequestParams;

import error.ErrorHandler;
import log.Logger;
import scheduler.Schedulers;
import com.fenvibex.mobile.util.UserPrefs;
import rx.Subscription;
import rx.functions.Action1;
import model.LoginEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class Activity_BaseLogin extends BaseAppCompatActivity {
    /**
     * Login name from the last successful login2 call. It stays empty for WeChat logins and is
     * passed to saveUserPrefs.
     */
    protected String loginName = "";

    /**
     * Last successful server response. loginChatAccount passes it to navigateByUserType, so both
     * success paths assign it before anything else.
     */
    protected SingleResultResponse<UserInfoEntity> lastResponse;

    /**
     * Calls the login API with the mobile, login name and verification code. The subscription is
     * made before showLoading and then handed to addSubscription from the base class. On success
     * with shouldRedirect() true, which is the default, the flow continues in onUserInfoLoaded
     * with no WeChat ids; otherwise onLoginSuccess receives the response.
     */
    public void login2(final String mobile, final String loginName, final String verifyCode, boolean showLoading){
        Map<String, String> params = RequestParams.buildVerifyLoginParams(null, null, this, mobile, loginName, verifyCode);
        Subscription subscription = apiService.login(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<UserInfoEntity>>() {
            @Override
            public void call(SingleResultResponse<UserInfoEntity> response) {
                if(response.success()){
                    // Stored only once the server accepts the login, so a failed attempt keeps the
                    // previous name.
                    Activity_BaseLogin.this.loginName = loginName;
                    Activity_BaseLogin.this.lastResponse = response;
                    final UserInfoEntity userInfo = response.getResults();
                    if(shouldRedirect()){
                        onUserInfoLoaded(userInfo, null, null);
                    }else {
                        onLoginSuccess(lastResponse);
                    }
                }else {
                    // The server rejected the login, so the loading indicator is dropped and the
                    // server's error message is shown.
                    Activity_BaseLogin.this.hideLoading();
                    Activity_BaseLogin.this.showToast(response.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Network or parsing errors hide the indicator before ErrorHandler reports the
                // error.
                Activity_BaseLogin.this.hideLoading();
                ErrorHandler.handle(Activity_BaseLogin.this, e);
            }
        });
        if(showLoading) { showLoading(); }
        addSubscription(subscription);
    }
    /**
     * WeChat counterpart of login2. It sends openId, unionId, nickname and avatar URL to the
     * wechatLogin endpoint. loginName is not touched, and the ids are forwarded to
     * onUserInfoLoaded so saveUserPrefs can store them later.
     */
    public void registerAndLogin(final String openId, final String unionId, String nickname, String headimgurl, boolean showLoading){
        final Map<String, String> params = RequestParams.buildWechatUserParams(null, null, this, openId, unionId, nickname, headimgurl);
        final Subscription subscription = apiService.wechatLogin(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<UserInfoEntity>>() {
            @Override
            public void call(SingleResultResponse<UserInfoEntity> response) {
                if(response.success()){
                    Activity_BaseLogin.this.lastResponse = response;
                    final UserInfoEntity userInfo = response.getResults();
                    if(shouldRedirect()){
                        onUserInfoLoaded(userInfo, openId, unionId);
                    }else {
                        onLoginSuccess(lastResponse);
                    }
                }else {
                    Activity_BaseLogin.this.hideLoading();
                    Activity_BaseLogin.this.showToast(response.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                Activity_BaseLogin.this.hideLoading();
                Logger.e("aaaaa", "注册后登录失败==" + e.toString());
                ErrorHandler.handle(Activity_BaseLogin.this, e);
            }
        });
        if(showLoading) { showLoading(); }
        addSubscription(subscription);
    }

    /**
     * Hook for subclasses. Returning false stops the flow after the API call and hands the
     * response to onLoginSuccess, skipping the chat login and navigation.
     */
    public boolean shouldRedirect(){
        return true;
    }
    /**
     * Empty by default and only reached when shouldRedirect() returns false.
     */
    public void onLoginSuccess(SingleResultResponse<UserInfoEntity> response){

    }
    public void onLoginEntity(Context context, UserInfoEntity entity){

    }

    /**
     * Writes the full profile only when results is non-null and its type string equals the stored
     * user type. For example, a stored type 2 is compared against "2", and any other type writes
     * nothing. The saved login password is cleared, and null or empty WeChat ids are stored as
     * empty strings.
     */
    private void saveUserPrefs(UserInfoEntity results, String openId, String unionId, String password) {
        if(results != null
                && results.getType().equals( UserPrefs.getUserType() +"")){
            UserPrefs.setUserUid(results.getUid());

            UserPrefs.setUserStep(results.getStep());
            UserPrefs.setUserTrueName(results.getTruename());
            UserPrefs.setMobile(results.getMobile());
            UserPrefs.setLoginPwd("");
            UserPrefs.setLoggedIn(true);
            UserPrefs.setAuthType(results.getAuthtype());
            UserPrefs.setHxServiceName(results.getHx_username_service());
            UserPrefs.setBuyerIsVip(results.getIs_shop());


            UserPrefs.setWxOpenId(TextUtils.isEmpty(openId) ? "" : openId);
            UserPrefs.setWxUnionid(TextUtils.isEmpty(unionId) ? "" : unionId);
        }
    }

    /**
     * Stores the user id and a subset of profile fields in UserPrefs, sets the chat username,
     * starts loading the contact list and keeps userInfo on App before the chat login. A null
     * userInfo changes nothing.
     */
    public void onUserInfoLoaded(UserInfoEntity userInfo, final String openId, final String unionId){
        if(userInfo != null) {
            UserPrefs.setUserUid(userInfo.getUid());
            HXSDKHelper.getInstance().setCurrentUserName(userInfo.getHx_username());
            HXSDKHelper.getInstance().getContactList();

            UserPrefs.setUserUid(userInfo.getUid());
            UserPrefs.setUserStep(userInfo.getStep());
            UserPrefs.setUserTrueName(userInfo.getTruename());
            UserPrefs.setLoggedIn(true);
            UserPrefs.setAuthType(userInfo.getAuthtype());
            UserPrefs.setBuyerIsVip(userInfo.getIs_shop());

            App.getInstance().setUserInfo(userInfo);
            loginChatAccount(userInfo, openId, unionId);
        }
    }

    /**
     * Signs in to the chat service with the user's chat username and password. If either is empty,
     * the chat step is skipped and navigation happens at once, so users without chat credentials
     * still reach the next screen.
     */
    protected void loginChatAccount(final UserInfoEntity entity, final String openId, final String unionId) {
        if (TextUtils.isEmpty(entity.getHx_password()) || TextUtils.isEmpty(entity.getHx_username())) {
            hideLoading();
            navigateByUserType(openId, unionId, lastResponse);
            return;
        }
        //进行环信登录
        EMClient.getInstance().login(entity.getHx_username(), entity.getHx_password(), new EMCallBack() {

            // After the chat login, sets the profile nickname, avatar and name and loads groups
            // and conversations. Only then does it hide loading and navigate.
            @Override
            public void onSuccess() {
                HXSDKHelper.getInstance().getUserProfileManager().setCurrentUserNick(entity.getNickname());
                HXSDKHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(entity.getHead_pic());
                HXSDKHelper.getInstance().setCurrentUserName(entity.getHx_username());

                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                hideLoading();

                navigateByUserType(openId, unionId, lastResponse);
            }

            @Override
            public void onProgress(int progress, String status) {
                Logger.e("aaaaa", "登录onProgress==" + progress + "@status=" + status);
            }

            // Switches to the UI thread before touching the loading view and toast. No navigation
            // happens here, so the user stays on the current screen.
            @Override
            public void onError(int code, String message) {
                Logger.e("aaaaa", "登录失败==" + message);

                Activity_BaseLogin.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        showToast(message);
                    }
                });
            }
        });
    }

    /**
     * Chooses the next screen from results.getType(), so response and its results must be
     * non-null. Type "1" is rejected: the logged-in flag is cleared, an error toast is shown on
     * the UI thread, and the activity stays open. Type "2" takes the buyer path. Any other type
     * saves the profile and opens the designer main screen.
     */
    public void navigateByUserType(String openId, String unionId, SingleResultResponse<UserInfoEntity> response) {
        if (response.getResults().getType().equals("1")) {
            UserPrefs.setLoggedIn(false);
            //提示：非买家
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.user_type_error);
                }
            });
        } else if (response.getResults().getType().equals("2")) {
            //封装并保存用户信息
            saveUserPrefs(response.getResults(), openId, unionId, loginName);

            // Posted after the profile is saved, so subscribers such as Activity_LoginFirst can
            // close themselves.
            EventBus.getDefault().post(new LoginEvent());

            // With a positive return-after-login value the activity only closes, and no main
            // screen is opened.
            if (UserPrefs.getReturnAfterLogin() > 0) {
                finish();
            } else {
                // A mobile flag other than "1" opens the phone binding screen with request code
                // 201. The method returns without finishing, so this activity is not closed.
                if (!"1".equals(response.getResults().getIs_bind_mobile())) {
                    //进入到绑定手机号界面
                    Activity_BindTel.startFrom(this, 201);
                    return;
                } else {
                    // Buyers without a bound uuid also get the uuid binding screen, started just
                    // before the buyer main screen.
                    if(!"1".equals(response.getResults().getIs_bind_uuid())) {
                        Activity_BindUUID.startFromMainPage(this, false);
                    }
                    BuyerMainActivity.start(this);
                }
            }
            finish();
        } else {
            //封装并保存用户信息
            saveUserPrefs(response.getResults(), openId, unionId, loginName);
            DesignerMainActivity.start(this);
            finish();
        }
    }
}
