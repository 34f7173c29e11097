/*
 * Shows one order tab. The type given to newInstance decides which status filters loadOrders sends
 * to the server. The list adapter reports row actions back through the listener methods here,
 * which either call the server to cancel, confirm receipt or ship, or open another screen. Each
 * successful change posts a TaggedValue with code3 on the EventBus. Every instance registered on
 * the bus answers code3 by going back to page 1 and reloading, so each created tab refreshes after
 * one change.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import api.RequestParams;
import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.dialog.ReceiptConfirmDialog;
import com.fenvibex.mobile.dialog.SettleInDialog;
import com.fenvibex.mobile.entity.OrderInfoEntity;
import com.fenvibex.mobile.entity.OrderListEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.ChatNavigator;
import com.fenvibex.mobile.util.DesignerPermissUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.hyphenate.chatui.Entity.UserInfo;

import rx.functions.Action1;
import error.ErrorHandler;
import model.TaggedValue;
import rx.Subscription;
import scheduler.Schedulers;

import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderManageFragment extends BaseFragment implements AdapterView.OnItemClickListener, OrderManageListAdapter.OrderActionListener {

    @Bind(R.id.om_list)
    protected ListView mListView;
    @Bind(R.id.om_empty_view)
    protected LinearLayout mEmptyView;

    /**
     * Created in setupList with no data and filled only by loadOrders responses.
     */
    private OrderManageListAdapter orderAdapter;
    /**
     * The codes match tab indices, since the activity adds fragments in order 0 to 4. TYPE_CLOSED
     * has no branch in loadOrders, so it loads the same as TYPE_ALL.
     */
    public static int TYPE_ALL = 0;
    public static int TYPE_PENDING_PAY = 1;
    public static int TYPE_PENDING_SHIP = 2;
    public static int TYPE_PENDING_RECEIVE = 3;
    public static int TYPE_PENDING_REVIEW = 4;
    public static int TYPE_CLOSED = 5;
    /**
     * Stays TYPE_ALL when the fragment has no arguments bundle.
     */
    private int orderType = TYPE_ALL;

    public static OrderManageFragment newInstance(int type) {
        OrderManageFragment fragment = new OrderManageFragment();
        Bundle args = new Bundle();
        // onCreate reads this same key back, so the type is kept in the arguments bundle when the
        // fragment is recreated.
        args.putInt("arg_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the fragment's whole lifetime, paired with unregister in onDestroy, so
        // events still arrive while the view is destroyed and rebuilt.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            orderType = getArguments().getInt("arg_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_manage, container, false);
        // Binding must happen here, before onViewCreated, because setupList uses mListView and
        // mEmptyView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupList needs the views bound in onCreateView.
        setupList();
        initViews(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields. If the view is created again, setupList builds a fresh adapter
        // for it.
        ButterKnife.unbind(this);
    }

    private void setupList() {
        orderAdapter = new OrderManageListAdapter(getActivity(), null);
        orderAdapter.setTabType(orderType);
        orderAdapter.setListener(this);
        mListView.setAdapter(orderAdapter);
        // The empty layout shows whenever the adapter has no rows, including before the first
        // response arrives.
        mListView.setEmptyView(mEmptyView);

        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the click position as a direct index into the adapter's data.
        OrderInfoEntity order = (OrderInfoEntity) orderAdapter.getItem(position);
        OrderDetailActivity.start(getActivity(), order);
    }

    /**
     * Loads the page held in the inherited page field. New rows are added to the list unless
     * isRefresh is set.
     */
    @Override
    public void onLoadMore() {
        loadOrders();
    }

    private void loadOrders() {
        // 0、全部 1、待付款 2、待发货 3、待收货 4、待评价
        String status = orderType == TYPE_PENDING_PAY ? "0" : null;
        // Traced filters: all sends status, shipping_status and trial_status as null. Pending pay
        // sends status 0. Pending ship sends 2/0 and pending receive 2/1. Pending review sends 2/2
        // plus trial_status 0.
        String shipping_status = null;
        if (orderType == TYPE_PENDING_SHIP) {
            status = "2";
            shipping_status = "0";
        }
        if (orderType == TYPE_PENDING_RECEIVE) {
            status = "2";
            shipping_status = "1";
        }
        String trial_status = null;
        if (orderType == TYPE_PENDING_REVIEW) {
            status = "2";
            shipping_status = "2";
            trial_status = "0";
        }

        // Page size is fixed at "20". onEvent sets page back to 1 before it reloads.
        Map<String, String> params = RequestParams.buildOrderListParams(null, null, getToken(), UserPrefs.getUserUid(), "0", status, shipping_status, trial_status, String.valueOf(page), "20");
        // User type 2 reads through getOrderList and any other type through getShopOrderList. The
        // two subscriber pairs are the same.
        if (UserPrefs.getUserType() == 2) {
            Subscription ssf = apiService.getOrderList(params)
                    .compose(Schedulers.applySchedulers())
                    .subscribe(new Action1<SingleResultResponse<OrderListEntity>>() {
                        @Override
                        public void call(SingleResultResponse<OrderListEntity> result) {
                            // Loading stops on every response. An unsuccessful one leaves the list
                            // unchanged and shows no message.
                            stopLoading();

                            if (result.success() && orderAdapter != null) {

                                // On refresh the old rows are dropped first, so the new page
                                // replaces the list instead of adding to it.
                                if (isRefresh) {
                                    orderAdapter.clearData();
                                }

                                orderAdapter.addData(result.getResults().getDataset());
                                orderAdapter.notifyDataSetChanged();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            stopLoading();
                            ErrorHandler.handle(getActivity(), error);
                        }
                    });
            addSubscription(ssf);
        } else {
            Subscription ssf = apiService.getShopOrderList(params)
                    .compose(Schedulers.applySchedulers())
                    .subscribe(new Action1<SingleResultResponse<OrderListEntity>>() {
                        @Override
                        public void call(SingleResultResponse<OrderListEntity> result) {
                            stopLoading();

                            if (result.success() && orderAdapter != null) {

                                if (isRefresh) {
                                    orderAdapter.clearData();
                                }

                                orderAdapter.addData(result.getResults().getDataset());
                                orderAdapter.notifyDataSetChanged();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            stopLoading();
                            ErrorHandler.handle(getActivity(), error);
                        }
                    });
            addSubscription(ssf);
        }

    }

    @Override
    public void onGoPay(OrderInfoEntity entity) {
        // An is_putaway of "0" shows the off-shelf toast. Any other value opens the order detail.
        if (entity.getIs_putaway().equals("0")) {
            showToast("该商品已下架");
        } else {
            OrderDetailActivity.start(getActivity(), entity);
        }
    }

    @Override
    public void onCancelOrder(final OrderInfoEntity entity) {
        // Cancelling sends only the token and the order id.
        Map<String, String> params = RequestParams.buildOrderIdParams(null, null, getToken(), entity.getId());
        Subscription ssf = apiService.cancelOrder(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> result) {
                        hideProgress();
                        if (result.success()) {
                            // code3 makes every registered order tab reload. code8 is posted as
                            // well for its own subscribers.
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.code3));
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.code8));
                            showToast("取消订单成功");
                        } else {
                            showToast(result.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        hideProgress();
                        ErrorHandler.handle(getActivity(), error);
                    }
                });
        // Progress is shown after subscribing, and both callbacks hide it again.
        showProgress();
        addSubscription(ssf);
    }

    @Override
    public void onConfirmReceiving(final OrderInfoEntity entity) {
        ReceiptConfirmDialog dialog = new ReceiptConfirmDialog(getContext());
        dialog.setCallback(new ReceiptConfirmDialog.Callback() {
            @Override
            public void onResult(ReceiptConfirmDialog dialog2, boolean confirmed) {
                // The dialog is dismissed before the answer is checked, so declining just closes
                // it.
                dialog2.dismiss();
                if (confirmed) {
                    Map<String, String> params = RequestParams.buildOrderIdParams(null, null, getToken(), entity.getId());
                    Subscription ssf = BaseFragment.apiService.confirmReceipt(params)
                            .compose(Schedulers.applySchedulers())
                            .subscribe(new Action1<SingleResultResponse<String>>() {
                                @Override
                                public void call(SingleResultResponse<String> result) {
                                    hideProgress();
                                    // An unsuccessful response only hides the progress, with no
                                    // message, unlike cancel and ship.
                                    if (result.success()) {
                                        EventBus.getDefault().post(new TaggedValue(TaggedValue.code3));
                                        showToast("确认收货成功");
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable error) {
                                    hideProgress();
                                    ErrorHandler.handle(getActivity(), error);
                                }
                            });
                    showProgress();
                    addSubscription(ssf);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onComment(OrderInfoEntity entity) {
        // Reads the first goods entry's cover, so the order must carry at least one goods item.
        CommentActivity.start(getActivity(), entity.getId(), entity.getOrder_goods().get(0).getCover_path());
    }

    @Override
    public void onContactBuyer(OrderInfoEntity entity) {
        final int currentType = UserPrefs.getUserType();
        // chat_type is the other party's type: a type 1 user chats as type 2, and any other user
        // chats as type 1.
        final int chat_type = currentType == 1 ? 2 : 1;
        if (currentType == 1) {
            String hxUsername = entity.getHx_username();
            // Falls back to the buyer's chat name when the order's own hx username is empty.
            if (TextUtils.isEmpty(hxUsername)) {
                hxUsername = entity.getBuyer_hx_username();
            }
            String status = entity.getPay_status();
            // A pay_status of "2" counts as paid and opens the chat directly. For an unpaid order
            // a VIP opens the chat with isPayComplete false; anyone else sees SettleInDialog.
            boolean isPayComplete = status.equals("2");
            if (isPayComplete) {
                UserInfo user = new UserInfo();
                user.setId(hxUsername);
                user.setUid(entity.getUid());
                user.setToChatType(chat_type);
                ChatNavigator.openChat(getActivity(), isPayComplete, user);
            } else {
                if (!DesignerPermissUtil.isVip()) {
                    SettleInDialog dialog = new SettleInDialog(getContext(), 0);
                    dialog.show();
                } else {
                    UserInfo user = new UserInfo();
                    user.setId(hxUsername);
                    user.setUid(entity.getUid());
                    user.setToChatType(chat_type);
                    ChatNavigator.openChat(getActivity(), isPayComplete, user);
                }
            }
        } else {
            // Other user types reach the designer. The designer chat name is the fallback, the
            // shop id is used as uid, and the chat is always opened as paid.
            String designerHxUser = entity.getHx_username();
            if (TextUtils.isEmpty(designerHxUser)) {
                designerHxUser = entity.getDesigner_hx_username();
            }
            UserInfo user = new UserInfo();
            user.setId(designerHxUser);
            user.setUid(entity.getShop_id());
            user.setToChatType(chat_type);
            ChatNavigator.openChat(getActivity(), true, user);
        }
    }

    @Override
    public void onModifyPrice(OrderInfoEntity entity) {
        ModifyPriceActivity.start(getActivity(), entity);
    }

    @Override
    public void onConfirmShip(OrderInfoEntity entity, String exName, String exNo, String shipFrom, String shipTo, String ifPack) {
        // The builder takes ifPack before shipTo, unlike this method's parameter order. The last
        // value is the current time in milliseconds as a string.
        Map<String, String> params = RequestParams.buildShipmentParams(null, null, getToken(), entity.getOrder_sn(), exName, exNo, shipFrom, ifPack, shipTo, String.valueOf(new Date().getTime()));
        Subscription ssf = apiService.shipOrder(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> result) {
                        hideProgress();
                        if (result.success()) {
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.code3));
                            showToast("确认发货成功");
                        } else {
                            showToast(result.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        hideProgress();
                        ErrorHandler.handle(getActivity(), error);
                    }
                });
        showProgress();
        addSubscription(ssf);
    }

    @Subscribe
    public void onEvent(TaggedValue message) {
        // Only code3 triggers a reload. page goes back to 1, and whether the old rows are replaced
        // depends on the inherited isRefresh flag.
        if (message != null && message.getIndex() == TaggedValue.code3) {
            page = 1;
            loadOrders();
        }
    }
}
