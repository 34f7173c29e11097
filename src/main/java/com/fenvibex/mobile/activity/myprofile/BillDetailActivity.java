/*
 * Shows the signed-in user's bills as a paged list and opens a bill's detail screen when a row is
 * tapped. onCreate inflates the layout, binds the views, attaches an empty adapter and then starts
 * a refresh. reload fetches a page, and the response either replaces or extends the adapter's rows
 * depending on the refreshing flag. The page number, the refresh flag and the subscription list
 * come from the base activity.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.BillEntity;
import com.fenvibex.mobile.entity.BillListEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;
import error.ErrorHandler;
import scheduler.Schedulers;
import rx.Subscription;
import rx.functions.Action1;

import java.util.Map;

public class BillDetailActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, BillDetailActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.bd_listView)
    public ListView mListView;

    private BillDetailListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bill_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Binding must come before initList, because mListView is null until ButterKnife fills it.
        ButterKnife.bind(this);
        initList();

        startRefresh();
    }

    @Override
    protected void onDestroy() {
        // Sets mListView back to null, as the binder's unbind does, before the base teardown runs.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void initList() {
        listAdapter = new BillDetailListAdapter(this, null);
        mListView.setAdapter(listAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into the adapter, so the tapped row's entity is the one
        // passed to the detail screen.
        BillEntity billEntity = (BillEntity) listAdapter.getItem(position);
        SubBillDetailActivity.start(this, billEntity);
    }

    @Override
    public void reload() {
        // Base-class hook; every reload fetches whatever page currentPage names at that moment.
        loadBills();
    }

    // Loads the current page of bills, 20 entries per page.
    private void loadBills() {
        Map<String, String> params = RequestParams.buildPagedUserParams(null, null, this, UserPrefs.getUserUid(), String.valueOf(currentPage), "20");
        Subscription s = ApiService2.getAccountBills(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<BillListEntity>>() {
                    @Override
                    public void call(SingleResultResponse<BillListEntity> response) {
                        // stopRefresh runs in both the success and the error callbacks, so either
                        // outcome ends the refresh.
                        stopRefresh();
                        if (response.success()) {
                            if (listAdapter != null) {
                                // A refresh replaces the entries shown so far.
                                if (refreshing) {
                                    listAdapter.clear();
                                }
                                // When not refreshing, rows are appended: a first page of 20
                                // followed by a second page of 20 leaves 40 rows.
                                listAdapter.addAll(response.getResults().getDataset());
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        stopRefresh();
                        ErrorHandler.handle(BillDetailActivity.this, throwable);
                    }
                });
        addSubscription(s);
    }
}
