/*
 * Pay-management menu with two rows. Changing the pay password opens ModifyPayPasswordActivity.
 * Forgetting it opens the forgot-password screen in reset-pay-password mode for the current user
 * type. The clicks are wired by ButterKnife.bind in onCreate, which has to run after
 * setContentView.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.login.ForgetPasswordActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.util.UserPrefs;

/**
 * @description: 支付管理
 */
public class PayManagementActivity extends BaseAppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PayManagementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_management);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.pm_modify_password_item)
    public void modifyPassword() {
        ModifyPayPasswordActivity.start(this);
    }

    @OnClick(R.id.pm_forget_pay_password_item)
    public void forgetPassword() {
        ForgetPasswordActivity.startWithType(this, UserPrefs.getUserType(), ForgetPasswordActivity.TYPE_RESET_PAY_PASSWORD);
    }
}
