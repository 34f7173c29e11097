/*
 * Registers the shopping and money routes on the backend, and keeps their state in shared Store
 * lists: bag lines, addresses, orders, bills, withdrawals and sourcing requests, plus a trades map
 * from an out_trade_no to order ids. Creating an order from bag lines groups the lines by seller,
 * makes one unpaid order per seller, removes those lines from the bag and files all the new order
 * ids under one trade number; repay and a paid sourcing request file a single id the same way.
 * Only pay/notify, given a known trade number, marks still-unpaid orders as paid. After that a
 * goods order can be shipped, then received, which credits the seller's balance and bill, then
 * commented on, in that order. A paid membership or sourcing order is marked received and
 * commented at once.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.m;
import static backend.Store.money;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Backend stand-in routes for buying and money: bag, addresses, orders (from the bag or buy-now,
 * memberships, sourcing requests), their states and price changes, pay info and pay/notify, wallet,
 * bills, earnings and withdrawals. An order becomes paid only through pay/notify.
 */
@SuppressWarnings("unchecked")
class Orders {
    static void register(final Backend b) {
        final Store s = b.store;

        // ---- bag ----
        b.route("ShoppingCart/getShoppingCartList", q -> cartList(s, uidOf(q), q.list("goods_id", "goods_ids")));
        b.route("ShoppingCart/setShoppingCart", q -> {
            setLines(s, q);
            return m("msg", "已加入购物车");
        });
        b.route("ShoppingCart/setShoppingCartAndBuy", q -> {
            List<String> goods = setLines(s, q);
            return cartList(s, uidOf(q), goods);
        });
        b.route("ShoppingCart/batchSetCartInfo", q -> {
            setLines(s, q);
            return new Backend.Reply("", "购物车已更新");
        });
        b.route("ShoppingCart/delCartGoods", q -> {
            String uid = str(Users.me(s, q).get("uid"));
            List<String> goods = q.list("goods_ids", "goods_id");
            s.cart.removeIf(l -> uid.equals(l.get("uid")) && goods.contains(str(l.get("goods_id"))));
            return new Backend.Reply("删除成功", null);
        });
        b.route("ShoppingCart/clearCartInfo", q -> {
            String uid = str(Users.me(s, q).get("uid"));
            s.cart.removeIf(l -> uid.equals(l.get("uid")));
            return new Backend.Reply("购物车已清空", null);
        });

        // ---- addresses ----
        b.route("Address/getMemberAddress", q -> {
            String uid = str(Users.me(s, q).get("uid"));
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> a : s.addresses) {
                if (uid.equals(a.get("uid"))) {
                    l.add(addressView(s, a));
                }
            }
            return l;
        });
        b.route("Address/addOrUpdAddress", q -> {
            String uid = str(Users.me(s, q).get("uid"));
            Map<String, Object> a = Store.find(s.addresses, "id", q.s("id"));
            if (a != null && !uid.equals(a.get("uid"))) {
                throw new Backend.Fail("地址不存在");
            }
            if (a == null) {
                a = m("id", s.id(), "uid", uid, "is_default", "0");
                a.put("consignee_name", q.need("请输入收货人", "consignee_name"));
                a.put("mobile", q.need("请输入联系电话", "mobile"));
                a.put("address", q.need("请输入详细地址", "address"));
                s.addresses.add(a);
            }
            for (String k : new String[]{"consignee_name", "mobile", "province", "city", "county", "address", "zipcode", "email"}) {
                if (q.s(k) != null) {
                    a.put(k, q.s(k));
                }
            }
            if ("1".equals(q.s("is_default")) || Store.count(s.addresses, "uid", uid) == 1) {
                makeDefault(s, a);
            }
            return m("id", a.get("id"));
        });
        b.route("Address/delAddress", q -> {
            Map<String, Object> a = address(s, q);
            s.addresses.remove(a);
            if ("1".equals(a.get("is_default"))) {
                Map<String, Object> next = Store.find(s.addresses, "uid", a.get("uid"));
                if (next != null) {
                    makeDefault(s, next);
                }
            }
            return new Backend.Reply("删除成功", "1");
        });
        b.route("Address/addressDetails", q -> {
            Map<String, Object> a = address(s, q);
            return s.regionText(a.get("province") + "," + a.get("city") + "," + a.get("county")) + a.get("address");
        });
        b.route("Address/setDefaultAddress", q -> {
            makeDefault(s, address(s, q));
            return new Backend.Reply("已设为默认地址", "1");
        });

        // ---- orders ----
        Backend.Route create = q -> createOrder(s, q);
        b.route("Order/createOrderInfo", create);
        b.route("Order/createSubOrderInfo", create);
        Backend.Route repay = q -> {
            Map<String, Object> o = order(s, q);
            if (!"0".equals(o.get("order_status")) || !"0".equals(o.get("pay_status"))) {
                throw new Backend.Fail("订单状态不能支付");
            }
            String trade = "T" + o.get("order_sn") + "_" + s.id();
            List<String> ids = new ArrayList<>();
            ids.add(str(o.get("id")));
            s.trades.put(trade, ids);
            return payInfo(s, trade, num(o.get("order_amount")), str(o.get("subject")), q.or(str(o.get("pay_code")), "pay_code"), o);
        };
        b.route("Order/orderRePayment", repay);
        b.route("Order/orderAnewPay", repay);
        // Only out_trade_no is read here, while an Alipay notification also carries trade_status,
        // the amount and a sign over its fields. Any known trade number therefore pays whichever
        // of its orders are still unpaid and not cancelled.
        Backend.Route notify = q -> {
            String trade = q.need("缺少out_trade_no", "out_trade_no");
            List<String> ids = s.trades.get(trade);
            if (ids == null) {
                throw new Backend.Fail("交易不存在");
            }
            int n = 0;
            for (String id : ids) {
                Map<String, Object> o = Store.find(s.orders, "id", id);
                if (o != null && "0".equals(o.get("pay_status")) && "0".equals(o.get("order_status"))) {
                    paid(s, o);
                    n++;
                }
            }
            Backend.log("pay/notify " + trade + ": " + n + " order(s) paid");
            return new Backend.Reply("success", String.valueOf(n));
        };
        b.route("pay/notify", notify);
        b.route("Order/orderList", q -> orderList(s, q, "buyer"));
        b.route("Order/shopOrderList", q -> orderList(s, q, "shop"));
        b.route("Order/joinOrderList", q -> orderList(s, q, "join"));
        b.route("Order/orderDetails", q -> orderView(s, order(s, q)));
        b.route("Order/orderCancel", q -> {
            Map<String, Object> o = order(s, q);
            if (!"0".equals(o.get("order_status")) || !"0".equals(o.get("pay_status"))) {
                throw new Backend.Fail("只能取消未付款的订单");
            }
            o.put("order_status", "1");
            return new Backend.Reply("订单已取消", "1");
        });
        b.route("Order/updateOrderPrice", q -> {
            Map<String, Object> o = order(s, q);
            if (q.uid() != null && !q.uid().equals(o.get("shop_id"))) {
                throw new Backend.Fail("只能修改自己店铺的订单");
            }
            if (!"0".equals(o.get("order_status")) || !"0".equals(o.get("pay_status"))) {
                throw new Backend.Fail("只能修改未付款订单的价格");
            }
            double price = num(q.need("请输入价格", "price", "order_amount"));
            if (price <= 0) {
                throw new Backend.Fail("价格不正确");
            }
            o.put("order_amount", money(price));
            return new Backend.Reply("价格已修改", money(price));
        });
        b.route("Order/orderShipments", q -> {
            Map<String, Object> o = order(s, q);
            if (q.uid() != null && !q.uid().equals(o.get("shop_id"))) {
                throw new Backend.Fail("只能发自己店铺的订单");
            }
            if (!"2".equals(o.get("pay_status")) || !"0".equals(o.get("shipping_status")) || !"0".equals(o.get("order_status"))) {
                throw new Backend.Fail("订单状态不能发货");
            }
            o.put("shipping_status", "1");
            o.put("logistics_sn", q.s("logistics_sn"));
            o.put("logistics_company", q.s("logistics_company"));
            o.put("warehouse", m("attn", q.s("attn"), "attn_address", q.s("attn_address"), "attn_mobile", q.s("attn_mobile")));
            o.put("ship_time", System.currentTimeMillis());
            return new Backend.Reply("已发货", "1");
        });
        b.route("Order/orderReceive", q -> {
            Map<String, Object> o = order(s, q);
            if (q.uid() != null && !q.uid().equals(o.get("uid"))) {
                throw new Backend.Fail("只能确认自己的订单");
            }
            if (!"1".equals(o.get("shipping_status"))) {
                throw new Backend.Fail("订单尚未发货");
            }
            o.put("shipping_status", "2");
            o.put("receive_time", System.currentTimeMillis());
            Map<String, Object> shop = s.user(str(o.get("shop_id")));
            if (shop != null) {
                double amount = num(o.get("order_amount"));
                s.addBalance(shop, amount);
                s.addBill(str(shop.get("uid")), str(o.get("order_sn")), "1", "销售收入", str(o.get("subject")),
                        str(o.get("cover")), amount, true);
            }
            return new Backend.Reply("已确认收货", "1");
        });
        b.route("Order/orderComment", q -> {
            Map<String, Object> o = order(s, q);
            if (!"2".equals(o.get("shipping_status")) || "1".equals(o.get("is_comment"))) {
                throw new Backend.Fail("订单不能评价");
            }
            String contents = q.need("请输入评价内容", "contents", "content");
            for (Map<String, Object> g : (List<Map<String, Object>>) o.get("goods")) {
                s.comments.add(0, m("id", s.id(), "uid", o.get("uid"), "order_id", o.get("id"), "goods_id", g.get("goods_id"),
                        "shop_id", o.get("shop_id"), "contents", contents, "pic_ids", q.s("pic_ids"),
                        "satisficings", q.s("satisficings"), "serve", q.s("serve"), "shipments", q.s("shipments"), "color_name", g.get("color_name"), "size_name", g.get("size_name"),
                        "time", System.currentTimeMillis()));
            }
            o.put("is_comment", "1");
            return new Backend.Reply("评价成功", "1");
        });
        b.route("Goods/addGoodsFind", q -> {
            Map<String, Object> u = Users.me(s, q);
            double reward = num(q.or("0", "order_amount", "money"));
            Map<String, Object> f = m("id", s.id(), "uid", u.get("uid"), "name", u.get("nickname"),
                    "desc", q.need("请输入需求", "contents", "content"), "number", q.s("number"),
                    "imgs", s.picList(q.s("pic_ids")), "time", System.currentTimeMillis(), "hidden", reward > 0 ? "0" : "1");
            s.finds.add(f);
            if (reward <= 0) {
                return new Backend.Reply("发布成功", m());
            }
            Map<String, Object> o = newOrder(s, u, null, "find", "悬赏找货", reward, q.s("pay_code"));
            o.put("find_id", f.get("id"));
            String trade = "T" + o.get("order_sn");
            s.trades.put(trade, new ArrayList<>(java.util.Collections.singletonList(str(o.get("id")))));
            return payInfo(s, trade, reward, "悬赏找货", q.s("pay_code"), o);
        });

        // ---- wallet ----
        b.route("Account/getBalance", q -> {
            Map<String, Object> u = Users.me(s, q);
            String card = str(u.get("card_no"));
            return m("balance", u.get("balance"), "truename", u.get("truename"), "bank_name", u.get("bank_name"),
                    "card_no", card == null ? null : "**** " + card.substring(card.length() - 4),
                    "is_bind", card == null ? "0" : "1", "is_set_password", u.get("pay_password") == null ? "0" : "1");
        });
        b.route("Account/getWithdraw", q -> new Backend.Reply("可提现 " + money(num(Users.me(s, q).get("balance"))), null));
        b.route("Shop/withdraw", q -> {
            Map<String, Object> u = Users.me(s, q);
            double amount = num(q.need("请输入提现金额", "money"));
            if (amount <= 0) {
                throw new Backend.Fail("提现金额不正确");
            }
            // the buyer's withdrawal screen has no card to bind: only designers must have one
            if (u.get("card_no") == null && "1".equals(u.get("type"))) {
                throw new Backend.Fail("请先绑定银行卡");
            }
            if (amount > num(u.get("balance"))) {
                throw new Backend.Fail("余额不足");
            }
            s.addBalance(u, -amount);
            u.put("frozen", money(num(u.get("frozen")) + amount));
            s.withdrawals.add(0, m("id", s.id(), "uid", u.get("uid"), "money", money(amount), "status", "0",
                    "time", System.currentTimeMillis()));
            s.addBill(str(u.get("uid")), null, "2", "提现", u.get("bank_name") == null ? "提现" : "提现到" + u.get("bank_name"), null, -amount, true);
            return new Backend.Reply("提现申请已提交", null);
        });
        b.route("Shop/withdrawLog", q -> {
            Map<String, Object> u = Users.me(s, q);
            List<Object> l = new ArrayList<>();
            double cashed = 0;
            for (Map<String, Object> w : s.withdrawals) {
                if (u.get("uid").equals(w.get("uid"))) {
                    if ("1".equals(w.get("status"))) {
                        cashed += num(w.get("money"));
                    }
                    l.add(m("id", w.get("id"), "money_exp", "¥" + w.get("money"), "create_time_exp", Store.time(w.get("time")),
                            "withdraw_status_exp", "1".equals(w.get("status")) ? "已到账" : "2".equals(w.get("status")) ? "已退回" : "审核中"));
                }
            }
            Map<String, Object> r = Store.page(l, q, 20, "list");
            r.put("info", m("money_cashed", money(cashed), "money_frozen", money(num(u.get("frozen"))),
                    "money_free", money(num(u.get("balance"))), "tips", "提现将在1-3个工作日内到账"));
            return r;
        });
        b.route("Account/accountBills", q -> {
            String uid = str(Users.me(s, q).get("uid"));
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> bill : s.bills) {
                if (uid.equals(bill.get("uid"))) {
                    Map<String, Object> v = new LinkedHashMap<>(bill);
                    v.put("is_paid_text", "1".equals(bill.get("is_paid")) ? "已完成" : "处理中");
                    v.put("add_time_text", Store.time(bill.get("add_time")));
                    // the app adds the sign by order_type and reads add_time in seconds
                    v.put("amount", money(Math.abs(num(bill.get("amount")))));
                    v.put("add_time", String.valueOf((long) num(bill.get("add_time")) / 1000));
                    l.add(v);
                }
            }
            return Store.page(l, q, 20, "dataset");
        });
        b.route("Shop/getMyearnings", q -> {
            String uid = str(Users.me(s, q).get("uid"));
            double sales = 0;
            for (Map<String, Object> bill : s.bills) {
                if (uid.equals(bill.get("uid")) && "1".equals(bill.get("order_type")) && num(bill.get("amount")) > 0) {
                    sales += num(bill.get("amount"));
                }
            }
            return m("tuiguang", 0, "jiameng", 0, "xiaoshou", sales, "daili", "0", "total", sales,
                    "total_exp", money(sales), "tuiguang_exp", money(0), "jiameng_exp", money(0), "xiaoshou_exp", money(sales),
                    "daili_exp", money(0), "tips", "收益在买家确认收货后入账");
        });
    }

    private static String uidOf(Backend.Req q) {
        List<String> l = q.list("uid");
        return l.isEmpty() ? q.uid() : l.get(0);
    }

    // ---- bag ----

    /** The in-bag lines of one product for a user, as GoodsIncartListEntity reads them. */
    static List<Object> inCart(Store s, String uid, String goodsId) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> line : s.cart) {
            if (uid != null && uid.equals(line.get("uid")) && goodsId.equals(line.get("goods_id"))) {
                l.add(m("id", line.get("id"), "color_id", line.get("color_id"), "size_id", line.get("size_id"),
                        "number", line.get("number")));
            }
        }
        return l;
    }

    static void dropFromCarts(Store s, String goodsId) {
        s.cart.removeIf(l -> goodsId.equals(l.get("goods_id")));
    }

    private static List<Object> cartList(Store s, String uid, List<String> only) {
        if (uid == null) {
            throw new Backend.Fail("请先登录");
        }
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> line : s.cart) {
            String g = str(line.get("goods_id"));
            if (uid.equals(line.get("uid")) && !ids.contains(g) && (only.isEmpty() || only.contains(g))) {
                ids.add(g);
            }
        }
        List<Object> l = new ArrayList<>();
        for (String g : ids) {
            Map<String, Object> p = s.product(g);
            if (p != null) {
                Map<String, Object> v = s.productView(p, uid);
                v.put("goods_incart_list", inCart(s, uid, g));
                l.add(v);
            }
        }
        return l;
    }

    /** Sets bag lines (goods_ids, color_ids, size_ids, numbers: parallel lists); 0 removes. */
    private static List<String> setLines(Store s, Backend.Req q) {
        Map<String, Object> u = Users.me(s, q);
        if ("2".equals(u.get("type")) && num(u.get("step")) < 5) {
            throw new Backend.Fail(-2, "请先完成买手认证");
        }
        List<String> goods = q.list("goods_ids", "goods_id");
        List<String> colors = q.list("color_ids", "color_id");
        List<String> sizes = q.list("size_ids", "size_id");
        List<String> nums = q.list("numbers", "number", "cids");
        if (goods.isEmpty() || colors.size() != sizes.size() || nums.size() != sizes.size()) {
            throw new Backend.Fail("请选择颜色、尺码和数量");
        }
        List<String> touched = new ArrayList<>();
        for (int i = 0; i < sizes.size(); i++) {
            String g = goods.get(Math.min(i, goods.size() - 1));
            Map<String, Object> p = s.product(g);
            if (p == null || !Store.visible(p)) {
                throw new Backend.Fail("商品不存在或已下架");
            }
            if (!((List<String>) p.get("colors")).contains(colors.get(i)) || !((List<String>) p.get("sizes")).contains(sizes.get(i))) {
                throw new Backend.Fail("颜色或尺码不存在");
            }
            int n = (int) num(nums.get(i));
            Map<String, Object> line = null;
            for (Map<String, Object> l : s.cart) {
                if (u.get("uid").equals(l.get("uid")) && g.equals(l.get("goods_id")) && colors.get(i).equals(l.get("color_id"))
                        && sizes.get(i).equals(l.get("size_id"))) {
                    line = l;
                }
            }
            if (n <= 0) {
                s.cart.remove(line);
            } else if (line == null) {
                s.cart.add(m("id", s.id(), "uid", u.get("uid"), "goods_id", g, "color_id", colors.get(i),
                        "size_id", sizes.get(i), "number", String.valueOf(n)));
            } else {
                line.put("number", String.valueOf(n));
            }
            if (!touched.contains(g)) {
                touched.add(g);
            }
        }
        return touched;
    }

    // ---- addresses ----

    private static Map<String, Object> address(Store s, Backend.Req q) {
        Map<String, Object> a = Store.find(s.addresses, "id", q.need("缺少地址", "id", "address_id"));
        if (a == null || q.uid() != null && !q.uid().equals(a.get("uid"))) {
            throw new Backend.Fail("地址不存在");
        }
        return a;
    }

    private static void makeDefault(Store s, Map<String, Object> a) {
        for (Map<String, Object> o : s.addresses) {
            if (a.get("uid").equals(o.get("uid"))) {
                o.put("is_default", o == a ? "1" : "0");
            }
        }
    }

    private static Map<String, Object> addressView(Store s, Map<String, Object> a) {
        Map<String, Object> v = new LinkedHashMap<>(a);
        v.put("province_text", s.regionName(str(a.get("province"))));
        v.put("city_text", s.regionName(str(a.get("city"))));
        v.put("county_text", s.regionName(str(a.get("county"))));
        return v;
    }

    // ---- orders ----

    private static Map<String, Object> newOrder(Store s, Map<String, Object> buyer, Map<String, Object> shop, String kind,
                                                String subject, double amount, String payCode) {
        String id = s.id();
        Map<String, Object> o = m("id", id, "order_sn", new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) + id,
                "uid", buyer.get("uid"), "shop_id", shop == null ? null : shop.get("uid"), "kind", kind, "subject", subject,
                "order_amount", money(amount), "order_status", "0", "pay_status", "0", "shipping_status", "0",
                "is_comment", "0", "pay_code", payCode == null ? "alipay" : payCode, "goods", new ArrayList<Object>(),
                "time", System.currentTimeMillis());
        s.orders.add(0, o);
        return o;
    }

    /**
     * A goods order from the bag lines of goods_ids (one order per shop, all paid by one
     * out_trade_no), or a membership order (member_info_id: designer join level or buyer VIP).
     */
    private static Object createOrder(Store s, Backend.Req q) {
        Map<String, Object> u = Users.me(s, q);
        String payCode = q.s("pay_code");
        String memberId = q.s("member_info_id", "member_id", "vip_id", "join_id");
        List<String> goods = q.list("goods_ids", "goods_id");
        List<Map<String, Object>> made = new ArrayList<>();
        String subject;
        if (goods.isEmpty() && memberId != null) {
            boolean join = "1".equals(u.get("type")) && !"5".equals(q.s("order_type"));
            Map<String, Object> level = Store.find((List<Map<String, Object>>) s.seed.get(join ? "join_levels" : "vip_levels"), "id", memberId);
            if (level == null) {
                throw new Backend.Fail("会员类型不存在");
            }
            if (join && num(u.get("step")) < 5) {
                throw new Backend.Fail("请先完成认证");
            }
            subject = str(level.get("member_name"));
            Map<String, Object> o = newOrder(s, u, null, join ? "join" : "vip", subject, num(level.get("money")), payCode);
            o.put("member_id", memberId);
            o.put("days", (long) num(level.get("days")));
            made.add(o);
        } else {
            if (goods.isEmpty()) {
                throw new Backend.Fail("请选择商品");
            }
            Map<String, Object> addr = Store.find(s.addresses, "id", q.s("address_id"));
            if (addr == null) {
                for (Map<String, Object> a : s.addresses) {
                    if (u.get("uid").equals(a.get("uid")) && "1".equals(a.get("is_default"))) {
                        addr = a;
                    }
                }
            }
            if (addr == null || !u.get("uid").equals(addr.get("uid"))) {
                throw new Backend.Fail("请选择收货地址");
            }
            Map<String, List<Map<String, Object>>> byShop = new LinkedHashMap<>();
            for (Map<String, Object> line : s.cart) {
                if (u.get("uid").equals(line.get("uid")) && goods.contains(str(line.get("goods_id")))) {
                    Map<String, Object> p = s.product(str(line.get("goods_id")));
                    if (p == null || !Store.visible(p)) {
                        throw new Backend.Fail("商品已下架");
                    }
                    byShop.computeIfAbsent(str(p.get("uid")), k -> new ArrayList<>()).add(line);
                }
            }
            if (byShop.isEmpty()) {
                throw new Backend.Fail("购物车中没有要结算的商品");
            }
            Map<String, Integer> qty = new HashMap<>();
            for (List<Map<String, Object>> lines : byShop.values()) {
                for (Map<String, Object> line : lines) {
                    qty.merge(str(line.get("goods_id")), (int) num(line.get("number")), Integer::sum);
                }
            }
            for (Map.Entry<String, Integer> e : qty.entrySet()) {
                Map<String, Object> p = s.product(e.getKey());
                if (e.getValue() < num(p.get("min_number"))) {
                    throw new Backend.Fail(p.get("title") + " 起批数量为 " + p.get("min_number"));
                }
            }
            subject = "";
            for (Map.Entry<String, List<Map<String, Object>>> e : byShop.entrySet()) {
                double total = 0;
                List<Object> items = new ArrayList<>();
                String title = null;
                String cover = null;
                for (Map<String, Object> line : e.getValue()) {
                    Map<String, Object> p = s.product(str(line.get("goods_id")));
                    int n = qty.get(str(p.get("id")));
                    double unit = s.unitPrice(p, n);
                    total += unit * num(line.get("number"));
                    List<String> pics = (List<String>) p.get("pictures");
                    title = title == null ? str(p.get("title")) : title;
                    cover = cover == null && !pics.isEmpty() ? pics.get(0) : cover;
                    items.add(m("id", line.get("id"), "goods_id", p.get("id"), "goods_name", p.get("title"),
                            "cover_path", pics.isEmpty() ? null : pics.get(0), "price", money(unit), "number", line.get("number"),
                            "color_name", s.colorName(str(line.get("color_id"))), "size_name", s.sizeName(str(line.get("size_id")))));
                }
                Map<String, Object> o = newOrder(s, u, s.user(e.getKey()), "goods", title, total, payCode);
                o.put("goods", items);
                o.put("cover", cover);
                o.put("message", q.s("message"));
                o.put("message_pics", q.s("messgae_image_id", "message_image_id"));
                o.put("invoice", m("is_invoice", q.s("is_invoice"), "invoice_type", q.s("invoice_type"), "invoice_title", q.s("invoice_title")));
                for (String k : new String[]{"consignee_name", "mobile", "province", "city", "county", "address"}) {
                    o.put(k, addr.get(k));
                }
                subject = subject.isEmpty() ? title : subject;
                made.add(o);
                s.cart.removeAll(e.getValue());
            }
        }
        double total = 0;
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> o : made) {
            total += num(o.get("order_amount"));
            ids.add(str(o.get("id")));
        }
        String base = "B" + made.get(0).get("order_sn");
        for (Map<String, Object> o : made) {
            o.put("base_order_sn", base);
        }
        s.trades.put(base, ids);
        Map<String, Object> r = payInfo(s, base, total, subject, payCode, made.get(0));
        r.put("order_id", made.get(0).get("id"));
        r.put("base_order_sn", base);
        r.put("total_money", money(total));
        Backend.log("order(s) " + ids + " created, pay with out_trade_no " + base);
        return r;
    }

    /** OrderPayInfoEntity: Alipay fields (the app builds its order string from them) or WeChat fields. */
    private static Map<String, Object> payInfo(Store s, String trade, double total, String subject, String payCode,
                                               Map<String, Object> o) {
        if ("wxpay".equals(payCode) || "2".equals(payCode)) {
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // The WeChat fields use a fixed appid, partnerid and sign text, and reuse the trade
            // number as prepayid, with no call to WeChat Pay. With WeChat Pay itself, the prepay
            // id comes from its order API and the sign is computed over these fields.
            return m("wx_pay_info", m("appid", "wx_stand_in", "partnerid", "1900000000", "prepayid", trade,
                    "noncestr", Integer.toHexString(trade.hashCode()), "timestamp", ts, "package", "Sign=WXPay",
                    "sign", "stand-in"));
        }
        // The Alipay fields likewise carry fixed partner, seller and sign values. Alipay requires
        // a sign computed over the fields instead.
        return m("alipay_pay_info", m("partner", "2088000000000000", "seller_id", "pay@shop.example", "out_trade_no", trade,
                "subject", subject, "body", subject, "total_fee", money(total), "notify_url", s.host + Backend.PREFIX + "pay/notify",
                "it_b_pay", "30m", "input_charset", "utf-8", "sign", "stand-in", "sign_nourlencode", "stand-in"));
    }

    /** What becomes of an order once pay/notify reports it paid. */
    private static void paid(Store s, Map<String, Object> o) {
        o.put("pay_status", "2");
        o.put("pay_time", System.currentTimeMillis());
        Map<String, Object> u = s.user(str(o.get("uid")));
        double amount = num(o.get("order_amount"));
        String kind = str(o.get("kind"));
        s.addBill(str(o.get("uid")), str(o.get("order_sn")), "join".equals(kind) || "vip".equals(kind) ? "2" : "1",
                "goods".equals(kind) ? "购买商品" : str(o.get("subject")), str(o.get("subject")), str(o.get("cover")), -amount, true);
        if ("goods".equals(kind)) {
            return;
        }
        o.put("shipping_status", "2");
        o.put("is_comment", "1");
        if ("find".equals(kind)) {
            Map<String, Object> f = Store.find(s.finds, "id", o.get("find_id"));
            if (f != null) {
                f.put("hidden", "1");
            }
            return;
        }
        u.put("member_type", o.get("member_id"));
        u.put("member_time_text", Store.memberUntil(num(o.get("days"))));
        u.put("is_shop", "1");
        if ("join".equals(kind)) {
            u.put("step", "6");
        } else {
            u.put("is_vip", "1");
            if (num(u.get("step")) >= 5) {
                u.put("step", "6");
            }
        }
    }

    private static Map<String, Object> order(Store s, Backend.Req q) {
        Map<String, Object> o = Store.find(s.orders, "id", q.s("order_id", "id"));
        if (o == null) {
            o = Store.find(s.orders, "order_sn", q.s("order_sn"));
        }
        if (o == null) {
            throw new Backend.Fail("订单不存在");
        }
        return o;
    }

    private static Object orderList(Store s, Backend.Req q, String side) {
        String uid = str(Users.me(s, q).get("uid"));
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> o : s.orders) {
            boolean mine;
            if ("buyer".equals(side)) {
                mine = uid.equals(o.get("uid")) && "goods".equals(o.get("kind"));
            } else if ("shop".equals(side)) {
                mine = uid.equals(o.get("shop_id"));
            } else {
                Map<String, Object> buyer = s.user(str(o.get("uid")));
                mine = buyer != null && uid.equals(buyer.get("invite_uid"));
            }
            if (mine && match(q, o, "order_status") && match(q, o, "pay_status") && match(q, o, "shipping_status")
                    && match(q, o, "is_comment")) {
                Map<String, Object> v = orderView(s, o);
                if ("shop".equals(side)) {
                    // the seller's rows name the buyer as the one to chat with
                    v.put("hx_username", v.get("buyer_hx_username"));
                }
                l.add(v);
            }
        }
        return Store.page(l, q, 20, "dataset");
    }

    private static boolean match(Backend.Req q, Map<String, Object> o, String key) {
        return q.s(key) == null || q.s(key).equals(o.get(key));
    }

    /** An order as OrderInfoEntity reads it. */
    private static Map<String, Object> orderView(Store s, Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : new String[]{"id", "order_sn", "uid", "shop_id", "order_amount", "order_status", "pay_status",
                "shipping_status", "is_comment", "consignee_name", "mobile", "province", "city", "county", "address",
                "logistics_sn", "logistics_company", "base_order_sn"}) {
            v.put(k, o.get(k));
        }
        Map<String, Object> buyer = s.user(str(o.get("uid")));
        Map<String, Object> shop = s.user(str(o.get("shop_id")));
        v.put("nickname", buyer == null ? "" : buyer.get("nickname"));
        v.put("buyer_hx_username", buyer == null ? null : buyer.get("hx_username"));
        v.put("shop_name", shop == null ? str(o.get("subject")) : shop.get("nickname"));
        v.put("designer_name", v.get("shop_name"));
        v.put("designer_hx_username", shop == null ? null : shop.get("hx_username"));
        v.put("hx_username", shop == null ? null : shop.get("hx_username"));
        v.put("province_text", s.regionName(str(o.get("province"))));
        v.put("city_text", s.regionName(str(o.get("city"))));
        v.put("county_text", s.regionName(str(o.get("county"))));
        boolean cancelled = !"0".equals(o.get("order_status"));
        String ship = str(o.get("shipping_status"));
        boolean paid = "2".equals(o.get("pay_status"));
        v.put("order_status_text", cancelled ? "已取消" : !paid ? "待付款" : "0".equals(ship) ? "待发货" : "1".equals(ship) ? "待收货"
                : "0".equals(o.get("is_comment")) ? "待评价" : "已完成");
        v.put("pay_status_text", paid ? "已付款" : "待付款");
        v.put("shipping_status_text", "0".equals(ship) ? "待发货" : "1".equals(ship) ? "已发货" : "已收货");
        v.put("create_time_text", Store.time(o.get("time")));
        v.put("remind_shipments_time_text", Store.time(o.get("ship_time")));
        v.put("receive_time_text", Store.time(o.get("receive_time")));
        v.put("service_url", s.host + "/page/service");
        v.put("is_putaway", "1");
        v.put("shop_share", m("shareTitle", v.get("shop_name"), "share_description", o.get("subject"),
                "share_image", o.get("cover"), "shippingUrl", s.host + "/page/shipping-" + o.get("order_sn")));
        v.put("order_goods", o.get("goods"));
        return v;
    }
}
