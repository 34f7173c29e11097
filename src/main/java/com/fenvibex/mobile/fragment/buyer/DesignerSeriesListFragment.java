/*
 * Shows one designer's product series as a vertical list, loading them page by page from a remote
 * API. The designer id comes from the arguments bundle, is read in onCreate and triggers the first
 * load when the view is created. loadSeries sends the current pageIndex, and its success callback
 * either builds the adapter from the first non-empty page or replaces or extends the adapter's
 * list, depending on the isRefresh flag that refresh and loadMore set before calling it. A login
 * event reloads from page one, and onDestroyView drops the adapter and resets the page so a
 * recreated view starts over.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.adapter.DesignerSeriesGridAdapter;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.DesignerProductSeriesEntity;
import com.fenvibex.mobile.entity.ProductSeriesEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.MyRecyclerViewX;

import api.RequestParams;
import error.ErrorHandler;
import rx.functions.Action1;
import refresh.Refreshable;
import model.LoginEvent;
import scheduler.Schedulers;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 设计师系列
 */


public class DesignerSeriesListFragment extends BaseFragment implements Refreshable {

    /**
     * Read once from the arguments in onCreate; an empty or null id skips the load in onCreateView
     * and on login events, while refresh and loadMore pass it on as is.
     */
    private String designerId;//设计师id

    /**
     * Page number sent with each request, starting at 1; refresh resets it to 1, loadMore raises
     * it before loading, and onDestroyView resets it.
     */
    private int pageIndex = 1;

    /**
     * Created on the first non-empty response in showSeries and set to null in onDestroyView, so
     * the next view gets a fresh adapter attached to its new recyclerView.
     */
    private DesignerSeriesGridAdapter adapter;

    @Bind(R.id.recyclerView)
    MyRecyclerViewX recyclerView;//系列列表

    /**
     * Stores the id under "designerId", the same key onCreate reads back.
     */
    public static DesignerSeriesListFragment newInstance(String designerId) {
        DesignerSeriesListFragment designerSeriesList = new DesignerSeriesListFragment();
        Bundle args = new Bundle();
        args.putString("designerId", designerId);
        designerSeriesList.setArguments(args);
        return designerSeriesList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to have been built through newInstance, since getArguments()
        // returns null when no arguments were set.
        designerId = getArguments().getString("designerId");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_designer_series_list, container, false);
        ButterKnife.bind(this, rootView);


        // The first load uses whatever pageIndex holds, which is 1 after construction or after
        // onDestroyView.
        if (!TextUtils.isEmpty(designerId)) {
            loadSeries(designerId);
        }

        return rootView;
    }

    /**
     * 加载系列
     */
    private void loadSeries(String designerId) {
        showLoading();
        // The first two arguments are null; the page number travels as a string, e.g. page 2
        // becomes "2", followed by a fixed "6".
        Map<String, String> params = RequestParams.buildBuyPagedParams(null,
                null,
                getBaseActivity(),
                designerId,
                UserPrefs.getUserUid(),
                pageIndex + "", "6");

        addSubscription(apiService.getDesignerProductSeries(params)
                .compose(Schedulers.ioToMain())
                .subscribe(new Action1<SingleResultResponse<DesignerProductSeriesEntity>>() {
                    @Override
                    public void call(final SingleResultResponse<DesignerProductSeriesEntity> paged) {
                        hideLoading();
                        // A successful response with a missing or empty list shows no toast and
                        // clears the list only on a refresh. Only an unsuccessful response shows
                        // errmsg.
                        if (paged.success() && paged.getResults() != null) {
                            if ((paged.getResults().getDataset() != null
                                    && paged.getResults().getDataset().getList() != null)
                                    && paged.getResults().getDataset().getList().size() > 0) {
                                // A non-empty page goes to showSeries, which decides between
                                // creating the adapter and replacing or appending items.
                                showSeries(paged.getResults().getDataset().getList());
                            } else if (isRefresh && adapter != null) {
                                adapter.getSeriesList().clear();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(paged.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        hideLoading();
                        // On failure the list is left exactly as it was.
                        ErrorHandler.handle(context, error);
                    }
                }));
    }


    /**
     * The first non-empty page creates the adapter over the response list itself and installs a
     * vertical LinearLayoutManager whose vertical scrolling is switched off. Later pages replace
     * the adapter's list on a refresh and append otherwise; e.g. a first page of 6 series followed
     * by loadMore with 4 shows 10.
     */
    private void showSeries(List<ProductSeriesEntity> productSeriesEntityList) {

        if (adapter == null) {
            adapter = new DesignerSeriesGridAdapter(context, productSeriesEntityList);
            recyclerView.setLayoutManager(new LinearLayoutManager(context,
                    LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            if (isRefresh) {
                adapter.getSeriesList().clear();
            }
            adapter.getSeriesList().addAll(productSeriesEntityList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerView; the adapter and pageIndex are reset as well, so a
        // recreated view builds a new adapter and loads page 1 again.
        ButterKnife.unbind(this);
        adapter = null;
        pageIndex = 1;
    }

    // 设计师信息
    private void setDesignerInfo(UserInfoEntity designerInfo) {
    }

    /**
     * Runs on the main thread. It reloads from the first page through refresh().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent model) {
        // A null event is ignored.
        if (model != null) {
            // 重新加载
            if (!TextUtils.isEmpty(designerId)) {
                refresh();
            }
        }
    }

    /**
     * Restarts at page 1 and marks the load as a refresh, so the reply replaces the list rather
     * than extending it, and an empty reply clears it.
     */
    public void refresh() {
        pageIndex = 1;
        isRefresh = true;
        loadSeries(designerId);
    }

    /**
     * Advances one page and marks the load as an append; e.g. after pages 1 and 2 this requests
     * page 3 and adds its items after the existing ones, while an empty reply leaves the list
     * unchanged.
     */
    public void loadMore() {
        pageIndex++;
        isRefresh = false;
        loadSeries(designerId);
    }
}
