/*
 * Shows a paged list of comments for either the signed-in user or a given designer id. onCreate
 * reads the launch extras, attaches an adapter to the list and then calls the inherited
 * autoRefresh. loadData, an override of a base-class hook, sends the request, and its result fills
 * the adapter. The page number, isRefresh flag, stopRefreshing, apiService and addSubscription all
 * come from BaseAppCompatActivity.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.CommentListEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.Subscription;

import rx.functions.Action1;

import java.util.Map;

public class CommentListActivity extends BaseAppCompatActivity {

  private CommentListAdapter adapter;
  @Bind(R.id.listView) public ListView mListView;

  /**
   * Defaults to true, so start(), which passes no extras, lists the current user's comments. Only
   * startForDesigner with false switches the list to designerId.
   */
  protected boolean isFromDesigner = true;
  protected String designerId;

  public static void start(Context context) {
    context.startActivity(new Intent(context, CommentListActivity.class));
  }

  public static void startForDesigner(Context context, boolean isFromDesigner, String designerId) {
    final Intent intent = new Intent(context, CommentListActivity.class);

    intent.putExtra("isFromDesigner", isFromDesigner);
    intent.putExtra("designerId", designerId);

    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment_list);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ButterKnife.bind(this);

    // The default of true matches the field. designerId is read only in the false case and stays
    // null otherwise.
    isFromDesigner = getIntent().getBooleanExtra("isFromDesigner", true);

    if (!isFromDesigner) {
      designerId = getIntent().getStringExtra("designerId");
    }

    initAdapter();

    autoRefresh();
  }

  @Override protected void onDestroy() {
    ButterKnife.unbind(this);
    super.onDestroy();
  }

  private void initAdapter() {
    adapter = new CommentListAdapter(this, null);
    mListView.setAdapter(adapter);
  }

  @Override public void loadData() {
    loadComments();
  }

  private void loadComments() {
    // Asks for pages of 20 items. For example, with isFromDesigner false and designerId "d1", the
    // user id parameter is "d1" rather than the stored uid.
    Map<String, String> map =
        RequestParams.buildPagedUserListParams(null,
            null, this,
            isFromDesigner ? UserPrefs.getUserUid() : designerId,
            String.valueOf(page),
            "20");

    Subscription subscription =
        apiService.getMyComments(map).compose(Schedulers.ioToMain()).subscribe(new Action1<SingleResultResponse<CommentListEntity>>() {
          @Override
          public void call(SingleResultResponse<CommentListEntity> response) {
            stopRefreshing();

            if (response.success() && adapter != null) {
              // A refresh empties the adapter first, so the new first page replaces the old rows;
              // otherwise the page is appended. On an error the rows stay as they were and the
              // error goes to ErrorHandler.
              if (isRefresh) {
                adapter.clear();
              }

              adapter.addAll(response.getResults().getDataset());
              adapter.notifyDataSetChanged();
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable e) {
            stopRefreshing();
            ErrorHandler.handle(CommentListActivity.this, e);
          }
        });

    addSubscription(subscription);
  }
}
