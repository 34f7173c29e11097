/*
 * Sends a WeChat Pay request for an order through the WeChat SDK. The constructor creates and
 * registers the IWXAPI, so pay can be called right after construction. pay returns silently when
 * there is no WeChat info, checks the installed client's supported API level, then fills a PayReq
 * from WxPayInfoEntity and sends it. No outcome is returned to the caller.
 */
package com.fenvibex.mobile.payment;

import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.OrderPayInfoEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayer {

    protected BaseAppCompatActivity activity;

    IWXAPI wxApi;

    protected void pay(OrderPayInfoEntity orderInfo){
        if(orderInfo == null || orderInfo.getWx_pay_info() == null){
            return;
        }

        // 判断微信客户端的 API 版本是否支持支付
        if (wxApi.getWXAppSupportAPI() >= 570425345) {

            // Reached only when the client reports an API level at or above the threshold;
            // otherwise a toast is shown and nothing is sent.
            OrderPayInfoEntity.WxPayInfoEntity wxPayInfo = orderInfo.getWx_pay_info();
            PayReq req = new PayReq();
            req.appId = wxPayInfo.getAppid();
            req.partnerId = wxPayInfo.getPartnerid();
            req.prepayId = wxPayInfo.getPrepayid();
            req.packageValue = wxPayInfo.getPackageX();
            req.nonceStr = wxPayInfo.getNoncestr();
            // The timestamp is turned into a String by concatenating it with "".
            req.timeStamp = wxPayInfo.getTimestamp() + "";
            req.sign = wxPayInfo.getSign();

            wxApi.sendReq(req);
        } else {
            //不支持微信支付
            activity.showToast("Not support WeChat Pay!");
        }
    }

    public WxPayer(BaseAppCompatActivity activity){
        this.activity=activity;
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        // The id registered here is a fixed string, not the appid carried in the order's pay info.
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

}
