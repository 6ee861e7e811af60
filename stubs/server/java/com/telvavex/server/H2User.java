// Stand-in for the app's backend: H2 user and config (profile page, profile edit, tags, plan, push id, feedback, report, upload token, version).
package com.telvavex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvavex.server.StubServer.ApiError;
import com.telvavex.server.StubServer.Handler;
import com.telvavex.server.StubServer.Req;
import com.telvavex.server.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.telvavex.server.Store.m;

final class H2User {

    static final String VERSION = "1.5.7";
    static final String[][] TAGS = {{"1", "美食"}, {"2", "旅行"}, {"3", "搞笑"}, {"4", "萌宠"}, {"5", "音乐"},
            {"6", "运动"}, {"7", "摄影"}, {"8", "游戏"}, {"9", "读书"}, {"10", "电影"}};

    static void register(Map<String, Handler> r, Store s) {
        r.put("core/user/queryMainPage", q -> mainPage(s, q));
        r.put("core/user/modifyUserInfo", q -> modify(s, q.me(), q.need("modifyAttrs")));
        r.put("core/user/queryTagList", q -> tags());
        r.put("core/user/customizeTags", q -> {
            q.me().customTags = q.s("tags");
            return null;
        });
        r.put("core/user/initUserPortrait", q -> m("tags", q.me().tags, "customTags", q.me().customTags, "plan", q.me().plan));
        r.put("core/user/authorize", q -> {
            q.me().authorized = q.s("isAuthorize");
            return q.me().plan;
        });
        r.put("core/user/reportDeviceNo", q -> {
            q.me().pushDeviceNo = q.need("deviceNo");
            return null;
        });
        r.put("core/user/feedback", q -> {
            s.feedbacks.add(Store.time(s.now()) + " " + q.me().id + " " + q.need("content") + " " + q.s("imgs"));
            return null;
        });
        r.put("core/user/report", q -> {
            s.reports.add(Store.time(s.now()) + " " + q.me().id + " type=" + q.need("reportType") + " child=" + q.s("childType")
                    + " user=" + q.s("reportUserId") + " target=" + q.s("reportedId") + " " + q.s("reportContent"));
            return null;
        });
        r.put("core/qiniu/token2", q -> m("token", q.me().id + ":" + UUID.randomUUID(), "urlPrefix", s.baseUrl + "files/"));
        r.put("core/app/version", q -> version(s));
    }

    static Object mainPage(Store s, Req q) {
        User me = q.me();
        User u = q.has("queryUserId") ? s.liveUser(q.s("queryUserId")) : me;
        if (u == null) throw new ApiError(55, "用户不存在");
        return s.userView(u, me);
    }

    static Object modify(Store s, User u, String attrs) {
        JsonObject o;
        try {
            String text = attrs.trim().startsWith("{") ? attrs : StubServer.decode(attrs);
            o = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(2, "资料格式不正确");
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonNull()) continue;
            String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            switch (e.getKey()) {
                case "nickName":
                    if (v.trim().isEmpty() || v.length() > 20) throw new ApiError(100, "昵称长度为1-20个字");
                    u.nickName = v.trim();
                    break;
                case "headPic": u.headPic = v; break;
                case "sex":
                    if (!v.equals("1") && !v.equals("2")) throw new ApiError(2, "性别不正确");
                    u.sex = Integer.parseInt(v);
                    break;
                case "birth": u.birth = v; break;
                case "signature": u.signature = v; break;
                case "location": u.location = v; break;
                case "tags": u.tags = v; break;
                case "photos": u.photos = v; break;
                case "latitude": u.latitude = v; break;
                case "longitude": u.longitude = v; break;
                case "city2": u.city2 = v; break;
                default: break;
            }
        }
        return s.userView(u, u);
    }

    static List<Object> tags() {
        List<Object> out = new ArrayList<>();
        for (String[] t : TAGS) out.add(m("id", t[0], "tagName", t[1]));
        return out;
    }

    static Object version(Store s) {
        // the update package the prompt downloads (content is filler); desRouts: paths the app sends DES-wrapped (dispatch decodes any)
        String apk = "app-" + VERSION + ".apk";
        s.files.computeIfAbsent(apk, k -> new byte[256 * 1024]);
        return m("curVersion", VERSION, "minVersion", "1.0.0", "notifyVersion", VERSION, "cVersion", s.closedVersion == null ? VERSION : s.closedVersion,
                "content", "1. 提现到账更快\n2. 新增看视频任务\n3. 修复已知问题", "url", s.file(apk), "cidlist", new ArrayList<>(s.closedChannels),
                "desRouts", Arrays.asList("core/finance/applyCashout", "/core/finance/applyFastCashout", "core/login/bindPhone", "core/user/bindYQCode"),
                "bidList", new ArrayList<>(), "bidLevel", 0, "mantleFlag", false, "leftSecond", 30,
                "isHideHot", false, "isHideTemplate", false);
    }
}
