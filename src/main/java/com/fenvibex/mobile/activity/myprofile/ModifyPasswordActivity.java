/*
 * Changes the user's password. confirm reads the old password, the new password and its repeat,
 * and checks them locally. Only when every check passes does it call changePassword. A successful
 * reply shows a toast and closes the screen. Otherwise the server message or ErrorHandler tells
 * the user what went wrong, and the fields are kept for another try.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.util.UserPrefs;

import rx.Subscription;

import rx.functions.Action1;

import error.ErrorHandler;

import scheduler.Schedulers;

import api.RequestParams;

import java.util.Map;

/**
 * 修改密码
 */

public class ModifyPasswordActivity extends BaseAppCompatActivity {

    @Bind(R.id.old_password)
    EditText oldPassword;
    @Bind(R.id.new_password)
    EditText newPassword;
    @Bind(R.id.confirm_password)
    EditText newPassword2;

    public static void start(Context context) {
        Intent starter = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.confirm_tv)
    public void confirm() {
        String oldPwd = oldPassword.getText().toString();
        String newPwd = newPassword.getText().toString();
        String confirmPwd = newPassword2.getText().toString();
        // The checks run in order, and the first one that fails shows a toast and stops. For
        // example, a new password of "abc12" passes the empty check and then fails the length
        // check, so no request is sent.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            showToast("请输入全部信息");
            return;
        }

        if (newPwd.length() < 6) {
            showToast("密码长度至少6位");
            return;
        }

        // The comparison is exact and case-sensitive. "Abc123" and "abc123" do not match.
        if (!newPwd.equals(confirmPwd)) {
            showToast(getString(R.string.pls_set_password_3));
            return;
        }

        // All three values are sent, including the confirmation, together with the stored user id.
        Map<String, String> params = RequestParams.buildOldPasswordParams(null, null, this, UserPrefs.getUserUid(), oldPwd, newPwd, confirmPwd);
        Subscription subscription = ApiService2.changePassword(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        hideLoading();
                        if (response.success()) {
                            showToast("密码修改成功");
                            finish();
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(ModifyPasswordActivity.this, throwable);
                    }
                });
        // The loading indicator is hidden in both callbacks above. The subscription is handed to
        // the base class.
        showLoading();
        addSubscription(subscription);

    }

}
