/*
 * Lets a signed-in user replace the phone number on the account. The screen shows the current
 * number from UserPrefs and requests an SMS verification code for the new number. Confirming sends
 * the new number and the code to the server. Requesting a code disables its button and runs a
 * 60-tick countdown that rewrites the button label each second. A successful change stores the new
 * number locally, then logs the user out and restarts at the login screen. Network and timer work
 * are held as subscriptions passed to the base activity's addSubscription.
 */
package com.fenvibex.mobile.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.util.PhoneUtils;
import com.fenvibex.mobile.util.UserPrefs;
import com.hyphenate.EMCallBack;
import com.hyphenate.chatui.HXSDKHelper;

import api.RequestParams;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.Observable;
import rx.Subscription;

import rx.functions.Action1;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChangeMobileActivity extends BaseAppCompatActivity {

    @Bind(R.id.current_mobile)
    TextView currentMobile;

    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;

    @Bind(R.id.et_verifyCode)
    EditText etVerifyCode;

    @Bind(R.id.tv_getVerifyCode)
    TextView tvGetVerifyCode;

    /**
     * Seconds left before the code button is enabled again. Every countdown tick shares this
     * value, and the final tick resets it to 60 so the next request starts from the full count.
     */
    private int remainingSeconds = COUNTDOWN_SECONDS;

    private static final int COUNTDOWN_SECONDS = 60;

    public static void start(final Context context) {
        context.startActivity(new Intent(context, ChangeMobileActivity.class));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_mobile);
        // Must follow setContentView because the binder looks up the four views by id.
        // findRequiredView fails if an id is absent from the layout, and the fields stay null
        // until this runs.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        currentMobile.setText(UserPrefs.getMobile());
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy and sets the bound view fields back to null. Any callback
        // that reads them afterwards sees null.
        ButterKnife.unbind(this);

        super.onDestroy();
    }

    /**
     * Both inputs are validated first: the phone must be non-empty and valid, and the code
     * non-empty after trimming. The user uid, the trimmed phone and the code then go to
     * updateMobile. A success response saves the number and starts logout; a failure shows the
     * server's errmsg, and a thrown error goes to ErrorHandler. Both callbacks hide the loading
     * indicator.
     */
    public void onConfirmClicked(final View v) {
        if (isVerifyInputValid()) {
            final String phone = etPhoneNumber.getText().toString().trim();
            final String code = etVerifyCode.getText().toString();

            final Map<String, String> parameters = RequestParams.buildMobileVerifyParams(null, null, this, UserPrefs.getUserUid(), phone, code);
            final Subscription subscription = ApiService2.updateMobile(parameters)
                    .observeOn(Schedulers.mainThread())
                    .subscribe(new Action1<BaseResponse>() {
                        @Override
                        public void call(final BaseResponse response) {
                            hideLoading();
                            if (response.success()) {
                                UserPrefs.setMobile(phone);
                                logout();
                            } else {
                                showToast(response.getErrmsg());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(final Throwable throwable) {
                            hideLoading();
                            ErrorHandler.handle(ChangeMobileActivity.this, throwable);
                        }
                    });

            showLoading();
            addSubscription(subscription);
        }
    }
    /**
     * Signs out through HXSDKHelper. Only on success does it wipe the stored login parameter,
     * login status and user state and open LoginActivity. Both callbacks use runOnUiThread so the
     * view and activity work runs on the UI thread, whatever thread the SDK calls back on. On
     * error the user stays here with a toast and can confirm again.
     */
    private void logout(){
        showLoading();
        HXSDKHelper.getInstance().logout(false,new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // 重新显示登陆页面
                        UserPrefs.setLoginPara("");
                        UserPrefs.setLoginStatus(0);
                        UserPrefs.clearUserState();
                        UserPrefs.clearUserState();
                        Intent intent = new Intent(ChangeMobileActivity.this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the existing back stack, so
                        // back from the login screen cannot return to screens of the signed-out
                        // account.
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
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(ChangeMobileActivity.this, "Logout Failed, retry!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    /**
     * Only the phone is checked here. This showLoading is matched by hideLoading in the result or
     * error callback of sendVerifyCode.
     */
    public void onGetVerifyCodeClicked(final View v) {
        if (isPhoneValid()) {
            final String phone = etPhoneNumber.getText().toString().trim();
            showLoading();
            sendVerifyCode(phone);
        }
    }

    private boolean isPhoneValid() {
        final String phone = etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.please_input_phone_num));
            return false;
        } else if (!PhoneUtils.isValidPhone(phone)) {
            showToast(getString(R.string.please_input_correct_phone_num));
            return false;
        } else {
            return true;
        }
    }

    /**
     * The phone is checked first, so its toast is shown before any code message. A code of only
     * spaces counts as empty because it is trimmed before the check.
     */
    private boolean isVerifyInputValid() {
        if (isPhoneValid()) {
            final String code = etVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast(getString(R.string.please_input_verify_code));
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * The button is disabled and the countdown started before the request goes out, so the
     * countdown runs even if the request fails. The response's errmsg is shown whether or not the
     * response reports success.
     */
    private void sendVerifyCode(final String phone) {
        tvGetVerifyCode.setEnabled(false);
        startCountdown();
        final Map<String, String> parameters = RequestParams.buildSendSmsParams(null, null, this, phone, "4", null);
        Subscription subscription = ApiService2.sendVerifyCode(parameters)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(final BaseResponse response) {
                                hideLoading();
                                showToast(response.getErrmsg());

                            }
                        }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                hideLoading();
                                ErrorHandler.handle(ChangeMobileActivity.this, throwable);
                            }
                        });
        addSubscription(subscription);
    }

    /**
     * Emits 60 ticks, one per second, delivered on the main thread. Starting from 60, tick 1 sets
     * remainingSeconds to 59 and shows "59s…", and tick 59 shows 1. Tick 60 reaches 0, which
     * restores the label, re-enables the button and resets the count to 60.
     */
    private void startCountdown() {
        Subscription subscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(Schedulers.mainThread())
                .take(COUNTDOWN_SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(final Long aLong) {
                        remainingSeconds--;
                        if (remainingSeconds > 0) {
                            tvGetVerifyCode.setText(remainingSeconds + "s后重新获取");
                        } else {
                            remainingSeconds = 60;
                            tvGetVerifyCode.setText(R.string.get_verify_code);
                            tvGetVerifyCode.setEnabled(true);
                        }
                    }
                });
        addSubscription(subscription);
    }
}
