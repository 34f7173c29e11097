/*
 * Test screen for WeChat Pay. onCreate creates the IWXAPI with no app id. onGetOrder loads pay
 * info for a fixed order id and registers the returned appid with the API. onPay copies the
 * WxPayInfoEntity fields into a PayReq and sends it. onPay returns silently until an order with
 * WeChat info has loaded, and it makes no client-support check, unlike WxPayer.
 */
package com.fenvibex.mobile.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.OrderPayInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import error.ErrorHandler;
import rx.Subscription;
import rx.functions.Action1;
import api.RequestParams;
import scheduler.Schedulers;

import java.util.Map;

public class TestWXPayActivity extends BaseAppCompatActivity {

    private OrderPayInfoEntity orderInfo;

    IWXAPI wxApi;

    public static void start(Context context) {
        Intent starter = new Intent(context, TestWXPayActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_wxpay);
        // The app id is left null here; registration waits until onGetOrder receives the appid
        // from the server.
        wxApi = WXAPIFactory.createWXAPI(this, null);
    }

    public void onPay(View view) {
        // Returns silently until onGetOrder has stored an order that carries WeChat pay info.
        if (orderInfo == null || orderInfo.getWx_pay_info() == null) {
            return;
        }
        OrderPayInfoEntity.WxPayInfoEntity wxPayInfo = orderInfo.getWx_pay_info();
        PayReq req = new PayReq();
        req.appId = wxPayInfo.getAppid();
        req.partnerId = wxPayInfo.getPartnerid();
        req.prepayId = wxPayInfo.getPrepayid();
        req.packageValue = wxPayInfo.getPackageX();
        req.nonceStr = wxPayInfo.getNoncestr();
        // Concatenating with "" turns the timestamp into the String PayReq needs; for example, 42
        // becomes "42".
        req.timeStamp = wxPayInfo.getTimestamp() + "";
        req.sign = wxPayInfo.getSign();

        // sendReq hands the request to the WeChat SDK and returns without waiting for the payment
        // outcome.
        wxApi.sendReq(req);
    }

    public void onGetOrder(View view) {
        Map<String, String> params = RequestParams.buildOrderPayParams(null, null, this, "112");
        Subscription subscription = ApiService2.repayOrder(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<OrderPayInfoEntity>>() {
                    @Override
                    public void call(SingleResultResponse<OrderPayInfoEntity> response) {
                        hideLoading();
                        if (response.success()) {
                            orderInfo = response.getResults();
                            // Registering with the server's appid here means onPay sends its
                            // request under the same id that the order was prepared for.
                            wxApi.registerApp(orderInfo.getWx_pay_info().getAppid());
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handleError(TestWXPayActivity.this, throwable);
                    }
                });
        // showLoading runs after subscribe, and both callbacks hide the indicator again.
        showLoading();
        addSubscription(subscription);
    }
}
