/*
 * Phone-and-code login screen: the user enters a number, requests an SMS code and submits both,
 * and the inherited login2 performs the login itself. onCreate binds views, makes the status bar
 * translucent, reads the role extra (default 2) and asks for manifest permissions, whose results
 * are routed back to PermissionsManager. Requesting a code locks tv_GetCode and runs a
 * sixty-second countdown held in the countdown field. Leaving with the back key also logs the chat
 * SDK out if it is logged in.
 */
package com.fenvibex.mobile.activity.login;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.util.StatusBarUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.hyphenate.EMCallBack;
import com.hyphenate.chatui.HXSDKHelper;
import com.hyphenate.chatui.runtimepermissions.PermissionsManager;
import com.hyphenate.chatui.runtimepermissions.PermissionsResultAction;

import error.ErrorHandler;
import rx.Observable;
import api.RequestParams;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends Activity_BaseLogin {

    /**
     * startLoginFirst and startLoginFirstWithRole build the same intent, which opens
     * Activity_LoginFirst with the given role rather than this screen.
     */
    public static void startLoginFirst(Context from, int role) {
        Intent intent = new Intent(from, Activity_LoginFirst.class);
        intent.putExtra("role", role);
        from.startActivity(intent);
    }

    /**
     * Opens this screen with role fixed at 2, the same value role falls back to when the extra is
     * absent.
     */
    public static void startLogin(Context from) {
        Intent intent = new Intent(from, LoginActivity.class);
        intent.putExtra("role", 2);
        from.startActivity(intent);
    }


    public static void startLoginFirstWithRole(Context from, int role)
    {
        Intent intent = new Intent(from, Activity_LoginFirst.class);
        intent.putExtra("role", role);
        from.startActivity(intent);
    }

    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_login)
    TextView btnLgoin;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.tv_GetCode)
    TextView tv_GetCode;
    @Bind(R.id.rl_TopView)
    RelativeLayout rl_TopView;

    @Bind(R.id.linSteepBar)
    LinearLayout linSteepBar;

    /**
     * Read from the launch extra in onCreate and forwarded unchanged to
     * ForgetPasswordActivity.start.
     */
    private int role = 2;
    /**
     * Seconds left on the resend countdown. startCountdown counts it down and resets it to
     * COUNTDOWN_SECONDS when it reaches 0.
     */
    private int countdown = 60;
    private static final int COUNTDOWN_SECONDS = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // With a translucent status bar the layout starts underneath it, and linSteepBar then
        // receives status-bar padding from StatusBarUtil.
        qiu.niorgai.StatusBarCompat.translucentStatusBar(this, true);
        role = getIntent().getIntExtra("role", 2);

        StatusBarUtil.applyStatusBarPadding(linSteepBar, this);

        requestPermissions();

        // Pre-fills the number stored by UserPrefs. An empty stored value leaves the field
        // untouched.
        if(!TextUtils.isEmpty(UserPrefs.getMobile()))
        {
            etPhoneNumber.setText(UserPrefs.getMobile());
        }
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }


    /**
     * Finishing here means that backing out of registration does not return to this screen.
     */
    public void onRegisterClicked(View view) {
        RegisterActivity.start(this);
        finish();
    }

    public void onForgetPwdClicked(View view) {
        ForgetPasswordActivity.start(this, role);
    }

    /**
     * Both fields are trimmed and checked only for emptiness, with a separate toast for each
     * failure. When both are filled, the values go to the inherited login2 together with "2" and
     * true.
     */
    public void onLoginBtnClicked(View view) {
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        String paas = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(getString(R.string.please_input_phone_num));
        } else {
            if (TextUtils.isEmpty(paas)) {
                showToast("请输入验证码");
            } else {
                login2(phoneNumber, paas, "2", true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the screen is already finishing when the chat logout
        // starts. All three logout callbacks are empty, so no outcome is acted on.
        super.onBackPressed();
        // Leave the chat session if it is still logged in
        if (HXSDKHelper.getInstance().isLoggedIn()) {
            HXSDKHelper.getInstance().logout(false, new EMCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {

                }
            });
        }
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    public void onBackClicked(View view) {

        finish();
    }


    /**
     * Forwards the grant results so PermissionsManager can match them to the request made in
     * requestPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


    /**
     * Asks for the permissions declared in the manifest through PermissionsManager. Both result
     * callbacks are empty, so the screen behaves the same whether permissions are granted or
     * denied.
     */
    @TargetApi(23)
    private void requestPermissions() {
        PermissionsManager.getInstance()
                .requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(String permission) {
                    }
                });

    }


    /**
     * Reached through the binder's debounced listener. Only tv_GetCode is handled, and any other
     * id falls through to the empty default.
     */
    @OnClick({R.id.tv_GetCode})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_GetCode:

                onGetVerifyCodeClicked(view);

                break;
            default:
                break;

        }

    }


    /**
     * Checks only that the trimmed number is non-empty. Unlike ForgetPasswordActivity, it applies
     * no format check.
     */
    private boolean checkPhoneNumber() {
        boolean flag = true;

        String phoneNumber = etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            flag = false;
            showToast(getString(R.string.please_input_phone_num));
        }

        return flag;


    }


    /**
     * The trimmed phone number is passed on as uid. The progress dialog shown here is dismissed by
     * either callback of requestVerifyCode.
     */
    public void onGetVerifyCodeClicked(View view) {
        if (checkPhoneNumber()) {
            String uid = etPhoneNumber.getText().toString().trim();
            showProgressDialog();
            requestVerifyCode(uid);
        }
    }

    private void requestVerifyCode(String uid)
    {
        // The label is locked and the countdown started before the request is built, so both
        // happen regardless of the response.
        tv_GetCode.setEnabled(false);
        startCountdown();


        Map<String, String> params = RequestParams.buildSendSmsParams(null, null, this, uid, "99", null);

        addSubscription(ApiService2.sendVerifyCode(params)
                .compose(scheduler.Schedulers.applySchedulers())
                .subscribe(new rx.functions.Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse codeResponse)
                    {
                        dismissProgressDialog();
                        // Every response, whatever its errcode, only shows the server message.
                        showToast(codeResponse.getErrmsg());
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable)
                    {
                        dismissProgressDialog();
                        ErrorHandler.handle(LoginActivity.this, throwable);
                    }
                }));

    }

    private void startCountdown()
    {
        addSubscription(Observable.interval(1L, TimeUnit.SECONDS)
                .compose(scheduler.Schedulers.applySchedulers())
                .take(COUNTDOWN_SECONDS)
                .subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long value)
                    {
                        // Uses the same arithmetic as the forgot-password countdown: starting from
                        // 60, tick n shows 60 minus n seconds. Tick 60 restores the label text,
                        // re-enables it and resets countdown to 60 as take ends the stream.
                        countdown--;
                        if(countdown > 0)
                        {
                            tv_GetCode.setText(countdown + "s后重新获取");
                        }else{
                            countdown = COUNTDOWN_SECONDS;
                            tv_GetCode.setText(R.string.get_verify_code);
                            tv_GetCode.setEnabled(true);
                        }
                    }
                })
        );
    }

}
