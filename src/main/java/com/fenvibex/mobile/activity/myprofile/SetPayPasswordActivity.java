/*
 * Collects a payment password on a PasswordInputView and either sets a new one or checks an
 * existing one with the server, depending on the type passed in the intent. In new mode, next()
 * first stores one entry, clears the field and asks again; only when the second entry equals the
 * first does submitNewPassword send it. In verify mode, next() sends a single entry to
 * verifyPassword. Both network paths show a loading state, hide it in either callback, and on
 * success return RESULT_OK and finish; a failed response shows the server's message and leaves the
 * screen open.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.InputMethodUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.PasswordInputView;

import api.RequestParams;
import scheduler.Schedulers;
import error.ErrorHandler;
import rx.Subscription;
import rx.functions.Action1;

import java.util.Map;

public class SetPayPasswordActivity extends BaseAppCompatActivity {
    /**
     * Intent key for the mode; its value is TYPE_NEW or TYPE_VERIFY.
     */
    public static final String EXTRA_ARG_TYPE = "arg_type";
    public static final int TYPE_NEW = 111;
    public static final int TYPE_VERIFY = 112;
    @Bind(R.id.tv_pas_info)
    TextView mPasInfoTv;
    @Bind(R.id.item_md_btn_1)
    TextView mBtn;

    @Bind(R.id.passwordInputView)
    PasswordInputView passwordInputView;

    /**
     * First entry in new mode; null means the next submitted entry is treated as the first.
     */
    private String firstPassword = null;
    private String secondPassword = null;

    private boolean submitted = false;
    /**
     * Stays TYPE_NEW unless the intent carries EXTRA_ARG_TYPE, so start() without extras opens the
     * set-new-password flow.
     */
    private int mType = TYPE_NEW;

    public static void start(Context context) {
        Intent intent = new Intent(context, SetPayPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as startForResultWithType with TYPE_NEW.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SetPayPasswordActivity.class);
        intent.putExtra(EXTRA_ARG_TYPE, TYPE_NEW);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResultWithType(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, SetPayPasswordActivity.class);
        intent.putExtra(EXTRA_ARG_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        // The key check lets an intent with extras but no type keep the default mode instead of
        // reading 0.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_ARG_TYPE)) {
            mType = getIntent().getExtras().getInt(EXTRA_ARG_TYPE);
        }

        // Must follow ButterKnife.bind, because updateTitles touches the bound views.
        updateTitles();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void updateTitles() {
        // Opens the keyboard on the input in both modes; only verify mode then replaces the prompt
        // and button text.
        InputMethodUtil.showSoftInput(this, passwordInputView);
        if (mType == TYPE_VERIFY) {
            mPasInfoTv.setText("请输入支付密码");
            mBtn.setText(getString(R.string.confirm));
        }
    }

    /**
     * Handles each button tap. Empty input is ignored, so the tap neither advances nor resets the
     * flow.
     */
    @OnClick(R.id.item_md_btn_1)
    public void next() {
        String st = passwordInputView.getText().toString();
        if (!TextUtils.isEmpty(st)) {
            if (mType == TYPE_VERIFY) {
                verifyPassword(st);
            } else {
                // first entry is stored, second entry must match it
                if (this.firstPassword == null) {
                    this.firstPassword = st;
                    passwordInputView.setText("");
                    mPasInfoTv.setText(getString(R.string.pls_set_password_2));
                    mBtn.setText(getString(R.string.confirm));
                } else {
                    secondPassword = st;
                    if (firstPassword.equals(secondPassword)) {
                        // Trace: "123456" then "123456" submits; "123456" then "654321" shows a
                        // toast, clears both entries and the field, so the next entry starts over
                        // as the first.
                        submitNewPassword();
                    } else {
                        showToast(getString(R.string.pls_set_password_3));
                        firstPassword = null;
                        secondPassword = null;
                        passwordInputView.setText("");
                    }
                }
            }
        }
    }

    private void submitNewPassword() {
        InputMethodUtil.hideSoftInput(this, passwordInputView);
        // Sends secondPassword, which equals firstPassword at this point, with the stored user id.
        Map<String, String> params = RequestParams.buildPayPasswordParams(null, null, this, UserPrefs.getUserUid(), secondPassword);

        Subscription subscription = ApiService2.setPayPassword(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<BaseResponse>>() {
                    @Override
                    public void call(SingleResultResponse<BaseResponse> singleResultResponse) {
                        hideLoading();
                        // Success returns RESULT_OK to a caller that used startForResult; failure
                        // keeps both entries, so a further tap re-submits the same value.
                        if (singleResultResponse.success()) {
                            showToast("提现密码设置成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(singleResultResponse.getErrmsg());
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        // Network or parse failures go to the shared ErrorHandler instead of
                        // showing a toast here.
                        ErrorHandler.handle(SetPayPasswordActivity.this, throwable);
                    }
                });

        showLoading();
        // Registers the subscription with the base activity rather than keeping it in a field.
        addSubscription(subscription);
    }

    /**
     * Checks one entry with the server; the request is built the same way as in submitNewPassword.
     */
    private void verifyPassword(String password) {
        InputMethodUtil.hideSoftInput(this, passwordInputView);
        Map<String, String> params = RequestParams.buildPayPasswordParams(null, null, this, UserPrefs.getUserUid(), password);
        Subscription subscription = ApiService2.validatePayPassword(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        hideLoading();
                        // On success it finishes silently with RESULT_OK; on failure it toasts the
                        // server message and leaves the entered text in place.
                        if (baseResponse.success()) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(baseResponse.getErrmsg());
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(SetPayPasswordActivity.this, throwable);
                    }
                });
        showLoading();
        addSubscription(subscription);
    }
}
