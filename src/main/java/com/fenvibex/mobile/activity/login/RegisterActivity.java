/*
 * Drives the registration screen: the role read from UserPrefs picks the title, the role dialog
 * text and which views are visible, then input is checked before any request is made. Getting a
 * code disables the button, starts a 60-second countdown and asks apiService for an SMS;
 * registering sends the form and, on success, logs in through login2. Each request runs through
 * Schedulers.applySchedulers, is tracked with addSubscription, and is wrapped by showLoading and
 * hideLoading, with failures passed to ErrorHandler.
 */
package com.fenvibex.mobile.activity.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.myprofile.WebViewActivity;
import com.fenvibex.mobile.dialog.TwoButtonDialog;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.PhoneUtils;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;
import scheduler.Schedulers;
import error.ErrorHandler;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import log.Logger;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 注册activity
 */
public class RegisterActivity extends Activity_BaseLogin implements View.OnClickListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_verifyCode)
    EditText etVerifyCode;
    @Bind(R.id.tv_getVerifyCode)
    TextView tvGetVerifyCode;
    @Bind(R.id.et_referee_phone)
    EditText etRefereePhone;
    /**
     * 个人
     */
    @Bind(R.id.tv_person)
    CheckedTextView tv_person;
    /**
     * 公司
     */
    @Bind(R.id.tv_company)
    CheckedTextView tv_company;
    //用户角色，1 为设计师
    private int role = 2;
    //倒计时秒数
    private static final int countdownSeconds = 60;
    //倒计时
    private int countdown = countdownSeconds;
    AlertDialog dialog;

    /**
     * No extras are passed; the role comes from UserPrefs in onCreate, not from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //获取用户角色
        role = UserPrefs.getUserType();
        // Role 1 gets the designer title and message and shows the person/company selector; any
        // other value takes the buyer branch and hides the line view.
        String message;
        //设计师
        if (role == 1) {
            getSupportActionBar().setTitle(R.string.register_designer);
            message = getString(R.string.register_designer_dialog_msg);
            findViewById(R.id.designerSelect).setVisibility(View.VISIBLE);
        } else {
            //买家
            getSupportActionBar().setTitle(R.string.register_buyer);
            message = getString(R.string.register_buyer_dialog_msg);
            findViewById(R.id.line).setVisibility(View.GONE);
        }
        // The role dialog is shown on every onCreate; going on does nothing here, while going back
        // returns to role choice and ends this screen.
        TwoButtonDialog roleDialog = new TwoButtonDialog(this) {

            @Override
            public void onGoClick() {

            }

            @Override
            public void onBackClick() {
                Intent intent = new Intent(RegisterActivity.this, ChooseRoleActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // CLEAR_TASK with NEW_TASK empties the task, so ChooseRoleActivity becomes its
                // root and Back cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        };
        roleDialog.setMessage(message);
        roleDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * get verifyCode
     */
    public void onGetVerifyCodeClicked(View v) {
        // Only a number that passes validation is sent; the showLoading here is closed by
        // hideLoading in either callback of sendVerifyCode.
        if (checkPhoneNumber()) {
            String phoneNumber = etPhoneNumber.getText().toString().trim();
            showLoading();
            sendVerifyCode(phoneNumber);
        }
    }

    /**
     * register
     */
    public void onRegisterClicked(View v) {
        if (checkRegisterInput()) {
            final String phoneNumber = etPhoneNumber.getText().toString().trim();
            // Password and code are sent as typed; only the emptiness checks in checkRegisterInput
            // trim them, so surrounding spaces in a valid password are kept.
            final String password = etPassword.getText().toString();
            String verifyCode = etVerifyCode.getText().toString();
            String inviter = etRefereePhone.getText().toString();
            // An empty referee field becomes null rather than an empty string.
            inviter = TextUtils.isEmpty(inviter) ? null : inviter;
            String userType = null;
            //设计师
            if (role == 1) {
                // Only designers send a user type: "1" when the person option is checked,
                // otherwise "2", which includes the case where neither option is checked. Buyers
                // send null.
                userType = (tv_person.isChecked() ? 1 : 2) + "";
            }
            Map<String, String> map = RequestParams.buildRegisterParams(null, null, this, phoneNumber, verifyCode, password, null, null, null, null, role + "", inviter, userType);
            Subscription subscription = apiService.register(map).compose(Schedulers.applySchedulers())
                    .subscribe(new Action1<SingleResultResponse<UserInfoEntity>>() {
                        @Override
                        public void call(SingleResultResponse<UserInfoEntity> result) {
                            hideLoading();
                            if (result.success()) {
                                // Uses the user type read again from UserPrefs, the same source
                                // that set role in onCreate.
                                login2(phoneNumber, password, UserPrefs.getUserType() + "", true);
                            } else {
                                showToast(result.getErrmsg());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable result) {
                            hideLoading();//注册异常
                            Logger.e("aaaaa", "注册异常==" + result.toString());
                            // The error path also ends loading, logs the error and lets
                            // ErrorHandler decide how to report it.
                            ErrorHandler.handle(RegisterActivity.this, result);
                        }
                    });
            // Loading is shown after subscribing; both callbacks call hideLoading.
            showLoading();
            addSubscription(subscription);
        }
    }

    public void onTermClicked(View view) {
        // Designers get terms page type 3, everyone else type 2.
        if (role == 1) {
            WebViewActivity.startWithType(this, 3);
        } else {
            WebViewActivity.startWithType(this, 2);
        }
    }

    /**
     * Checks the trimmed number: empty gives one toast, a number PhoneUtils rejects gives another,
     * and only a valid number returns true.
     */
    private boolean checkPhoneNumber() {
        String phoneNumber = etPhoneNumber.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(getString(R.string.please_input_phone_num));
        } else if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            showToast(getString(R.string.please_input_correct_phone_num));
        } else {
            return true;
        }

        return false;
    }

    /**
     * Checks run in a fixed order (phone, optional referee, password, verify code), and the first
     * failure shows its toast and returns false. A referee number is allowed to be empty but must
     * be valid if given.
     */
    private boolean checkRegisterInput() {
        String password;
        String verifyCode;

        if (checkPhoneNumber()) {
            password = etPassword.getText().toString().trim();
            verifyCode = etVerifyCode.getText().toString().trim();
            String refereePhone = etRefereePhone.getText().toString().trim();

            if (!TextUtils.isEmpty(refereePhone) && !PhoneUtils.isPhoneNumber(refereePhone)) {
                showToast(getString(R.string.please_input_referee_correct_phone_num));
            } else if (TextUtils.isEmpty(password)) {
                showToast(getString(R.string.please_input_password));
            } else if (TextUtils.isEmpty(verifyCode)) {
                showToast(getString(R.string.please_input_verify_code));
            } else {
                return true;
            }
        }

        return false;
    }

    private void sendVerifyCode(final String phoneNumber) {
        // The button is disabled and the countdown started before the request, so it stays
        // disabled for the full countdown even if the request fails.
        tvGetVerifyCode.setEnabled(false);
        startCountdown();
        Map<String, String> map = RequestParams.buildSendSmsParams(null, null, this, phoneNumber, "1", null);
        Subscription s = apiService.sendVerifyCode(map)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse result) {
                        hideLoading();
                        // The server's errmsg is shown whatever the result, so both success and
                        // failure replies reach the user as a toast.
                        showToast(result.getErrmsg());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable result) {
                        hideLoading();
                        ErrorHandler.handle(RegisterActivity.this, result);
                    }
                });
        addSubscription(s);
    }

    private void startCountdown() {
        // take(60) must match countdownSeconds: with fewer ticks the button is never re-enabled,
        // and with more ticks the label starts counting down again after the reset.
        Subscription s = Observable.interval(1L, TimeUnit.SECONDS)
                .compose(Schedulers.applySchedulers())
                .take(60)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long result) {
                        // Example: tick 1 takes 60 to 59 and shows "59s后重新获取"; tick 60 takes 1 to
                        // 0, which resets the value to 60, restores the label and re-enables the
                        // button.
                        countdown--;
                        if (countdown > 0) {
                            tvGetVerifyCode.setText(countdown + "s后重新获取");
                        } else {
                            countdown = countdownSeconds;
                            tvGetVerifyCode.setText(R.string.get_verify_code);
                            tvGetVerifyCode.setEnabled(true);
                        }
                    }
                });
        addSubscription(s);
    }

    @Override
    public void onClick(View v) {
        // Any open dialog is closed first, whatever view was clicked.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up goes to the login screen for the stored user type and finishes, instead of the
            // default parent navigation.
            case android.R.id.home:
                LoginActivity.startLoginFirst(this, UserPrefs.getUserType());
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Keeps the two options mutually exclusive: checking one always unchecks the other.
     */
    @OnClick({R.id.tv_person, R.id.tv_company})
    public void click(View view) {
        switch (view.getId()) {
            //个人
            case R.id.tv_person:
                tv_person.setChecked(true);
                tv_company.setChecked(false);
                break;
            //公司
            case R.id.tv_company:
                tv_person.setChecked(false);
                tv_company.setChecked(true);
                break;
        }
    }
}
