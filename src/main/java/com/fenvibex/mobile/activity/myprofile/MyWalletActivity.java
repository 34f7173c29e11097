/*
 * Shows the signed-in user's wallet balance and routes to withdrawal, payment-password management,
 * a help page and the bill list. onCreate binds views and starts loadBalance, whose response fills
 * balanceEntity, the balance text and the balance stored in UserPrefs. The withdraw and payment
 * actions do nothing until that entity exists. When no payment password is set, they first open
 * SetPayPasswordActivity for a result, and onActivityResult marks the password as set on success.
 * A BALANCE_CHANGED event triggers a reload.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.BalanceEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;

import refresh.Refreshable;
import error.ErrorHandler;
import scheduler.Schedulers;
import rx.Subscription;
import rx.functions.Action1;
import model.TaggedValue;
import api.RequestParams;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MyWalletActivity extends BaseAppCompatActivity implements Refreshable {
    @Bind(R.id.balance_tv)
    TextView mBalanceTv;
    /**
     * Request codes that let onActivityResult tell which action started the password setup.
     */
    private static int requestCodeWithdraw = 101;
    private static int requestCodePayManagement = 102;
    private BalanceEntity balanceEntity;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Binding must follow setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);

        loadBalance();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bill, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick(R.id.mw_withdraw_tv)
    protected void gotoWithdraw() {
        // Until loadBalance succeeds, balanceEntity is null and the tap is ignored;
        // is_set_password "0" means no payment password has been set yet.
        if (balanceEntity != null) {
            if (balanceEntity.getIs_set_password().equals("0")) {
                //未设置支付密码
                SetPayPasswordActivity.startForResult(this, requestCodeWithdraw);
            } else {
                WithdrawActivity.start(this, balanceEntity);
            }
        }
    }

    @OnClick(R.id.mw_pay_manage_tv)
    protected void gotoPayManagement() {
        // Same gate as withdrawal, but after setup onActivityResult does not open the management
        // screen, so the user must tap again.
        if (balanceEntity != null) {
            if (balanceEntity.getIs_set_password().equals("0")) {
                showToast("请先设置支付密码");
                //未设置支付密码
                SetPayPasswordActivity.startForResult(this, requestCodePayManagement);
            } else {
                PayManagementActivity.start(this);
            }
        }
    }


    @OnClick(R.id.mw_problem_tv)
    protected void gotoProblem() {
        WebViewActivity.startWithType(this, 10);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // action_bill comes from menu_bill, inflated in onCreateOptionsMenu; every other item
        // falls through to the base implementation.
        switch (item.getItemId()) {
            case R.id.action_bill:
                BillDetailActivity.start(this);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void loadBalance() {
        String uid = UserPrefs.getUserUid();
        Map<String, String> params = RequestParams.buildOwnerParams(null, null, this, uid);
        // Subscribing starts the request; showLoading runs right after, and both callbacks call
        // hideLoading, so the indicator ends on success, on a server-side error and on failure.
        Subscription subscription = apiService.getBalance(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<BalanceEntity>>() {
                    @Override
                    public void call(SingleResultResponse<BalanceEntity> response) {
                        hideLoading();

                        // On an unsuccessful response balanceEntity keeps its previous value,
                        // which may be null, so the gated actions stay inactive.
                        if (response.success()) {
                            balanceEntity = response.getResults();
                            mBalanceTv.setText(response.getResults().getBalance());
                            UserPrefs.setBalance(response.getResults().getBalance());
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        hideLoading();

                        ErrorHandler.handle(MyWalletActivity.this, e);
                    }
                });
        showLoading();

        // The subscription is handed to the base activity, which keeps track of it.
        addSubscription(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful setup changes anything; a cancelled setup leaves is_set_password
        // unchanged, so the next tap opens setup again.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeWithdraw) {
                // The local flag is updated so later taps skip setup without reloading the
                // balance.
                balanceEntity.setIs_set_password("1");
                //设置成功后，进入提现
                WithdrawActivity.start(this, balanceEntity);
            } else if (requestCode == requestCodePayManagement) {
                balanceEntity.setIs_set_password("1");
            }
        }
    }

    @Subscribe
    public void onEvent(TaggedValue taggedValue) {
        // Other tagged values are ignored; a balance change reruns the full load, loading
        // indicator included.
        if (taggedValue != null && taggedValue.getIndex() == TaggedValue.BALANCE_CHANGED) {
            loadBalance();
        }
    }
}
