package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State of the backend stand-in, in memory: rows are maps whose keys are the JSON keys of the app's
 * entity classes (plus a few private ones, never sent). Seeded from seed.json (class path
 * /backend/seed.json, else the file stubs/backend/seed.json, else the file in -Dbackend.seed).
 */
@SuppressWarnings("unchecked")
class Store {
    /** An uploaded file, kept and served back under /files/. */
    static class Upload {
        final String name;
        final String type;
        final byte[] data;

        Upload(String name, String type, byte[] data) {
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }

    /** Keys of a user row that are never sent. */
    static final Set<String> PRIVATE = new HashSet<>(Arrays.asList("password", "pay_password", "balance", "frozen",
            "signed_day", "last_sign", "last_share", "teacher", "designer_type", "is_recommend", "is_hot", "openid",
            "unionid", "invite_uid", "bank_name", "card_no", "create_time", "title_exp"));

    final String host;
    Map<String, Object> seed;
    int nextId = 100;

    final List<Map<String, Object>> users = new ArrayList<>();
    final List<Map<String, Object>> products = new ArrayList<>();
    final List<Map<String, Object>> series = new ArrayList<>();
    final List<Map<String, Object>> cart = new ArrayList<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final List<Map<String, Object>> addresses = new ArrayList<>();
    final List<Map<String, Object>> follows = new ArrayList<>();
    final List<Map<String, Object>> favorites = new ArrayList<>();
    final List<Map<String, Object>> comments = new ArrayList<>();
    final List<Map<String, Object>> bills = new ArrayList<>();
    final List<Map<String, Object>> withdrawals = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> finds = new ArrayList<>();
    /** mobile -> {code, expiry millis} */
    final Map<String, Object[]> codes = new HashMap<>();
    /** file name -> upload */
    final Map<String, Upload> uploads = new HashMap<>();
    /** out_trade_no -> ids of the orders it pays */
    final Map<String, List<String>> trades = new HashMap<>();
    /** picture id (upload or default avatar) -> URL */
    final Map<String, String> pics = new HashMap<>();

    Store(String host) {
        this.host = host;
        String text = readSeed().replace("{img}", host + "/img").replace("{page}", host + "/page");
        seed = Backend.GSON.fromJson(text, Map.class);
        List<String> avatars = (List<String>) seed.get("avatars");
        for (int i = 0; i < avatars.size(); i++) {
            pics.put("a" + (i + 1), avatars.get(i));
        }
        for (Object o : (List<Object>) seed.get("users")) {
            Map<String, Object> u = new LinkedHashMap<>((Map<String, Object>) o);
            u.put("teacher", Boolean.TRUE.equals(u.get("teacher")) ? "1" : "0");
            if (u.containsKey("member_days_left")) {
                u.put("member_time_text", memberUntil(num(u.remove("member_days_left"))));
            }
            newUserDefaults(u);
            users.add(u);
        }
        for (Object o : (List<Object>) seed.get("series")) {
            Map<String, Object> s = new LinkedHashMap<>((Map<String, Object>) o);
            s.put("cover_path", s.remove("cover"));
            s.put("create_time", System.currentTimeMillis());
            series.add(s);
        }
        for (Object o : (List<Object>) seed.get("products")) {
            Map<String, Object> p = new LinkedHashMap<>((Map<String, Object>) o);
            double days = ((Number) p.remove("days_old")).doubleValue();
            p.put("create_time", System.currentTimeMillis() - (long) (days * 86400000L));
            p.put("status", "1");
            p.put("is_putaway", "1");
            p.put("secret_id", "1");
            products.add(p);
        }
        for (Object o : (List<Object>) seed.get("discovery")) {
            Map<String, Object> f = new LinkedHashMap<>((Map<String, Object>) o);
            f.put("time", System.currentTimeMillis());
            finds.add(f);
        }
    }

    private static String readSeed() {
        try {
            InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
            if (in != null) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                int n;
                while ((n = in.read(b)) > 0) {
                    bo.write(b, 0, n);
                }
                in.close();
                return new String(bo.toByteArray(), StandardCharsets.UTF_8);
            }
            File f = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("backend seed.json not found", e);
        }
    }

    String id() {
        return String.valueOf(nextId++);
    }

    // ---- small helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                r.put((String) kv[i], kv[i + 1]);
            }
        }
        return r;
    }

    static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    static double num(Object o) {
        try {
            return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String money(double d) {
        return String.format(java.util.Locale.ROOT, "%.2f", d);
    }

    /** The day a membership bought or left for so many days ends, as the designer's 我的 shows it after 会员到期：. */
    static String memberUntil(double days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + (long) (days * 86400000L)));
    }

    static String time(Object millis) {
        return millis == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) num(millis)));
    }

    static boolean today(Object millis) {
        if (millis == null) {
            return false;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        return f.format(new Date((long) num(millis))).equals(f.format(new Date()));
    }

    static Map<String, Object> find(Collection<Map<String, Object>> rows, String key, Object value) {
        if (value == null) {
            return null;
        }
        for (Map<String, Object> r : rows) {
            if (value.toString().equals(str(r.get(key)))) {
                return r;
            }
        }
        return null;
    }

    /** One page of rows with the pageInfo block of the list entities. */
    static Map<String, Object> page(List<?> rows, Backend.Req q, int def, String listKey) {
        int size = q.size(def);
        int p = q.page();
        int from = Math.min(rows.size(), (p - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return m("pageInfo", m("page", p, "page_size", size, "total", rows.size(),
                "total_page", (rows.size() + size - 1) / size), listKey, new ArrayList<>(rows.subList(from, to)));
    }

    String pic(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        if (id.startsWith("http")) {
            return id;
        }
        return pics.get(id);
    }

    List<String> picList(Object ids) {
        List<String> l = new ArrayList<>();
        if (ids != null && !ids.toString().isEmpty()) {
            for (String id : ids.toString().split(",")) {
                String u = pic(id.trim());
                if (u != null) {
                    l.add(u);
                }
            }
        }
        return l;
    }

    // ---- users ----

    Map<String, Object> user(String uid) {
        return find(users, "uid", uid);
    }

    Map<String, Object> userByMobile(String mobile, String type) {
        for (Map<String, Object> u : users) {
            if (mobile != null && mobile.equals(u.get("mobile")) && (type == null || type.equals(u.get("type")))) {
                return u;
            }
        }
        return null;
    }

    /** Fills what every account has: chat account, invite code, counters. */
    void newUserDefaults(Map<String, Object> u) {
        String uid = str(u.get("uid"));
        u.putIfAbsent("hx_username", "fv_user_" + uid);
        u.putIfAbsent("hx_password", "hx" + Integer.toHexString(("fv" + uid).hashCode()));
        u.putIfAbsent("hx_username_service", "fv_service");
        u.putIfAbsent("invite_code", "FV" + (1000 + Integer.parseInt(uid)));
        u.putIfAbsent("step", "1");
        u.putIfAbsent("authtype", "0");
        u.putIfAbsent("member_type", "0");
        u.putIfAbsent("is_vip", "0");
        u.putIfAbsent("is_shop", "0");
        u.putIfAbsent("is_bind_mobile", u.get("mobile") == null ? "0" : "1");
        u.putIfAbsent("is_bind_uuid", "0");
        u.putIfAbsent("sex", "0");
        u.putIfAbsent("points", "0");
        u.putIfAbsent("balance", "0");
        u.putIfAbsent("frozen", "0");
        u.putIfAbsent("signed_day", "0");
        u.putIfAbsent("nickname", u.get("mobile") == null ? "用户" + uid : "用户" + str(u.get("mobile")).substring(Math.max(0, str(u.get("mobile")).length() - 4)));
        u.putIfAbsent("head_pic_path", pics.get("a1"));
        u.putIfAbsent("create_time", System.currentTimeMillis());
        if ("1".equals(u.get("type")) && num(u.get("step")) >= 6) {
            u.put("is_shop", "1");
        }
    }

    /** A user as UserInfoEntity reads it, seen by viewer (follow_status). */
    Map<String, Object> userView(Map<String, Object> u, String viewer) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : u.entrySet()) {
            if (!PRIVATE.contains(e.getKey())) {
                v.put(e.getKey(), e.getValue());
            }
        }
        String uid = str(u.get("uid"));
        v.put("sex_text", "0".equals(u.get("sex")) ? "男" : "1".equals(u.get("sex")) ? "女" : "保密");
        v.put("head_pic", u.get("head_pic_path"));
        v.put("area_text", regionText(str(u.get("area_id"))));
        v.put("category_name", categoryNames(str(u.get("category"))));
        v.put("follow_status", viewer != null && isFollowing(viewer, uid) ? "1" : "0");
        v.put("fans_number", String.valueOf(count(follows, "aim_id", uid)));
        v.put("face_num", v.get("fans_number"));
        v.put("focus_num", String.valueOf(count(follows, "uid", uid)));
        v.put("enshrine", String.valueOf(count(favorites, "uid", uid)));
        int goods = 0;
        for (Map<String, Object> p : products) {
            if (uid.equals(p.get("uid")) && !"1".equals(p.get("deleted"))) {
                goods++;
            }
        }
        v.put("goods_number", String.valueOf(goods));
        // the shop's scores: averages of the three ratings of the comments on its orders
        String[][] scores = {{"product_source", "satisficings"}, {"service_source", "serve"}, {"shipments_source", "shipments"}};
        for (String[] sc : scores) {
            double sum = 0;
            int n = 0;
            for (Map<String, Object> c : comments) {
                if (uid.equals(str(c.get("shop_id"))) && c.get(sc[1]) != null) {
                    sum += num(c.get(sc[1]));
                    n++;
                }
            }
            v.put(sc[0], String.format(java.util.Locale.ROOT, "%.1f", n == 0 ? 0 : sum / n));
        }
        v.put("level_name", memberName(str(u.get("member_type")), str(u.get("type"))));
        v.put("level", u.get("member_type"));
        v.put("idcardfront_path", pic(str(u.get("idcardfront"))));
        v.put("idcardback_path", pic(str(u.get("idcardback"))));
        v.put("idcardhead_path", pic(str(u.get("idcardhead"))));
        v.put("license_path", pic(str(u.get("license"))));
        v.put("pic_ids_path", picList(u.get("pic_ids")));
        v.put("pic_ids_exp", v.get("pic_ids_path"));
        Map<String, Object> inviter = user(str(u.get("invite_uid")));
        if (inviter != null) {
            v.put("uuid_hx_username", inviter.get("hx_username"));
            v.put("uuid_mobile", inviter.get("mobile"));
            v.put("uuid_nickname", inviter.get("nickname"));
        }
        Map<String, Object> urls = (Map<String, Object>) seed.get("urls");
        v.put("vip_h5_path", urls.get("vip_h5_path"));
        v.put("vip_pic_path", urls.get("vip_pic_path"));
        Map<String, Object> share = m("share_title", u.get("nickname"), "share_description", u.get("description"),
                "share_image", u.get("head_pic_path"), "share_url", host + "/page/user-" + uid);
        v.put("share", share);
        v.put("shop_share", share);
        v.put("join_share", m("shareTitle", u.get("nickname"), "shareDesc", "邀请码 " + u.get("invite_code"),
                "shareImg", u.get("head_pic_path"), "share_url", host + "/page/join-" + u.get("invite_code")));
        return v;
    }

    String memberName(String memberType, String type) {
        if (memberType == null || "0".equals(memberType)) {
            return "普通用户";
        }
        for (Object o : (List<Object>) seed.get("1".equals(type) ? "join_levels" : "vip_levels")) {
            Map<String, Object> l = (Map<String, Object>) o;
            if (memberType.equals(l.get("id"))) {
                return str(l.get("member_name"));
            }
        }
        return "会员";
    }

    static int count(List<Map<String, Object>> rows, String key, String value) {
        int n = 0;
        for (Map<String, Object> r : rows) {
            if (value != null && value.equals(str(r.get(key)))) {
                n++;
            }
        }
        return n;
    }

    boolean isFollowing(String uid, String aim) {
        for (Map<String, Object> f : follows) {
            if (uid.equals(f.get("uid")) && String.valueOf(aim).equals(f.get("aim_id"))) {
                return true;
            }
        }
        return false;
    }

    boolean isFavorite(String uid, String aim, String type) {
        for (Map<String, Object> f : favorites) {
            if (uid != null && uid.equals(f.get("uid")) && aim.equals(f.get("aim_id")) && type.equals(f.get("type"))) {
                return true;
            }
        }
        return false;
    }

    // ---- catalogue ----

    List<Map<String, Object>> categories() {
        return (List<Map<String, Object>>) seed.get("categories");
    }

    Map<String, Object> category(String id) {
        return category(categories(), id);
    }

    /** Searches the three levels of categories. */
    private static Map<String, Object> category(List<Map<String, Object>> l, String id) {
        for (Map<String, Object> c : l == null ? new ArrayList<Map<String, Object>>() : l) {
            if (String.valueOf(id).equals(c.get("id"))) {
                return c;
            }
            Map<String, Object> child = category((List<Map<String, Object>>) c.get("child"), id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The category and the ids of all categories below it. */
    Set<String> categoryTree(String id) {
        Set<String> s = new HashSet<>();
        addTree(category(id), s);
        return s;
    }

    private static void addTree(Map<String, Object> c, Set<String> s) {
        if (c != null) {
            s.add(str(c.get("id")));
            Object ch = c.get("child");
            if (ch != null) {
                for (Map<String, Object> k : (List<Map<String, Object>>) ch) {
                    addTree(k, s);
                }
            }
        }
    }

    List<String> categoryNames(String ids) {
        List<String> l = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                Map<String, Object> c = category(id.trim());
                if (c != null) {
                    l.add(str(c.get("name")));
                }
            }
        }
        return l;
    }

    /** Region name by id, searching the seeded tree. */
    Map<String, Object> region(String id) {
        List<Map<String, Object>> level = (List<Map<String, Object>>) seed.get("regions");
        List<List<Map<String, Object>>> todo = new ArrayList<>();
        todo.add(level);
        while (!todo.isEmpty()) {
            for (Map<String, Object> r : todo.remove(0)) {
                if (String.valueOf(id).equals(r.get("id"))) {
                    return r;
                }
                if (r.get("child") != null) {
                    todo.add((List<Map<String, Object>>) r.get("child"));
                }
            }
        }
        return null;
    }

    String regionName(String id) {
        Map<String, Object> r = region(id);
        return r == null ? "" : str(r.get("name"));
    }

    String regionText(String ids) {
        if (ids == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split(",")) {
            sb.append(regionName(id.trim()));
        }
        return sb.toString();
    }

    Map<String, Object> product(String id) {
        Map<String, Object> p = find(products, "id", id);
        return p == null || "1".equals(p.get("deleted")) ? null : p;
    }

    String colorName(String id) {
        Map<String, Object> c = find((List<Map<String, Object>>) seed.get("colors"), "id", id);
        return c == null ? "" : str(c.get("name"));
    }

    String sizeName(String id) {
        Map<String, Object> c = find((List<Map<String, Object>>) seed.get("sizes"), "id", id);
        return c == null ? "" : str(c.get("name"));
    }

    /** Unit price for a quantity: the last price tier whose threshold it reaches. */
    double unitPrice(Map<String, Object> p, int qty) {
        double price = num(p.get("price"));
        for (Object o : (List<Object>) p.get("regions")) {
            List<Object> t = (List<Object>) o;
            if (qty >= num(t.get(0))) {
                price = num(t.get(1));
            }
        }
        return price;
    }

    /** A product as ProductDetailsEntity reads it. */
    Map<String, Object> productView(Map<String, Object> p, String viewer) {
        Map<String, Object> d = new LinkedHashMap<>();
        String id = str(p.get("id"));
        Map<String, Object> owner = user(str(p.get("uid")));
        List<String> pictures = (List<String>) p.get("pictures");
        for (String k : new String[]{"id", "group_id", "category_id", "title", "price", "market_price", "buy_price",
                "material", "details", "min_number", "status", "is_putaway", "secret_id", "goods_address", "service",
                "delivery_time", "is_invoice", "is_mixed", "is_hot"}) {
            if (p.get(k) != null) {
                d.put(k, str(p.get(k)));
            }
        }
        d.putIfAbsent("is_mixed", "0");
        d.put("name", p.get("title"));
        d.put("shop_id", p.get("uid"));
        d.put("uid", p.get("uid"));
        d.put("cover_id_path", pictures.isEmpty() ? null : pictures.get(0));
        // a stored picture is named by its URL, which pic() and picList() also take as an id
        d.put("cover_id", d.get("cover_id_path"));
        d.put("goods_picture", String.join(",", pictures));
        d.put("cover_id_path_middle", d.get("cover_id_path"));
        d.put("goods_pictures_path", pictures);
        d.put("goods_picture_exp", pictures);
        d.put("detail_pics_path", pictures);
        d.put("color_id", String.join(",", (List<String>) p.get("colors")));
        d.put("size_id", String.join(",", (List<String>) p.get("sizes")));
        List<Object> colors = new ArrayList<>();
        List<String> colorNames = new ArrayList<>();
        Map<String, Object> colorImages = (Map<String, Object>) p.get("color_images");
        for (String c : (List<String>) p.get("colors")) {
            String img = colorImages == null ? null : pic(str(colorImages.get(c)));
            colors.add(m("color_id", c, "color_name", colorName(c), "color_image_path", img == null ? d.get("cover_id_path") : img,
                    "image_id", img == null ? d.get("cover_id_path") : colorImages.get(c)));
            colorNames.add(colorName(c));
        }
        d.put("color_id_exp_img", colors);
        d.put("color_id_name", colorNames);
        d.put("color_id_exp", colorNames);
        List<Object> sizes = new ArrayList<>();
        List<String> sizeNames = new ArrayList<>();
        for (String s : (List<String>) p.get("sizes")) {
            sizes.add(m("size_id", s, "size_name", sizeName(s)));
            sizeNames.add(sizeName(s));
        }
        d.put("size_id_exp", sizes);
        d.put("size_id_name", sizeNames);
        List<Object> tiers = new ArrayList<>();
        double min = num(p.get("price"));
        for (Object o : (List<Object>) p.get("regions")) {
            List<Object> t = (List<Object>) o;
            tiers.add(m("goods_id", id, "goods_number", str(t.get(0)), "goods_price", str(t.get(1))));
            min = Math.min(min, num(t.get(1)));
        }
        d.put("goods_region_list", tiers);
        d.put("min_price", money(min));
        Map<String, Object> cat = category(str(p.get("category_id")));
        d.put("category_name", cat == null ? "" : cat.get("name"));
        Map<String, Object> s = find(series, "id", p.get("group_id"));
        d.put("group_name", s == null ? "" : s.get("name"));
        d.put("status_text", "1".equals(p.get("status")) ? "已审核" : "2".equals(p.get("status")) ? "审核不通过" : "审核中");
        d.put("putaway_text", "1".equals(p.get("is_putaway")) ? "已上架" : "未上架");
        d.put("create_time", time(p.get("create_time")));
        d.put("is_collect", isFavorite(viewer, id, "1") ? "1" : "0");
        int sold = 0;
        for (Map<String, Object> o : orders) {
            if ("2".equals(o.get("pay_status"))) {
                for (Map<String, Object> g : (List<Map<String, Object>>) o.get("goods")) {
                    if (id.equals(g.get("goods_id"))) {
                        sold += (int) num(g.get("number"));
                    }
                }
            }
        }
        d.put("shop_sales", String.valueOf(sold));
        d.put("shop_sales_exp", "月销 " + sold);
        d.put("group_number", str(p.get("min_number")));
        d.put("buy_number", String.valueOf(sold));
        String[] keys = {"satisficings", "serve", "shipments"};
        for (int k = 0; k < 3; k++) {
            double sum = 0;
            int n = 0;
            for (Map<String, Object> c : comments) {
                if (str(p.get("uid")).equals(c.get("shop_id")) && num(c.get(keys[k])) > 0) {
                    sum += num(c.get(keys[k]));
                    n++;
                }
            }
            d.put("shop_score" + (k + 1), n == 0 ? "5.0" : String.format(java.util.Locale.ROOT, "%.1f", sum / n));
        }
        if (owner != null) {
            d.put("nickname", owner.get("nickname"));
            d.put("shop_name", owner.get("nickname"));
            d.put("shop_cover_id_path", owner.get("head_pic_path"));
            d.put("username", owner.get("mobile"));
            d.put("hx_username", owner.get("hx_username"));
            d.put("member_type", owner.get("member_type"));
        }
        d.put("share", m("share_title", p.get("title"), "share_description", p.get("details"),
                "share_image", d.get("cover_id_path"), "share_url", host + "/page/goods-" + id));
        d.put("goods_h5", host + "/page/goods-" + id);
        d.put("vip_banner", seed.get("vip_banner"));
        d.put("share_qrcode", host + "/img/qrcode-goods-" + id + ".png");
        List<Object> others = new ArrayList<>();
        for (Map<String, Object> o : products) {
            if (o != p && o.get("uid").equals(p.get("uid")) && visible(o)) {
                List<String> op = (List<String>) o.get("pictures");
                others.add(m("id", o.get("id"), "title", o.get("title"), "price", o.get("price"),
                        "cover_id_path", op.isEmpty() ? null : op.get(0)));
            }
        }
        d.put("goods_shop", others);
        d.put("goods_group", others);
        return d;
    }

    /** Shown to buyers: approved, on the shelf, not deleted. */
    static boolean visible(Map<String, Object> p) {
        return "1".equals(p.get("status")) && "1".equals(p.get("is_putaway")) && !"1".equals(p.get("deleted"));
    }

    /** A series as ProductSeriesEntity reads it. */
    Map<String, Object> seriesView(Map<String, Object> s, String viewer) {
        Map<String, Object> v = new LinkedHashMap<>(s);
        v.remove("create_time");
        String id = str(s.get("id"));
        int n = 0;
        for (Map<String, Object> p : products) {
            if (id.equals(p.get("group_id")) && !"1".equals(p.get("deleted"))) {
                n++;
            }
        }
        v.put("goods_number", String.valueOf(n));
        v.put("cover_id_path_middle", s.get("cover_path"));
        v.put("detail_pics_path", picList(s.get("detail_pics")));
        v.put("follow_status", viewer != null && isFavorite(viewer, id, "2") ? "1" : "0");
        v.put("share", m("share_title", s.get("name"), "share_description", s.get("description"),
                "share_image", s.get("cover_path"), "share_url", host + "/page/series-" + id));
        return v;
    }

    // ---- money ----

    void addBill(String uid, String orderSn, String orderType, String name, String goodsName, String cover,
                 double amount, boolean paid) {
        bills.add(0, m("id", id(), "uid", uid, "order_sn", orderSn, "order_type", orderType, "name", name,
                "goods_name", goodsName, "cover_id_path", cover, "amount", money(amount),
                "amount_string", (amount >= 0 ? "+" : "") + money(amount), "is_paid", paid ? "1" : "0",
                "add_time", System.currentTimeMillis()));
    }

    void addBalance(Map<String, Object> u, double d) {
        u.put("balance", money(num(u.get("balance")) + d));
    }

    void addPoints(Map<String, Object> u, int d) {
        u.put("points", String.valueOf((int) num(u.get("points")) + d));
    }
}
