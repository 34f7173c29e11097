package com.fenvibex.mobile.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.fenvibex.mobile.dialog.ProgressDialog;

import api.ApiService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's fragments: the api service, subscriptions dropped in onDestroy, a loading
 * dialog, toasts, and pull-to-refresh with paging. A fragment that calls one of the init*(View)
 * hooks gets the refresh layout found in its view and, unless isLazyLoadEnabled() says no, a
 * first refresh the first time it is visible.
 */
public class BaseFragment extends Fragment {

    public static ApiService apiService = BaseAppCompatActivity.apiService;

    protected AppCompatActivity activity;
    protected Context context;
    protected Context hostContext;

    protected int page = 1;
    protected int pageIndex = 1;
    protected int currentPage = 1;

    /**
     * True while the current load replaces the list (a refresh); false when it appends a page.
     */
    protected boolean isRefresh;
    protected boolean refreshing;

    protected MaterialRefreshLayout refreshLayout;

    /**
     * Set by the init*(View) hooks; load() refreshes the first page.
     */
    protected LazyLoader lazyLoader;

    /**
     * Text of the current share, kept by screens that share.
     */
    protected String shareDescription;

    private boolean lazyLoadPending;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ProgressDialog loadingDialog;

    public class LazyLoader {
        public void load() {
            lazyLoadPending = false;
            if (refreshLayout != null) {
                // The layout shows its progress and calls back into refreshFirstPage().
                refreshLayout.autoRefresh();
            } else {
                refreshFirstPage();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.hostContext = context;
        if (context instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            becameVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !isHidden()) {
            becameVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed() && getUserVisibleHint()) {
            becameVisible();
        }
    }

    private void becameVisible() {
        if (lazyLoadPending && lazyLoader != null && isLazyLoadEnabled()) {
            lazyLoader.load();
        }
        onVisible();
    }

    /**
     * Registers with EventBus once onCreate is done, unless the fragment registered itself there.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        subscriptions.unsubscribe();
        hideLoading();
        super.onDestroy();
    }

    /**
     * Whether the fragment is registered with EventBus until onDestroy: when it has
     * public @Subscribe methods.
     */
    protected boolean useEventBus() {
        for (java.lang.reflect.Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    // ---- context getters ----

    public Context getHostContext() {
        return getActivity();
    }

    public Context getAppContext() {
        Activity host = getActivity();
        return host != null ? host.getApplicationContext() : context;
    }

    public Activity getBaseActivity() {
        return getActivity();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * The context request parameters are built with (they read the signed-in user's token).
     */
    public Context getToken() {
        return getActivity();
    }

    // ---- subscriptions ----

    public void addSubscription(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public void removeSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.remove(subscription);
        }
    }

    // ---- loading dialog and messages ----

    public void showLoading() {
        Activity host = getActivity();
        if (host == null || host.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(host);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    public void showToast(CharSequence message) {
        Activity host = getActivity();
        if (host == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(host.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(CharSequence message) {
        showToast(message);
    }

    /**
     * Shows the QR code image at the url in a dialog; a tap closes it.
     */
    public void showQrCode(String url) {
        Activity host = getActivity();
        if (host == null || TextUtils.isEmpty(url)) {
            return;
        }
        final Dialog dialog = new Dialog(host);
        ImageView imageView = new ImageView(host);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        Glide.with(host).load(url).into(imageView);
        dialog.show();
    }

    // ---- refresh and paging ----

    public void initView(View view) {
        setupRefresh(view);
    }

    public void initViews(View view) {
        setupRefresh(view);
    }

    public void initRefresh(View view) {
        setupRefresh(view);
    }

    public void initRefreshView(View view) {
        setupRefresh(view);
    }

    public void initHeaderRefresh(View view) {
        setupRefresh(view);
    }

    private void setupRefresh(View view) {
        refreshLayout = findRefreshLayout(view);
        if (refreshLayout != null) {
            refreshLayout.setLoadMore(isLoadMoreEnabled() || shouldLoadMore());
            refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout layout) {
                    if (isRefreshable()) {
                        refreshFirstPage();
                    } else {
                        layout.finishRefresh();
                    }
                }

                @Override
                public void onRefreshLoadMore(MaterialRefreshLayout layout) {
                    loadNextPage();
                }
            });
        }
        lazyLoader = new LazyLoader();
        lazyLoadPending = true;
    }

    private static MaterialRefreshLayout findRefreshLayout(View view) {
        if (view instanceof MaterialRefreshLayout) {
            return (MaterialRefreshLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MaterialRefreshLayout found = findRefreshLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void refreshFirstPage() {
        page = 1;
        pageIndex = 1;
        currentPage = 1;
        isRefresh = true;
        refreshing = true;
        onHeaderRefresh();
    }

    private void loadNextPage() {
        page++;
        pageIndex++;
        currentPage++;
        isRefresh = false;
        refreshing = false;
        onLoadMore();
    }

    /**
     * The load is over: the refresh layout stops its progress. The flags stay as they were, so
     * the result handler can still tell a refresh from a next page.
     */
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishRefreshLoadMore();
        }
    }

    public void stopRefresh() {
        finishRefresh();
    }

    public void stopRefreshing() {
        finishRefresh();
    }

    public void finishLoading() {
        finishRefresh();
        hideLoading();
    }

    public void stopLoading() {
        finishLoading();
    }

    /*
     * Load hooks. Each falls through to the next (onHeaderRefresh, onRefresh, onLoadMore,
     * loadData), so a fragment overrides the one it names and the others reach it.
     */

    public void onHeaderRefresh() {
        onRefresh();
    }

    public void onRefresh() {
        onLoadMore();
    }

    public void onLoadMore() {
        loadData();
    }

    protected void loadData() {
    }

    /**
     * Called each time the fragment comes into view.
     */
    public void onVisible() {
    }

    public boolean isLazyLoadEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return false;
    }

    public boolean shouldLoadMore() {
        return false;
    }

    public boolean isRefreshable() {
        return true;
    }
}
