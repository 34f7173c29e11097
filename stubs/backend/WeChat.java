package backend;

import static backend.Store.m;

/**
 * Stands in for WeChat's sign-in API (api.weixin.qq.com, reached through the system property wx.api.url):
 * sns/oauth2/access_token turns the code that WeChat handed the app into a token and the account's ids,
 * sns/userinfo gives the account's profile. Answers are WeChat's own JSON shapes, unwrapped.
 */
class WeChat {

    static void register(final Backend b) {
        b.route("sns/oauth2/access_token", q -> {
            String code = q.s("code");
            if (code == null || !"authorization_code".equals(q.s("grant_type"))) {
                return new Backend.Raw(m("errcode", 40029, "errmsg", "invalid code"));
            }
            return new Backend.Raw(m("access_token", "AT_" + code, "expires_in", 7200, "refresh_token", "RT_" + code,
                    "openid", "o_" + code, "scope", "snsapi_userinfo", "unionid", "u_" + code));
        });
        b.route("sns/userinfo", q -> {
            String token = q.s("access_token");
            String openid = q.s("openid");
            if (token == null || !token.startsWith("AT_") || !("o_" + token.substring(3)).equals(openid)) {
                return new Backend.Raw(m("errcode", 40001, "errmsg", "invalid credential"));
            }
            String code = token.substring(3);
            return new Backend.Raw(m("openid", openid, "unionid", "u_" + code, "nickname", "微信" + code, "sex", 0,
                    "headimgurl", b.host + "/img/wx_" + code + ".png"));
        });
    }
}
