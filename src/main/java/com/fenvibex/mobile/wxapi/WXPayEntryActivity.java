/*
 * Receives WeChat Pay's result intent, posts whether the payment succeeded on the default
 * EventBus, and closes. Every intent, whether it starts the activity or is delivered later to it,
 * goes through handleIntent. An intent the SDK does not handle, a request, or a response of any
 * other type finishes the activity without posting.
 */
package com.fenvibex.mobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import model.FlagHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay's answer. The result is posted as FlagHolder(paid), as the Alipay channel does, to
 * the screens waiting for the payment.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see this one rather than the intent
        // that first started the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Posts true only for ERR_OK; a cancelled or failed payment posts false.
            EventBus.getDefault().post(new FlagHolder(resp.errCode == BaseResp.ErrCode.ERR_OK));
        }
        finish();
    }
}
