/*
 * Registers the catalogue routes on a Backend, and each lambda reads and changes the shared Store
 * while Backend holds its lock. addOrUpdGoods sets status to "0" on every save, and
 * User/getPutaway refuses to shelve a product whose status is not "1". Deleting or unshelving a
 * product also passes its id to Orders.dropFromCarts. Product lists go through products(), which
 * filters by owner, category tree, series, price range and keyword. It then sorts by sort_type:
 * "2" sorts by price, "3" puts hot items first and then the newest, and any other value sorts
 * newest first. It pages 20 items by default.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Store.m;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Backend stand-in routes for the catalogue: categories and attributes, products (publish, review
 * state, shelf, lists, search), series, home page blocks, adverts, articles and the discovery feed.
 */
@SuppressWarnings("unchecked")
class Goods {
    static final long WEEK = 7 * 86400000L;

    static void register(final Backend b) {
        final Store s = b.store;

        b.route("Goods/getGoodsCategory", q -> s.categories());
        b.route("Goods/getGoodsHomeCategory", q -> s.categories());
        b.route("Goods/getCategoryImage", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : s.categories()) {
                List<String> pics = new ArrayList<>();
                for (Map<String, Object> p : s.products) {
                    if (Store.visible(p) && s.categoryTree(str(c.get("id"))).contains(p.get("category_id")) && pics.size() < 3) {
                        pics.add(((List<String>) p.get("pictures")).get(0));
                    }
                }
                l.add(m("id", c.get("id"), "image_url", pics, "type_list", s.seed.get("adverts")));
            }
            return l;
        });
        b.route("Goods/getGoodsAttribute", q -> m("color", m("name", "颜色", "child", s.seed.get("colors")),
                "size", m("name", "尺码", "child", s.seed.get("sizes"))));
        b.route("Goods/getPriceList", q -> s.seed.get("price_ranges"));
        b.route("Goods/getSevret", q -> s.seed.get("secrets"));

        // ---- products ----
        b.route("Goods/getGoodsDetails", q -> {
            Map<String, Object> p = s.product(q.need("缺少商品", "goods_id", "id"));
            String viewer = q.uid();
            if (p == null || !Store.visible(p) && !String.valueOf(p.get("uid")).equals(viewer)) {
                throw new Backend.Fail("商品不存在或已下架");
            }
            Map<String, Object> d = s.productView(p, viewer);
            d.put("goods_incart_list", Orders.inCart(s, viewer, str(p.get("id"))));
            return d;
        });
        b.route("Goods/getMyGoodsDetails", q -> {
            Map<String, Object> p = s.product(q.need("缺少商品", "goods_id", "id"));
            if (p == null || !String.valueOf(p.get("uid")).equals(q.uid())) {
                throw new Backend.Fail("商品不存在");
            }
            return s.productView(p, q.uid());
        });
        b.route("Goods/getGoodsList", q -> products(s, q, false, false));
        b.route("User/getGoodsList", q -> products(s, q, false, false));
        b.route("Goods/getNewGoodsList", q -> products(s, q, false, true));
        b.route("Goods/getNewGoods", q -> {
            int n = 0;
            for (Map<String, Object> p : s.products) {
                if (Store.visible(p) && isNew(p)
                        && (q.s("category_id") == null || s.categoryTree(q.s("category_id")).contains(p.get("category_id")))) {
                    n++;
                }
            }
            return m("count", String.valueOf(n));
        });
        b.route("Goods/getGoodsSearch", q -> {
            String type = q.or("1", "type");
            if ("1".equals(type)) {
                return products(s, q, true, false);
            }
            String key = q.or("", "keyword", "key_word").toLowerCase();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> u : s.users) {
                boolean kind = "2".equals(type) ? "1".equals(u.get("type")) && num(u.get("step")) >= 6 : "2".equals(u.get("type"));
                if (kind && (contains(u.get("nickname"), key) || contains(u.get("description"), key)
                        || contains(u.get("brands_intro"), key))) {
                    l.add(s.userView(u, q.uid()));
                }
            }
            return Store.page(l, q, 20, "dataset");
        });
        b.route("Goods/addOrUpdGoods", q -> {
            Map<String, Object> u = Users.me(s, q.s("uid") == null && q.s("shop_id") != null ? withUid(q, q.s("shop_id")) : q);
            if (!"1".equals(u.get("type")) || num(u.get("step")) < 5) {
                throw new Backend.Fail("请先完成设计师入驻");
            }
            Map<String, Object> p = q.s("id", "goods_id") == null ? null : s.product(q.s("id", "goods_id"));
            if (p != null && !u.get("uid").equals(p.get("uid"))) {
                throw new Backend.Fail("不能编辑他人的商品");
            }
            if (p == null) {
                p = m("id", s.id(), "uid", u.get("uid"), "is_putaway", "0", "is_hot", "0", "pictures", new ArrayList<String>(),
                        "colors", new ArrayList<String>(), "sizes", new ArrayList<String>(), "regions", new ArrayList<Object>(),
                        "create_time", System.currentTimeMillis());
                p.put("title", q.need("请输入商品名称", "title"));
                p.put("price", q.need("请输入价格", "price"));
                s.products.add(p);
            }
            for (String k : new String[]{"category_id", "title", "price", "details", "group_id", "material", "goods_address",
                    "service", "min_number", "is_mixed", "delivery_time", "is_invoice", "secret_id", "market_price", "buy_price"}) {
                if (q.s(k) != null) {
                    p.put(k, q.s(k));
                }
            }
            p.putIfAbsent("min_number", "1");
            if (q.s("goods_picture") != null) {
                p.put("pictures", s.picList(q.s("goods_picture")));
            }
            if (q.s("color_id") != null) {
                p.put("colors", q.list("color_id"));
                List<String> imgs = q.list("image_id");
                if (imgs.size() == q.list("color_id").size()) {
                    Map<String, Object> ci = m();
                    for (int i = 0; i < imgs.size(); i++) {
                        ci.put(q.list("color_id").get(i), imgs.get(i));
                    }
                    p.put("color_images", ci);
                }
            }
            if (q.s("size_id") != null) {
                p.put("sizes", q.list("size_id"));
            }
            List<String> nums = q.list("goods_region_number");
            List<String> prices = q.list("goods_region_price");
            List<Object> tiers = new ArrayList<>();
            for (int i = 0; i < Math.min(nums.size(), prices.size()); i++) {
                tiers.add(Arrays.asList(nums.get(i), prices.get(i)));
            }
            if (!tiers.isEmpty() || ((List<Object>) p.get("regions")).isEmpty()) {
                if (tiers.isEmpty()) {
                    tiers.add(Arrays.asList(str(p.get("min_number")), str(p.get("price"))));
                }
                p.put("regions", tiers);
            }
            p.put("status", "0");
            Backend.log("product " + p.get("id") + " waits for review (POST admin/review goods_id=.. pass=1|0)");
            return new Backend.Reply("提交成功，等待审核", true);
        });
        b.route("Goods/delGoodsByDesigner", q -> {
            Map<String, Object> p = own(s, q);
            p.put("deleted", "1");
            Orders.dropFromCarts(s, str(p.get("id")));
            return new Backend.Reply("删除成功", "1");
        });
        b.route("User/getPutaway", q -> {
            Map<String, Object> p = own(s, q);
            boolean up = "1".equals(q.or("1", "is_putaway"));
            if (up && !"1".equals(p.get("status"))) {
                return m("status", "0", "msg", "商品未通过审核，不能上架");
            }
            p.put("is_putaway", up ? "1" : "0");
            if (!up) {
                Orders.dropFromCarts(s, str(p.get("id")));
            }
            return m("status", "1", "msg", up ? "上架成功" : "下架成功");
        });

        // ---- series ----
        b.route("Goods/addGroup", q -> {
            Map<String, Object> u = Users.me(s, q);
            Map<String, Object> sr = Store.find(s.series, "id", q.s("id", "group_id"));
            if (sr != null && !u.get("uid").equals(sr.get("uid"))) {
                throw new Backend.Fail("不能编辑他人的系列");
            }
            if (sr == null) {
                sr = m("id", s.id(), "uid", u.get("uid"), "name", q.need("请输入系列名称", "name"),
                        "create_time", System.currentTimeMillis());
                s.series.add(sr);
            }
            for (String k : new String[]{"name", "en_name", "description", "secret_id", "category_id"}) {
                if (q.s(k) != null) {
                    sr.put(k, q.s(k));
                }
            }
            if (q.s("cover_id") != null) {
                sr.put("cover_id", q.s("cover_id"));
                sr.put("cover_path", s.pic(q.s("cover_id")));
            }
            if (q.s("detail_pics", "pic_ids") != null) {
                sr.put("detail_pics", q.s("detail_pics", "pic_ids"));
            }
            return new Backend.Reply("保存成功", sr.get("id"));
        });
        b.route("Goods/getGoodsGroup", q -> {
            String owner = q.s("uid");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> sr : s.series) {
                if (owner == null || owner.equals(sr.get("uid"))) {
                    l.add(s.seriesView(sr, q.s("buy_id")));
                }
            }
            return l;
        });
        b.route("Goods/groupDetail", q -> {
            Map<String, Object> sr = Store.find(s.series, "id", q.need("缺少系列", "group_id", "id"));
            if (sr == null) {
                throw new Backend.Fail("系列不存在");
            }
            return s.seriesView(sr, q.s("buy_id", "uid"));
        });
        b.route("Goods/delGroup", q -> {
            Map<String, Object> u = Users.me(s, q);
            Map<String, Object> sr = Store.find(s.series, "id", q.need("缺少系列", "group_id", "id"));
            if (sr == null || !u.get("uid").equals(sr.get("uid"))) {
                throw new Backend.Fail("系列不存在");
            }
            s.series.remove(sr);
            for (Map<String, Object> p : s.products) {
                if (sr.get("id").equals(p.get("group_id"))) {
                    p.remove("group_id");
                }
            }
            return m("msg", "删除成功");
        });
        b.route("User/getDesignerGoodsGroup", q -> {
            Map<String, Object> u = Users.me(s, q);
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> sr : s.series) {
                if (u.get("uid").equals(sr.get("uid"))) {
                    l.add(s.seriesView(sr, q.s("buy_id")));
                }
            }
            Map<String, Object> r = Store.page(l, q, 20, "list");
            return m("pageInfo", r.get("pageInfo"), "dataset", m("member", s.userView(u, q.s("buy_id")), "list", r.get("list")));
        });

        // ---- home page, adverts ----
        b.route("Goods/getGroupBannerThird", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> sr : s.series) {
                List<Object> goods = new ArrayList<>();
                for (Map<String, Object> p : s.products) {
                    if (Store.visible(p) && sr.get("id").equals(p.get("group_id"))) {
                        goods.add(s.productView(p, q.uid()));
                    }
                }
                l.add(m("id", sr.get("id"), "title", sr.get("name"), "img", sr.get("cover_path"), "type", "1",
                        "activity", "series", "goodsList", goods));
            }
            return Store.page(l, q, 10, "dataset");
        });
        b.route("Goods/getGoodsBanner", q -> s.seed.get("adverts"));
        b.route("Goods/getGoodsBannerNew", q -> {
            Map<String, Object> urls = (Map<String, Object>) s.seed.get("urls");
            return m("list", s.seed.get("adverts"), "vip_h5_path", urls.get("vip_h5_path"),
                    "vip_pic_path", urls.get("vip_pic_path"), "join_home", m());
        });
        b.route("Other/getLogoListNew", q -> m("list", logos(s, q)));
        b.route("V3/getHomePartI", q -> {
            Map<String, Object> home = (Map<String, Object>) s.seed.get("home");
            List<Object> vip = new ArrayList<>();
            vip.add(m("id", "vip", "type", "3", "title", "会员专区", "img", ((Map<String, Object>) s.seed.get("urls")).get("vip_pic_path"),
                    "activity", "vip", "is_show_vip_price", 1, "gooods_list", hot(s, q)));
            return m("text", home.get("text"), "bannerList", s.seed.get("adverts"), "list", logos(s, q),
                    "vipList", vip, "activityList", new ArrayList<>());
        });
        b.route("V3/getHomePartII", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : s.categories()) {
                List<Object> goods = new ArrayList<>();
                for (Map<String, Object> p : s.products) {
                    if (Store.visible(p) && s.categoryTree(str(c.get("id"))).contains(p.get("category_id"))) {
                        goods.add(s.productView(p, q.uid()));
                    }
                }
                l.add(m("id", c.get("id"), "type", "1", "title", c.get("name"), "desc", c.get("engname"),
                        "activity", "category", "url", c.get("id"), "gooods_list", goods));
            }
            return Store.page(l, q, 10, "dataset");
        });
        b.route("User/getAdvert", q -> s.seed.get("adverts"));
        b.route("User/getDesignerBanner", q -> s.seed.get("adverts"));

        // ---- articles, discovery ----
        b.route("User/getArticleType", q -> s.seed.get("article_types"));
        b.route("User/getArticle", q -> articles(s, q, null));
        b.route("User/searchArticle", q -> articles(s, q, q.or("", "keyword", "key_word", "name").toLowerCase()));
        b.route("Other/getDiscovery", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> f : s.finds) {
                if ("0".equals(f.get("hidden"))) {
                    continue;
                }
                Map<String, Object> u = s.user(str(f.get("uid")));
                Map<String, Object> p = s.product(str(f.get("goods_id")));
                Map<String, Object> link = p == null ? null : m("id", p.get("id"), "img", ((List<String>) p.get("pictures")).get(0),
                        "title", p.get("title"), "price", p.get("price"));
                l.add(0, m("id", f.get("id"), "name", f.get("name") != null ? f.get("name") : u == null ? "" : u.get("nickname"),
                        "headimgUrl", u == null ? null : u.get("head_pic_path"), "desc", f.get("desc"),
                        "update_time_exp", Store.time(f.get("time")), "img_exp", f.get("imgs"),
                        "activity_detail", m("type", p == null ? 0 : 4, "id", p == null ? f.get("id") : p.get("id"),
                                "title", p == null ? f.get("desc") : p.get("title"), "link", link,
                                "is_collect", p != null && s.isFavorite(q.uid(), str(p.get("id")), "1") ? "1" : "0")));
            }
            Map<String, Object> r = Store.page(l, q, 10, "list");
            return r;
        });
    }

    private static Backend.Req withUid(Backend.Req q, String uid) {
        q.params.put("uid", uid);
        return q;
    }

    private static Map<String, Object> own(Store s, Backend.Req q) {
        Map<String, Object> u = Users.me(s, q);
        Map<String, Object> p = s.product(q.need("缺少商品", "goods_id", "id"));
        if (p == null || !u.get("uid").equals(p.get("uid"))) {
            throw new Backend.Fail("商品不存在");
        }
        return p;
    }

    private static boolean contains(Object text, String key) {
        return key.isEmpty() || text != null && text.toString().toLowerCase().contains(key);
    }

    /** Put on sale within the last week: what the new-arrival count counts and the new-arrival list lists. */
    static boolean isNew(Map<String, Object> p) {
        return System.currentTimeMillis() - (long) num(p.get("create_time")) < WEEK;
    }

    /**
     * Product lists. uid names the designer whose products are listed when it is a designer (the
     * viewer is then buy_id); otherwise uid is the viewer. The owner sees all own products, filtered
     * by status and is_putaway; everybody else sees approved products on the shelf. onlyNew keeps the new ones.
     */
    static Object products(Store s, Backend.Req q, boolean search, boolean onlyNew) {
        Map<String, Object> owner = search ? null : s.user(q.s("uid"));
        if (owner != null && !"1".equals(owner.get("type"))) {
            owner = null;
        }
        String viewer = owner == null ? q.uid() : q.s("buy_id");
        boolean self = owner != null && (viewer == null || viewer.equals(owner.get("uid")));
        String group = q.s("group_id");
        String cat = q.s("category_id", "cid");
        String key = q.or("", "keyword", "key_word").toLowerCase();
        Map<String, Object> range = Store.find((List<Map<String, Object>>) s.seed.get("price_ranges"), "id", q.s("price_id"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : s.products) {
            if ("1".equals(p.get("deleted")) || onlyNew && !isNew(p)) {
                continue;
            }
            if (owner != null && !owner.get("uid").equals(p.get("uid"))) {
                continue;
            }
            if (self) {
                if (q.s("status") != null && !q.s("status").equals(p.get("status"))
                        || q.s("is_putaway") != null && !q.s("is_putaway").equals(p.get("is_putaway"))) {
                    continue;
                }
            } else if (!Store.visible(p)) {
                continue;
            }
            if (group != null && !group.equals(p.get("group_id")) || cat != null && !s.categoryTree(cat).contains(p.get("category_id"))) {
                continue;
            }
            if (range != null && (num(p.get("price")) < num(range.get("min")) || num(p.get("price")) > num(range.get("max")))) {
                continue;
            }
            Map<String, Object> u = s.user(str(p.get("uid")));
            if (!contains(p.get("title"), key) && !contains(p.get("details"), key) && !contains(u == null ? null : u.get("nickname"), key)) {
                continue;
            }
            l.add(p);
        }
        String sort = q.or("0", "sort_type");
        Comparator<Map<String, Object>> byNew = (x, y) -> Double.compare(num(y.get("create_time")), num(x.get("create_time")));
        if ("2".equals(sort)) {
            Comparator<Map<String, Object>> byPrice = (x, y) -> Double.compare(num(x.get("price")), num(y.get("price")));
            l.sort("desc".equals(q.s("asc_or_desc")) ? byPrice.reversed() : byPrice);
        } else if ("3".equals(sort)) {
            l.sort(Comparator.<Map<String, Object>>comparingDouble(p -> -num(p.get("is_hot"))).thenComparing(byNew));
        } else {
            l.sort(byNew);
        }
        List<Object> v = new ArrayList<>();
        for (Map<String, Object> p : l) {
            v.add(s.productView(p, viewer));
        }
        return Store.page(v, q, 20, "dataset");
    }

    private static List<Object> hot(Store s, Backend.Req q) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> p : s.products) {
            if (Store.visible(p) && "1".equals(p.get("is_hot"))) {
                l.add(s.productView(p, q.uid()));
            }
        }
        return l;
    }

    private static List<Object> logos(Store s, Backend.Req q) {
        List<Object> l = new ArrayList<>();
        for (Object o : (List<Object>) ((Map<String, Object>) s.seed.get("home")).get("logos")) {
            Map<String, Object> t = m();
            t.putAll((Map<String, Object>) o);
            t.put("img_path", t.get("img"));
            t.put("image_id_path", t.get("img"));
            t.put("is_show_vip_price", 0);
            l.add(t);
        }
        return l;
    }

    private static Object articles(Store s, Backend.Req q, String key) {
        String type = q.s("type_id", "type");
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> a : (List<Map<String, Object>>) s.seed.get("articles")) {
            if (type != null && !type.equals(a.get("type_id"))) {
                continue;
            }
            if (key != null && !contains(a.get("title"), key) && !contains(a.get("description"), key)) {
                continue;
            }
            Map<String, Object> v = m();
            v.putAll(a);
            v.put("front_img", a.get("front_img_path"));
            v.put("author_img", a.get("author_img_path"));
            v.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
            v.put("is_collect", s.isFavorite(q.uid(), str(a.get("id")), "3") ? "1" : "0");
            l.add(v);
        }
        return Store.page(l, q, 20, "dataset");
    }
}
