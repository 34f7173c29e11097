/*
 * Lets the user submit a card number and bank name to bind a bank card, with the holder name
 * prefilled from saved user data. confirm sends both values. On success it returns them to the
 * calling activity as result extras, posts a bind event for other listeners and closes. A server
 * refusal shows its message and keeps the form open.
 */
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
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;
import error.ErrorHandler;
import scheduler.Schedulers;
import rx.Subscription;
import rx.functions.Action1;
import model.TaggedValue;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class BindBankCardActivity extends BaseAppCompatActivity {

    /**
     * Started for a result, so the caller gets RESULT_OK with the card extras only after a
     * successful bind.
     */
    public static void start(Activity act, int requestCode) {
        Intent intent = new Intent(act, BindBankCardActivity.class);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Keys under which the result intent carries the submitted card number and bank name.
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        fillCardOwner();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void fillCardOwner() {
        mNameEd.setText(UserPrefs.getUserTrueName());
    }

    @OnClick(R.id.bb_confirm_tv)
    public void confirm() {
        // Captured as finals so the callback returns exactly what was submitted, even if the
        // fields change while the request runs.
        final String cardNo = mCardNoEd.getText().toString();
        final String bankName = mBankNameEd.getText().toString();
        // With either field empty, confirm does nothing: no request, no dialog and no message.
        if ((!TextUtils.isEmpty(cardNo)) && (!TextUtils.isEmpty(bankName))) {
            Map<String, String> params = RequestParams.buildBankCardParams(null, null, this, UserPrefs.getUserUid(), cardNo, bankName);
            Subscription s = ApiService2.bindCard(params).compose(Schedulers.applySchedulers())
                    .subscribe(new Action1<BaseResponse>() {
                        @Override
                        public void call(BaseResponse response) {
                            dismissLoadingDialog();
                            if (response.success()) {
                                showToast(getString(R.string.bind_card_success));

                                Intent data = new Intent();
                                data.putExtra(cardNoExtra, cardNo);
                                data.putExtra(bankNameExtra, bankName);
                                // setResult must come before finish so the caller receives the
                                // result.
                                setResult(RESULT_OK, data);

                                // Tell other screens that a bank card was bound.
                                EventBus.getDefault().post(new TaggedValue(TaggedValue.BIND_BANK_CARD));
                                finish();
                            } else {
                                // The activity stays open so the user can correct the input and
                                // confirm again.
                                showToast(response.getErrmsg());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissLoadingDialog();
                            ErrorHandler.handle(BindBankCardActivity.this, throwable);
                        }
                    });
            // Both callbacks dismiss this dialog, so it closes whether the request succeeds, is
            // refused or ends in an error.
            showLoadingDialog();
            addSubscription(s);
        }
    }
}
