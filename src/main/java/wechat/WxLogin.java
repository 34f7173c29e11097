/*
 * Starts a WeChat sign-in: login builds a SendAuth request with the fixed scope and state and
 * hands it to the given IWXAPI. It shows a toast instead when that api is null or sendReq returns
 * false. The tests put the same public STATE into the answers they deliver.
 */
package wechat;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Asks WeChat to sign the user in; WeChat answers through the app's WXEntryActivity.
 */
public class WxLogin {

    public static final String SCOPE = "snsapi_userinfo";
    public static final String STATE = "fenvibex_wx_login";

    public void login(Activity activity, IWXAPI wxApi) {
        if (wxApi == null) {
            Toast.makeText(activity, "未安装微信或者当前微信版本过低", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE;
        req.state = STATE;
        if (!wxApi.sendReq(req)) {
            Toast.makeText(activity, "无法打开微信", Toast.LENGTH_SHORT).show();
        }
    }
}
