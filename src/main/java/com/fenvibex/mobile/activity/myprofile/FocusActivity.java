/*
 * Shows the signed-in user's followed users in a paged list and lets them open a profile or
 * unfollow someone. The list loads in onResume, again on each FOCUS_LIST_CHANGED event from the
 * EventBus, and for more pages through onLoadMore, which FocusActionListener declares and the
 * adapter can call through setListener. Unfollowing starts either from a row action, which asks
 * for confirmation first, or from a long-press context menu, which also offers editing the remark.
 * Both paths end in cancelFollow, which on success removes the row locally and posts
 * FOCUS_CANCELED.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import api.RequestParams;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.DesignerDetailActivity;
import com.fenvibex.mobile.activity.designer.BuyerDetailActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.FansFollowsEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;

import scheduler.Schedulers;

import error.ErrorHandler;

import model.TaggedValue;

import rx.Subscription;

import rx.functions.Action1;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FocusActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener, FocusListAdapter
    .FocusActionListener {
    private FocusListAdapter adapter;
    /**
     * Context-menu item ids, added in onCreateContextMenu and matched in onContextItemSelected.
     */
    private static final int menuModifyRemark = 2;
    private static final int menuCancelFocus = 3;

    @Bind(R.id.focus_listView)
    public ListView mListView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FocusActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registered here and unregistered in onDestroy so the bus does not keep delivering to, or
        // holding, a destroyed activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        setupListView();
        // This only shows the refresh indicator. The first load runs in onResume, which follows
        // onCreate.
        showRefreshing();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case R.id.action_search:
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    private void setupListView() {
        // The adapter starts with no items and is filled by loadFollows. The activity is its
        // action listener.
        adapter = new FocusListAdapter(this, null);
        adapter.setMode(FocusListAdapter.MODE_FOCUS);
        mListView.setAdapter(adapter);
        adapter.setListener(this);
        mListView.setOnItemClickListener(this);
        // Registering the list turns on the long-press menu built in onCreateContextMenu.
        registerForContextMenu(mListView);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info carries the long-pressed row's position, which is used to fetch that
        // follow from the adapter.
        AdapterView.AdapterContextMenuInfo adapterInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        FansFollowsEntity.DatasetEntity follow = (FansFollowsEntity.DatasetEntity) adapter.getItem(adapterInfo
            .position);

        switch (item.getItemId()) {
            case menuModifyRemark:
                ModifyRemarkActivity.start(this, follow);
                break;
            case menuCancelFocus:
                // The context-menu path unfollows at once, without the confirmation dialog.
                cancelFollow(follow);
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // These item ids must match menuModifyRemark and menuCancelFocus for the switch in
        // onContextItemSelected to act.
        menu.add(Menu.NONE, menuModifyRemark, Menu.NONE,  getString(R.string.modify_remark));
        menu.add(Menu.NONE, menuCancelFocus, Menu.NONE,  getString(R.string.cancel_focus));
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    private int dpToPx(int dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return px;
    }

    private void loadFollows() {
        // Asks for page number page with 20 entries per page. page and isRefresh are inherited
        // fields that this class reads but never sets.
        Map<String, String> params = RequestParams.buildPagedUserParams(null, null, this, UserPrefs.getUserUid(),
            String
                .valueOf(page), "20");
        Subscription subscription = apiService.getFollows(params)
            .compose(Schedulers.applySchedulers())
            .subscribe(new Action1<SingleResultResponse<FansFollowsEntity>>() {
                @Override
                public void call(SingleResultResponse<FansFollowsEntity> fansFollowsResponse) {
                    hideRefreshing();
                    if (fansFollowsResponse.success() && adapter != null) {
                        // When isRefresh is set, the old rows are cleared first; otherwise the new
                        // page is appended to them.
                        if (isRefresh) {
                            adapter.clearItems();
                        }
                        adapter.addItems(fansFollowsResponse.getResults().getDataset());
                        adapter.notifyDataSetChanged();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable arg) {
                    hideRefreshing();
                    ErrorHandler.handle(FocusActivity.this, arg);
                }
            });

        addSubscription(subscription);
    }

    private void cancelFollow(final FansFollowsEntity.DatasetEntity follow) {
        Map<String, String> params = RequestParams
            .buildAimParams(null, null, this, UserPrefs.getUserUid(), follow.getAim_id());
        Subscription subscription = apiService.unfollowUser(params)
            .compose(Schedulers.applySchedulers())
            .subscribe(new Action1<SingleResultResponse<String>>() {
                @Override
                public void call(SingleResultResponse<String> response) {
                    hideLoading();
                    // Success needs both the success flag and a non-empty result string, and
                    // anything else shows errmsg.
                    if (response.success() && !TextUtils.isEmpty(response.getResults())) {
                        EventBus.getDefault().post(new TaggedValue(TaggedValue.FOCUS_CANCELED));

                        showToast("取消关注成功");

                        // The row is removed locally instead of reloading the whole list.
                        removeItem(follow);
                    } else
                        showToast(response.getErrmsg());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable arg) {
                    hideLoading();
                    ErrorHandler.handle(FocusActivity.this, arg);
                }
            });

        showLoading();
        addSubscription(subscription);
    }

    private void removeItem(FansFollowsEntity.DatasetEntity follow) {
        if (adapter != null) {
            adapter.removeItem(follow);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(TaggedValue taggedValue) {
        // Only FOCUS_LIST_CHANGED triggers a reload. Null and other tags are ignored.
        if (taggedValue != null && taggedValue.getIndex() == TaggedValue.FOCUS_LIST_CHANGED) {
            loadFollows();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FansFollowsEntity.DatasetEntity dataset = (FansFollowsEntity.DatasetEntity) adapter.getItem(position);
        int type = UserPrefs.getUserType();
        // User type 2 opens the designer detail screen for the followed uid, and any other type
        // opens the buyer detail screen.
        if(2==type){
            DesignerDetailActivity.start(this, dataset.getF_uid());
        }else {
            BuyerDetailActivity.launch(this, dataset.getF_uid(), null);
        }
    }

    @Override
    public void onLoadMore() {
        loadFollows();
    }

    /**
     * Does nothing: every row of this list is followed, so the add label is not shown. Cancelling
     * goes through onFansAction from the row button, or the context menu.
     */
    @Override
    public void onAddFocus(FansFollowsEntity.DatasetEntity follow,
            FocusListAdapter.FocusActionListener.FocusResultCallback callback) {
    }

    @Override
    public void onCancelFocus(final FansFollowsEntity.DatasetEntity follow,
            FocusListAdapter.FocusActionListener.FocusResultCallback callback) {
        // Uses the same confirmation dialog as the row button.
        onFansAction(follow, callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen becomes visible, so coming back from ModifyRemarkActivity
        // or a profile shows fresh data.
        loadFollows();
    }

    @Override
    public void onFansAction(final FansFollowsEntity.DatasetEntity follow,
            FocusListAdapter.FocusActionListener.FocusResultCallback callback) {

        // Asks for confirmation. Only the positive button calls cancelFollow, and the negative one
        // just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(FocusActivity.this);
        builder.setMessage("取消关注");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelFollow(follow);

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }
}
