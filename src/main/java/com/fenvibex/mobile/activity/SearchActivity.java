/*
 * Search screen for one of three result kinds chosen by the searchType extra. Products fill a
 * two-column grid from products, while designers and buyers fill a one-column list from users.
 * search() takes the trimmed keyword and restarts at page 1, and loadResults() sends the keyword,
 * type, user uid, page and size, passing the reply to showResults or onFailed. The shared page,
 * loading and hasMore fields drive paging from the scroll listener. Item views carry their entity
 * as a view tag, which the click handlers read to open details, start a chat or toggle a follow.
 */
package com.fenvibex.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.functions.Action1;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.DesignerDetailActivity;
import com.fenvibex.mobile.activity.buyer.ProductDetailActivity;
import com.fenvibex.mobile.activity.designer.BuyerDetailActivity;
import com.fenvibex.mobile.adapter.BuyerGridAdapter;
import com.fenvibex.mobile.adapter.DesignerGridAdapter;
import com.fenvibex.mobile.adapter.ProductGridAdapter;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.SettleInDialog;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.SearchProductResultEntity;
import com.fenvibex.mobile.entity.SearchUserResultEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.ChatNavigator;
import com.fenvibex.mobile.util.DesignerPermissUtil;
import com.fenvibex.mobile.util.InputMethodUtil;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;

import error.ErrorHandler;

import rx.Observable;

import scheduler.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keyword search: products (type 1), designers (type 2) or buyers (type 3).
 */
public class SearchActivity extends BaseAppCompatActivity {
    /**
     * These values are also sent to the server as the search type parameter.
     */
    public static final int TYPE_PRODUCT = 1;
    public static final int TYPE_DESIGNER = 2;
    public static final int TYPE_BUYER = 3;

    /**
     * A reply with fewer than 20 items ends paging.
     */
    private static final int PAGE_SIZE = 20;

    public static void start(Context context, int searchType) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
    }

    @Bind(R.id.et_search_keyword)
    EditText etKeyword;
    @Bind(R.id.rv_search_result)
    RecyclerView recyclerView;
    @Bind(R.id.tv_search_empty)
    TextView tvEmpty;

    /**
     * Restored from the intent in onCreate and fixed for the life of the screen.
     */
    private int searchType;
    private String keyword;
    /**
     * One-based page of the current keyword. The scroll listener raises it before loading, and
     * onFailed lowers it again.
     */
    private int page = 1;
    /**
     * Stays false until a full page arrives, so no scrolling load starts before the first search.
     */
    private boolean hasMore;
    /**
     * True while a request is out, which stops the scroll listener from starting another.
     */
    private boolean loading;

    /**
     * Both lists are handed to the adapters. showResults changes them in place and then notifies
     * the adapter.
     */
    private final List<ProductDetailsEntity> products = new ArrayList<>();
    private final List<UserInfoEntity> users = new ArrayList<>();
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra means products. Any value other than 1 or 2 falls into the buyer branch
        // below.
        searchType = getIntent().getIntExtra("searchType", TYPE_PRODUCT);
        // Product results fill a two-column grid, users a single column.
        if (searchType == TYPE_PRODUCT) {
            etKeyword.setHint(R.string.search_hint_product);
            adapter = new ProductGridAdapter(this, products);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        } else if (searchType == TYPE_DESIGNER) {
            etKeyword.setHint(R.string.search_hint_designer);
            adapter = new DesignerGridAdapter(this, users);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            etKeyword.setHint(R.string.search_hint_buyer);
            adapter = new BuyerGridAdapter(this, users);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The next page loads once the list cannot scroll further down.
                if (dy > 0 && hasMore && !loading && !view.canScrollVertically(1)) {
                    // Raised before loading so the request asks for the next page. For example,
                    // page 2 becomes 3.
                    page++;
                    loadResults();
                }
            }
        });
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, and returning true consumes
                // it. Other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // Opens the keyboard on entry so the user can type at once.
        InputMethodUtil.showSoftInput(this, etKeyword);
    }

    @OnClick(R.id.tv_search)
    public void search() {
        // Blank or whitespace-only input shows a hint and leaves the current results and page
        // untouched.
        String input = etKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            showToast(getString(R.string.search_input_keyword));
            return;
        }
        InputMethodUtil.hideSoftInput(this, etKeyword);
        keyword = input;
        // A new keyword restarts paging, and page 1 makes showResults replace the list.
        page = 1;
        loadResults();
    }

    private void loadResults() {
        // Cleared again by showResults or onFailed, whichever handles the reply.
        loading = true;
        showLoading();
        // The page and PAGE_SIZE go out as strings, for example "3" and "20".
        Map<String, String> params = RequestParams.buildSearchParams(null, null, this, keyword,
                String.valueOf(searchType), UserPrefs.getUserUid(), String.valueOf(page), String.valueOf(PAGE_SIZE));
        if (searchType == TYPE_PRODUCT) {
            addSubscription(apiService.searchProducts(params)
                    .compose(Schedulers.applySchedulers())
                    .subscribe(new Action1<SingleResultResponse<SearchProductResultEntity>>() {
                        @Override
                        public void call(SingleResultResponse<SearchProductResultEntity> response) {
                            if (response.success()) {
                                // A missing results object passes a null dataset, which
                                // showResults treats as an empty page.
                                showResults(products, response.getResults() == null ? null : response.getResults().getDataset());
                            } else {
                                onFailed(response.getErrmsg());
                            }
                        }
                    }, errorCallback()));
        } else {
            // Designers and buyers share the user search, and the type parameter tells them apart.
            addSubscription(apiService.searchUsers(params)
                    .compose(Schedulers.applySchedulers())
                    .subscribe(new Action1<SingleResultResponse<SearchUserResultEntity>>() {
                        @Override
                        public void call(SingleResultResponse<SearchUserResultEntity> response) {
                            if (response.success()) {
                                showResults(users, response.getResults() == null ? null : response.getResults().getDataset());
                            } else {
                                onFailed(response.getErrmsg());
                            }
                        }
                    }, errorCallback()));
        }
    }

    private Action1<Throwable> errorCallback() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Passing null means onFailed shows no toast of its own, leaving ErrorHandler to
                // report the throwable.
                onFailed(null);
                ErrorHandler.handle(SearchActivity.this, throwable);
            }
        };
    }

    /**
     * Page 1 replaces the list, later pages extend it. A short page means there is no more.
     */
    private <T> void showResults(List<T> list, List<T> results) {
        loading = false;
        hideLoading();
        // Page 1 clears the old results first. Page 3, for example, appends to pages 1 and 2.
        if (page == 1) {
            list.clear();
        }
        if (results != null) {
            list.addAll(results);
        }
        // With PAGE_SIZE 20, a reply of 20 items keeps paging open, while 7 items or a null
        // dataset closes it.
        hasMore = results != null && results.size() >= PAGE_SIZE;
        adapter.notifyDataSetChanged();
        // Depends on the whole list, so an empty later page leaves earlier results visible with no
        // empty text.
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onFailed(String message) {
        loading = false;
        hideLoading();
        // A failed next page can be asked for again by scrolling.
        if (page > 1) {
            // If page 3 fails, page returns to 2, and the next scroll to the bottom asks for 3
            // again. Page 1 is never lowered.
            page--;
        }
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    /**
     * 产品详情
     */
    public void clickProductItem(View view) {
        // The product entity travels on the item view under the tag_obj key. Any other tag is
        // ignored.
        Object tag = view.getTag(R.string.tag_obj);
        if (tag instanceof ProductDetailsEntity) {
            ProductDetailActivity.start(this, ((ProductDetailsEntity) tag).getId());
        }
    }

    public void clickDesignerItem(View view) {
        Object tag = view.getTag(R.string.tag_obj);
        if (tag instanceof UserInfoEntity) {
            DesignerDetailActivity.start(this, (UserInfoEntity) tag);
        }
    }

    public void buyerItemClick(View view) {
        // Buyer items carry their entity under the lin_item key rather than tag_obj.
        Object tag = view.getTag(R.string.lin_item);
        if (tag instanceof UserInfoEntity) {
            UserInfoEntity buyer = (UserInfoEntity) tag;
            BuyerDetailActivity.launch(this, buyer.getUid(), buyer);
        }
    }

    public void clickChat(View view) {
        // Designers who have not paid get the settle-in dialog instead of a chat.
        if (!DesignerPermissUtil.isPayed()) {
            new SettleInDialog(this, 0).show();
        } else if (view.getTag(R.string.tag_obj) instanceof UserInfoEntity) {
            ChatNavigator.openChatForUser(this, (UserInfoEntity) view.getTag(R.string.tag_obj), false);
        }
    }

    /**
     * Follows or unfollows the buyer, then runs the search again so the button shows the new state.
     */
    public void clickAttention(View view) {
        // Views without a user entity under tag_obj are ignored.
        if (!(view.getTag(R.string.tag_obj) instanceof UserInfoEntity)) {
            return;
        }
        UserInfoEntity user = (UserInfoEntity) view.getTag(R.string.tag_obj);
        Map<String, String> params = RequestParams.buildAimParams(null, null, this, UserPrefs.getUserUid(), user.getUid());
        // The entity's current follow state picks the call: a followed user is unfollowed, and
        // otherwise followed.
        Observable<SingleResultResponse<String>> request = user.isFollow()
                ? apiService.unfollowUser(params) : apiService.followUser(params);
        showLoading();
        addSubscription(request
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> response) {
                        hideLoading();
                        if (response.success()) {
                            // The search is rerun from page 1, so the list is replaced with fresh
                            // follow states.
                            page = 1;
                            loadResults();
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(SearchActivity.this, throwable);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the bound views are released last.
        ButterKnife.unbind(this);
    }
}
