/*
 * Lets a user reset either the login password or the payment password using a phone number and an
 * SMS code. onCreate reads the launch extra once to pick the mode. Pay mode pre-fills and locks
 * the phone field and narrows the password field to six digits. The confirm and get-code handlers
 * validate input through checkPhoneNumber and then issue one request each through ApiService2,
 * registering it with addSubscription behind a progress dialog that both callbacks dismiss.
 * Requesting a code also disables the code label and starts a one-second countdown that re-enables
 * it after sixty ticks.
 */
package com.fenvibex.mobile.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.PhoneUtils;
import com.fenvibex.mobile.util.UserPrefs;

import error.ErrorHandler;
import rx.Observable;
import api.RequestParams;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ForgetPasswordActivity extends BaseAppCompatActivity
{

    /**
     * Mode values are carried in the ARG_TYPE extra and compared against type. Any value other
     * than TYPE_RESET_PAY_PASSWORD behaves as a login-password reset.
     */
    public static final int TYPE_RESET_LOGIN_PASSWORD = 110;
    public static final int TYPE_RESET_PAY_PASSWORD = 120;

    private static final String ARG_TYPE = "arg_type";
    /**
     * onCreate overwrites this with the mode from the intent, so the default only matters before
     * then.
     */
    private int type = TYPE_RESET_LOGIN_PASSWORD;
    /**
     * Seconds left on the resend countdown, shared by every tick of startCountdown. It runs from
     * 60 down to 0 and is set back to COUNTDOWN_SECONDS at 0, so the next countdown starts full.
     */
    private int countdown = 60;
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Always opens in login-password mode. The role extra is put on the intent, but the mode comes
     * from ARG_TYPE alone.
     */
    public static void start(Context context, int role)
    {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("role", role);
        intent.putExtra(ARG_TYPE, TYPE_RESET_LOGIN_PASSWORD);
        context.startActivity(intent);
    }

    /**
     * Works like start but lets the caller choose the mode, for example TYPE_RESET_PAY_PASSWORD to
     * open the pay-password form.
     */
    public static void startWithType(Context context, int role, int type)
    {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("role", role);
        intent.putExtra(ARG_TYPE, type);
        context.startActivity(intent);
    }

    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_verifyCode)
    EditText etVerifyCode;
    @Bind(R.id.tv_getVerifyCode)
    TextView tvGetVerifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        type = getIntent().getIntExtra(ARG_TYPE, TYPE_RESET_LOGIN_PASSWORD);
        // In pay mode the number comes from the stored user rather than from input, so the field
        // is disabled. The password field becomes a numeric password capped at six characters by
        // the length filter.
        if(type == TYPE_RESET_PAY_PASSWORD)
        {
            setTitle(getString(R.string.forget_pay_password));
            etPhoneNumber.setText(UserPrefs.getMobile());
            etPhoneNumber.setEnabled(false);
            etPassword.setHint(R.string.modify_pas_hint);
            etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            etPassword.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(6) });
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unbinding before super.onDestroy drops the view references held in the four bound
        // fields.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Validation stops at the first failure with a toast, checking the phone number, then the
     * password, then the code. All values are trimmed, so whitespace-only input counts as empty.
     * Only when all three pass is the request chosen by type: TYPE_RESET_PAY_PASSWORD goes to
     * resetPayPassword, and anything else goes to resetPassword.
     */
    public void onConfirmClicked(View view)
    {
        if(checkPhoneNumber())
        {
            String password = etPassword.getText().toString().trim();
            if(TextUtils.isEmpty(password))
            {
                showToast(getString(R.string.please_input_password));
            }else{
                String verifyCode = etVerifyCode.getText().toString().trim();
                if(TextUtils.isEmpty(verifyCode))
                {
                    showToast(getString(R.string.please_input_verify_code));
                }else{
                    if(type == TYPE_RESET_PAY_PASSWORD)
                    {
                        resetPayPassword(etPhoneNumber.getText().toString().trim(), password, verifyCode);
                    }else{
                        resetPassword(etPhoneNumber.getText().toString().trim(), password, verifyCode);
                    }
                }
            }
        }
    }

    public void onGetVerifyCodeClicked(View view)
    {
        if(checkPhoneNumber())
        {
            requestVerifyCode(etPhoneNumber.getText().toString().trim());
        }
    }

    /**
     * Returns true only for a non-empty trimmed number that PhoneUtils.isPhoneNumber accepts. An
     * empty field and a rejected number each get their own toast.
     */
    private boolean checkPhoneNumber()
    {
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        if(TextUtils.isEmpty(phoneNumber))
        {
            showToast(getString(R.string.please_input_phone_num));
        }else{
            if(!PhoneUtils.isPhoneNumber(phoneNumber))
            {
                showToast(getString(R.string.please_input_correct_phone_num));
            }else{
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the SMS request and then at once disables the label and starts the countdown, without
     * waiting for the response. The label therefore stays locked for the full sixty seconds
     * whatever the request's outcome.
     */
    private void requestVerifyCode(String phoneNumber)
    {
        showProgressDialog();
        Map<String, String> params = RequestParams.buildSendSmsParams(null, null, this, phoneNumber, "2", null);

        addSubscription(ApiService2.sendVerifyCode(params)
                .compose(scheduler.Schedulers.applySchedulers())
                .subscribe(new rx.functions.Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response)
                    {
                        dismissProgressDialog();
                        // An errcode of 0 shows the server message, or a fixed fallback text when
                        // that message is empty. Any other code shows the server message as it is.
                        if(response.getErrcode() == 0)
                        {
                            showToast(TextUtils.isEmpty(response.getErrmsg()) ? "重置成功" : response.getErrmsg());
                        }else{
                            showToast(response.getErrmsg());
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable)
                    {
                        dismissProgressDialog();
                        // Network and parsing failures go to ErrorHandler instead of a local
                        // toast.
                        ErrorHandler.handle(ForgetPasswordActivity.this, throwable);
                    }
                })
        );

        tvGetVerifyCode.setEnabled(false);
        startCountdown();
    }

    /**
     * The user type from UserPrefs is sent as a decimal string, so 3 becomes "3". On success() the
     * activity shows the server message and finishes. On failure it shows the message and stays
     * open so the user can correct the input and retry.
     */
    private void resetPassword(String mobile, String resetPwd, String code)
    {
        showProgressDialog();
        Map<String, String> params = RequestParams.buildResetPasswordParams(null, null, this, mobile, code, resetPwd, UserPrefs.getUserType() + "");

        addSubscription(ApiService2.resetPasswordByMobile(params)
                .compose(scheduler.Schedulers.applySchedulers())
                .subscribe(new rx.functions.Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> response)
                    {
                        dismissProgressDialog();

                        if(response.success())
                        {
                            showToast(response.getErrmsg());
                            finish();
                        }else{
                            showToast(response.getErrmsg());
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable)
                    {
                        dismissProgressDialog();
                        ErrorHandler.handle(ForgetPasswordActivity.this, throwable);
                    }
                })
        );
    }

    /**
     * Pay-password variant: it adds the stored user uid to the parameters and calls
     * forgetPayPasswordByMobile. It handles the response the same way as resetPassword, finishing
     * only on success().
     */
    private void resetPayPassword(String mobile, String payPassword, String code)
    {
        showProgressDialog();
        Map<String, String> params = RequestParams.buildSetPayPasswordParams(null, null, this, UserPrefs.getUserUid(), mobile, code, payPassword);

        addSubscription(ApiService2.forgetPayPasswordByMobile(params)
                .compose(scheduler.Schedulers.applySchedulers())
                .subscribe(new rx.functions.Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response)
                    {
                        dismissProgressDialog();

                        if(response.success())
                        {
                            showToast(response.getErrmsg());
                            finish();
                        }else{
                            showToast(response.getErrmsg());
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable)
                    {
                        dismissProgressDialog();
                        ErrorHandler.handle(ForgetPasswordActivity.this, throwable);
                    }
                })
        );
    }

    /**
     * Emits one tick per second and stops after COUNTDOWN_SECONDS ticks because of take. Each tick
     * decrements countdown and relabels tvGetVerifyCode.
     */
    private void startCountdown()
    {
        addSubscription(Observable.interval(1L, TimeUnit.SECONDS)
                .compose(scheduler.Schedulers.applySchedulers())
                .take(COUNTDOWN_SECONDS)
                .subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long value)
                    {
                        // Tracing from 60: the first tick gives 59 and a 59-second label, and tick
                        // 59 gives 1. Tick 60 reaches 0, which restores the default text,
                        // re-enables the label and resets countdown to 60. take(60) ends the
                        // stream on that same tick.
                        countdown--;
                        if(countdown > 0)
                        {
                            tvGetVerifyCode.setText(countdown + "s后重新获取");
                        }else{
                            countdown = COUNTDOWN_SECONDS;
                            tvGetVerifyCode.setText(R.string.get_verify_code);
                            tvGetVerifyCode.setEnabled(true);
                        }
                    }
                })
        );
    }
}
