/*
 * Picks the payment channel for an order and starts it. fetchOrder loads pay info by order id and
 * passes it to pay when the request succeeds. pay sends the order to AlipayPayment when Alipay
 * info is present, and to WxPayer otherwise. The Alipay outcome is broadcast as a FlagHolder on
 * the default EventBus, while the WeChat path gives no result here.
 */
package com.fenvibex.mobile.payment;

import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.OrderPayInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;

import org.greenrobot.eventbus.EventBus;

import error.ErrorHandler;
import model.FlagHolder;
import rx.Subscription;
import rx.functions.Action1;
import api.RequestParams;
import scheduler.Schedulers;

import java.util.Map;

/**
 * 支付管理
 */
public class PayManager {

    protected BaseAppCompatActivity activity;

    protected OrderPayInfoEntity orderInfo;

    protected PayResultListener callback;

    public PayManager(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 查询订单信息
     */
    public void fetchOrder(String orderid) {
        Map<String, String> params = RequestParams.buildOrderPayParams(null, null, activity, orderid);
        Subscription subscription = BaseAppCompatActivity.ApiService2.repayOrder(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<OrderPayInfoEntity>>() {
                    @Override
                    public void call(SingleResultResponse<OrderPayInfoEntity> response) {
                        // The indicator is hidden for both outcomes before the response is
                        // examined.
                        activity.hideLoading();
                        if (response.success()) {
                            orderInfo = response.getResults();
                            // The response is kept in orderInfo and also handed straight to pay,
                            // which starts the payment with no further user step.
                            pay(orderInfo);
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
     * 真正支付
     */
    public void pay(OrderPayInfoEntity orderPayInfoEntity) {
        // orderPayInfoEntity must be non-null here. When both Alipay and WeChat info are present,
        // Alipay takes precedence.
        if (orderPayInfoEntity.getAlipay_pay_info() != null) {
            //支付宝通道
            new AlipayPayment(activity, new PayResultListener() {
                @Override
                public void onPayResult(boolean success) {
                    // Subscribers to FlagHolder on the default bus receive true only for Alipay
                    // status "9000".
                    EventBus.getDefault().post(new FlagHolder(success));
                }
            }).pay2(orderPayInfoEntity);
        } else {
            //微信通道
            new WxPayer(activity).pay(orderPayInfoEntity);
        }
    }

    public interface PayResultListener {

        void onPayResult(boolean success);
    }
}
