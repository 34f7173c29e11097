/*
 * Lets a buyer withdraw part of their balance. The balance arrives as a string extra, is shown,
 * and can be copied into the amount field. A text watcher keeps the typed amount in a two-decimal
 * form. Before sending a withdrawal request with the user uid and amount, the withdraw button
 * checks the amount against a minimum of 10 and against the balance. On success the activity posts
 * a balance-changed event and closes.
 */
package com.fenvibex.mobile.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.functions.Action1;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.util.UserPrefs;

import error.ErrorHandler;
import model.TaggedValue;
import api.RequestParams;
import scheduler.Schedulers;
import rx.Subscription;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BuyerWithdrawActivity extends BaseAppCompatActivity {

    private static String BALANCE_ARG_KEY = "arg_balance_entity";
    private static int REQUEST_CODE_CARD = 102;
    private static int REQUEST_CODE_WITHDRAW = 103;
    /**
     * The extra key "blance" must match the one onCreate reads. The balance is passed as text and
     * is only parsed when withdraw compares amounts.
     */
    public static void start(Context context, String  balance) {
        Intent i = new Intent(context, BuyerWithdrawActivity.class);
        i.putExtra("blance",balance);
        context.startActivity(i);
    }

    @Bind(R.id.wd_bank_card_tv)
    TextView mBandTv;

    @Bind(R.id.wd_all_balance_tv)
    TextView mAllBalanceTv;

    @Bind(R.id.wd_withdraw_count_ed)
    EditText mWithdrawCountEd;

    protected String balance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_withdraw);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        balance=getIntent().getStringExtra("blance");
        mAllBalanceTv.setText("" + balance);

        addAmountWatcher();

    }

    @Override
    protected void onDestroy() {
        // ButterKnife.unbind clears the three view fields through the binder's unbind before the
        // base class tears down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void addAmountWatcher() {
        mWithdrawCountEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Cuts anything past two decimal places. For "12.345" the dot is at index 2 and
                // 6-1-2=3 digits follow, so the text becomes "12.34" and the cursor moves to the
                // end. setText re-enters this callback, which then finds nothing to cut.
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString() .subSequence(0, s.toString().indexOf(".") + 3);
                    mWithdrawCountEd.setText(s);
                    mWithdrawCountEd.setSelection(s.length());
                }

                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mWithdrawCountEd.setText(s);
                    mWithdrawCountEd.setSelection(2);
                }

                // A leading zero not followed by a dot is reduced to just "0": typing "05" leaves
                // "0", while "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
                    mWithdrawCountEd.setText(s.subSequence(0, 1));
                    mWithdrawCountEd.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.wd_get_all_balance_tv)
    public void getAllBalance() {
        mWithdrawCountEd.setText("" + balance);
    }

    @OnClick(R.id.wd_withdraw_tv)
    public void withdraw() {
        String mWithdrawCount = mWithdrawCountEd.getText().toString();
        if (TextUtils.isEmpty(mWithdrawCount)) {
            showToast("请输入提现金额");
        } else if (Double.valueOf(mWithdrawCount) < 10) {
            showToast("提现金额至少10元");
        } else if (Double.valueOf(mWithdrawCount) > Double.valueOf(balance)) {
            showToast("提现金额不能大于余额");
        } else {
            submitWithdraw();
        }
    }

    private void submitWithdraw() {
        // Sends the field's current text as the amount, not a parsed number.
        Map<String, String> params = RequestParams.buildMoneyParams(null, null, this,
                UserPrefs.getUserUid(), mWithdrawCountEd.getText().toString());
        Subscription subscription = apiService.requestWithdraw(params)
                .compose(Schedulers.io())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        dismissLoading();
                        // On success other screens learn through BALANCE_CHANGED that the balance
                        // changed, and this screen closes. On failure the server message is shown
                        // and the field keeps its value.
                        if (response.success()) {
                            showToast(getString(R.string.withdraw_success));
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.BALANCE_CHANGED));
                            finish();
                        } else showToast(response.getErrmsg());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoading();
                        ErrorHandler.handle(BuyerWithdrawActivity.this, throwable);
                    }
                });
        showLoading();
        addSubscription(subscription);
    }
}
