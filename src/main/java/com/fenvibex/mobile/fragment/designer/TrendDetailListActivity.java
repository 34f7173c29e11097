/*
 * Shows the articles of one trend type, paged 20 at a time, with an action-bar search box that
 * switches the same list to search results. The type arrives as a serializable intent extra
 * written by start and read in onCreate. The searching flag, the current query and the inherited
 * page counter are shared state: the search view's listeners set them, and onRefresh reads
 * searching to pick searchArticles or loadArticles. Both loaders clear the adapter only when the
 * inherited refresh flag is set, otherwise they append the next page.
 */
package com.fenvibex.mobile.fragment.designer;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.ArticleListEntity;
import com.fenvibex.mobile.entity.TrendTypeEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;
import rx.functions.Action1;
import error.ErrorHandler;
import model.TaggedValue;
import refresh.Refreshable;
import scheduler.Schedulers;
import rx.Subscription;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class TrendDetailListActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener, Refreshable {

    /**
     * True while the search view is expanded or after a query is submitted; cleared when it
     * collapses or its close button is pressed.
     */
    private boolean searching = false;
    private SearchView searchView;
    private TrendDetailListAdapter adapter;
    private TrendTypeEntity trendType;
    /**
     * Last submitted query; reset to an empty string on collapse, which makes searchArticles
     * return without a request.
     */
    private String query;
    @Bind(R.id.listView)
    ListView mListView;

    /**
     * Key shared by start and readIntentExtras for the trend type extra.
     */
    private static String ARG_TREND_TYPE = "arg_trend_type";

    /**
     * The TrendTypeEntity travels as a Bundle extra, so it must be Serializable.
     */
    public static void start(Context context, TrendTypeEntity trendType) {
        Intent intent = new Intent(context, TrendDetailListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_TREND_TYPE, trendType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before ButterKnife.bind, and bind must precede setupList, which
        // dereferences mListView; extras are read before setupTitle uses trendType.
        setContentView(R.layout.activity_trend_detail_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        readIntentExtras();
        setupTitle();
        setupList();
        autoRefresh();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_view, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setFocusable(true);
        searchView.requestFocusFromTouch();

        ImageView searchButton = (ImageView)searchView.findViewById(android.support.v7.appcompat.R.id.search_button);
        ImageView searchCloseButton = (ImageView)searchView.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
        searchCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close resets search state, query and page before loader.reload runs, so nothing
                // from the last search is carried over.
                searchView.onActionViewCollapsed();
                searching = false;
                query = "";
                page = 1;
                loader.reload();
            }
        });
        searchButton.setImageResource(R.drawable.ic_search);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Clears shown rows first so search results never mix with the previous listing,
                // then starts from page 1.
                if (adapter != null) adapter.clear();
                searching = true;
                page = 1;
                TrendDetailListActivity.this.query = query;
                searchArticles();
                // Returning false lets SearchView also carry out its own default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searching = false;
                query = "";
                page = 1;
                loader.reload();
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Expanding already marks the screen as searching, so a refresh before any submit
                // reaches searchArticles with no query, which only ends the refresh.
                searching = true;
                page = 1;
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The search item is consumed here because its action view handles input; other items,
            // including the home-up button enabled in onCreate, go to the base class.
            case R.id.action_search:
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void readIntentExtras() {
        trendType = (TrendTypeEntity) getIntent().getSerializableExtra(ARG_TREND_TYPE);
    }

    private void setupTitle() {
        // Slashes are removed and whitespace trimmed, e.g. " / Street / " becomes "Street"; if
        // nothing is left the default title stays.
        String trendStr = trendType.getUname().replaceAll("/", "").trim();
        if (!TextUtils.isEmpty(trendStr)) getSupportActionBar().setTitle(trendStr);
    }

    private void setupList() {
        adapter = new TrendDetailListAdapter(this, null);
        mListView.setAdapter(adapter);
        // Registers the activity for long-press context menus on rows.
        mListView.setOnCreateContextMenuListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void loadArticles() {
        // Sends the inherited page counter and a fixed page size of 20 with the user id and the
        // trend type id.
        Map<String, String> params = RequestParams.buildUserTypePagedParams(null, null, this,
                UserPrefs.getUserUid(), trendType.getId(), String.valueOf(page), "20");
        Subscription subscription = apiClient.getArticles(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<ArticleListEntity>>() {
                    @Override
                    public void call(SingleResultResponse<ArticleListEntity> response) {
                        // Called first on both success and error paths, so the refresh ends
                        // whatever the outcome.
                        refreshComplete();
                        if (response.success() && response.getResults() != null) {
                            if (response.getResults().getDataset() != null
                                    && response.getResults().getDataset().size() > 0
                                    && adapter != null) {
                                // A refresh replaces the rows; otherwise the page is appended. An
                                // empty page leaves the list as it was, with no message.
                                if (refresh) adapter.clear();
                                adapter.addAll(response.getResults().getDataset());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        refreshComplete();
                        ErrorHandler.handle(TrendDetailListActivity.this, throwable);
                    }
                });
        bindSubscription(subscription);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are ArticleEntity objects added by the loaders, so the cast matches the adapter's
        // contents.
        ArticleListEntity.ArticleEntity article = (ArticleListEntity.ArticleEntity) adapter.getItem(position);
        ArticleDetailActivity.start(this, article);
    }

    @Subscribe
    public void onEvent(TaggedValue v) {
        // Either refresh tag restarts the plain listing from page 1, even while a search is
        // active.
        if (v != null && (v.getIndex() == TaggedValue.REFRESH_ARTICLE || v.getIndex() == TaggedValue.REFRESH_ARTICLE_LIST)) {
            page = 1;
            loadArticles();
        }
    }

    @Override
    public void onRefresh() {
        // The searching flag decides which request a refresh repeats, keeping search results on
        // screen while searching.
        if (searching) {
            searchArticles();
        } else {
            loadArticles();
        }
    }

    private void searchArticles() {
        // Covers both a null and an empty query: the refresh is ended and no request is made.
        if (TextUtils.isEmpty(query)) {
            refreshComplete();
            return;
        }

        // Same paging as loadArticles, with the query added to filter within this trend type.
        Map<String, String> params = RequestParams.buildTypeNameParams(null, null, this,
                UserPrefs.getUserUid(), trendType.getId(), query, String.valueOf(page), "20");
        Subscription subscription = apiClient.searchArticles(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<ArticleListEntity>>() {
                    @Override
                    public void call(SingleResultResponse<ArticleListEntity> response) {
                        refreshComplete();
                        if (response.success() && response.getResults() != null) {
                            if (response.getResults().getDataset() != null
                                    && response.getResults().getDataset().size() > 0) {
                                if (adapter != null) {
                                    if (refresh) adapter.clear();
                                    adapter.addAll(response.getResults().getDataset());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Unlike loadArticles, an empty result here is reported to the
                                // user with a no-data toast.
                                showToast(R.string.no_search_data);
                            }
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        refreshComplete();
                        ErrorHandler.handle(TrendDetailListActivity.this, throwable);
                    }
                });
        bindSubscription(subscription);
    }
}
