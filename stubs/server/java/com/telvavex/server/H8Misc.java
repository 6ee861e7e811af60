// Stand-in for the app's backend: H8 messages, H9 game centre, H10 report sinks, H11 render API, ad strategy (/ssp/list2) and its report sink.
package com.telvavex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvavex.server.StubServer.ApiError;
import com.telvavex.server.StubServer.Handler;
import com.telvavex.server.Store.Msg;
import com.telvavex.server.Store.User;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.telvavex.server.Store.m;

final class H8Misc {

    static final String[][] GAMES = {{"g1", "消消乐", "轻松消除赚金币"}, {"g2", "成语接龙", "答对就有奖励"},
            {"g3", "跳一跳", "看看你能跳多远"}, {"g4", "2048", "合成2048领红包"}};
    static final int LOG_CAP = 10_000;

    static void register(Map<String, Handler> r, Store s) {
        r.put("core/message/queryMsgStatus", q -> msgStatus(q.me()));
        r.put("core/message/querySystemMsg", q -> msgs(q.me(), "system", "", q.i("pageNo", 0)));
        r.put("core/message/queryInteractMsg", q -> msgs(q.me(), "interact", q.s("msgType"), q.i("pageNo", 0)));
        r.put("core/message/queryFinanceMsg", q -> msgs(q.me(), "finance", "", q.i("pageNo", 0)));
        r.put("core/message/queryPushMsg", q -> msgs(q.me(), "push", "", q.i("pageNo", 0)));
        r.put("core/gameCenter/recentGamesAndTab", q -> games(s, q.me(), true));
        r.put("core/gameCenter/homeGamesAndTab", q -> games(s, q.me(), false));
        r.put("core/gameCenter/recordUserPlay", q -> play(s, q.me(), q.need("gameId")));
        r.put("reportp", q -> {
            log(s.eventLog, Store.time(s.now()) + " " + q.s("userId") + " " + q.s("event") + " " + q.p);
            return null;
        });
        r.put("core/user/appReport", q -> {
            log(s.appReports, Store.time(s.now()) + " " + q.me().id + " " + q.s("value"));
            return null;
        });
        r.put("v1/render", q -> render(s, q.need("tlId"), q.need("assets")));
        r.put("v1/render/task", q -> renderState(s, q.need("taskId")));
        for (String[] g : GAMES) {
            s.files.put("game_" + g[0] + ".html", ("<html><body><h1>" + g[1] + "</h1><p>" + g[2] + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    static void log(List<String> sink, String line) {
        sink.add(line);
        if (sink.size() > LOG_CAP) sink.remove(0);
    }

    // ---- render (one second a picture) ----

    static Object render(Store s, String tlId, String assets) {
        List<String> pictures = new ArrayList<>();
        try {
            for (JsonElement a : JsonParser.parseString(assets).getAsJsonArray()) {
                String url = a.getAsJsonObject().get("value").getAsString();
                if (!url.isEmpty()) pictures.add(url.substring(url.lastIndexOf('/') + 1));
            }
        } catch (RuntimeException e) {
            throw new ApiError(2, "素材格式不正确");
        }
        if (pictures.isEmpty()) throw new ApiError(100, "请先添加照片");
        String id = "R" + s.nextId();
        s.renders.put(id, m("tlId", tlId, "pictures", pictures, "start", s.now()));
        return m("taskId", id);
    }

    @SuppressWarnings("unchecked")
    static Object renderState(Store s, String id) {
        Map<String, Object> task = s.renders.get(id);
        if (task == null) throw new ApiError(100, "渲染任务不存在");
        List<String> pictures = (List<String>) task.get("pictures");
        int progress = (int) Math.min(100, (s.now() - (Long) task.get("start")) / (10L * pictures.size()));
        // the app knows a rendered video by "tutucloud" in its URL (DynamicPublishActivity.isAllTutuCloudVideo)
        String name = "tutucloud_render_" + task.get("tlId") + "_" + id + ".mjpeg";
        if (progress == 100) s.files.computeIfAbsent(name, k -> StubServer.video(s, pictures));
        return m("taskId", id, "status", progress == 100 ? "finished" : "rendering", "progress", progress,
                "url", progress == 100 ? s.file(name) : "");
    }

    // ---- messages ----

    static Object msgStatus(User u) {
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (String t : new String[]{"system", "interact", "finance", "push"}) unread.put(t, 0);
        for (Msg msg : u.msgs) if (!msg.read) unread.merge(msg.type, 1, Integer::sum);
        int total = 0;
        for (int n : unread.values()) total += n;
        return m("systemNum", unread.get("system"), "interactNum", unread.get("interact"), "financeNum", unread.get("finance"),
                "pushNum", unread.get("push"), "totalNum", total, "hasNew", total > 0);
    }

    static List<Object> msgs(User u, String type, String sub, int pageNo) {
        String title = sub.equals("1") ? "收到点赞" : sub.equals("2") ? "收到评论" : sub.equals("3") ? "新增粉丝" : "";
        List<Msg> all = new ArrayList<>();
        for (Msg msg : u.msgs) if (msg.type.equals(type) && (title.isEmpty() || msg.title.equals(title))) all.add(msg);
        List<Object> out = new ArrayList<>();
        for (int i = Math.max(0, pageNo) * 10; i < Math.min(all.size(), Math.max(0, pageNo) * 10 + 10); i++) {
            Msg msg = all.get(i);
            out.add(m("title", msg.title, "content", msg.content, "addTime", Store.time(msg.time), "readFlag", msg.read, "msgType", type));
            msg.read = true;
        }
        return out;
    }

    // ---- game centre ----

    private static Map<String, Object> game(Store s, String[] g) {
        String scheme = "{\"SchemeName\":\"webView\",\"webUrl\":\"" + s.file("game_" + g[0] + ".html") + "\"}";
        return m("gameId", g[0], "taskId", "", "appScheme", scheme, "title", g[1], "desc", g[2],
                "img", s.file("game_" + g[0] + "_200x200.png"), "link", "", "dynamicJson", "");
    }

    static Object games(Store s, User u, boolean playedOnly) {
        List<Object> list = new ArrayList<>();
        if (playedOnly) {
            for (String id : u.played) {
                for (String[] g : GAMES) if (g[0].equals(id)) list.add(game(s, g));
            }
        } else {
            for (String[] g : GAMES) list.add(game(s, g));
        }
        List<Object> ext = new ArrayList<>();
        ext.add(m("gameId", "game_center", "appScheme", "{\"SchemeName\":\"webView\",\"webUrl\":\"" + s.baseUrl + "h5/game_center.html\"}"));
        ext.add(m("gameId", "invite_new", "appScheme", "{\"SchemeName\":\"homeTask\"}"));
        return m("gamePalyedList", list, "extList", ext);
    }

    static Object play(Store s, User u, String gameId) {
        boolean known = false;
        for (String[] g : GAMES) known |= g[0].equals(gameId);
        if (!known) throw new ApiError(2, "游戏不存在");
        u.played.remove(gameId);
        u.played.add(0, gameId);
        while (u.played.size() > 8) u.played.remove(u.played.size() - 1);
        s.bump(u, "game|" + gameId, 1);
        return null;
    }

    // ---- ad strategy (not in the {code,msg,data} envelope of the main API) ----

    /** PID_SDK (normal and test mode): its first creative carries the networks' app ids. */
    static final String[] SDK_PIDS = {"2101", "2501"};
    /** PID_TASK_CORAL_AD (normal and test mode): the task list's download row shows Coral's download ad. */
    static final String[] CORAL_PIDS = {"2145", "2545"};
    static final String[] REPORT_TYPES = {"pv", "click", "pvEnd", "noAd"};
    static final int SEQ_ID = 101;

    /**
     * Every requested pid gets a slot: the one set by putAdSlot, or by default one THIRD_AD creative
     * routed to the CSJ stand-in (Coral's for CORAL_PIDS; placement id "stub-<pid>"). Report URLs point back at /ssp/report.
     */
    static Object sspList(Store s, Map<String, String> p) {
        s.adQueries.put(p.getOrDefault("pids", ""), new LinkedHashMap<>(p));
        JsonObject pmap = new JsonObject();
        for (String raw : p.getOrDefault("pids", "").split(",")) {
            String pid = raw.trim();
            if (pid.isEmpty() || pmap.has(pid)) continue;
            String custom = s.adPmap.get(pid);
            JsonObject slot = custom != null ? JsonParser.parseString(custom).getAsJsonObject() : defaultSlot(s, pid);
            JsonArray clist = slot.has("clist") && slot.get("clist").isJsonArray() ? slot.getAsJsonArray("clist") : new JsonArray();
            int seq = SEQ_ID - 1;
            for (JsonElement c : clist) {
                if (!c.isJsonObject()) continue;
                JsonObject creative = c.getAsJsonObject();
                seq++;
                if (!creative.has("seqId")) creative.addProperty("seqId", seq);
                if (!creative.has("deliveryId")) creative.addProperty("deliveryId", "d" + creative.get("seqId").getAsString());
                if (!creative.has("uuid")) creative.addProperty("uuid", UUID.randomUUID().toString());
                for (String type : REPORT_TYPES) {
                    if (!creative.has(type)) creative.addProperty(type, reportUrl(s, type, pid, creative.get("seqId").getAsString()));
                }
            }
            slot.add("clist", clist);
            pmap.add(pid, slot);
        }
        JsonObject data = new JsonObject();
        data.addProperty("host", s.baseUrl);
        data.addProperty("uuid", UUID.randomUUID().toString());
        data.add("pmap", pmap);
        return m("code", 0, "msg", "ok", "data", data);
    }

    private static JsonObject defaultSlot(Store s, String pid) {
        JsonObject dj = new JsonObject();
        // the coral task's slot gets Coral's ad; the dialogs' self-rendering slot (PID_DIALOG_BELOW_RENDERING)
        // a creative the library renders itself
        dj.addProperty("thirdAdPlatforms", Arrays.asList(CORAL_PIDS).contains(pid) ? "CORAL"
                : pid.equals("2119") || pid.equals("2519") ? "GDT" : "CSJ");
        dj.addProperty("adid", "stub-" + pid);
        dj.addProperty("subType", "");
        dj.addProperty("url", s.file("ad_" + pid + "_640x360.jpg"));
        dj.addProperty("clickLink", s.baseUrl + "h5/ad.html?pid=" + enc(pid));
        for (String k : new String[]{"linkedType", "targetWin", "gameType", "picDesc", "secondaryDesc", "secondaryFile",
                "secondaryTitle", "extLabel1"}) {
            dj.addProperty(k, "");
        }
        dj.addProperty("seconds", 0);
        dj.addProperty("action", 0);
        for (String k : new String[]{"monitorLink", "clickMonitorLink", "videoBeginMonitorLink", "videoEndMonitorLink",
                "videoBreadMonitorLink"}) {
            dj.add(k, new JsonArray());
        }
        for (String sdk : SDK_PIDS) {
            if (sdk.equals(pid)) {
                dj.addProperty("csjAppId", "stub-csj-app");
                dj.addProperty("gdtAppId", "stub-gdt-app");
                dj.addProperty("ksAppId", "stub-ks-app");
                dj.addProperty("zcAppId", "stub-zc-app");
            }
        }
        String seq = String.valueOf(SEQ_ID);
        JsonObject c = new JsonObject();
        c.addProperty("seqId", SEQ_ID);
        c.addProperty("name", "stub ad " + pid);
        c.addProperty("dataType", "THIRD_AD");
        c.addProperty("deliveryId", "d1");
        c.addProperty("playSec", 15);
        c.addProperty("uuid", UUID.randomUUID().toString());
        for (String type : REPORT_TYPES) c.addProperty(type, reportUrl(s, type, pid, seq));
        c.add("dataJson", dj);
        JsonArray clist = new JsonArray();
        clist.add(c);
        JsonObject slot = new JsonObject();
        slot.addProperty("width", 640);
        slot.addProperty("height", 360);
        slot.add("clist", clist);
        return slot;
    }

    private static String reportUrl(Store s, String type, String pid, String seqId) {
        return s.baseUrl + "ssp/report?type=" + type + "&seqId=" + enc(seqId) + "&pid=" + enc(pid);
    }

    /** GET /ssp/report?type=pv|click|pvEnd|noAd&seqId=..&pid=..: counted per type. */
    static Object sspReport(Store s, Map<String, String> p) {
        String type = p.getOrDefault("type", "");
        s.adEvents.merge(type, 1, Integer::sum);
        log(s.eventLog, Store.time(s.now()) + " ad " + type + " pid=" + p.getOrDefault("pid", "") + " seqId="
                + p.getOrDefault("seqId", "") + " did=" + p.getOrDefault("did", ""));
        return m("code", 0, "msg", "ok");
    }

    private static String enc(String v) {
        return URLEncoder.encode(v, StandardCharsets.UTF_8);
    }

    static void putAdSlot(Store s, String pid, String slotJson) {
        if (slotJson == null) {
            s.adPmap.remove(pid);
            return;
        }
        JsonElement el = JsonParser.parseString(slotJson);
        if (!el.isJsonObject()) throw new IllegalArgumentException("slot must be a JSON object {width,height,clist}");
        s.adPmap.put(pid, el.toString());
    }
}
