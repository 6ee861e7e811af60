// Stand-in for the app's backend: HTTP front door on 127.0.0.1 (main API, reportp, /ssp/list2 + /ssp/report, /h5/ pages, files), in memory.
package com.telvavex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

public final class StubServer {

    interface Handler {
        Object handle(Req q);
    }

    /** A non-1 reply: {code, msg, data}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final Object data;

        ApiError(int code, String msg) {
            this(code, msg, null);
        }

        ApiError(int code, String msg, Object data) {
            super(msg, null, false, false);
            this.code = code;
            this.data = data;
        }
    }

    /** One decoded request: normalised path, merged parameters, the caller (null when no live session). */
    static final class Req {
        final String path;
        final Map<String, String> p;
        final Store.User user;
        final String sessionId;

        Req(String path, Map<String, String> p, Store.User user, String sessionId) {
            this.path = path;
            this.p = p;
            this.user = user;
            this.sessionId = sessionId;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        String need(String k) {
            if (!has(k)) throw new ApiError(2, "缺少参数 " + k);
            return s(k);
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Store.User me() {
            if (user == null) throw new ApiError(13, "登录已失效，请重新登录");
            return user;
        }
    }

    /** Paths that answer without a live session. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "core/login/youKeLogin", "core/login/sessionLogin", "core/login/getPhoneCode", "core/login/phoneCodeLogin",
            "core/login/phoneQuickLogin", "core/login/weiXinLogin", "core/login/qqLogin", "core/login/logout",
            "core/user/addUserAppeal", "core/app/version", "reportp", "v1/render", "v1/render/task"));
    /** Paths that carry no sign (the render API is called unsigned). */
    private static final Set<String> UNSIGNED = new HashSet<>(Arrays.asList("v1/render", "v1/render/task"));
    private static final Pattern SIZE = Pattern.compile("_(\\d{2,4})x(\\d{2,4})\\.");

    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private volatile boolean logRequests;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        H1Auth.register(routes, store);
        H2User.register(routes, store);
        H3Finance.register(routes, store);
        H4Task.register(routes, store);
        H5Content.register(routes, store);
        H6Share.register(routes, store);
        H7Activity.register(routes, store);
        H8Misc.register(routes, store);
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code generated for phone by core/login/getPhoneCode, or null. */
    public String lastPhoneCode(String phone) {
        synchronized (store) {
            return store.lastCodes.get(phone);
        }
    }

    /** How many ad reports of this type (pv, click, pvEnd, noAd) /ssp/report has received. */
    public int adReports(String type) {
        synchronized (store) {
            return store.adEvents.getOrDefault(type, 0);
        }
    }

    /** The query of the last /ssp/list2 request for these pids (did, tids, extraParams, imei, ...), or null. */
    public Map<String, String> lastAdQuery(String pids) {
        synchronized (store) {
            Map<String, String> query = store.adQueries.get(pids);
            return query == null ? null : new HashMap<>(query);
        }
    }

    /**
     * Overrides the default ad slot /ssp/list2 serves for pid: slotJson is {"width":..,"height":..,"clist":[creative...]}
     * (an empty clist means no ads for that pid; null gives back the default slot). Missing seqId, deliveryId, uuid and
     * report URLs are filled in.
     */
    public void putAdSlot(String pid, String slotJson) {
        synchronized (store) {
            H8Misc.putAdSlot(store, pid, slotJson);
        }
    }

    /** Sets the version under review and the channels the version reply closes its ads for (null and none by default). */
    public void closeAds(String version, String... channels) {
        synchronized (store) {
            store.closedVersion = version;
            store.closedChannels.clear();
            store.closedChannels.addAll(Arrays.asList(channels));
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8890);
        server.logRequests = true;
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("[stub-server] listening on " + server.store.baseUrl);
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6), body);
                return;
            }
            if (path.equals("h5") || path.startsWith("h5/")) {
                String page = H5Pages.page(path.length() > 3 ? path.substring(3) : "");
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                log(ex, path, 200);
                return;
            }
            if (path.startsWith("share/") || path.equals("invite")) {
                String html = "<html><head><meta charset=\"utf-8\"><title>邀请</title></head><body><h2>邀请</h2>"
                        + "<p>刷动态也能赚钱，下载App一起来吧</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && type != null && type.contains("json")) {
                parseJson(new String(body, StandardCharsets.UTF_8), p);
            } else if (body.length > 0 && (type == null || type.contains("form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            } else if (body.length > 0 && type.startsWith("multipart/form-data")) {
                parseMultipart(new String(body, StandardCharsets.UTF_8), type.substring(type.indexOf("boundary=") + 9), p);
            }
            if (path.equals("ssp/list2") || path.equals("ssp/report")) {
                String json;
                synchronized (store) {
                    json = path.equals("ssp/list2") ? gson.toJson(H8Misc.sspList(store, p)) : gson.toJson(H8Misc.sspReport(store, p));
                }
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                log(ex, path, 0);
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "application/json; charset=utf-8", gson.toJson(envelope(8, "访问的服务不存在", null)).getBytes(StandardCharsets.UTF_8));
                log(ex, path, 8);
                return;
            }
            Map<String, Object> reply = dispatch(path, h, p);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            log(ex, path, (Integer) reply.get("code"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(envelope(10, "服务器系统错误", null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> dispatch(String path, Handler h, Map<String, String> p) {
        if (p.containsKey("requestData")) {
            try {
                String plain = desDecrypt(p.remove("requestData"));
                parseForm(plain, p);
            } catch (Exception e) {
                return envelope(2, "参数解密失败", null);
            }
        }
        if (!UNSIGNED.contains(path) && !sign(p, path).equals(p.get("sign"))) {
            return envelope(24, "签名错误", null);
        }
        synchronized (store) {
            Store.Session session = store.liveSession(p.get("sessionId"));
            Store.User user = session == null ? null : store.users.get(session.userId);
            String claimed = p.get("userId");
            if (user != null && claimed != null && !claimed.isEmpty() && !claimed.equals(user.id)) {
                user = null;
            }
            if (!OPEN.contains(path)) {
                if (user == null) return envelope(13, "登录已失效，请重新登录", null);
                if (user.frozen) return envelope(6, "账号因安全问题被冻结", null);
            }
            try {
                Object data = h.handle(new Req(path, p, user, session == null ? null : session.id));
                return envelope(1, "成功", data);
            } catch (ApiError e) {
                return envelope(e.code, e.getMessage(), e.data);
            }
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("msg", msg == null ? "" : msg.replace("%", "％"));
        env.put("data", data);
        return env;
    }

    private void log(HttpExchange ex, String path, int code) {
        if (logRequests) System.out.println("[stub-server] " + ex.getRequestMethod() + " /" + path + " -> " + code);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Uploads (PUT/POST) are kept as sent; unknown .png/.jpg names get a generated placeholder image. */
    private void serveFile(HttpExchange ex, String key, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        if (method.equals("PUT") || method.equals("POST")) {
            synchronized (store) {
                store.files.put(key, body);
            }
            String json = gson.toJson(Store.m("key", key, "url", store.file(key)));
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes;
        synchronized (store) {
            bytes = store.files.get(key);
            if (bytes == null && (key.endsWith(".png") || key.endsWith(".jpg"))) {
                bytes = placeholder(key);
                store.files.put(key, bytes);
            } else if (bytes == null && key.endsWith(".mjpeg")) {
                bytes = video(store, Arrays.asList(key + "_1_720x960.jpg", key + "_2_720x960.jpg", key + "_3_720x960.jpg"));
                store.files.put(key, bytes);
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = key.endsWith(".png") ? "image/png" : key.endsWith(".jpg") ? "image/jpeg"
                : key.endsWith(".json") ? "application/json" : key.endsWith(".mjpeg") ? "video/x-motion-jpeg" : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    /** A Motion-JPEG video, one frame a picture: the stored file of that name, or a generated one. */
    static byte[] video(Store store, List<String> pictures) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (String name : pictures) {
                byte[] frame = store.files.get(name);
                out.write(frame != null && name.endsWith(".jpg") ? frame : placeholder(name.endsWith(".jpg") ? name : name + ".jpg"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] placeholder(String key) throws IOException {
        int w = 360, h = 360;
        Matcher m = SIZE.matcher(key);
        if (m.find()) {
            w = Math.min(2000, Integer.parseInt(m.group(1)));
            h = Math.min(2000, Integer.parseInt(m.group(2)));
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color base = Color.getHSBColor((key.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f);
        g.setColor(base);
        g.fillRect(0, 0, w, h);
        g.setColor(base.brighter());
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, key.endsWith(".png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    // ---- request decoding ----

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** The text fields of a multipart/form-data body (the render API's). */
    private static void parseMultipart(String body, String boundary, Map<String, String> into) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && name.find() && name.start() < head) into.put(name.group(1), part.substring(head + 4, part.length() - 2));
        }
    }

    private static void parseJson(String text, Map<String, String> into) {
        try {
            JsonElement el = JsonParser.parseString(text);
            if (!el.isJsonObject()) return;
            JsonObject o = el.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                into.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException ignored) {
            // not JSON: nothing to merge
        }
    }

    /** SignUtil's recipe: non-empty values by sorted key, URL-encoded, the secret, the path's last part; "+" as %20; MD5 in upper case. */
    static String sign(Map<String, String> p, String path) {
        StringBuilder source = new StringBuilder();
        for (String k : new TreeSet<>(p.keySet())) {
            if (!k.equalsIgnoreCase("sign") && !p.get(k).isEmpty()) source.append(URLEncoder.encode(p.get(k), StandardCharsets.UTF_8));
        }
        source.append("YOUR_SIGN_SECRET").append(path.substring(path.lastIndexOf('/') + 1));
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(source.toString().replace("+", "%20").getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Inverse of the app's DESUtil: DES/ECB/PKCS5Padding, key "telvavex", Base64. */
    static String desDecrypt(String b64) throws Exception {
        byte[] data = Base64.getMimeDecoder().decode(b64.replace(' ', '+').replace('-', '+').replace('_', '/'));
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("telvavex".getBytes(StandardCharsets.UTF_8))));
        return new String(c.doFinal(data), StandardCharsets.UTF_8);
    }
}
