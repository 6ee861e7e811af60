// Stand-in for the app's backend: the in-memory data model (users, sessions, wallets, posts, follows, withdrawals...).
package com.telvavex.server;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

final class Store {

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);
    static final String DEFAULT_PLAN = "6A-7A-14A-28A";
    static final long SESSION_MS = 30L * 24 * 3600 * 1000;
    /** 100000 coins = 1 yuan = 100 fen. */
    static final long COINS_PER_FEN = 1000;

    static final class User {
        final String id;
        final long regTime;
        String userType = "0"; // "0" guest, "1" registered
        String deviceId = "", nickName = "", headPic = "", birth = "", location = "", city2 = "";
        String latitude = "", longitude = "", signature = "", tags = "", photos = "";
        String phoneNo = "", wxOpenId = "", wxUnionId = "", wxName = "", wxHeadPic = "";
        String qqOpenId = "", qqUnionId = "", qqName = "";
        String plan = DEFAULT_PLAN, authorized = "", inviterId = "", pushDeviceNo = "", customTags = "";
        int sex = 1;
        boolean frozen, destroyed, newcomerCashed, bot;
        long coins, coinsEarned, cashPaidFen, lastChest;
        final List<Map<String, Object>> ledger = new ArrayList<>();
        final Map<String, Integer> counters = new HashMap<>();
        final Map<String, TaskState> tasks = new HashMap<>();
        final TreeSet<String> signedDays = new TreeSet<>();
        final List<String> played = new ArrayList<>();
        final List<String> invitees = new ArrayList<>();
        final List<Msg> msgs = new ArrayList<>();
        final Map<String, Double> quickProgress = new HashMap<>();

        User(String id, long regTime) {
            this.id = id;
            this.regTime = regTime;
        }

        boolean guest() {
            return "0".equals(userType);
        }
    }

    static final class Session {
        final String id, userId;
        long expires;
        boolean revoked;

        Session(String id, String userId, long expires) {
            this.id = id;
            this.userId = userId;
            this.expires = expires;
        }
    }

    static final class Sms {
        String code;
        long expires, sent;
    }

    static final class TaskState {
        int progress, claimed;
        String pending;
    }

    /** A reward the user can claim once: task completion, read-time bubble, floating coin, shake, tree coin. */
    static final class Record {
        final String id, userId, taskId, kind, day;
        String title;
        int coin, videoCoin, ordinal;
        boolean claimed, videoClaimed;

        Record(String id, String userId, String taskId, String kind, String day) {
            this.id = id;
            this.userId = userId;
            this.taskId = taskId;
            this.kind = kind;
            this.day = day;
        }
    }

    static final class Post {
        String id, authorId, type, title = "", content = "", img = "", imgRatio = "", video = "", duration = "0";
        String tags = "1", visibility = "1", latitude = "", longitude = "", city = "", position = "", source = "";
        long created;
        int views, praises, dislikes, shares, comments;
        boolean deleted;
    }

    static final class Comment {
        String id, dynamicId, authorId, content, img = "", imgRatio = "", replayId, replayType, replayUserId = "", rootId = "";
        long created;
        int praises;
    }

    static final class Withdrawal {
        String orderId, userId, kind, status = "1", reason = "", accountInfo = "";
        int money, tier;
        long applyTime, passTime;
    }

    static final class Share {
        String id, userId, kind, objectId;
        boolean success;
    }

    static final class Msg {
        final String type, title, content;
        final long time;
        boolean read;

        Msg(String type, String title, String content, long time) {
            this.type = type;
            this.title = title;
            this.content = content;
            this.time = time;
        }
    }

    final Random random = new SecureRandom();
    final String baseUrl;
    /** How long a normal withdrawal stays "under review" before it is paid. */
    long reviewMs = 60_000;

    private long seq = 10000;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    /** userId|praiseType|targetId -> 1 liked, 2 disliked. */
    final Map<String, Integer> praises = new HashMap<>();
    /** "follower>followee". */
    final Set<String> follows = new LinkedHashSet<>();
    /** userId|dynamicId -> time. */
    final Map<String, Long> collects = new LinkedHashMap<>();
    final Map<String, Record> records = new LinkedHashMap<>();
    final Map<String, Withdrawal> withdrawals = new LinkedHashMap<>();
    final Map<String, Share> shares = new HashMap<>();
    final Map<String, Integer> captchas = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** Render task id -> {tlId, pictures, start}. */
    final Map<String, Map<String, Object>> renders = new HashMap<>();
    /** pid -> JSON object text {width,height,clist:[...]} overriding the default slot /ssp/list2 serves. */
    final Map<String, String> adPmap = new LinkedHashMap<>();
    /** Ad report type (pv, click, pvEnd, noAd) -> count received on /ssp/report. */
    final Map<String, Integer> adEvents = new HashMap<>();
    /** pids -> query of the last /ssp/list2 request for them. */
    final Map<String, Map<String, String>> adQueries = new HashMap<>();
    /** The version under review (cVersion; null: the current one) and the channels its ads are closed for (cidlist). */
    String closedVersion;
    final List<String> closedChannels = new ArrayList<>();
    final List<String> eventLog = new ArrayList<>();
    final List<String> feedbacks = new ArrayList<>();
    final List<String> reports = new ArrayList<>();
    final List<String> appeals = new ArrayList<>();
    final List<String> appReports = new ArrayList<>();

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        seed();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    long now() {
        return System.currentTimeMillis();
    }

    String today() {
        return LocalDate.now(ZONE).toString();
    }

    static String time(long ms) {
        return ms <= 0 ? "" : TIME.format(Instant.ofEpochMilli(ms));
    }

    long secondsToMidnight() {
        long midnight = LocalDate.now(ZONE).plusDays(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
        return Math.max(0, (midnight - now()) / 1000);
    }

    String file(String name) {
        return baseUrl + "files/" + name;
    }

    // ---- users and sessions ----

    User newUser(boolean guest) {
        User u = new User(nextId(), now());
        u.userType = guest ? "0" : "1";
        u.nickName = (guest ? "游客" : "用户") + u.id;
        u.headPic = file("avatar_" + u.id + ".png");
        users.put(u.id, u);
        notify(u, "system", "欢迎", "欢迎，完成任务即可赚金币提现");
        return u;
    }

    Session newSession(User u) {
        String id = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        Session s = new Session(id, u.id, now() + SESSION_MS);
        sessions.put(id, s);
        return s;
    }

    Session liveSession(String id) {
        Session s = id == null ? null : sessions.get(id);
        if (s == null || s.revoked || s.expires < now()) {
            return null;
        }
        User u = users.get(s.userId);
        return u == null || u.destroyed ? null : s;
    }

    void revokeAll(User u) {
        for (Session s : sessions.values()) {
            if (s.userId.equals(u.id)) {
                s.revoked = true;
            }
        }
    }

    User liveUser(String id) {
        User u = id == null ? null : users.get(id);
        return u == null || u.destroyed ? null : u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (!u.destroyed && phone.equals(u.phoneNo)) return u;
        }
        return null;
    }

    User byWx(String unionId) {
        for (User u : users.values()) {
            if (!u.destroyed && unionId.equals(u.wxUnionId)) return u;
        }
        return null;
    }

    User byQq(String openId) {
        for (User u : users.values()) {
            if (!u.destroyed && openId.equals(u.qqOpenId)) return u;
        }
        return null;
    }

    // ---- counters (per day and lifetime) ----

    int count(User u, String name) {
        return u.counters.getOrDefault(today() + "|" + name, 0);
    }

    int total(User u, String name) {
        return u.counters.getOrDefault("all|" + name, 0);
    }

    void bump(User u, String name, int n) {
        u.counters.merge(today() + "|" + name, n, Integer::sum);
        u.counters.merge("all|" + name, n, Integer::sum);
    }

    // ---- wallet ----

    void credit(User u, long coins, String desc) {
        if (coins <= 0) return;
        u.coins += coins;
        u.coinsEarned += coins;
        u.ledger.add(0, m("createTime", time(now()), "coins", coins, "money", 0, "moneyType", "C1",
                "cashDesc", desc, "status", "1", "orderId", "", "reason", "", "applyTime", "", "accountInfo", "", "cashType3", ""));
    }

    void debit(User u, long coins, String desc, String orderId) {
        u.coins -= coins;
        u.ledger.add(0, m("createTime", time(now()), "coins", -coins, "money", 0, "moneyType", "C1",
                "cashDesc", desc, "status", "1", "orderId", orderId, "reason", "", "applyTime", "", "accountInfo", "", "cashType3", ""));
    }

    void notify(User u, String type, String title, String content) {
        u.msgs.add(0, new Msg(type, title, content, now()));
    }

    // ---- social helpers ----

    boolean follows(String a, String b) {
        return follows.contains(a + ">" + b);
    }

    int fans(User u) {
        int n = 0;
        for (String f : follows) if (f.endsWith(">" + u.id)) n++;
        return n;
    }

    int following(User u) {
        int n = 0;
        for (String f : follows) if (f.startsWith(u.id + ">")) n++;
        return n;
    }

    int posts(User u, String type) {
        int n = 0;
        for (Post p : posts.values()) if (!p.deleted && p.authorId.equals(u.id) && p.type.equals(type)) n++;
        return n;
    }

    int relation(User viewer, User u) {
        if (viewer == null || viewer.id.equals(u.id)) return 0;
        boolean a = follows(viewer.id, u.id), b = follows(u.id, viewer.id);
        return a && b ? 3 : a ? 1 : b ? 2 : 0;
    }

    String distance(User a, User b) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(a.latitude)), lo1 = Math.toRadians(Double.parseDouble(a.longitude));
            double la2 = Math.toRadians(Double.parseDouble(b.latitude)), lo2 = Math.toRadians(Double.parseDouble(b.longitude));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
            double km = 2 * 6371 * Math.asin(Math.sqrt(h));
            return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The user record (UserInfoResponse shape) as seen by viewer; private fields only for the owner. */
    Map<String, Object> userView(User u, User viewer) {
        boolean me = viewer != null && viewer.id.equals(u.id);
        Map<String, Object> v = m("userId", u.id, "userType", u.userType, "nickName", u.nickName, "headPic", u.headPic,
                "sex", u.sex, "birth", u.birth, "location", u.location, "signature", u.signature, "tags", u.tags,
                "photos", u.photos, "regTime", time(u.regTime), "fansNum", fans(u), "focusNum", following(u),
                "dynamicVideoNum", posts(u, "2"), "dynamicPicNum", posts(u, "1"), "me", me,
                "relationType", relation(viewer, u), "distance", me || viewer == null ? "" : distance(viewer, u));
        if (me) {
            v.put("userPlan", u.plan);
            v.put("phoneNo", u.phoneNo);
            v.put("wxName", u.wxName);
            v.put("qqName", u.qqName);
            v.put("city2", u.city2);
            v.put("latitude", u.latitude);
            v.put("longitude", u.longitude);
            v.put("customTags", u.customTags);
            v.put("inviterId", u.inviterId);
        }
        return v;
    }

    // ---- seed data ----

    private void seed() {
        String[][] bots = {
                {"小鹿乱撞", "2", "热爱生活，分享日常", "30.2741", "120.1551", "杭州"},
                {"吃货老王", "1", "哪里有好吃的哪里就有我", "31.2304", "121.4737", "上海"},
                {"背包客阿杰", "1", "在路上", "39.9042", "116.4074", "北京"},
                {"搞笑担当", "2", "每天一个小段子", "22.5431", "114.0579", "深圳"}};
        String[][] texts = {
                {"1", "周末的早餐", "自己做的三明治，简单又好吃"},
                {"3", "路边小店的牛肉面", "汤头浓郁，十块钱一大碗"},
                {"4", "山顶看日出", "凌晨四点出发，值了"},
                {"2", "猫主子又拆家了", "回家看到这一幕我沉默了"},
                {"1", "阳台上的小花园", "种了三个月，终于开花了"},
                {"3", "自制奶茶教程", "三步做出好喝的奶茶"},
                {"4", "古镇一日游", "人不多，很适合慢慢逛"},
                {"2", "今天的快乐源泉", "笑到停不下来"},
                {"1", "下班路上的晚霞", "今天的天空太美了"},
                {"3", "深夜食堂", "一碗热粥，暖胃又暖心"},
                {"4", "海边的风", "吹走所有烦恼"},
                {"2", "当我说我要减肥时", "结果又点了炸鸡"}};
        List<User> seeded = new ArrayList<>();
        for (String[] b : bots) {
            User u = newUser(false);
            u.bot = true;
            u.nickName = b[0];
            u.sex = Integer.parseInt(b[1]);
            u.signature = b[2];
            u.latitude = b[3];
            u.longitude = b[4];
            u.city2 = b[5];
            u.location = b[5];
            u.msgs.clear();
            seeded.add(u);
        }
        seeded.get(0).photos = file("photo_" + seeded.get(0).id + "_1_720x960.jpg") + "|" + file("photo_" + seeded.get(0).id + "_2_720x960.jpg");
        long t = now() - texts.length * 3_600_000L;
        for (int i = 0; i < texts.length; i++) {
            Post p = new Post();
            p.id = nextId();
            User author = seeded.get(i % seeded.size());
            p.authorId = author.id;
            // the 搞笑 posts are videos
            p.type = texts[i][0].equals("2") ? "2" : "1";
            p.tags = texts[i][0];
            p.title = texts[i][1];
            p.content = texts[i][2];
            p.img = file("post_" + p.id + "_720x960.jpg");
            p.imgRatio = "720x960";
            if (p.type.equals("2")) {
                p.video = file("video_" + p.id + ".mjpeg");
                p.duration = "15";
            }
            p.city = author.city2;
            p.created = t + i * 3_600_000L;
            p.praises = (i * 7) % 23;
            p.views = 20 + i * 13;
            posts.put(p.id, p);
        }
        follows.add(seeded.get(0).id + ">" + seeded.get(1).id);
        follows.add(seeded.get(1).id + ">" + seeded.get(0).id);
        follows.add(seeded.get(2).id + ">" + seeded.get(0).id);
    }
}
