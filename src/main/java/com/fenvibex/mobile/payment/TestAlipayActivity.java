/*
 * Test screen for Alipay. onGetOrder loads pay info for a fixed order id into orderInfo. onPay
 * then builds the signed order string and runs PayTask on a worker thread, and payHandler shows a
 * toast for success, pending or failure. onPay does nothing until onGetOrder has succeeded.
 * Compared with AlipayPayment, the charset is fixed to utf-8, the signature comes from getSign,
 * and the dialog's OK button closes the screen.
 */
package com.fenvibex.mobile.payment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.OrderPayInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.PayResult;

import error.ErrorHandler;
import rx.Subscription;
import rx.functions.Action1;
import api.RequestParams;
import scheduler.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class TestAlipayActivity extends BaseAppCompatActivity {

    private static final int MSG_PAY_RESULT = 1;

    private OrderPayInfoEntity orderInfo;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT: {
                    // msg.obj carries the raw string returned by PayTask.pay.
                    PayResult payResult = new PayResult((String) msg.obj);

                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(TestAlipayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Status "8000" gets its own toast here, separate from the failure
                            // toast used for every other non-"9000" status.
                            Toast.makeText(TestAlipayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(TestAlipayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Opens the screen with a plain intent that carries no extras, so the order is always fetched
     * by onGetOrder.
     */
    public static void start3(Context context) {
        Intent starter = new Intent(context, TestAlipayActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_alipay);
    }

    public void onPay(View view) {
        // orderInfo is set only by a successful onGetOrder, so any tap before that returns
        // silently.
        if (orderInfo == null || orderInfo.getAlipay_pay_info() == null) {
            return;
        }
        if (TextUtils.isEmpty(orderInfo.getAlipay_pay_info().getPartner()) ||
                TextUtils.isEmpty(orderInfo.getAlipay_pay_info().getSeller_id())) {

            new AlertDialog.Builder(this)
                    .setTitle("警告")
                    .setMessage("需要配置PARTNER || SELLER")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialoginterface, int i) {
                                    // Pressing OK closes the test screen, not just the dialog.
                                    finish();
                                }
                            }).show();
            return;
        }

        String orderParam = buildOrderParam(orderInfo);

        // This takes getSign, while AlipayPayment uses getSign_nourlencode.
        String sign = orderInfo.getAlipay_pay_info().getSign();
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this path is not expected to run; if it did,
            // the raw signature would be sent.
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderParam + "&sign=\"" + sign + "\"&"
                + buildSignTypeParam();

        // PayTask.pay blocks, so it runs on a new thread, and its result returns to the main
        // thread through payHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(TestAlipayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void onGetOrder(View view) {
        // Pay info is always requested for the fixed order id "112".
        Map<String, String> params = RequestParams.buildOrderPayParams(null, null, this, "112");
        Subscription subscription = ApiService2.repayOrder(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<OrderPayInfoEntity>>() {
                    @Override
                    public void call(SingleResultResponse<OrderPayInfoEntity> response) {
                        hideLoading();
                        if (response.success()) {
                            orderInfo = response.getResults();
                        }
                        // errmsg is toasted whether or not the request succeeded, so a successful
                        // load also shows the server's message.
                        showToast(response.getErrmsg());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handleError(TestAlipayActivity.this, throwable);
                    }
                });
        // showLoading runs after subscribe, and both callbacks hide the indicator again.
        showLoading();
        addSubscription(subscription);
    }


    /**
     * create the order info. 创建订单信息
     */
    private String buildOrderParam(OrderPayInfoEntity orderInfo) {
        // The charset is the literal utf-8, not the value from the pay info as in AlipayPayment.
        String orderInfoStr = "_input_charset=\"utf-8\"";
        orderInfoStr += "&body=\"" + orderInfo.getAlipay_pay_info().getBody() + "\"";
        orderInfoStr += "&it_b_pay=\"" + orderInfo.getAlipay_pay_info().getIt_b_pay() + "\"";

        orderInfoStr += "&notify_url=\"" + orderInfo.getAlipay_pay_info().getNotify_url() + "\"";

        // 商户网站唯一订单号
        orderInfoStr += "&out_trade_no=\"" + orderInfo.getAlipay_pay_info().getOut_trade_no() + "\"";

        orderInfoStr += "&partner=\"" + orderInfo.getAlipay_pay_info().getPartner() + "\"";

        orderInfoStr += "&payment_type=\"1\"";
        orderInfoStr += "&seller_id=\"" + orderInfo.getAlipay_pay_info().getSeller_id() + "\"";

        orderInfoStr += "&service=\"mobile.securitypay.pay\"";
        // 商品名称
        orderInfoStr += "&subject=\"" + orderInfo.getAlipay_pay_info().getSubject() + "\"";

        // 商品金额
        orderInfoStr += "&total_fee=\"" + orderInfo.getAlipay_pay_info().getTotal_fee() + "\"";
        return orderInfoStr;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String buildSignTypeParam() {
        // RSA is fixed, and the value is appended last, after sign.
        return "sign_type=\"RSA\"";
    }

}
