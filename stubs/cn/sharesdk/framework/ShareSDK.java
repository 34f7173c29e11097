// Stand-in for the share service SDK entry point (cn.sharesdk.framework.ShareSDK): hands out the
// logging platforms of this stand-in.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    static final String TAG = "ShareSDK";

    private static Context appContext;

    public static void initSDK(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
            Log.i(TAG, "initialised");
        }
    }

    /**
     * The platform of that name, or null for a name this stand-in does not know.
     */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        return null;
    }
}
