package com.fenvibex.mobile.activity.myprofile;

import android.app.Activity;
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
import com.fenvibex.mobile.util.UserSession;

import api.RequestParams;
import errors.ErrorHandler;
import scheduler.RxSchedulers;
import hh.k_2;
import hl.c_2;
import model.TaggedValue;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Screen for binding a bank card. On success it returns the entered card number and bank name to
 * the caller as result extras.
 */
public class BindBankCardActivity extends BaseAppCompatActivity {

    public static void start(Activity act, int requestCode) {
        Intent intent = new Intent(act, BindBankCardActivity.class);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Keys under which the result Intent carries the card number and bank name.
     */
    public static String cardNoExtra = "arg_card_no";
    public static String bankNameExtra = "arg_bank_name";

    @Bind(R.id.bb_card_owner_ed)
    EditText mNameEd;
    @Bind(R.id.bb_card_no_ed)
    EditText mCardNoEd;
    @Bind(R.id.bb_bank_name_ed)
    EditText mBankNameEd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_bank_card);
        getSupportActionBar().c(true);
        ButterKnife.bind(this);
        fillCardOwner();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void fillCardOwner() {
        // The owner name is only prefilled for display. Confirm never reads it, so only the card
        // number and bank name are sent.
        mNameEd.setText(UserSession.getUserTrueName());
    }

    @OnClick(R.id.bb_confirm_tv)
    public void confirm() {
        // Kept final so the callback returns exactly the values that were submitted.
        final String cardNo = mCardNoEd.getText().toString();
        final String bankName = mBankNameEd.getText().toString();
        // Both fields must be non-empty. Otherwise the tap does nothing and shows no message.
        if ((!TextUtils.isEmpty(cardNo)) && (!TextUtils.isEmpty(bankName))) {
            Map<String, String> params = RequestParams.buildBankCardParams(null, null, this, UserSession.getUserUid(), cardNo, bankName);
            k_2 s = ApiService2.bindBankCard(params).a(RxSchedulers.applySchedulers())
                    .b(new c_2<BaseResponse>() {
                        @Override
                        public void a(BaseResponse response) {
                            dismissLoadingDialog();
                            if (response.success()) {
                                showToast(getString(R.string.bind_card_success));

                                Intent data = new Intent();
                                data.putExtra(cardNoExtra, cardNo);
                                data.putExtra(bankNameExtra, bankName);
                                // The result is set before finish() so the caller receives
                                // RESULT_OK with both extras.
                                setResult(RESULT_OK, data);

                                // Tell other screens that a bank card was bound.
                                EventBus.a().c(new TaggedValue(TaggedValue.BIND_BANK_CARD));
                                finish();
                            } else {
                                // On a failed response the screen stays open with the server
                                // message, so the user can correct the input and retry.
                                showToast(response.getErrmsg());
                            }
                        }
                    }, new c_2<Throwable>() {
                        @Override
                        public void a(Throwable throwable) {
                            dismissLoadingDialog();
                            ErrorHandler.handle(BindBankCardActivity.this, throwable);
                        }
                    });
            // Both callbacks dismiss this dialog, whether the request succeeds or fails.
            showLoadingDialog();
            addSubscription(s);
        }
    }
}
