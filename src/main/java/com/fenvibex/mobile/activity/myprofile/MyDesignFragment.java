/*
 * Shows one status tab of the designer's products as a paged ListView, with audit and shelf
 * filters chosen from the type passed to newInstance. Each instance stays registered on the
 * default EventBus from onCreate to onDestroy. A series pick, a PRODUCT_CHANGED value or a
 * RefreshEvent resets pageIndex to 1 and reloads, while onLoadMore requests with the current
 * pageIndex. Row actions from MyDesignListAdapter put products on or off the shelf, delete them or
 * open the edit screen, and a successful change posts PRODUCT_CHANGED so that every registered tab
 * reloads. Tapping a row opens a preview.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.designer.PreviewActivity;
import com.fenvibex.mobile.activity.designer.ProductEditActivity;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.GetPutawayResultEntity;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.ProductListEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;

import error.ErrorHandler;

import model.RefreshEvent;
import model.ProductSeriesHolder;
import model.TaggedValue;

import rx.Subscription;

import rx.functions.Action1;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.RequestParams;

import scheduler.Schedulers;

/**
 * Implementing OnItemActionListener lets the adapter's row buttons call this fragment's request
 * methods.
 */
public class MyDesignFragment extends BaseFragment implements AdapterView.OnItemClickListener, MyDesignListAdapter.OnItemActionListener {
    /**
     * 全部
     */
    public static int TYPE_ALL = 0;
    /**
     * 待审核
     */
    public static int TYPE_PENDING_REVIEW = 1;
    /**
     * 审核后
     */
    public static int TYPE_APPROVED = 2;
    /**
     * 已上架
     */
    public static int TYPE_ON_SHELF = 3;
    /**
     * 已下架
     */
    public static int TYPE_OFF_SHELF = 4;

    @Bind(R.id.md_list)
    protected ListView mListView;
    /**
     * Set from the "arg_type" argument in onCreate; stays TYPE_ALL when there are no arguments.
     */
    private int filterType = TYPE_ALL;
    private MyDesignListAdapter adapter;
    /**
     * Series filter sent with each product request. Null means all series, and the value holds
     * across later loads until another series event arrives.
     */
    private String seriesId = null;

    /**
     * The type is kept in the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static MyDesignFragment newInstance(int type) {
        MyDesignFragment fragment = new MyDesignFragment();
        Bundle args = new Bundle();
        args.putInt("arg_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onCreateView ties event delivery to the fragment's life,
        // not its view's. The load callbacks touch only the adapter, which onDestroyView leaves in
        // place.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            filterType = getArguments().getInt("arg_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_design, container, false);
        // Binding must come before initAdapter, which uses mListView.
        ButterKnife.bind(this, view);
        initAdapter();
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initAdapter() {
        // Starts with no data; rows are added by loadProducts.
        adapter = new MyDesignListAdapter(getActivity(), null);
        adapter.setTabType(filterType);
        adapter.setOnItemActionListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    private void loadProducts() {
        String productAuditStatus = null;
        String productStatus = null;
        // Maps the tab to filters, with null meaning unfiltered. TYPE_ON_SHELF sends audit "1" and
        // status "1", TYPE_OFF_SHELF sends "1" and "0", TYPE_APPROVED sends only audit "1",
        // TYPE_PENDING_REVIEW only audit "0", and TYPE_ALL sends neither.
        if (filterType == TYPE_PENDING_REVIEW) {
            productAuditStatus = "0";
        } else if (filterType == TYPE_APPROVED) {
            productAuditStatus = "1";
        } else if (filterType == TYPE_ON_SHELF) {
            productAuditStatus = "1";
            productStatus = "1";
        } else if(filterType== TYPE_OFF_SHELF) {
            productAuditStatus = "1";
            productStatus = "0";
        }
        // The page number comes from the inherited pageIndex and the page size is fixed at "20".
        Map<String, String> params = RequestParams.buildGroupStatusParams(null, null, getHostContext(), UserPrefs.getUserUid(), seriesId, productAuditStatus, productStatus, null, String.valueOf(pageIndex), "20");
        Subscription sub = apiService.getProductList(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<SingleResultResponse<ProductListEntity>>() {
            @Override
            public void call(SingleResultResponse<ProductListEntity> response) {
                // finishRefresh runs in both callbacks, so the refresh state ends on success and
                // on failure alike.
                finishRefresh();
                if (response.success() && (adapter != null)) {
                    // When isRefresh is set the old rows are cleared first; otherwise the new page
                    // is added after the rows already shown.
                    if (isRefresh) {
                        adapter.clearData();
                    }
                    adapter.addData(response.getResults().getDataset());
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                finishRefresh();
                ErrorHandler.handle(getActivity(), e);
            }
        });
        addSubscription(sub);
    }

    @Subscribe
    public void onProductSeriesChangeEvent(ProductSeriesHolder productSeriesHolder) {
        if (productSeriesHolder != null) {
            // The series and its id must be non-null here. The "all" entry's id "0" becomes null
            // and clears the filter, and the reload starts again from page 1.
            seriesId = productSeriesHolder.series.getId().equals("0") ? null : productSeriesHolder.series.getId();
            pageIndex = 1;
            loadProducts();
        }
    }

    @Override
    public void onEdit(ProductDetailsEntity item) {
        ProductEditActivity.launch(hostContext, item.getId());
    }

    @Override
    public void onUpdate(ProductDetailsEntity item) {
        // Does the same as onEdit: opens the edit screen for the product id.
        ProductEditActivity.launch(hostContext, item.getId());
    }

    @Override
    public void onReBeenOn(ProductDetailsEntity item) {
        // Flag "1" puts the product back on the shelf; onSoldOut differs only by sending "0".
        Map<String, String> params = RequestParams.buildPutawayParams(null, null, getHostContext(), UserPrefs.getUserUid(), item.getId(), "1");
        Subscription sub = apiService.getPutawayResult(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<GetPutawayResultEntity>>() {
                    @Override
                    public void call(SingleResultResponse<GetPutawayResultEntity> response) {
                        hideLoading();
                        if (response.success()) {
                            showToast(response.getResults().getMsg());
                            // The server message is shown in any case, but tabs are told to reload
                            // only when the result status is "1". A null status would throw.
                            if (response.getResults().getStatus().equals("1")) {
                                EventBus.getDefault().post(new TaggedValue(TaggedValue.PRODUCT_CHANGED));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        hideLoading();
                        ErrorHandler.handle(getActivity(), e);
                    }
                });
        // Loading is shown once the request is subscribed and hidden in both callbacks.
        showLoading();
        addSubscription(sub);
    }

    @Override
    public void onSoldOut(ProductDetailsEntity item) {
        // Flag "0" takes the product off the shelf; the response handling matches onReBeenOn.
        Map<String, String> params = RequestParams.buildPutawayParams(null, null, getHostContext(), UserPrefs.getUserUid(), item.getId(), "0");
        Subscription sub = apiService.getPutawayResult(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<GetPutawayResultEntity>>() {
                    @Override
                    public void call(SingleResultResponse<GetPutawayResultEntity> response) {
                        hideLoading();
                        if (response.success()) {
                            showToast(response.getResults().getMsg());
                            if (response.getResults().getStatus().equals("1")) {
                                EventBus.getDefault().post(new TaggedValue(TaggedValue.PRODUCT_CHANGED));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        hideLoading();
                        ErrorHandler.handle(getActivity(), e);
                    }
                });
        showLoading();
        addSubscription(sub);
    }

    @Override
    public void delete(ProductDetailsEntity item) {
        // Deletes by product id. On success every tab, this one included, reloads through the
        // PRODUCT_CHANGED event.
        Map<String, String> params = RequestParams.buildGoodsUidParams(null, null, getHostContext(), UserPrefs.getUserUid(), item.getId());
        Subscription sub = apiService.deleteDesignerGoods(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> response) {
                        hideLoading();
                        if (response.success()) {
                            showToast("删除成功");
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.PRODUCT_CHANGED));
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        hideLoading();
                        ErrorHandler.handle(getActivity(), e);
                    }
                });
        showLoading();
        addSubscription(sub);
    }

    @Override
    public void onConfirmBeenOn(ProductDetailsEntity item) {

    }

    @Subscribe
    public void onEvent(TaggedValue value) {
        // Tagged values other than PRODUCT_CHANGED are ignored. The posts from onReBeenOn,
        // onSoldOut and delete land here in every registered tab.
        if (value != null && value.getIndex() == TaggedValue.PRODUCT_CHANGED) {
            pageIndex = 1;
            loadProducts();
        }
    }

    @Subscribe
    public void onEvent(RefreshEvent value) {
        // Any non-null RefreshEvent reloads from page 1, whatever it holds.
        if (value != null) {
            pageIndex = 1;
            loadProducts();
        }
    }

    @Override
    public void onLoadMore() {
        // Unlike the event handlers, this keeps pageIndex as it stands rather than resetting it to
        // 1.
        loadProducts();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at this position is cast to ProductDetailsEntity and passed whole to
        // the preview screen.
        ProductDetailsEntity details = (ProductDetailsEntity) adapter.getItem(position);
        PreviewActivity.launch(getActivity(), details);

    }
}
