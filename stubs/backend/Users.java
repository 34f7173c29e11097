/*
 * Registers account route handlers on a Backend, each a lambda that reads request fields through q
 * and reads or changes the user, code, follow, favourite and picture records held in the shared
 * Store. A route reports failure by throwing Backend.Fail with a message, and reports success by
 * returning either a Backend.Reply or a plain value. A verification code is kept per mobile with
 * an expiry time. checkCode consumes that code before the register, password reset, mobile binding
 * and forgotten pay password routes, and the code branch of log in, change a user. Helpers such as
 * me, inviter, remove and followRows are shared across the routes.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.Store.m;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Backend stand-in routes for accounts: verification codes (printed to the log in place of the SMS
 * gateway), register and log in, profile, authentication and its review, pay password and bank
 * card, follows, remarks, favourites, points and sign-in, plus uploads, regions and base data.
 */
@SuppressWarnings("unchecked")
class Users {
    private static final Random RANDOM = new Random();

    static void register(final Backend b) {
        final Store s = b.store;

        // ---- codes, register, log in ----
        b.route("User/sendVerifyCode", q -> {
            String mobile = q.need("请输入手机号", "mobile");
            Map<String, Object> byUid = s.user(mobile);
            if (byUid != null && !mobile.matches("1\\d{10}")) {
                mobile = str(byUid.get("mobile"));
            }
            if (mobile == null || !mobile.matches("\\d{6,15}")) {
                throw new Backend.Fail("手机号格式不正确");
            }
            String type = q.or("1", "type");
            if ("2".equals(type) && s.userByMobile(mobile, null) == null) {
                throw new Backend.Fail("该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            int minutes = q.i(10, "minute");
            s.codes.put(mobile, new Object[]{code, System.currentTimeMillis() + minutes * 60000L});
            Backend.log("SMS to " + mobile + ": verification code " + code + " (type " + type + ")");
            return new Backend.Reply("验证码已发送", null);
        });
        b.route("User/newRegister", q -> {
            String mobile = q.need("请输入手机号", "mobile");
            String type = q.or("2", "type");
            if (s.userByMobile(mobile, type) != null) {
                throw new Backend.Fail("该手机号已注册");
            }
            checkCode(s, mobile, q.s("verify", "code", "mobile_code"));
            String openid = q.s("wx_openid", "openid", "app_openid");
            String unionid = q.s("unionid");
            Map<String, Object> wx = unionid == null ? null : Store.find(s.users, "unionid", unionid);
            if (wx != null) {
                // a WeChat account binds the mobile it registers with
                if (s.userByMobile(mobile, str(wx.get("type"))) != null) {
                    throw new Backend.Fail("该手机号已注册");
                }
                wx.put("mobile", mobile);
                wx.put("is_bind_mobile", "1");
                return s.userView(wx, null);
            }
            if (s.userByMobile(mobile, type) != null) {
                throw new Backend.Fail("该手机号已注册");
            }
            Map<String, Object> u = m("uid", s.id(), "type", type, "mobile", mobile,
                    "password", q.s("password"), "openid", openid, "unionid", unionid,
                    "authtype", "1".equals(type) ? q.or("1", "authtype") : "0");
            Map<String, Object> referee = s.userByMobile(q.s("referee_mobile"), null);
            if (referee != null) {
                u.put("invite_uid", referee.get("uid"));
                u.put("is_bind_uuid", "1");
            }
            s.newUserDefaults(u);
            s.users.add(u);
            Backend.log("registered uid " + u.get("uid") + " type " + type + " mobile " + mobile);
            return new Backend.Reply("注册成功", s.userView(u, null));
        });
        b.route("User/login_v3", q -> {
            String mobile = q.need("请输入手机号", "mobile");
            String secret = q.need("请输入密码或验证码", "verify", "password");
            String type = q.s("type");
            Map<String, Object> u = s.userByMobile(mobile, type);
            if (u == null) {
                throw new Backend.Fail(s.userByMobile(mobile, null) != null ? "账号角色不符" : "用户不存在，请先注册");
            }
            if (!secret.equals(u.get("password"))) {
                Object[] c = s.codes.get(mobile);
                if (c == null || !c[0].equals(secret)) {
                    throw new Backend.Fail("密码或验证码错误");
                }
                checkCode(s, mobile, secret);
            }
            Backend.log("login uid " + u.get("uid"));
            return new Backend.Reply("登录成功", s.userView(u, null));
        });
        b.route("User/wechatLogin_v3", q -> {
            String unionid = q.need("缺少微信授权", "unionid", "app_openid", "openid");
            Map<String, Object> u = Store.find(s.users, "unionid", unionid);
            if (u == null) {
                u = m("uid", s.id(), "type", "2", "unionid", unionid, "openid", q.s("app_openid", "openid"),
                        "nickname", q.s("nickname"), "head_pic_path", q.s("wechat_head_path", "headimgurl"));
                s.newUserDefaults(u);
                s.users.add(u);
            }
            return s.userView(u, null);
        });
        b.route("User/resetPasswordByMobile", q -> {
            String mobile = q.need("请输入手机号", "mobile");
            checkCode(s, mobile, q.s("verify"));
            Map<String, Object> u = s.userByMobile(mobile, q.s("type"));
            if (u == null) {
                u = s.userByMobile(mobile, null);
            }
            if (u == null) {
                throw new Backend.Fail("该手机号未注册");
            }
            u.put("password", q.need("请输入新密码", "new_password", "password"));
            return new Backend.Reply("密码已重置", "1");
        });
        b.route("User/changePassword", q -> {
            Map<String, Object> u = me(s, q);
            String old = q.s("old", "old_password");
            if (u.get("password") != null && !u.get("password").equals(old)) {
                throw new Backend.Fail("原密码错误");
            }
            String pwd = q.need("请输入新密码", "password");
            if (q.s("repassword") != null && !pwd.equals(q.s("repassword"))) {
                throw new Backend.Fail("两次输入的密码不一致");
            }
            u.put("password", pwd);
            return new Backend.Reply("密码已修改", null);
        });
        Backend.Route bindMobile = q -> {
            Map<String, Object> u = me(s, q);
            String mobile = q.need("请输入手机号", "mobile");
            checkCode(s, mobile, q.s("verify", "code"));
            Map<String, Object> other = s.userByMobile(mobile, str(u.get("type")));
            if (other != null && other != u) {
                throw new Backend.Fail("该手机号已绑定其他账号");
            }
            u.put("mobile", mobile);
            u.put("is_bind_mobile", "1");
            return new Backend.Reply("绑定成功", "绑定成功");
        };
        b.route("User/bindingMobile", bindMobile);
        b.route("User/updateMobile", bindMobile);

        // ---- inviter, teachers ----
        b.route("User/bindingUuid", q -> {
            Map<String, Object> u = me(s, q);
            Map<String, Object> inviter = inviter(s, q.need("请输入邀请码", "invite_code", "uuid"));
            if (inviter == u) {
                throw new Backend.Fail("不能绑定自己");
            }
            u.put("invite_uid", inviter.get("uid"));
            u.put("is_bind_uuid", "1");
            return new Backend.Reply("绑定成功", "绑定成功");
        });
        b.route("User/judgeUuid", q -> {
            Map<String, Object> inviter = inviter(s, q.need("请输入邀请码", "invite_code", "uuid"));
            return m("name", inviter.get("nickname"), "is_vip", "1".equals(inviter.get("is_vip")) || num(inviter.get("step")) >= 6 ? 1 : 0);
        });
        b.route("User/getTeacherList", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> u : s.users) {
                if ("1".equals(u.get("teacher"))) {
                    l.add(m("uid", u.get("uid"), "nickname", u.get("nickname"), "head_pic_id", u.get("head_pic_id"),
                            "head_pic_exp", u.get("head_pic_path"), "location_exp", s.regionText(str(u.get("area_id"))),
                            "title_exp", u.get("title_exp")));
                }
            }
            return Store.page(l, q, 10, "dataset");
        });

        // ---- profile, authentication ----
        b.route("User/personal", q -> s.userView(me(s, q), q.s("buy_id", "viewer")));
        b.route("User/updateUserInfo", q -> {
            Map<String, Object> u = me(s, q);
            String head = q.s("head_pic_id");
            if (head != null) {
                u.put("head_pic_id", head);
                u.put("head_pic_path", s.pic(head));
            }
            for (String k : new String[]{"nickname", "sex", "area_id", "description", "category", "brands_intro", "person_intro"}) {
                if (q.s(k) != null) {
                    u.put(k, q.s(k));
                }
            }
            if ("1".equals(u.get("step"))) {
                u.put("step", "2");
            }
            return new Backend.Reply("保存成功", null);
        });
        b.route("User/updateAuthInfo", q -> {
            Map<String, Object> u = me(s, q);
            if ("3".equals(u.get("step"))) {
                throw new Backend.Fail("认证审核中，请耐心等待");
            }
            for (String k : new String[]{"truename", "idcard", "companyname", "legalname", "companyaddress", "companyphone",
                    "department", "position", "idcardfront", "idcardback", "idcardhead", "license", "pic_ids", "authtype",
                    "category", "description"}) {
                if (q.s(k) != null) {
                    u.put(k, q.s(k));
                }
            }
            if (num(u.get("step")) < 5) {
                u.put("step", "3");
            }
            u.put("auth_failreason", "");
            Backend.log("authentication of uid " + u.get("uid") + " waits for review (POST admin/review uid=.. pass=1|0)");
            return new Backend.Reply("提交成功，请等待审核", null);
        });
        b.route("User/authinfo", q -> {
            Map<String, Object> u = me(s, q);
            return m("truename", u.get("truename"), "idcard", u.get("idcard"), "companyname", u.get("companyname"),
                    "department", u.get("department"), "position", u.get("position"), "step", u.get("step"),
                    "auth_failreason", u.get("auth_failreason"));
        });
        // the back office: decides an authentication (uid), a product (goods_id) or a withdrawal (withdraw_id)
        b.route("admin/review", q -> {
            boolean pass = "1".equals(q.or("1", "pass"));
            String reason = q.or("资料不符合要求", "reason");
            if (q.s("withdraw_id") != null) {
                Map<String, Object> w = Store.find(s.withdrawals, "id", q.s("withdraw_id"));
                if (w == null || !"0".equals(w.get("status"))) {
                    throw new Backend.Fail("没有待处理的提现");
                }
                Map<String, Object> u = s.user(str(w.get("uid")));
                u.put("frozen", Store.money(num(u.get("frozen")) - num(w.get("money"))));
                if (pass) {
                    w.put("status", "1");
                } else {
                    w.put("status", "2");
                    s.addBalance(u, num(w.get("money")));
                    s.addBill(str(u.get("uid")), null, "3", "提现退回", reason, null, num(w.get("money")), true);
                }
                return w.get("status");
            }
            if (q.s("goods_id") != null) {
                Map<String, Object> p = s.product(q.s("goods_id"));
                if (p == null) {
                    throw new Backend.Fail("商品不存在");
                }
                p.put("status", pass ? "1" : "2");
                return p.get("status");
            }
            Map<String, Object> u = me(s, q);
            if (!"3".equals(u.get("step"))) {
                throw new Backend.Fail("没有待审核的认证");
            }
            u.put("step", pass ? "5" : "4");
            u.put("auth_failreason", pass ? "" : reason);
            return u.get("step");
        });
        b.route("User/getUserHeadPic", q -> {
            Map<String, Object> u = s.user(q.s("uid", "id"));
            if (u == null) {
                u = Store.find(s.users, "hx_username", q.s("hx_username", "id"));
            }
            if (u == null) {
                u = s.userByMobile(q.s("mobile"), null);
            }
            if (u == null) {
                if ("fv_service".equals(q.s("hx_username", "id"))) {
                    return m("uid", "0", "nickname", "客服", "hx_username", "fv_service", "type", "0", "member_type", "0", "follow_status", 0);
                }
                throw new Backend.Fail("用户不存在");
            }
            return m("uid", u.get("uid"), "nickname", u.get("nickname"), "head_pic_id_path", u.get("head_pic_path"),
                    "member_type", u.get("member_type"), "type", u.get("type"), "hx_username", u.get("hx_username"),
                    "mobile", u.get("mobile"), "follow_status", q.s("buy_id") != null && s.isFollowing(q.s("buy_id"), str(u.get("uid"))) ? 1 : 0);
        });
        b.route("User/getUserAvatar", q -> {
            List<Object> l = new ArrayList<>();
            for (int i = 1; s.pics.containsKey("a" + i); i++) {
                l.add(m("image_id", "a" + i, "image_path", s.pics.get("a" + i)));
            }
            return m("image_total", String.valueOf(l.size()), "image_list", l);
        });
        b.route("User/getOrdersNumber", q -> {
            Map<String, Object> u = me(s, q);
            String uid = str(u.get("uid"));
            int release = 0, sent = 0, rejected = 0;
            for (Map<String, Object> o : s.orders) {
                boolean mine = "1".equals(u.get("type")) ? uid.equals(o.get("shop_id")) : uid.equals(o.get("uid"));
                if (mine && "0".equals(o.get("order_status")) && "2".equals(o.get("pay_status"))) {
                    if ("0".equals(o.get("shipping_status"))) {
                        release++;
                    } else if ("1".equals(o.get("shipping_status"))) {
                        sent++;
                    }
                }
            }
            for (Map<String, Object> p : s.products) {
                if (uid.equals(p.get("uid")) && "2".equals(p.get("status")) && !"1".equals(p.get("deleted"))) {
                    rejected++;
                }
            }
            // "type" is the count the designer's workbench shows: paid orders waiting to be shipped
            return m("type", String.valueOf(release), "release_num", String.valueOf(release), "sent_num", String.valueOf(sent),
                    "rejected_num", String.valueOf(rejected));
        });

        // ---- pay password, bank card ----
        b.route("User/setPayPassword", q -> {
            Map<String, Object> u = me(s, q);
            u.put("pay_password", payPassword(q));
            return new Backend.Reply("支付密码已设置", m("errcode", 0, "errmsg", "支付密码已设置"));
        });
        b.route("User/validatePayPassword", q -> {
            Map<String, Object> u = me(s, q);
            if (u.get("pay_password") == null) {
                throw new Backend.Fail("请先设置支付密码");
            }
            if (!u.get("pay_password").equals(q.s("pay_password", "password"))) {
                throw new Backend.Fail("支付密码错误");
            }
            return new Backend.Reply("验证通过", null);
        });
        b.route("User/updatePayPassword", q -> {
            Map<String, Object> u = me(s, q);
            if (u.get("pay_password") != null && !u.get("pay_password").equals(q.s("old_password"))) {
                throw new Backend.Fail("原支付密码错误");
            }
            u.put("pay_password", payPassword(q));
            return new Backend.Reply("支付密码已修改", null);
        });
        b.route("User/forgetPayPasswordByMobile", q -> {
            Map<String, Object> u = me(s, q);
            String mobile = q.or(str(u.get("mobile")), "mobile");
            if (!mobile.equals(u.get("mobile"))) {
                throw new Backend.Fail("手机号与账号不符");
            }
            checkCode(s, mobile, q.s("verify", "code"));
            u.put("pay_password", payPassword(q));
            return new Backend.Reply("支付密码已重置", null);
        });
        b.route("User/bindCard", q -> {
            Map<String, Object> u = me(s, q);
            String card = q.need("请输入银行卡号", "card_no").replace(" ", "");
            if (!card.matches("\\d{12,19}")) {
                throw new Backend.Fail("银行卡号格式不正确");
            }
            u.put("card_no", card);
            u.put("bank_name", q.need("请输入开户银行", "bank_name"));
            return new Backend.Reply("绑定成功", null);
        });

        // ---- follows, fans, remarks ----
        b.route("User/setFocus", q -> {
            Map<String, Object> u = me(s, q);
            Map<String, Object> aim = s.user(q.need("缺少关注对象", "aim_id", "f_uid", "desinger_id"));
            if (aim == null || aim == u) {
                throw new Backend.Fail(aim == null ? "用户不存在" : "不能关注自己");
            }
            if (s.isFollowing(str(u.get("uid")), str(aim.get("uid")))) {
                throw new Backend.Fail("已关注");
            }
            s.follows.add(m("id", s.id(), "uid", u.get("uid"), "aim_id", aim.get("uid"), "aim_name", "",
                    "time", System.currentTimeMillis()));
            return new Backend.Reply("关注成功", "1");
        });
        b.route("User/delFocus", q -> {
            Map<String, Object> u = me(s, q);
            String aim = q.need("缺少关注对象", "aim_id", "f_uid", "desinger_id");
            if (!remove(s.follows, str(u.get("uid")), aim, null)) {
                throw new Backend.Fail("未关注");
            }
            return new Backend.Reply("已取消关注", "0");
        });
        b.route("User/getFocus", q -> followRows(s, q, true));
        b.route("User/getFans", q -> followRows(s, q, false));
        b.route("User/updateAimName", q -> {
            Map<String, Object> u = me(s, q);
            String aim = q.need("缺少对象", "aim_id");
            for (Map<String, Object> f : s.follows) {
                if (u.get("uid").equals(f.get("uid")) && aim.equals(f.get("aim_id"))) {
                    f.put("aim_name", q.or("", "aim_name"));
                    return m("status", "1", "msg", "备注已修改");
                }
            }
            return m("status", "0", "msg", "请先关注对方");
        });

        // ---- favourites: type 1 product, 2 series, 3 article ----
        b.route("User/setEnshrine", q -> {
            Map<String, Object> u = me(s, q);
            String aim = q.need("缺少收藏对象", "aim_id", "goods_id", "id");
            String type = q.or("1", "type");
            if (s.isFavorite(str(u.get("uid")), aim, type)) {
                throw new Backend.Fail("已收藏");
            }
            s.favorites.add(0, m("id", s.id(), "uid", u.get("uid"), "aim_id", aim, "type", type,
                    "time", System.currentTimeMillis()));
            return new Backend.Reply("收藏成功", "1");
        });
        b.route("User/delEnshrine", q -> {
            Map<String, Object> u = me(s, q);
            if (!remove(s.favorites, str(u.get("uid")), q.need("缺少收藏对象", "aim_id", "goods_id", "id"), q.or("1", "type"))) {
                throw new Backend.Fail("未收藏");
            }
            return new Backend.Reply("已取消收藏", "0");
        });
        b.route("User/getEnshrine", q -> {
            Map<String, Object> u = me(s, q);
            String type = q.or("1", "type");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> f : s.favorites) {
                if (u.get("uid").equals(f.get("uid")) && type.equals(f.get("type"))) {
                    Map<String, Object> row = favoriteRow(s, f);
                    if (row != null) {
                        l.add(row);
                    }
                }
            }
            return Store.page(l, q, 20, "dataset");
        });

        // ---- points ----
        Backend.Route signin = q -> {
            Map<String, Object> u = me(s, q);
            if (Store.today(u.get("last_sign"))) {
                throw new Backend.Fail("今天已经签到过了");
            }
            boolean streak = u.get("last_sign") != null
                    && Store.today(num(u.get("last_sign")) + 86400000L);
            int day = streak ? (int) num(u.get("signed_day")) + 1 : 1;
            int pts = signPoints(day);
            u.put("signed_day", String.valueOf(day));
            u.put("last_sign", System.currentTimeMillis());
            s.addPoints(u, pts);
            return new Backend.Reply("签到成功，积分+" + pts, String.valueOf(pts));
        };
        b.route("User/signin", signin);
        // the points centre claims by type: 1 the daily sign-in, 2 a share of the app
        b.route("User/points", q -> {
            if (!"2".equals(q.s("type"))) {
                return signin.call(q);
            }
            Map<String, Object> u = me(s, q);
            if (Store.today(u.get("last_share"))) {
                throw new Backend.Fail("今日分享积分已领取");
            }
            u.put("last_share", System.currentTimeMillis());
            s.addPoints(u, 10);
            return new Backend.Reply("分享成功，积分+10", str(u.get("points")));
        });
        b.route("Account/myPoint", q -> {
            Map<String, Object> u = me(s, q);
            int day = Store.today(u.get("last_sign")) || Store.today(num(u.get("last_sign")) + 86400000L)
                    ? (int) num(u.get("signed_day")) : 0;
            boolean signed = Store.today(u.get("last_sign"));
            return m("sign_points", signPoints(signed ? day : day + 1), "points", u.get("points"), "ranking", ranking(s, u),
                    "signed_day", day, "next_points", signPoints((signed ? day : day + 1) + 1), "is_signed", signed ? 1 : 0,
                    "head_pic_path", u.get("head_pic_path"), "auth", num(u.get("step")) >= 5 ? 2 : "3".equals(u.get("step")) ? 1 : "4".equals(u.get("step")) ? -1 : 0,
                    "auth_failreason", u.get("auth_failreason"), "share_point", "10", "auth_point", "50");
        });
        b.route("Account/pointRanking", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> u : s.users) {
                if (q.s("type") == null || q.s("type").equals(u.get("type"))) {
                    l.add(u);
                }
            }
            l.sort((x, y) -> Double.compare(num(y.get("points")), num(x.get("points"))));
            List<Object> v = new ArrayList<>();
            for (Map<String, Object> u : l) {
                v.add(s.userView(u, null));
            }
            return Store.page(v, q, 20, "dataset");
        });
        b.route("Goods/addPoints", q -> {
            Map<String, Object> u = me(s, q);
            if (Store.today(u.get("last_share"))) {
                return m("status", "0", "msg", "今日分享积分已领取");
            }
            u.put("last_share", System.currentTimeMillis());
            s.addPoints(u, 10);
            return m("status", "1", "msg", "分享成功，积分+10");
        });

        // ---- people lists ----
        b.route("User/getDesigner", q -> {
            String cat = q.s("category", "category_id");
            String kind = q.s("designer_category_name", "name");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> u : s.users) {
                if ("1".equals(u.get("type")) && num(u.get("step")) >= 6
                        && (kind == null || kind.equals(u.get("designer_type")))
                        && (cat == null || intersects(s, cat, str(u.get("category"))))) {
                    l.add(s.userView(u, q.s("uid")));
                }
            }
            return Store.page(l, q, 20, "dataset");
        });
        b.route("User/getBuyer", q -> {
            String cat = q.s("category");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> u : s.users) {
                if ("2".equals(u.get("type")) && (cat == null || intersects(s, cat, str(u.get("category"))))
                        && (q.s("is_recommend") == null || "1".equals(u.get("is_recommend")))
                        && (q.s("is_hot") == null || "1".equals(u.get("is_hot")))) {
                    l.add(s.userView(u, q.s("uid")));
                }
            }
            return Store.page(l, q, 20, "dataset");
        });
        b.route("User/getSingleDesigner", q -> other(s, q, "desinger_id", "designer_id", "aim_id"));
        b.route("User/getSingleBuyer", q -> other(s, q, "buy_id", "buyer_id", "aim_id"));
        b.route("User/getDesignerType", q -> {
            List<Object> l = new ArrayList<>();
            for (Object t : (List<Object>) s.seed.get("designer_types")) {
                l.add(m("designer_category_name", t));
            }
            return l;
        });
        b.route("User/getLoginTypeImage", q -> s.seed.get("login_images"));
        b.route("User/getToMyComment", q -> {
            String uid = q.need("请先登录", "uid");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : s.comments) {
                if (uid.equals(c.get("shop_id")) || uid.equals(c.get("uid"))) {
                    Map<String, Object> a = s.user(str(c.get("uid")));
                    l.add(m("id", c.get("id"), "uid", c.get("uid"), "nickname", a == null ? "" : a.get("nickname"),
                            "head_pic_path", a == null ? null : a.get("head_pic_path"), "contents", c.get("contents"),
                            "create_time_text", Store.time(c.get("time")), "color_name", c.get("color_name"),
                            "size_name", c.get("size_name"), "pic_ids_path", s.picList(c.get("pic_ids"))));
                }
            }
            return Store.page(l, q, 20, "dataset");
        });
        b.route("Shop/getMemberByMeList", q -> {
            String uid = q.need("请先登录", "uid");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> u : s.users) {
                if (uid.equals(u.get("invite_uid"))) {
                    l.add(m("uid", u.get("uid"), "nickname", u.get("nickname"), "mobile", u.get("mobile"),
                            "description", u.get("description")));
                }
            }
            return Store.page(l, q, 20, "dataset");
        });

        // ---- membership ----
        b.route("User/getDeposit", q -> m("money", ((Map<String, Object>) s.seed.get("deposits")).get(q.or("1", "authtype"))));
        b.route("User/getMemberInfo", q -> s.seed.get("vip_levels"));
        b.route("Join/getMemberJoinList", q -> s.seed.get("join_levels"));

        // ---- uploads, regions, base data ----
        b.route("Other/uploadPic", q -> {
            if (q.files.isEmpty()) {
                throw new Backend.Fail("请选择图片");
            }
            Store.Upload up = q.files.values().iterator().next();
            String id = s.id();
            String name = id + "_" + up.name.replaceAll("[^A-Za-z0-9._-]", "_");
            s.uploads.put(name, up);
            String url = s.host + "/files/" + name;
            s.pics.put(id, url);
            Backend.log("upload " + up.name + " (" + up.data.length + " bytes) -> " + url);
            return m("id", id, "path", url);
        });
        b.route("Region/getCityList", q -> regions(s, q));
        b.route("Region/getAllCityList", q -> regions(s, q));
        b.route("Basedata/getUrl", q -> s.seed.get("urls"));
        b.route("Basedata/getCustomerTel", q -> m("tel", s.seed.get("tel")));
        b.route("Basedata/addFeedback", q -> {
            s.feedback.add(m("uid", q.uid(), "contents", q.need("请输入反馈内容", "contents", "content", "feedback"),
                    "pic_ids", q.s("pic_ids"), "time", System.currentTimeMillis()));
            return new Backend.Reply("感谢您的反馈", null);
        });
    }

    /** The calling user (uid key), or an error answer. */
    static Map<String, Object> me(Store s, Backend.Req q) {
        String uid = q.uid();
        if (uid == null) {
            throw new Backend.Fail("请先登录");
        }
        Map<String, Object> u = s.user(uid);
        if (u == null) {
            throw new Backend.Fail("用户不存在");
        }
        return u;
    }

    static void checkCode(Store s, String mobile, String code) {
        if (code == null || code.isEmpty()) {
            throw new Backend.Fail("请输入验证码");
        }
        Object[] c = s.codes.get(mobile);
        if (c == null || !c[0].equals(code)) {
            throw new Backend.Fail("验证码错误");
        }
        s.codes.remove(mobile);
        if ((Long) c[1] < System.currentTimeMillis()) {
            throw new Backend.Fail("验证码已过期");
        }
    }

    private static String payPassword(Backend.Req q) {
        String p = q.need("请输入支付密码", "pay_password", "password");
        if (!p.matches("\\d{6}")) {
            throw new Backend.Fail("支付密码为6位数字");
        }
        return p;
    }

    private static Map<String, Object> inviter(Store s, String code) {
        Map<String, Object> u = Store.find(s.users, "invite_code", code);
        if (u == null) {
            u = s.user(code);
        }
        if (u == null) {
            u = s.userByMobile(code, null);
        }
        if (u == null) {
            throw new Backend.Fail("邀请码不存在");
        }
        return u;
    }

    private static Object other(Store s, Backend.Req q, String... keys) {
        String id = q.s(keys);
        String viewer = q.uid();
        if (id == null) {
            id = viewer;
            viewer = q.s("buy_id");
        }
        Map<String, Object> u = s.user(id);
        if (u == null) {
            throw new Backend.Fail("用户不存在");
        }
        return s.userView(u, viewer);
    }

    private static boolean remove(List<Map<String, Object>> rows, String uid, String aim, String type) {
        for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext(); ) {
            Map<String, Object> r = it.next();
            if (uid.equals(r.get("uid")) && aim.equals(r.get("aim_id")) && (type == null || type.equals(r.get("type")))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static Object followRows(Store s, Backend.Req q, boolean focus) {
        String uid = str(me(s, q).get("uid"));
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> f : s.follows) {
            String other = focus ? str(f.get("aim_id")) : str(f.get("uid"));
            if (uid.equals(focus ? f.get("uid") : f.get("aim_id"))) {
                Map<String, Object> o = s.user(other);
                if (o == null) {
                    continue;
                }
                l.add(m("id", f.get("id"), "uid", other, "f_uid", other, "aim_id", other,
                        "aim_name", focus ? f.get("aim_name") : "",
                        "nickname", o.get("nickname"), "head_pic_path", o.get("head_pic_path"),
                        "description", o.get("description"),
                        "type", focus || s.isFollowing(uid, other) ? "1" : "0"));
            }
        }
        Collections.reverse(l);
        return Store.page(l, q, 20, "dataset");
    }

    private static Map<String, Object> favoriteRow(Store s, Map<String, Object> f) {
        String aim = str(f.get("aim_id"));
        String type = str(f.get("type"));
        if ("1".equals(type)) {
            Map<String, Object> p = s.product(aim);
            if (p == null) {
                return null;
            }
            Map<String, Object> d = s.productView(p, null);
            return m("id", f.get("id"), "aim_id", aim, "title", d.get("title"), "cover_id_path", d.get("cover_id_path"),
                    "designer_id", p.get("uid"), "designer_name", d.get("nickname"), "price", d.get("price"),
                    "color_name", d.get("color_id_name"), "create_time", Store.time(f.get("time")));
        } else if ("2".equals(type)) {
            Map<String, Object> sr = Store.find(s.series, "id", aim);
            if (sr == null) {
                return null;
            }
            Map<String, Object> o = s.user(str(sr.get("uid")));
            return m("id", f.get("id"), "aim_id", aim, "name", sr.get("name"), "en_name", sr.get("en_name"),
                    "description", sr.get("description"), "cover_id_path", sr.get("cover_path"), "designer_id", sr.get("uid"),
                    "designer_name", o == null ? "" : o.get("nickname"), "nickname", o == null ? "" : o.get("nickname"),
                    "head_pic_path", o == null ? null : o.get("head_pic_path"), "create_time", Store.time(f.get("time")));
        }
        Map<String, Object> a = Store.find((List<Map<String, Object>>) s.seed.get("articles"), "id", aim);
        if (a == null) {
            return null;
        }
        return m("id", f.get("id"), "aim_id", aim, "title", a.get("title"), "front_img_path", a.get("front_img_path"),
                "author_img_path", a.get("author_img_path"), "uname", a.get("uname"), "view", a.get("view"),
                "position", a.get("position"), "url", a.get("url"), "description", a.get("description"),
                "create_time", String.valueOf((long) num(f.get("time")) / 1000)); // seconds, as the article list reads it
    }

    static int signPoints(int day) {
        return 5 + Math.min(Math.max(day, 1) - 1, 5);
    }

    private static int ranking(Store s, Map<String, Object> u) {
        int r = 1;
        for (Map<String, Object> o : s.users) {
            if (o.get("type").equals(u.get("type")) && num(o.get("points")) > num(u.get("points"))) {
                r++;
            }
        }
        return r;
    }

    private static boolean intersects(Store s, String cats, String userCats) {
        if (userCats == null) {
            return false;
        }
        for (String c : cats.split(",")) {
            for (String own : userCats.split(",")) {
                if (s.categoryTree(c.trim()).contains(own.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Provinces for region_type 1, else the children of parent_id. */
    private static Object regions(Store s, Backend.Req q) {
        List<Map<String, Object>> level = (List<Map<String, Object>>) s.seed.get("regions");
        if (!"1".equals(q.or("1", "region_type"))) {
            Map<String, Object> r = s.region(q.s("parent_id"));
            level = r == null || r.get("child") == null ? new ArrayList<>() : (List<Map<String, Object>>) r.get("child");
        }
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> r : level) {
            l.add(m("region_id", r.get("id"), "region_name", r.get("name")));
        }
        return l;
    }
}
