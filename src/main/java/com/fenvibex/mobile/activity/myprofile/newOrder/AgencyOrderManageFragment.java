/*
 * Loads orders for the signed-in user one page at a time, filtered by one order type, and shows
 * them in a list where tapping a row opens that order's details. newInstance stores the type in
 * the arguments, and onCreate reads it back and registers for bus events. onCreateView binds the
 * views, onViewCreated wires the adapter, and the loadData override runs loadOrders. Each response
 * is appended to the adapter, or replaces its data when the base isRefresh flag is set, and a
 * matching bus event restarts the load from page 1.
 */
package com.fenvibex.mobile.activity.myprofile.newOrder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.myprofile.OrderDetailActivity;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.OrderInfoEntity;
import com.fenvibex.mobile.entity.OrderListEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;

import rx.functions.Action1;
import error.ErrorHandler;
import model.TaggedValue;
import scheduler.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AgencyOrderManageFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Type codes map to the status filters built in loadOrders; TYPE_ALL and any code not handled
     * there, such as TYPE_OTHER, send no status filters.
     */
    public static int TYPE_ALL = 0;
    public static int TYPE_PENDING_PAYMENT = 1;  // 待付款
    public static int TYPE_PENDING_SHIPMENT = 2; // 待发货
    public static int TYPE_PENDING_RECEIPT = 3;  // 待收货
    public static int TYPE_COMPLETED = 4;
    public static int TYPE_OTHER = 5;

    @Bind(R.id.om_list)
    protected ListView mListView;
    @Bind(R.id.om_empty_view)
    protected LinearLayout mEmptyView;
    /**
     * Stays TYPE_ALL when the fragment was created without arguments.
     */
    private int orderType = TYPE_ALL;
    private AgencyOrderManageListAdapter listAdapter;


    public static AgencyOrderManageFragment newInstance(int type) {
        AgencyOrderManageFragment fragment = new AgencyOrderManageFragment();
        Bundle args = new Bundle();
        args.putInt("arg_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, which is longer than the view, so onEvent
        // can run while no list view is bound.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            orderType = getArguments().getInt("arg_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order_manage, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound mListView and mEmptyView, which initListView needs.
        initListView();
        initRefreshView(view);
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

    private void initListView() {
        // The adapter starts with no data, so the empty view shows until loadOrders fills the
        // list.
        listAdapter = new AgencyOrderManageListAdapter(getActivity(), null);
        listAdapter.setOrderType(orderType);
        mListView.setAdapter(listAdapter);
        mListView.setEmptyView(mEmptyView);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        loadOrders();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes the adapter's data directly, and the order is opened with the
        // agency flag set to false.
        OrderInfoEntity orderInfo = (OrderInfoEntity) listAdapter.getItem(position);
        OrderDetailActivity.startWithAgencyFlag(getActivity(), orderInfo,false);
    }

    private void loadOrders() {
        // Each filter stays null unless the type sets it. For example, TYPE_PENDING_RECEIPT sends
        // payStatus "2" and shippingStatus "1", TYPE_COMPLETED also sends orderStatus "0", and
        // TYPE_ALL sends none.
        String payStatus = null;
        String shippingStatus = null;
        String orderStatus = null;

        if (orderType == TYPE_PENDING_PAYMENT) {
            payStatus = "0";
        }

        if (orderType == TYPE_PENDING_SHIPMENT) {
            payStatus = "2";
            shippingStatus = "0";
        }

        if (orderType == TYPE_PENDING_RECEIPT) {
            payStatus = "2";
            shippingStatus = "1";
        }

        if (orderType == TYPE_COMPLETED) {
            payStatus = "2";
            shippingStatus = "2";
            orderStatus= "0";
        }

        // Requests page pageIndex, 20 orders per page, for the current user's uid and token.
        Map<String, String> params = RequestParams.buildOrderListParams(null, null, getToken(),UserPrefs.getUserUid(), "0",
                payStatus, shippingStatus, orderStatus, String.valueOf(pageIndex), "20");
        // User type 2 reads from the join-order endpoint and everyone else from the shop-order
        // endpoint; both paths handle results the same way.
        if (UserPrefs.getUserType() == 2) {
            addSubscription(apiService.getJoinOrderList(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<SingleResultResponse<OrderListEntity>>() {
                @Override
                public void call(SingleResultResponse<OrderListEntity> response) {
                    // finishLoading runs first in both the success and error callbacks, so the
                    // loading state ends even when the response reports failure.
                    finishLoading();
                    if (response.success()) {
                        if (listAdapter != null) {
                            // On refresh the old rows are dropped first; otherwise the new page is
                            // appended after the rows already shown.
                            if (isRefresh) {
                                listAdapter.clearData();
                            }
                            listAdapter.addData(response.getResults().getDataset());
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    finishLoading();
                    // A failure is passed, with the host activity, to the shared error handler,
                    // and the list keeps the rows it already had.
                    ErrorHandler.handleError(getActivity(), throwable);
                }
            }));
        } else {
            addSubscription(apiService.getShopOrderList(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<SingleResultResponse<OrderListEntity>>() {
                @Override
                public void call(SingleResultResponse<OrderListEntity> response) {
                    finishLoading();
                    if (response.success()) {
                        if (listAdapter != null) {
                            if (isRefresh) {
                                listAdapter.clearData();
                            }
                            listAdapter.addData(response.getResults().getDataset());
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    finishLoading();
                    ErrorHandler.handleError(getActivity(), throwable);
                }
            }));
        }

    }

    /**
     * 收到刷新事件后从第一页重新加载订单
     */
    @Subscribe
    public void onEvent(TaggedValue event) {
        // Only events whose index equals TaggedValue.code3 trigger a reload, and a null event is
        // ignored. pageIndex is reset to 1, but whether the list is cleared still depends on
        // isRefresh, which this method doesn't set.
        if (event != null && event.getIndex() == TaggedValue.code3) {
            pageIndex = 1;
            loadOrders();
        }
    }
}
