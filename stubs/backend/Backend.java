package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's server (ApiService.baseUrl, http://shop.example/Api3/), which cannot be had.
 * A small HTTP server on 127.0.0.1: one route per ApiService path, state in memory (Store), seeded
 * from seed.json. Answers {"errcode":0,"errmsg":"","results":...}. Also serves uploads (/files/),
 * generated placeholder pictures (/img/) and plain web pages (/page/).
 */
public class Backend {
    public static final String PREFIX = "/Api3/";

    /** One API path. Returns the payload (or a Reply); throws Fail for an error answer. */
    interface Route {
        Object call(Req q) throws Exception;
    }

    /** An error answer: errcode and errmsg. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(1, msg);
        }
    }

    /** A success answer that carries a message besides its results. */
    static class Reply {
        final String msg;
        final Object results;

        Reply(String msg, Object results) {
            this.msg = msg;
            this.results = results;
        }
    }

    /** An answer sent as its own JSON, without the errcode/results wrapper (WeChat's API). */
    static class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    final Store store;
    final String host;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        store = new Store(host);
        Users.register(this);
        WeChat.register(this);
        Goods.register(this);
        Orders.register(this);
        server.createContext("/", this::handle);
        server.setExecutor(null);
    }

    void route(String path, Route r) {
        routes.put(path, r);
    }

    /** Starts on a free port and points the app at it (system property api.base.url). */
    public static Backend start() {
        return start(0);
    }

    public static Backend start(int port) {
        try {
            Backend b = new Backend(port);
            b.server.start();
            System.setProperty("api.base.url", b.getBaseUrl());
            System.setProperty("wx.api.url", b.host + "/");
            log("backend stand-in listening on " + b.getBaseUrl());
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start", e);
        }
    }

    public void stop() {
        server.stop(0);
        log("backend stand-in stopped");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return host + PREFIX;
    }

    /** For tests: the verification code last sent to the mobile (as the SMS would read), or null. */
    public String sentCode(String mobile) {
        synchronized (store) {
            Object[] c = store.codes.get(mobile);
            return c == null ? null : (String) c[0];
        }
    }

    /** For tests: a copy of a user's stored state (by uid or mobile), or null. */
    public Map<String, Object> userState(String uidOrMobile) {
        synchronized (store) {
            Map<String, Object> u = store.user(uidOrMobile);
            if (u == null) {
                u = store.userByMobile(uidOrMobile, null);
            }
            return u == null ? null : new LinkedHashMap<>(u);
        }
    }

    /** For tests: copies of the orders a user placed (uid). */
    public java.util.List<Map<String, Object>> ordersOf(String uid) {
        synchronized (store) {
            java.util.List<Map<String, Object>> l = new java.util.ArrayList<>();
            for (Map<String, Object> o : store.orders) {
                if (uid.equals(o.get("uid"))) {
                    l.add(new LinkedHashMap<>(o));
                }
            }
            return l;
        }
    }

    /** For tests: copies of a user's stored addresses (uid). */
    public java.util.List<Map<String, Object>> addressesOf(String uid) {
        synchronized (store) {
            java.util.List<Map<String, Object>> l = new java.util.ArrayList<>();
            for (Map<String, Object> a : store.addresses) {
                if (uid.equals(a.get("uid"))) {
                    l.add(new LinkedHashMap<>(a));
                }
            }
            return l;
        }
    }

    /** For tests: copies of the feedback received. */
    public java.util.List<Map<String, Object>> feedbackSent() {
        synchronized (store) {
            java.util.List<Map<String, Object>> l = new java.util.ArrayList<>();
            for (Map<String, Object> f : store.feedback) {
                l.add(new LinkedHashMap<>(f));
            }
            return l;
        }
    }

    /** For tests: sets one field of a user's stored state, as the back office would. */
    public void setUserState(String uid, String key, Object value) {
        synchronized (store) {
            store.user(uid).put(key, value);
        }
    }

    /** For tests: copies of the products (deleted ones too), series or sourcing requests ("products"/"series"/"finds") that a user owns. */
    public java.util.List<Map<String, Object>> owned(String table, String uid) {
        synchronized (store) {
            java.util.List<Map<String, Object>> l = new java.util.ArrayList<>();
            for (Map<String, Object> o : "series".equals(table) ? store.series : "finds".equals(table) ? store.finds : store.products) {
                if (uid.equals(o.get("uid"))) {
                    l.add(new LinkedHashMap<>(o));
                }
            }
            return l;
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", picture(path.substring(5)));
            } else if (path.startsWith("/files/")) {
                Store.Upload u = store.uploads.get(path.substring(7));
                if (u == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, u.type, u.data);
                }
            } else if (path.startsWith("/page/")) {
                String name = path.substring(6);
                String html = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>"
                        + name + "</h3></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                api(ex, path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1));
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Route r = routes.get(path);
        if (r == null) {
            log(ex.getRequestMethod() + " " + path + " -> 404");
            send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Req q = Req.read(ex, path);
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            Object res;
            synchronized (store) {
                res = r.call(q);
            }
            if (res instanceof Raw) {
                log(path + " " + q.params.keySet() + " -> raw");
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(((Raw) res).body).getBytes(StandardCharsets.UTF_8));
                return;
            }
            out.put("errcode", 0);
            if (res instanceof Reply) {
                out.put("errmsg", ((Reply) res).msg);
                res = ((Reply) res).results;
            } else {
                out.put("errmsg", "");
            }
            if (res != null) {
                out.put("results", res);
            }
        } catch (Fail f) {
            out.put("errcode", f.code);
            out.put("errmsg", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace(System.out);
            out.put("errcode", 500);
            out.put("errmsg", String.valueOf(e));
        }
        log(path + " " + q.params.keySet() + " -> " + out.get("errcode") + " " + out.get("errmsg"));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    /** A small solid PNG whose colour follows the name, standing in for the seed's pictures. */
    private static byte[] picture(String name) throws IOException {
        int h = name.hashCode();
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f));
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    /** One request: query, form and multipart text fields in params; multipart files in files. */
    static class Req {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Store.Upload> files = new LinkedHashMap<>();

        Req(String path) {
            this.path = path;
        }

        static Req read(HttpExchange ex, String path) throws IOException {
            Req q = new Req(path);
            q.parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                q.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                q.parseForm(new String(body, StandardCharsets.UTF_8));
            }
            return q;
        }

        private void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int from = headEnd + 4;
                int to = next - 2; // CRLF before the next delimiter
                byte[] data = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, data, 0, data.length);
                String disp = head.replace("%22", "\"");
                String name = between(disp, "name=\"", "\"");
                String filename = between(disp, "filename=\"", "\"");
                if (filename != null) {
                    String ctype = between(head.toLowerCase() + "\r\n", "content-type:", "\r\n");
                    files.put(name, new Store.Upload(filename, ctype == null ? "application/octet-stream" : ctype.trim(), data));
                } else if (name != null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String between(String s, String a, String b) {
            int i = s.indexOf(a);
            if (i < 0) {
                return null;
            }
            int j = s.indexOf(b, i + a.length());
            return j < 0 ? s.substring(i + a.length()) : s.substring(i + a.length(), j);
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bo.write(buf, 0, n);
            }
            return bo.toByteArray();
        }

        /** The first non-empty value among the keys, or null. */
        String s(String... keys) {
            for (String k : keys) {
                String v = params.get(k);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return null;
        }

        String or(String def, String... keys) {
            String v = s(keys);
            return v == null ? def : v;
        }

        /** Like s, but a missing value is an error answer. */
        String need(String what, String... keys) {
            String v = s(keys);
            if (v == null) {
                throw new Fail(what);
            }
            return v;
        }

        int i(int def, String... keys) {
            try {
                return Integer.parseInt(s(keys));
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** A comma-joined list (as RequestParams.putListParam sends it). */
        java.util.List<String> list(String... keys) {
            java.util.List<String> l = new java.util.ArrayList<>();
            String v = s(keys);
            if (v != null) {
                for (String p : v.split(",")) {
                    l.add(p.trim());
                }
            }
            return l;
        }

        int page() {
            return Math.max(1, i(1, "p", "page"));
        }

        int size(int def) {
            int n = i(def, "page_size", "pageSize");
            return n <= 0 ? def : n;
        }

        /** The calling user's id, as the app sends it. */
        String uid() {
            return s("uid", "u_id", "user_id", "user_token", "token");
        }
    }
}
