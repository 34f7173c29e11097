/*
 * Entry login screen offering WeChat login, phone login and a registration page. WeChat login runs
 * in stages: the button starts WxLogin, and a CodedPayload event with code 100001 brings back an
 * authorization code. fetchWxAccessToken trades that code for an access token, fetchWxUserInfo
 * fetches the profile, and registerAndLogin from Activity_BaseLogin finishes the login. Both HTTP
 * responses arrive on OkHttp threads and are passed to messageHandler as messages 10001 and 10002,
 * so JSON parsing and the next step run on the main thread. A LoginEvent closes the screen.
 */
package com.fenvibex.mobile.activity.login;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.myprofile.WebViewActivity;
import com.fenvibex.mobile.entity.wx.Entity_WX_Info;
import com.fenvibex.mobile.entity.wx.Entity_WX_UserInfo;
import com.fenvibex.mobile.util.ScreenUtil;
import com.fenvibex.mobile.util.StatusBarUtil;
import com.hyphenate.chatui.runtimepermissions.PermissionsManager;
import com.hyphenate.chatui.runtimepermissions.PermissionsResultAction;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import wechat.WxLogin;
import json.JsonUtil;
import log.Logger;
import model.CodedPayload;
import model.LoginEvent;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

public class Activity_LoginFirst extends Activity_BaseLogin {

    /**
     * Always created in initWxApi, but registered and shared with App only when WeChat is
     * installed and new enough.
     */
    private IWXAPI wxApi;
    private WxLogin wxLoginHelper;

    @Bind(R.id.ll_BottomView)
    public LinearLayout ll_BottomView;
    @Bind(R.id.linSteepBar)
    LinearLayout linSteepBar;

    /**
     * WeChat identity and profile fields, filled in by message 10002 and then passed to
     * registerAndLogin.
     */
    protected String openId;
    protected String unionId;
    protected String nickname;
    protected String headImgUrl;
    /**
     * Created lazily by whichever WeChat request runs first and reused by the other. It has a 20
     * second read timeout.
     */
    protected OkHttpClient httpClient;

    // 10001: access token response, 10002: user info response
    private Handler messageHandler = new Handler() {
        // The Handler is created as an activity field on the main thread, so these messages are
        // handled there. Message 10001 parses the token response and requests the user info with
        // its access token and openid. Message 10002 keeps the profile fields and logs in only
        // when both openId and unionId are non-empty. A null parse result stops the flow.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10001:
                    if (msg.obj != null && msg.obj instanceof String) {
                        String response = (String) msg.obj;
                        Entity_WX_Info info = JsonUtil.getInstance().fromJson(response, Entity_WX_Info.class);
                        if (info != null) {
                            String fetchOpenId = info.getOpenid();
                            fetchWxUserInfo(info.getAccess_token(), fetchOpenId);
                        }
                    }
                    break;
                case 10002:
                    if (msg.obj != null && msg.obj instanceof String) {
                        String response = (String) msg.obj;
                        Entity_WX_UserInfo info = JsonUtil.getInstance().fromJson(response, Entity_WX_UserInfo.class);
                        if (info != null) {
                            openId = info.getOpenid();
                            unionId = info.getUnionid();

                            nickname = info.getNickname();
                            headImgUrl = info.getHeadimgurl();

                            if(!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(unionId)){
                                loginWithWxUser(openId, unionId, nickname, headImgUrl);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Only WX has a branch in startLogin; QQ falls through to the default case and does nothing.
     */
    private enum LoginType{
        QQ, WX
    }

    /**
     * Starts this screen from any context, with no extras.
     */
    public static void start(Context from){
        Intent intent = new Intent(from, Activity_LoginFirst.class);
        from.startActivity(intent);
    }

    /**
     * The steps run in a fixed order. The layout is set before ButterKnife binds views, and the
     * status bar padding needs the bound linSteepBar. EventBus registration comes before any login
     * can post the code event.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginfirst);
        ButterKnife.bind(this);
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarUtil.applyStatusBarPadding(linSteepBar, this);
        EventBus.getDefault().register(this);

        requestPermissions();

        initWxApi();

        // Lifts the bottom bar by the navigation bar height by editing its existing layout params.
        // A height of 0 leaves it unchanged.
        int navigationHeight = ScreenUtil.getNavigationBarHeight(this);
        if(navigationHeight > 0){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ll_BottomView.getLayoutParams();
            params.bottomMargin = navigationHeight;
        }
    }

    /**
     * Forwards results to PermissionsManager, which tracks the requests made in
     * requestPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Asks for every manifest permission not yet granted. Both outcomes are ignored, so login
     * continues either way.
     */
    @TargetApi(23)
    private void requestPermissions(){
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {

            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    /**
     * A new WxLogin is created on each tap and given the shared wxApi.
     */
    private void startLogin(LoginType type){
        switch (type){
            case WX:{
                wxLoginHelper = new WxLogin();
                wxLoginHelper.login(this, wxApi);
            }
            break;
            default:
                break;
        }
    }

    /**
     * WeChat counts as supported when it is installed and its API level is at least the SDK's
     * MIN_SDK_INT. Otherwise a toast reports it, and the api is neither registered nor put on App.
     */
    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        boolean support = (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT);
        if (support) {
            // 将appid 注册到微信中
            wxApi.registerApp("YOUR_WECHAT_APP_ID");

            App.getInstance().setWxApi(wxApi);
        }else {
            showToast("未安装微信或者当前微信版本过低");
        }
    }

    /**
     * Click handler wired by the view binder. btn_login starts WeChat login, tv_registerDesc opens
     * the web page of type 2, and tv_LoginTel opens the phone login screen.
     */
    @OnClick({R.id.btn_login, R.id.tv_LoginTel, R.id.tv_registerDesc})
    public void click(View v){
        switch (v.getId()){
            case R.id.btn_login:
                startLogin(LoginType.WX);
                break;
            case R.id.tv_registerDesc:{
                WebViewActivity.startWithType(this, 2);
            }
            break;
            case R.id.tv_LoginTel:{
                LoginActivity.startLogin(this);
            }
            break;
        }
    }

    /**
     * Unregisters from EventBus so the bus no longer holds or calls this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Code 100001 with String data is treated as the WeChat
     * authorization code; other codes and non-String data are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(CodedPayload event){
        if(event != null){
            switch (event.getCode()){
                case 100001:{
                    Object obj = event.getData();
                    if(obj != null && obj instanceof String) {
                        fetchWxAccessToken((String) event.getData());
                    }
                }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any LoginEvent, including the one navigateByUserType posts after a buyer login, closes this
     * screen. No thread mode is set, so it runs on the posting thread.
     */
    @Subscribe
    public void eventBus1(LoginEvent event){
        finish();
    }

    /** WeChat's API host; the system property wx.api.url points it elsewhere. */
    private static String wxApiUrl() {
        // Paths such as sns/userinfo are appended directly, so an override needs a trailing slash.
        return System.getProperty("wx.api.url", "https://api.weixin.qq.com/");
    }

    /**
     * Runs the base WeChat login with the loading indicator shown.
     */
    private void loginWithWxUser(String openId, String unionId, String nickname, String headImgUrl){
        registerAndLogin(openId, unionId, nickname, headImgUrl, true);
    }

    /**
     * An empty code is ignored. Otherwise a loading message appears, and the code is POSTed as
     * form fields together with the app credentials and grant_type authorization_code.
     */
    private void fetchWxAccessToken(final String code){
        if(!TextUtils.isEmpty(code)){

            showLoadingMessage(R.string.loading);

            if(httpClient == null){
                httpClient = new OkHttpClient.Builder()
                        .readTimeout(20, TimeUnit.SECONDS)
                        .build();
            }
            FormBody formBody = new FormBody.Builder()
                    .add("appid","YOUR_WECHAT_APP_ID")
                    .add("secret","YOUR_WECHAT_APP_SECRET")
                    .add("code", code)
                    .add("grant_type", "authorization_code")
                    .build();

            // 创建请求
            Request request = new Request.Builder().url(wxApiUrl() + "sns/oauth2/access_token").post(formBody).build();

            // The call is asynchronous, and both callbacks run on an OkHttp thread. A failure only
            // logs and hides loading, and an empty body is dropped, so the flow stops in either
            // case. A non-empty body goes to messageHandler as message 10001.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.e("tops_wx statrt wx:", "请求失败==" + e.toString());
                    Activity_LoginFirst.this.hideLoading();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Logger.e("tops_wx statrt wx:", "请求的结果==" + result.length());
                    if(!TextUtils.isEmpty(result)){
                        messageHandler.sendMessage(messageHandler.obtainMessage(10001, result));
                    }
                    Activity_LoginFirst.this.hideLoading();
                }
            });
        }
    }

    /**
     * Second request. It POSTs the access token and openid to sns/userinfo and posts a non-empty
     * body to messageHandler as message 10002. A failure only logs and hides loading.
     */
    private void fetchWxUserInfo(final String access_token, final String openid){
        if(httpClient == null){
            httpClient = new OkHttpClient.Builder()
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .add("openid", openid)
                .build();

        // 创建请求
        Request request = new Request.Builder().url(wxApiUrl() + "sns/userinfo").post(formBody).build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("aaaaa", "请求失败==" + e.toString());
                Activity_LoginFirst.this.hideLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Logger.e("aaaaa", "请求的结果==" + result);
                if(!TextUtils.isEmpty(result)){
                    messageHandler.sendMessage(messageHandler.obtainMessage(10002, result));
                }

                Activity_LoginFirst.this.hideLoading();
            }
        });
    }
}
