/*
 * Lets a user withdraw part of their balance. The amount field is constrained as it is typed, then
 * checked against the stored balance, and the pay password is verified before the request is sent.
 * start opens the screen only when the payment check passes, and it passes the BalanceEntity
 * along. onCreate reads that entity back and shows the card and balance. Card binding and password
 * verification both return through onActivityResult, which either updates the card shown or calls
 * submitWithdraw. A successful withdrawal posts TAG_WITHDRAW_SUCCESS on EventBus and closes the
 * screen.
 */
package com.fenvibex.mobile.activity.myprofile;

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
import com.fenvibex.mobile.dialog.SettleInDialog;
import com.fenvibex.mobile.entity.BalanceEntity;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.util.DesignerPermissUtil;
import com.fenvibex.mobile.util.UserPrefs;

import error.ErrorHandler;
import model.TaggedValue;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import api.RequestParams;
import scheduler.Schedulers;

import java.util.Map;

public class WithdrawActivity extends BaseAppCompatActivity {

    @Bind(R.id.wd_bank_card_tv)
    TextView mBandTv;

    @Bind(R.id.wd_all_balance_tv)
    TextView mAllBalanceTv;

    @Bind(R.id.wd_withdraw_count_ed)
    EditText mWithdrawCountEd;

    /**
     * Extra key for the serialized BalanceEntity. The two request codes below are what
     * onActivityResult tells apart.
     */
    private static String BALANCE_ENTITY_ARG = "arg_balance_entity";
    private static int REQUEST_BIND_CARD = 102;
    private static int REQUEST_SET_PAY_PASSWORD = 103;

    /**
     * Null if the extra is missing. The card view, the balance view and the password step in
     * withdraw are then all skipped.
     */
    BalanceEntity balanceEntity;

    public static void start(final Context context, final BalanceEntity balanceEntity) {
        // When the payment check fails, a SettleInDialog is shown and the screen is not opened.
        if (!DesignerPermissUtil.isPayed()) {
            SettleInDialog dialog = new SettleInDialog(context, 0);
            dialog.show();
        } else {
            Intent intent = new Intent(context, WithdrawActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(BALANCE_ENTITY_ARG, balanceEntity);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fields must be bound before the watcher and refresh below use them.
        ButterKnife.bind(this);
        balanceEntity = (BalanceEntity) getIntent().getSerializableExtra(BALANCE_ENTITY_ARG);
        addAmountTextWatcher();
        refreshBalanceViews();
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the three bound fields before the activity is torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }


    /**
     * The watcher enforces three rules on each change: at most two decimals, a leading "." becomes
     * "0.", and no digit may follow a leading zero. Each setText here runs this watcher again on
     * the new text.
     */
    private void addAmountTextWatcher() {
        mWithdrawCountEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Cuts the text to two decimals. For "12.345" the dot is at index 2 and 6 - 1 - 2
                // = 3 > 2, so the text becomes subSequence(0, 5) = "12.34" and the cursor moves to
                // the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        mWithdrawCountEd.setText(s);
                        mWithdrawCountEd.setSelection(s.length());
                    }
                }

                // substring(0) is the whole trimmed text, so only a lone "." matches; it becomes
                // "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mWithdrawCountEd.setText(s);
                    mWithdrawCountEd.setSelection(2);
                }

                // A leading zero not followed by a dot collapses the field to "0". For example,
                // "05" becomes "0" with the cursor at 1, while "0.5" passes because its second
                // character is the dot.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mWithdrawCountEd.setText(s.subSequence(0, 1));
                        mWithdrawCountEd.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The balance shown comes from UserPrefs, not from the entity, but it is set only when an
     * entity was passed in.
     */
    private void refreshBalanceViews() {
        if (balanceEntity != null) {
            refreshBindCardView();
            mAllBalanceTv.setText(UserPrefs.getBalance());
        }
    }

    private void refreshBindCardView() {
        if (balanceEntity != null) {
            // Any is_bind value other than "0" counts as bound, and getIs_bind must not be null.
            if (balanceEntity.getIs_bind().equals("0")) {
                // 未绑定
                mBandTv.setText(getString(R.string.bind_bank_card));
                // 设置未绑定,可点击绑定按钮
                mBandTv.setClickable(true);
            } else {
                // 已绑定
                mBandTv.setClickable(true);
                // Shows the bank name plus the last four characters of the card number. For card
                // "6222001234567890" (length 16), substring(12) gives "7890".
                // The card number needs at least 4 characters, or substring throws.
                mBandTv.setText(balanceEntity.getBank_name()
                        + "("
                        + balanceEntity.getCard_no().substring(balanceEntity.getCard_no().length() - 4)
                        + ")"
                );
            }
        }
    }

    @OnClick(R.id.wd_bank_card_tv)
    public void bindCard() {
        // The chosen card comes back to onActivityResult under REQUEST_BIND_CARD.
        BindBankCardActivity.start(this, REQUEST_BIND_CARD);
    }

    @OnClick(R.id.wd_get_all_balance_tv)
    public void getAllBalance() {
        // Copies the stored balance string into the field, and the text watcher then applies its
        // rules to it.
        mWithdrawCountEd.setText(UserPrefs.getBalance());
    }

    @OnClick(R.id.wd_withdraw_tv)
    public void withdraw() {
        String countStr = mWithdrawCountEd.getText().toString();
        // Checks run in order: empty input, amount above the stored balance, then a bound card.
        // For example, "50" against a balance of "30" shows the over-balance toast, and "20" with
        // a bound card opens pay-password verification. With no card bound, or no entity, the tap
        // has no visible effect.
        if (TextUtils.isEmpty(countStr)) {
            showToast("请输入提现金额");
        } else if (Double.valueOf(countStr) > Double.valueOf(UserPrefs.getBalance())) {
            showToast("提现金额不能大于余额");
        } else if (balanceEntity != null && !balanceEntity.getIs_bind().equals("0")) {
            // The withdrawal is not sent here; a RESULT_OK from this verification screen is what
            // triggers submitWithdraw.
            SetPayPasswordActivity.startForResultWithType(this, SetPayPasswordActivity.TYPE_VERIFY, REQUEST_SET_PAY_PASSWORD);
        }
    }

    private void submitWithdraw() {
        // The amount is read from the field again at submission time, after the password round
        // trip.
        Map<String, String> params = RequestParams.buildMoneyParams(null, null, this, UserPrefs.getUserUid(), mWithdrawCountEd.getText().toString());
        Subscription subscription = apiClient.requestWithdraw(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<BaseResponse>() {

                    @Override
                    public void call(final BaseResponse petResponse) {
                        hideLoading();
                        // On success, listeners are told through EventBus and the screen closes;
                        // otherwise the server's errmsg is shown and the screen stays open.
                        if (petResponse.success()) {
                            showToast(getString(R.string.withdraw_success));
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.TAG_WITHDRAW_SUCCESS));
                            finish();
                        } else {
                            showToast(petResponse.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable e) {
                        hideLoading();
                        ErrorHandler.handle(WithdrawActivity.this, e);
                    }
                });
        // The indicator appears once the request is subscribed, and both callbacks hide it.
        showLoading();
        addSubscription(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_BIND_CARD) {
                // A bind result must carry extras holding the card number and bank name.
                String cardNo = data.getExtras().getString(BindBankCardActivity.cardNoExtra);
                String bankName = data.getExtras().getString(BindBankCardActivity.bankNameExtra);
                if (balanceEntity != null) {
                    balanceEntity.setBank_name(bankName);
                    balanceEntity.setCard_no(cardNo);
                    // Marking the entity bound lets the next withdraw tap reach password
                    // verification, and refreshBindCardView then shows the new bank name and card
                    // ending.
                    balanceEntity.setIs_bind("1");
                    refreshBindCardView();
                }
            } else if (requestCode == REQUEST_SET_PAY_PASSWORD) {
                submitWithdraw();
            }
        }
    }
}
