/*
 * Lets the signed-in user bind a mobile number. The get-code button checks the number, disables
 * itself, starts a 60-second countdown and asks the server to send an SMS code. The bind button
 * checks the number and code, then posts them with the user's uid. On success it marks the cached
 * user info as mobile-bound, posts a USER_BOUND event and, for a non-default origin, moves on to
 * the invite-binding screen or the buyer main page. Back and home run logout unless the mobile is
 * already bound, and every network and timer subscription goes through addSubscription.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.BuyerMainActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.PhoneUtils;
import com.fenvibex.mobile.util.UserPrefs;
import com.hyphenate.EMCallBack;
import com.hyphenate.chatui.HXSDKHelper;

import api.RequestParams;
import error.ErrorHandler;
import log.Logger;
import scheduler.Schedulers;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import model.TaggedValue;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 绑定手机号
 */
public class Activity_BindTel extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Passes no "from" extra, so fromPage stays FROM_DEFAULT and a successful bind only finishes
     * this screen.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, Activity_BindTel.class));
    }

    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_verifyCode)
    EditText etVerifyCode;
    @Bind(R.id.tv_getVerifyCode)
    TextView tvGetVerifyCode;

    /**
     * Serves three roles: the seconds shown, the number of timer ticks taken, and the value
     * countdown is reset to.
     */
    private static final int VERIFY_COUNTDOWN_SECONDS = 60;

    private static final int REQUEST_BIND_CODE = 0x65;
    /**
     * Seconds left on the get-code button; startCountdown lowers it each tick and puts it back to
     * the full value when it reaches zero.
     */
    private int countdown = VERIFY_COUNTDOWN_SECONDS;
    /**
     * Origin codes read from the "from" extra; any value other than FROM_DEFAULT makes submitBind
     * open a follow-up screen after a successful bind.
     */
    public static final int FROM_DEFAULT = 200,FROM_ALTERNATE=201;
    private int fromPage = FROM_DEFAULT;
    public static void startFrom(Context ctx, int from) {
        Intent i = new Intent(ctx, Activity_BindTel.class);
        i.putExtra("from", from);
        ctx.startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindtel);
        // Must follow setContentView so that the annotated views exist when they are looked up.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra falls back to FROM_DEFAULT.
        fromPage = getIntent().getIntExtra("from",FROM_DEFAULT);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Loading is shown only once the number passes checkPhone; the callbacks in requestVerifyCode
     * hide it again.
     */
    public void onGetVerifyCodeClicked(View v) {
        if (checkPhone()) {
            String phone = etPhoneNumber.getText().toString().trim();
            showLoading();
            requestVerifyCode(phone);
        }
    }

    /**
     * 绑定手机号码
     */
    public void submitBind() {
        // A failed check has already shown its own toast, so this returns before any loading
        // indicator appears.
        if (!checkPhoneAndCode()) {
            return;
        }

        // Sends the trimmed phone number, matching the one the code was requested for.
        Map<String, String> map = RequestParams.buildVerifyUidParams(null, null, this, etPhoneNumber.getText().toString().trim(), etVerifyCode.getText().toString(), UserPrefs.getUserUid());
        Subscription s = apiService.bindMobile(map).compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<Object>>() {
                    @Override
                    public void call(SingleResultResponse<Object> response) {
                        hideLoading();
                        if (response.success()) {
                            showToast(response.getResults().toString());
                            // Setting the flag to "1" also makes logout skip its sign-out path
                            // from now on.
                            App.getInstance().getUserInfo().setIs_bind_mobile("1");
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.USER_BOUND));
                            // For a non-default origin, a user whose cached info exists and lacks
                            // an invite binding goes to Activity_BindUUID with fromMain false.
                            // That screen opens the buyer main page after its own bind. If the
                            // cached info is missing or the invite is already bound, the buyer
                            // main page opens directly.
                            if(fromPage!=FROM_DEFAULT){
                                UserInfoEntity entity = App.getInstance().getUserInfo();
                                if(entity!=null && !"1".equals(entity.getIs_bind_uuid()))
                                    Activity_BindUUID.startFromMainPage(Activity_BindTel.this,false);
                                else
                                    BuyerMainActivity.start(Activity_BindTel.this);
                            }
                            finish();
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        hideLoading();
                        Logger.e("aaaaa", "绑定异常==" + error.toString());
                        ErrorHandler.handle(Activity_BindTel.this, error);
                    }
                });
        // Loading is shown after subscribing; both the success and the error callbacks hide it.
        showLoading();
        addSubscription(s);
    }



    /**
     * Trims the number, then rejects it with a toast if it is empty or fails
     * PhoneUtils.isMobileNumber.
     */
    private boolean checkPhone() {
        String n = etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(n)) {
            showToast(getString(R.string.please_input_phone_num));
            return false;
        }
        if (!PhoneUtils.isMobileNumber(n)) {
            showToast(getString(R.string.please_input_correct_phone_num));
            return false;
        }
        return true;
    }

    /**
     * The phone number is checked first, and only then the code. The code is checked only for
     * being empty after trimming; its format is left to the server.
     */
    private boolean checkPhoneAndCode() {
        if (!checkPhone()) {
            return false;
        }
        String code = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.please_input_verify_code));
            return false;
        }

        return true;
    }

    private void requestVerifyCode(String number) {
        //不论是否成功,先开启倒数,开启后禁用获取验证码按钮
        tvGetVerifyCode.setEnabled(false);
        // The countdown starts before the request is sent, so the button stays disabled for the
        // full 60 seconds even if sending fails.
        startCountdown();
        Map<String, String> map = RequestParams.buildSendSmsParams(null, null, this, number, "99", null);
        Subscription s = apiService.sendVerifyCode(map).compose(Schedulers.applySchedulers())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        // The server's message is shown whether or not sending succeeded, so the
                        // user sees either the confirmation or the reason.
                        hideLoading();
                        showToast(response.getErrmsg());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        hideLoading();
                        ErrorHandler.handle(Activity_BindTel.this, error);
                    }
                });
        addSubscription(s);
    }

    /**
     * Observable.interval emits first after one second, and take limits it to 60 ticks. Traced:
     * countdown goes 60→59 on tick 1, showing "59s后重新获取", down to 1 on tick 59. Tick 60 brings it
     * to 0, which resets it to 60, restores the label and re-enables the button, and the stream
     * then completes.
     */
    private void startCountdown() {
        Subscription s = Observable.interval(1L, TimeUnit.SECONDS)
                .compose(Schedulers.applySchedulers())
                .take(VERIFY_COUNTDOWN_SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        countdown--;
                        if (countdown > 0) {
                            tvGetVerifyCode.setText(String.format("%ss后重新获取",countdown));
                        }else {
                            countdown = VERIFY_COUNTDOWN_SECONDS;
                            tvGetVerifyCode.setText(R.string.get_verify_code);
                            tvGetVerifyCode.setEnabled(true);
                        }
                    }
                });
        addSubscription(s);
    }


    /**
     * Finishes when a view with id btn_back is clicked; any other id is ignored.
     */
    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * The action-bar up arrow runs logout and then finishes, whether or not logout did anything.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                logout();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Single entry point for both ButterKnife listeners; the view id picks between requesting a
     * code and submitting the bind.
     */
    @OnClick({R.id.tv_getVerifyCode, R.id.tv_BindTel})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_getVerifyCode:
                onGetVerifyCodeClicked(view);
                break;
            case R.id.tv_BindTel:
                submitBind();
                break;
        }
    }


    /**
     * Runs only when there is no cached user info or the mobile is not yet marked "1". It starts
     * an asynchronous chat-SDK logout and does not wait for it: cached user info and user state
     * are cleared and a failure toast shown straight away. The SDK callbacks then run their UI
     * work through runOnUiThread.
     */
    public void logout() {
        if(!(App.getInstance().getUserInfo() != null && "1".equals(App.getInstance().getUserInfo().getIs_bind_mobile()))) {
            showLoading();
            HXSDKHelper.getInstance().logout(false, new EMCallBack() {

                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideLoading();
                            // Resets each stored profile value to an empty or sentinel value
                            // before clearing the remaining user state.
                            UserPrefs.setUserAccount("");
                            UserPrefs.setUserStep(-1);
                            UserPrefs.setUserType(-1);
                            UserPrefs.setUserName("");
                            UserPrefs.setAvatar("");
                            UserPrefs.setBuyerIsVip("");
                            UserPrefs.setVipLevel(0);
                            UserPrefs.clearUserState();
                            UserPrefs.clearUserState();
                            UserPrefs.clearUserState();

                            // NEW_TASK with CLEAR_TASK and CLEAR_TOP starts the buyer main page in a
                            // fresh task, dropping this screen and everything under it.
                            Intent intent = new Intent(Activity_BindTel.this, BuyerMainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideLoading();
                            // On SDK logout failure the user stays on this screen and only sees a
                            // retry toast; the local clearing below has already happened.
                            Toast.makeText(Activity_BindTel.this, "Logout Failed, retry!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            // This runs right after the SDK logout is issued, before either callback fires.
            App.getInstance().setUserInfo((UserInfoEntity) null);
            UserPrefs.clearUserState();
            showToast("登录失败");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs logout first; the default handling that follows still closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logout();
        }
        return super.onKeyDown(keyCode, event);
    }
}
