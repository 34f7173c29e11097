package com.fenvibex.mobile.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.fenvibex.mobile.dialog.ProgressDialog;
import com.fenvibex.mobile.network.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ApiService;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens: the api service, subscriptions dropped in onDestroy, a loading
 * dialog, toasts, and the paging state of list screens.
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * One service for the whole app; the other names are the same object.
     */
    public static ApiService apiService = RetrofitClient.getInstance().createApi();
    public static ApiService ApiService2 = apiService;
    public static ApiService apiService2 = apiService;
    public static ApiService apiClient = apiService;

    protected final String TAG = getClass().getSimpleName();

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ProgressDialog loadingDialog;
    private Toast toast;

    /**
     * Page of a paged list; each screen uses one of these names. A refresh sets them to 1.
     */
    protected int page = 1;
    protected int pageNo = 1;
    protected int pageIndex = 1;
    protected int currentPage = 1;

    /**
     * True while the current load replaces the list (a refresh); false when it appends a page.
     */
    protected boolean isRefresh;
    protected boolean needRefresh;
    protected boolean refresh;
    protected boolean refreshing;

    /**
     * Loads the first page again: loader.reload().
     */
    protected final Loader loader = new Loader();

    public class Loader {
        public void reload() {
            autoRefresh();
        }
    }

    /**
     * Registers with EventBus once onCreate is done, unless the screen registered itself there.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        subscriptions.unsubscribe();
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isUpNavigationEnabled()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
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

    public void addToCompositeSubscription(Subscription subscription) {
        addSubscription(subscription);
    }

    public void bindSubscription(Subscription subscription) {
        addSubscription(subscription);
    }

    public void removeSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.remove(subscription);
        }
    }

    // ---- loading dialog ----

    public void showLoading() {
        showLoading(null);
    }

    /**
     * Shows the loading dialog with the message, or the default one when it is empty.
     */
    public void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        if (!TextUtils.isEmpty(message)) {
            loadingDialog.setMessage(message);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoadingMessage(String message) {
        showLoading(message);
    }

    public void showLoadingMessage(int messageRes) {
        showLoading(getString(messageRes));
    }

    public void showLoadingWithText(String message) {
        showLoading(message);
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void showProgressDialog() {
        showLoading();
    }

    public void showProgress() {
        showLoading();
    }

    public void showProgress(String message) {
        showLoading(message);
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    public void dismissProgressDialog() {
        hideLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    // ---- messages ----

    public void showToast(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showToast(int messageRes) {
        showToast(getString(messageRes));
    }

    public void showMessage(CharSequence message) {
        showToast(message);
    }

    // ---- refresh and paging ----

    private void resetPages() {
        page = 1;
        pageNo = 1;
        pageIndex = 1;
        currentPage = 1;
        isRefresh = true;
        needRefresh = true;
        refresh = true;
        refreshing = true;
    }

    /**
     * Marks the next load as a refresh of the first page, without loading.
     */
    public void showRefreshing() {
        resetPages();
    }

    /**
     * Refreshes: first page, then onRefresh().
     */
    public void autoRefresh() {
        resetPages();
        onRefresh();
    }

    public void startRefresh() {
        autoRefresh();
    }

    public void setupRefresh() {
        resetPages();
    }

    public void initRefreshView() {
        resetPages();
    }

    public void initBaseView() {
        resetPages();
    }

    /**
     * The load is over. The flags stay as they were, so the result handler can still tell a
     * refresh from a next page.
     */
    public void finishRefresh() {
    }

    public void stopRefresh() {
        finishRefresh();
    }

    public void stopRefreshing() {
        finishRefresh();
    }

    public void refreshComplete() {
        finishRefresh();
    }

    public void hideRefreshing() {
        finishRefresh();
    }

    /*
     * Load hooks. Each falls through to the next (onRefresh, onLoadMore, loadData, onLoadData,
     * reload), so a screen overrides the one it names and the others reach it.
     */

    protected void onRefresh() {
        onLoadMore();
    }

    protected void onLoadMore() {
        loadData();
    }

    protected void loadData() {
        onLoadData();
    }

    protected void onLoadData() {
        reload();
    }

    protected void reload() {
    }

    protected void onVisibleChanged() {
    }

    // ---- feature switches screens may turn ----

    /**
     * Whether the screen is registered with EventBus until onDestroy: when it has public @Subscribe
     * methods.
     */
    protected boolean useEventBus() {
        for (java.lang.reflect.Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The action bar's up button closes the screen.
     */
    protected boolean isUpNavigationEnabled() {
        return true;
    }

    protected boolean canSwipeBack() {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return canSwipeBack();
    }

    protected boolean isFeatureEnabled() {
        return true;
    }

    protected boolean isLazyLoadEnabled() {
        return false;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    protected boolean isPaginated() {
        return isLoadMoreEnabled();
    }

    protected boolean isSlidingEnabled() {
        return false;
    }

    protected boolean isSteepBarEnabled() {
        return false;
    }

    protected boolean isTitleBarVisible() {
        return true;
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    protected boolean usesToolBar() {
        return isToolbarEnabled();
    }

    protected boolean isTranslucent() {
        return false;
    }
}
