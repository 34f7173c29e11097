/*
 * Collects a pay password in three steps with a single PasswordInputView and one button. Each
 * press of the button stores the current entry, clears the box and changes the prompt. After the
 * third entry, which must match the second, submitPassword sends the first and third entries to
 * updatePayPassword. A successful reply sets RESULT_OK and closes the screen, so callers that used
 * startForResult can act on it.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.util.InputMethodUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.PasswordInputView;

import rx.Subscription;

import rx.functions.Action1;

import error.ErrorHandler;

import scheduler.Schedulers;

import api.RequestParams;

import java.util.Map;

/**
 * 修改支付密码
 */

public class ModifyPayPasswordActivity extends BaseAppCompatActivity {

    @Bind(R.id.passwordInputView)
    PasswordInputView passwordInputView;
    @Bind(R.id.tv_pas_info)
    TextView mPasInfoTv;
    @Bind(R.id.item_md_btn_1)
    TextView mBtn;

    /**
     * A null field marks a step not yet done. The fields fill in order: firstInput, then
     * secondInput, then confirmInput. Only a mismatch clears any of them.
     */
    private String firstInput = null;
    private String secondInput = null;
    private String confirmInput = null;

    public static void start(Context context) {
        Intent starter = new Intent(context, ModifyPayPasswordActivity.class);
        context.startActivity(starter);
    }

    /**
     * The caller receives RESULT_OK only after the server accepts the change. Backing out gives
     * the default result.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ModifyPayPasswordActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        setupInput();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void setupInput() {
        // The keyboard is opened for the input at once, and the first prompt is shown.
        InputMethodUtil.showSoftInput(this, passwordInputView);
        mPasInfoTv.setText(getString(R.string.pls_set_password_1));

    }

    @OnClick(R.id.item_md_btn_1)
    public void next() {

        final String input = passwordInputView.getText().toString();
        // Empty input is ignored, so pressing the button with an empty box does not move to the
        // next step.
        if (!TextUtils.isEmpty(input)) {
            if (firstInput == null) {
                firstInput = input;
                passwordInputView.setText("");
                mPasInfoTv.setText(getString(R.string.pls_set_password_));

            } else if (secondInput == null) {
                secondInput = input;
                passwordInputView.setText("");
                mPasInfoTv.setText(getString(R.string.pls_set_password_2));
                // The button label changes to the confirm string for the last step.
                mBtn.setText(getString(R.string.confirm));
            } else {
                confirmInput = input;
                // On a mismatch, firstInput is kept, and the second and confirm entries are
                // cleared. For example, entries A, B, C with B different from C show a toast. The
                // next two entries, D and D, then submit A and D.
                if (!secondInput.equals(confirmInput)) {
                    showToast(getString(R.string.pls_set_password_3));
                    secondInput = null;
                    confirmInput = null;
                    passwordInputView.setText("");
                } else {

                    submitPassword();
                }
            }
        }
    }

    private void submitPassword() {
        InputMethodUtil.hideSoftInput(this, passwordInputView);
        // The first entry and the confirmed entry are sent. At this point secondInput equals
        // confirmInput.
        Map<String, String> params = RequestParams.buildChangePayPasswordParams(null, null, this, UserPrefs.getUserUid(), firstInput, confirmInput);
        Subscription subscription = ApiService2.updatePayPassword(params).compose(Schedulers.applySchedulers())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        hideLoading();
                        Log.e("0525", response.toString());
                        if (response.success()) {
                            showToast("密码修改成功");
                            // The result is set before finish so that it reaches the activity that
                            // started this one for a result.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // On failure the server message is shown, and the stored entries stay
                            // as they are.
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(ModifyPayPasswordActivity.this, throwable);
                    }
                });
        showLoading();
        addSubscription(subscription);

    }
}
