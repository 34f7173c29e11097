/*
 * Abstract base that loads order data through the API and hands it to subclasses. fetchOrder
 * requests pay info for an existing order id, stores it in orderInfo, and calls onOrderLoaded only
 * when the request succeeds. createOrder submits a new order and stores the result in orderCreate.
 * Both methods use activity for loading UI, toasts, error handling and subscription tracking, so a
 * subclass must assign activity before calling either one.
 */
package com.fenvibex.mobile.payment;

import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.OrderCreateEntity;
import com.fenvibex.mobile.entity.OrderPayInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;

import error.ErrorHandler;
import rx.Subscription;
import rx.functions.Action1;
import api.RequestParams;
import scheduler.Schedulers;

import java.util.Map;

/**
 * 支付助手
 */
public abstract class BasePayHelper {


    protected PayResultCallback payer;

    protected BaseAppCompatActivity activity;

    protected OrderPayInfoEntity orderInfo;

    /**
     * Stays null until a createOrder request succeeds, and is replaced by each later success.
     */
    protected OrderCreateEntity orderCreate;// 订单创建结果

    protected void fetchOrder(String orderId) {
        Map<String, String> params = RequestParams.buildOrderPayParams(null, null, activity, orderId);
        // Both callbacks hide the loading indicator. On a server-side failure errmsg is toasted
        // and orderInfo keeps its previous value. Unlike createOrder, this method never calls
        // showLoading itself.
        Subscription subscription = BaseAppCompatActivity.ApiService2.repayOrder(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<OrderPayInfoEntity>>() {
                    @Override
                    public void call(SingleResultResponse<OrderPayInfoEntity> response) {
                        activity.hideLoading();
                        if (response.success()) {
                            orderInfo = response.getResults();
                            // orderInfo is assigned first, so onOrderLoaded implementations can
                            // read it directly.
                            onOrderLoaded();
                        } else {
                            activity.showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        activity.hideLoading();
                        ErrorHandler.handleError(activity, throwable);
                    }
                });
        activity.addSubscription(subscription);
    }


    /**
     * 创建订单
     */
    protected void createOrder(String clientVal, String servicesVal) {

        // Only the user uid from UserPrefs, clientVal and servicesVal vary per call; every other
        // optional argument is passed as null.
        Map<String, String> params = RequestParams.buildOrderConfirmParams(null, null, activity,
                UserPrefs.getUserUid(), clientVal, servicesVal, null, null, null, null, null, null, null);

        Subscription subscription = BaseAppCompatActivity.ApiService2.createOrder(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<OrderCreateEntity>>() {
                    @Override
                    public void call(SingleResultResponse<OrderCreateEntity> response) {
                        if (response.success()) {
                            activity.hideLoading();
                            // The result is only stored; no hook is called, so subclasses must
                            // read orderCreate later.
                            orderCreate = response.getResults();
                        } else {
                            activity.hideLoading();
                            activity.showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        activity.hideLoading();
                        ErrorHandler.handleError(activity, throwable);
                    }
                });
        activity.showLoading();
        activity.addSubscription(subscription);
    }

    /**
     * Called only from fetchOrder's success callback.
     */
    protected abstract void onOrderLoaded();

    /**
     * 支付结果回调
     */
    public interface PayResultCallback {

        /**
         * true means the payment reported success, false covers every other outcome.
         */
        void onPayResult(boolean success);
    }

}
