/*
 * Shows the buyer's wallet. onCreate starts the earnings request and the withdraw-log request one
 * after the other, and each response fills only its own views. Earnings set the balance and four
 * category amounts with their matching exp values, and are kept for the menu's tips link. The
 * withdraw log fills the RecyclerView and notice, and is kept so the withdraw button can pass on
 * the free amount. The screen stays registered on the default EventBus while alive and reloads
 * both requests on a wallet-changed event.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.BuyerWithdrawActivity;
import com.fenvibex.mobile.adapter.WithdrawListAdapter;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.mine.Entity_MyEarnings;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.entity.withdraw.Entity_Withdraw;
import com.fenvibex.mobile.entity.withdraw.Entity_Withdraw_Info;
import com.fenvibex.mobile.entity.withdraw.Entity_Withdraw_Item;
import com.fenvibex.mobile.util.UserPrefs;

import rx.Subscription;

import api.RequestParams;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.functions.Action1;

import model.TaggedValue;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyBuyerWalletActivity extends BaseAppCompatActivity {


    @Bind(R.id.balance_tv)
    TextView mBalanceTv;
    @Bind(R.id.mw_balance_tv)
    TextView tv_BalanceExp;

    @Bind(R.id.tv_JiaMengExp)
    TextView tv_JiaMengExp;


    @Bind(R.id.tv_XiaoShouExp)
    TextView tv_XiaoShouExp;
    @Bind(R.id.tv_DaiLiExp)
    TextView tv_DaiLiExp;
    @Bind(R.id.tv_TuiGuangExp)
    TextView tv_TuiGuangExp;

    @Bind(R.id.tv_TuiGuang)
    TextView tv_TuiGuang;


    @Bind(R.id.tv_JiaMeng)
    TextView tv_JiaMeng;
    @Bind(R.id.tv_XiaoShou)
    TextView tv_XiaoShou;
    @Bind(R.id.tv_DaiLi)
    TextView tv_DaiLi;
    @Bind(R.id.tv_WithDrawNotice)
    TextView tv_WithDrawNotice;

    @Bind(R.id.mrv_Detail)
    RecyclerView mrv_Detail;

    /**
     * Null until loadEarnings succeeds; before then the tips menu action does nothing.
     */
    private Entity_MyEarnings earnings;
    /**
     * Null until loadWithdraw succeeds; click reads its info to decide whether to open the
     * withdraw screen.
     */
    protected Entity_Withdraw withdraw;
    /**
     * Replaced by a new adapter each time the log returns a list, and cleared when a later log has
     * no list.
     */
    protected WithdrawListAdapter detailAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyBuyerWalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_buyer_wallet);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; without this call onEvent never runs.
        EventBus.getDefault().register(this);
        // A layout manager has to be in place before the adapter from loadWithdraw can show rows.
        mrv_Detail.setLayoutManager(new LinearLayoutManager(this));
        // Two separate requests, each with its own showLoading and hideLoading pair.
        loadEarnings();
        loadWithdraw();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items of its own and returns the base class result unchanged.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The publish item opens the earnings tips in a WebViewActivity. It counts as handled even
        // while earnings is still null. Any other item goes to the base class.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_publish:
                if (earnings != null) {
                    WebViewActivity.startWithUrl(this, earnings.getTips());
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;

    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        // Unregistering stops wallet events from reaching a screen whose view fields unbind has
        // just cleared.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadEarnings() {
        // These parameters carry only the stored user uid.
        Map<String, String> params = RequestParams.buildOwnerParams(null,
                null, this, UserPrefs.getUserUid());

        Subscription subscription = apiService.getMyEarnings(params).compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<Entity_MyEarnings>>() {
            @Override
            public void call(SingleResultResponse<Entity_MyEarnings> singleResultResponse) {
                hideLoading();
                if (singleResultResponse.success()) {
                    earnings = singleResultResponse.getResults();
                    // Concatenating with "" turns each value, whatever its type, into text for its
                    // label.
                    mBalanceTv.setText("" + earnings.getTotal());
                    tv_JiaMeng.setText("" + earnings.getJiameng());
                    tv_XiaoShou.setText("" + earnings.getXiaoshou());
                    tv_DaiLi.setText("" + earnings.getDaili());
                    tv_TuiGuang.setText("" + earnings.getTuiguang());
                    // The exp getters fill the second set of labels, one for each amount above.
                    tv_BalanceExp.setText("" + earnings.getTotal_exp());
                    tv_JiaMengExp.setText("" + earnings.getJiameng_exp());
                    tv_XiaoShouExp.setText("" + earnings.getXiaoshou_exp());
                    tv_DaiLiExp.setText("" + earnings.getDaili_exp());
                    tv_TuiGuangExp.setText("" + earnings.getTuiguang_exp());
                } else {
                    showToast(singleResultResponse.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoading();
                ErrorHandler.handle(MyBuyerWalletActivity.this, throwable);
            }
        });
        showLoading();
        addSubscription(subscription);
    }


    @OnClick({R.id.mw_withdraw_tv})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.mw_withdraw_tv:
                // The button only acts once loadWithdraw has stored a log with info; until then a
                // click does nothing. The free money value from that info is handed to
                // BuyerWithdrawActivity.
                if (withdraw != null && withdraw.getInfo() != null) {
                    BuyerWithdrawActivity.start(this, withdraw.getInfo().getMoney_free());
                }
                break;
        }
    }

    private void loadWithdraw() {
        Map<String, String> params = RequestParams.buildUserIdOnlyParams(null, null, this, UserPrefs.getUserUid());
        Subscription subscription = apiService.getWithdrawLog(params).compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<Entity_Withdraw>>() {
            @Override
            public void call(SingleResultResponse<Entity_Withdraw>
                                  singleResultResponse) {
                hideLoading();
                if (singleResultResponse.success()) {
                    // Stored even if its inner fields are null, so click still checks getInfo
                    // itself.
                    withdraw = singleResultResponse.getResults();
                    if (withdraw != null) {
                        List<Entity_Withdraw_Item> items = withdraw.getList();
                        if (items != null) {
                            // Each reload builds a fresh adapter that replaces the earlier one.
                            detailAdapter = new WithdrawListAdapter(MyBuyerWalletActivity.this, items);
                            mrv_Detail.setAdapter(detailAdapter);
                        } else if (detailAdapter != null) {
                            detailAdapter.clearItems();
                        }
                        Entity_Withdraw_Info info = withdraw.getInfo();
                        // If info is missing, the notice keeps its previous text.
                        if (info != null) {
                            tv_WithDrawNotice.setText(info.getTips());
                        }
                    }
                } else showToast(singleResultResponse.getErrmsg());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoading();
                ErrorHandler.handle(MyBuyerWalletActivity.this, throwable);
            }
        });
        showLoading();
        addSubscription(subscription);

    }

    @Subscribe
    public void onEvent(TaggedValue value) {
        // Reloads both requests so that the balance and the log change together. Other TaggedValue
        // types, such as the order and remark events posted by the modify screens, are ignored
        // here.
        if (value != null && value.getIndex() == TaggedValue.TYPE_WALLET_CHANGED) {
            loadEarnings();
            loadWithdraw();
        }
    }
}
