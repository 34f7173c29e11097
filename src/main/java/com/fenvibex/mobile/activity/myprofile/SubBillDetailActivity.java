/*
 * Shows one bill entry passed to it as a serialized BillEntity in the launch intent. On create it
 * binds the views, reads the entity, and fills amount, type, time, order number, info and balance.
 * The order type picks the title, the sign of the amount and which field supplies the info line.
 * If no entity arrives, the views keep their layout text.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.BillEntity;
import com.fenvibex.mobile.util.DateUtil;
import com.fenvibex.mobile.util.UserPrefs;

public class SubBillDetailActivity extends BaseAppCompatActivity {
    @Bind(R.id.tv_amount)
    TextView mAmountTv;

    @Bind(R.id.tv_type)
    TextView mTypeTv;

    @Bind(R.id.tv_time)
    TextView mTimeTv;

    @Bind(R.id.tv_order_no)
    TextView mOrderNoTv;

    @Bind(R.id.tv_balance)
    TextView mBalanceTv;

    @Bind(R.id.tv_info)
    TextView mInfoTv;

    /**
     * Set once in onCreate from the intent; null when start() was passed null or the extra is
     * missing.
     */
    private BillEntity mBill;

    private static String EXTRA_BILL_ENTITY = "arg_bill_entity";

    /**
     * The entity travels as a Serializable extra under EXTRA_BILL_ENTITY, which onCreate reads
     * back.
     */
    public static void start(Context context, BillEntity billEntity) {
        Intent intent = new Intent(context, SubBillDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_BILL_ENTITY, billEntity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_bill_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        // Read before bindDetails, which fills the views from this entity.
        mBill = (BillEntity) getIntent().getSerializableExtra(EXTRA_BILL_ENTITY);
        bindDetails();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void bindDetails() {
        if (mBill != null) {
            String title = "";
            String symbol = "+";
            String info = "";
            // "1" is income with "+" and the entry's name; "2" is a withdrawal with "-" and the
            // paid-status text; "3" is a refund with "+" and the paid-status text. Any other value
            // leaves the title and info empty with a "+" sign.
            if (mBill.getOrder_type().equals("1")) {
                title = getString(R.string.income);
                info = mBill.getName();
            } else if (mBill.getOrder_type().equals("2")) {
                title = getString(R.string.withdraw);
                symbol = "-";
                info = mBill.getIs_paid_text();
            } else if (mBill.getOrder_type().equals("3")) {
                title = getString(R.string.refund);
                info = mBill.getIs_paid_text();
            }

            // The sign is added in front of the raw amount text; for example, a withdrawal with
            // amount "50.00" shows "-50.00".
            mAmountTv.setText(symbol + mBill.getAmount());
            mTypeTv.setText(title);
            // add_time is in seconds
            mTimeTv.setText(DateUtil.formatMillis(DateUtil.fullDateTimeFormat, Long.valueOf(Long.valueOf(mBill.getAdd_time()) * 1000l)));
            mOrderNoTv.setText(mBill.getOrder_sn());
            // Balance comes from the stored preferences, not from the bill, so it shows the
            // current balance rather than the balance after this entry.
            mBalanceTv.setText(UserPrefs.getBalance());
            mInfoTv.setText(info);
        }
    }
}
