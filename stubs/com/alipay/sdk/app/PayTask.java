// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask). A billing stand-in: it
// answers "not paid" (resultStatus 6001). Only code under src/test may install another answerer in
// PayTask.answerer; when that one says paid, the backend stand-in is told by a form POST of
// out_trade_no to System.getProperty("api.base.url") + "pay/notify".
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PayTask {

    private static final String TAG = "PayTask";

    /**
     * Decides whether an order string gets paid.
     */
    public interface Answerer {
        boolean isPaid(String orderInfo);
    }

    public static final Answerer UNPAID = new Answerer() {
        @Override
        public boolean isPaid(String orderInfo) {
            return false;
        }
    };

    /**
     * Test hook: src/test code only may replace this; the app never does.
     */
    public static volatile Answerer answerer = UNPAID;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Blocks like the real call; run it off the main thread. Returns
     * "resultStatus={..};memo={..};result={..}".
     */
    public String pay(String orderInfo, boolean showLoading) {
        Answerer current = answerer;
        if (current == null || !current.isPaid(orderInfo)) {
            Log.i(TAG, "not paid: " + orderInfo);
            return result("6001", "用户中途取消", "");
        }
        String tradeNo = orderField(orderInfo, "out_trade_no");
        if (tradeNo == null || !notifyPaid(tradeNo)) {
            return result("6002", "网络连接出错", "");
        }
        return result("9000", "", orderInfo + "&success=\"true\"");
    }

    private static String result(String status, String memo, String result) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * A value of the key="value"&... order string, quotes removed.
     */
    static String orderField(String orderInfo, String key) {
        if (orderInfo == null) {
            return null;
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(key)) {
                String value = pair.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static boolean notifyPaid(String tradeNo) {
        String base = System.getProperty("api.base.url");
        if (base == null || base.isEmpty()) {
            Log.w(TAG, "api.base.url is not set; payment of " + tradeNo + " not reported");
            return false;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + "pay/notify").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = ("out_trade_no=" + URLEncoder.encode(tradeNo, "UTF-8")).getBytes("UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            Log.i(TAG, "paid " + tradeNo + ", pay/notify answered " + code);
            return code >= 200 && code < 300;
        } catch (Exception e) {
            Log.w(TAG, "pay/notify failed for " + tradeNo, e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
