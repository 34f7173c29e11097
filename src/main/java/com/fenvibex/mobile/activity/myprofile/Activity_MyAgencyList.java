/*
 * Shows the signed-in user's agencies as a paged vertical list. onCreate binds the views, builds
 * an adapter over the shared agencies list and starts a refresh. When the base class calls
 * onLoadData, loadAgencies requests one page of ten and either replaces or extends that list. The
 * adapter reads the same list object that the response handler changes, so each change is followed
 * by notifyDataSetChanged. Every request's subscription is passed to addSubscription on the base
 * class.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.mine.agency.Entity_Agency;
import com.fenvibex.mobile.entity.mine.agency.Entity_MyAgencyList;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.MyRecyclerView;

import app.ui.adapter.MyAgencyAdapter;
import api.RequestParams;
import rx.functions.Action1;
import error.ErrorHandler;
import rx.Subscription;
import app.adapter.BaseRecyclerAdapter;
import app.adapter.OnItemClickListener;
import scheduler.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Activity_MyAgencyList extends BaseAppCompatActivity implements OnItemClickListener {
    @Bind(R.id.recyclerView)
    MyRecyclerView recyclerView;

    protected MyAgencyAdapter adapter;

    /**
     * The adapter and this screen share this list by reference. It is changed in place and never
     * reassigned after onCreate, so the adapter keeps seeing it.
     */
    private List<Entity_Agency> agencies;

    public static void launch(Context context) {
        Intent intent = new Intent(context, Activity_MyAgencyList.class);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myagencylist);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Must run after setContentView and before recyclerView is used below, because binding is
        // what assigns the field.
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        agencies = new ArrayList<>();
        adapter = new MyAgencyAdapter(this, agencies);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(this);


        // Runs last so the adapter and the list already exist when the first page arrives.
        startRefresh();
    }

    private void loadAgencies() {
        showLoading();

        // The page size is fixed at ten. The current pageIndex goes out as text, so a pageIndex of
        // 2 is sent as "2".
        Map<String, String> params =
                RequestParams.buildPagedUidParams(null, null, this, UserPrefs.getUserUid(), String.valueOf(pageIndex),
                        "10");

        Subscription subscription = ApiService2.getMyAgencyList(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<Entity_MyAgencyList>>() {
                    @Override public void call(SingleResultResponse<Entity_MyAgencyList> response) {
                        dismissLoading();
                        stopRefresh();

                        // A response that is not successful, or that has no results object, leaves
                        // the list as it is and shows the response's errmsg.
                        if (response.success() && response.getResults() != null) {
                            // A refresh drops the old rows first, even when the dataset is missing
                            // or empty; any other load appends this page after them.
                            if (isRefresh) {
                                agencies.clear();
                                adapter.notifyDataSetChanged();
                            }

                            if (response.getResults().getDataset() != null && response.getResults().getDataset().size()> 0) {
                                addAgencies(response.getResults().getDataset());
                            }
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable e) {
                        // Errors stop the refresh and loading indicators just as a response does,
                        // then pass to ErrorHandler. The list is left unchanged.
                        stopRefresh();
                        dismissLoading();
                        ErrorHandler.handle(Activity_MyAgencyList.this, e);
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Appends the items after the rows already there and redraws the whole list. Items repeated
     * across pages are not filtered out.
     */
    private void addAgencies(List<Entity_Agency> items) {
        agencies.addAll(items);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(BaseRecyclerAdapter<?> adapter, View view, int position) {

    }

    @Override public void onLoadData() {
        super.onLoadData();
        loadAgencies();
    }

    @Override
    public boolean isPaginated() {
        // Tells the base class that this screen loads its data in pages.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds after the base class's teardown, which sets recyclerView back to null.
        ButterKnife.unbind(this);
    }
}
