/*
 * Shows a paged list of the current user's fans and lets the user follow or unfollow each one from
 * the list. onCreate binds the views and installs a FocusListAdapter in focus mode. Every onResume
 * and every onRefresh reloads the list through apiService.getFans. Follow and unfollow requests
 * come back from the adapter through the FocusActionListener methods, each with a callback that
 * tells the row whether the change went through. A successful change also posts a FOLLOW_CHANGED
 * TaggedValue on the default EventBus. Tapping a row opens a detail page for that user, and which
 * page opens depends on the stored user type.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import api.RequestParams;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.DesignerDetailActivity;
import com.fenvibex.mobile.activity.designer.BuyerDetailActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.FansFollowsEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;

import error.ErrorHandler;
import model.TaggedValue;
import rx.Subscription;
import scheduler.Schedulers;

import java.util.Map;

public class FansActivity extends BaseAppCompatActivity
        implements AdapterView.OnItemClickListener,
        FocusListAdapter.FocusActionListener {
    /**
     * Callers need only a Context, because the activity takes no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FansActivity.class));
    }

    @Bind(R.id.fans_listView)
    public ListView mListView;
    /**
     * Created once in initAdapter and shared with the load and click handlers, which read and fill
     * it.
     */
    private FocusListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This must run before initAdapter, because initAdapter uses mListView, which is null
        // until the binding sets it.
        ButterKnife.bind(this);

        // No request is made here, since onResume runs after onCreate and makes the first loadFans
        // call.
        initAdapter();
        setupRefresh();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The search item is consumed and nothing happens, so it never reaches the superclass
            // handler.
            case R.id.action_search: {
                result = true;
            }
            break;
            default: {
                result = super.onOptionsItemSelected(item);
            }
            break;
        }
        return result;
    }

    private void initAdapter() {
        // The adapter starts with no items, and loadFans fills it once a response arrives.
        adapter = new FocusListAdapter(this, null);
        adapter.setListener(this);
        // MODE_FOCUS makes the adapter report follow and unfollow actions through onAddFocus and
        // onCancelFocus on this activity.
        adapter.setMode(FocusListAdapter.MODE_FOCUS);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    private void loadFans() {
        // The request asks for the current user's uid, the page number in pageIndex and a page
        // size of "20". Both numbers are sent as strings.
        Map<String, String> params = RequestParams.buildPagedUserParams(null, null, this, UserPrefs.getUserUid(), String.valueOf(pageIndex), "20");
        addSubscription(apiService.getFans(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new rx.functions.Action1<SingleResultResponse<FansFollowsEntity>>() {
                    @Override
                    public void call(SingleResultResponse<FansFollowsEntity> singleResultResponse) {
                        // This is called first on both the result and the error path, so the
                        // refresh ends whatever the outcome of the request.
                        finishRefresh();
                        // An unsuccessful response leaves the list unchanged and shows the user no
                        // message.
                        if (!singleResultResponse.success()) {
                            return;
                        }

                        if (adapter == null) {
                            return;
                        }

                        // A refresh replaces the list instead of appending to it
                        if (isRefresh) {
                            adapter.clearItems();
                        }
                        // Without a refresh, the new page is added after the rows already shown.
                        // With a refresh, the list was just cleared, so only this page remains.
                        adapter.addItems(singleResultResponse.getResults().getDataset());
                        adapter.notifyDataSetChanged();
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parsing error leaves the list as it was and passes the
                        // throwable to ErrorHandler with this activity as context.
                        finishRefresh();
                        ErrorHandler.handle(FansActivity.this, throwable);
                    }
                }));

    }

    @Override
    public void onAddFocus(FansFollowsEntity.DatasetEntity entity, final FocusListAdapter.FocusActionListener.FocusResultCallback callback) {
        // The request pairs the current user's uid with the target row's uid.
        Map<String, String> params = RequestParams.buildAimParams(null, null, this, UserPrefs.getUserUid(), entity.getUid());
        Subscription subscription = apiService.followUser(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new rx.functions.Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> singleResultResponse) {
                        dismissLoadingDialog();
                        // Success needs both a success flag and a non-empty result. Either failing
                        // shows the server's errmsg and reports failure to the row.
                        if (!singleResultResponse.success() || TextUtils.isEmpty(singleResultResponse.getResults())) {
                            showToast(singleResultResponse.getErrmsg());
                            if (callback != null) {
                                callback.onFailure();
                            }
                            return;
                        }

                        // Other screens that subscribe to the default EventBus learn about the
                        // change through this event.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new TaggedValue(TaggedValue.FOLLOW_CHANGED));
                        showToast("关注成功");
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        ErrorHandler.handle(FansActivity.this, throwable);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });

        // The dialog shown here is dismissed on every path of both handlers above.
        showLoadingDialog();
        addSubscription(subscription);
    }

    @Override
    public void onCancelFocus(FansFollowsEntity.DatasetEntity entity, final FocusListAdapter.FocusActionListener.FocusResultCallback callback) {
        // The parameters are built exactly as in onAddFocus. Only the endpoint differs, since
        // unfollowUser is called instead.
        Map<String, String> params = RequestParams.buildAimParams(null, null, this, UserPrefs.getUserUid(), entity.getUid());
        Subscription subscription = apiService.unfollowUser(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new rx.functions.Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> singleResultResponse) {
                        dismissLoadingDialog();
                        // The success check is the same as for following: a false flag or an empty
                        // result counts as a failure.
                        if (!singleResultResponse.success() || TextUtils.isEmpty(singleResultResponse.getResults())) {
                            showToast(singleResultResponse.getErrmsg());
                            if (callback != null) {
                                callback.onFailure();
                            }
                            return;
                        }

                        org.greenrobot.eventbus.EventBus.getDefault().post(new TaggedValue(TaggedValue.FOLLOW_CHANGED));
                        showToast("取消关注成功");
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        ErrorHandler.handle(FansActivity.this, throwable);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });

        showLoadingDialog();
        addSubscription(subscription);
    }

    @Override
    public void onFansAction(FansFollowsEntity.DatasetEntity entity, FocusListAdapter.FocusActionListener.FocusResultCallback callback) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // The row is read back from the adapter at the tapped position and cast to the entity type
        // the adapter holds.
        FansFollowsEntity.DatasetEntity entity = (FansFollowsEntity.DatasetEntity) adapter.getItem(i);
        // When the stored user type equals 2, the designer detail page opens. Any other value
        // opens the buyer detail page. Both receive the row's f_uid.
        if (2 == UserPrefs.getUserType()) {
            DesignerDetailActivity.start(this, entity.getF_uid());
        } else {
            BuyerDetailActivity.launch(this, entity.getF_uid(), null);
        }

    }

    @Override
    public void onRefresh() {
        // A pull to refresh runs the same request, and loadFans uses isRefresh to decide whether
        // to replace rows.
        loadFans();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen, for example from a detail page, fetches the list again.
        loadFans();
    }
}
