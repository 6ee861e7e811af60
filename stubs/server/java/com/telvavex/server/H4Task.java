// Stand-in for the app's backend: H4 task engine (task lists, claims, sign-in, chest, read-time bubbles, float coins, ad counters).
package com.telvavex.server;

import com.telvavex.server.StubServer.ApiError;
import com.telvavex.server.StubServer.Handler;
import com.telvavex.server.Store.Record;
import com.telvavex.server.Store.TaskState;
import com.telvavex.server.Store.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.telvavex.server.Store.m;

final class H4Task {

    /** Catalogue row. mode: S done by the claim call itself, P advanced by events, G sign-in, C treasure chest. */
    static final class Def {
        final String id, title, desc, scheme;
        final int type, coin, videoCoin, need, limit;
        final boolean daily;
        final char mode;

        Def(String id, String title, String desc, int type, int coin, int videoCoin, int need, int limit, boolean daily, char mode, String scheme) {
            this.id = id;
            this.title = title;
            this.desc = desc;
            this.type = type;
            this.coin = coin;
            this.videoCoin = videoCoin;
            this.need = need;
            this.limit = limit;
            this.daily = daily;
            this.mode = mode;
            this.scheme = scheme;
        }
    }

    static final Map<String, Def> DEFS = new LinkedHashMap<>();
    static final Map<String, String[]> GROUPS = new LinkedHashMap<>();
    static final Map<String, String> GROUP_NAMES = new LinkedHashMap<>();
    /** Claiming the key advances the value by one. */
    static final Map<String, String> FEEDS = Map.of("day_drink_water", "day_total_drink");
    static final int[] SIGN = {1000, 1200, 1500, 1800, 2000, 2500, 5000};
    static final int CHEST_MAX = 4, CHEST_COIN = 500;
    static final long CHEST_COOL_MS = 10 * 60_000L;
    static final int BUBBLE_SECONDS = 30, BUBBLE_BIG = 5, BUBBLE_CAP = 40, BUBBLE_COIN = 50, BUBBLE_BIG_COIN = 300;
    static final int FLOAT_SHOWN = 3, FLOAT_CAP = 12;
    static final String[][] QUESTIONS = {
            {"q1", "“一寸光阴一寸金”的下一句是？", "[\"A. 寸金难买寸光阴\",\"B. 光阴似箭\"]", "A"},
            {"q2", "一年有几个季度？", "[\"A. 3\",\"B. 4\"]", "B"},
            {"q3", "水的沸点（标准大气压）是多少摄氏度？", "[\"A. 100\",\"B. 90\"]", "A"}};

    static {
        String publish = "{\"SchemeName\":\"publishDynamic\"}", square = "{\"SchemeName\":\"square\",\"squareIndex\":1}";
        def("one_new_user", "新人红包", "新用户专享红包", 1, 20000, 0, 1, 1, false, 'S', "");
        def("one_new_youke", "游客专享红包", "游客登录即可领取", 1, 10000, 0, 1, 1, false, 'S', "");
        def("one_view_ad", "首次看视频", "看一个视频领金币", 1, 1000, 1000, 1, 1, false, 'S', "");
        def("one_view_ad_repeat", "再看一次视频", "再看一个视频领金币", 1, 800, 0, 1, 1, false, 'S', "");
        def("one_bind_phone", "绑定手机号", "绑定手机号账号更安全", 1, 5000, 0, 1, 1, false, 'P', "");
        def("one_bind_wechat", "绑定微信", "绑定微信即可提现", 1, 5000, 0, 1, 1, false, 'P', "");
        def("one_invite_code", "填写邀请码", "填写好友邀请码领金币", 1, 3000, 0, 1, 1, false, 'P', "");
        def("one_push_message", "开启消息推送", "及时获取收益提醒", 1, 500, 0, 1, 1, false, 'S', "");
        def("one_sign_warn", "开启签到提醒", "不错过每日签到", 1, 500, 0, 1, 1, false, 'S', "");
        def("one_answer_question", "答题赚金币", "答对一题领金币", 1, 500, 0, 1, 1, false, 'P', "");
        def("one_release_dynamic", "首次发布动态", "发布一条动态", 1, 2000, 0, 1, 1, false, 'P', publish);
        def("one_view_dynamic", "首次浏览动态", "浏览一条动态", 1, 500, 0, 1, 1, false, 'P', square);
        def("one_turn_location", "开启定位", "开启定位发现同城好友", 1, 300, 0, 1, 1, false, 'S', "");
        def("one_authorize", "开启设备权限", "保障账号安全", 1, 300, 0, 1, 1, false, 'S', "");
        def("one_enter_family", "进入福利小程序", "进入小程序领金币", 8, 1000, 0, 1, 1, false, 'S', "{\"SchemeName\":\"webView\",\"webUrl\":\"{base}h5/family.html\"}");
        def("one_enter_blessing", "进入祝福小程序", "进入小程序领金币", 8, 1000, 0, 1, 1, false, 'S', "{\"SchemeName\":\"webView\",\"webUrl\":\"{base}h5/blessing.html\"}");
        def("day_sign", "每日签到", "连续签到奖励更多", 1, 0, 0, 1, 1, true, 'G', "{\"SchemeName\":\"homeTask\"}");
        def("day_first_share", "每日首次分享", "分享给好友领金币", 1, 500, 0, 1, 1, true, 'S', "");
        def("day_total_share", "分享3次", "累计分享3次", 1, 1000, 0, 3, 1, true, 'P', "");
        def("day_mine_share", "分享个人主页", "分享你的主页", 1, 300, 0, 1, 1, true, 'P', "");
        def("day_treasure_chest", "开宝箱", "每10分钟可开一次", 1, CHEST_COIN, 0, 1, CHEST_MAX, true, 'C', "");
        def("day_total_treasure_chest", "开启4个宝箱", "累计开启4个宝箱", 1, 1000, 0, CHEST_MAX, 1, true, 'P', "");
        def("day_drink_water", "喝水打卡", "每天8杯水", 1, 200, 0, 1, 8, true, 'S', "");
        def("day_total_drink", "喝水8次", "累计喝水打卡8次", 1, 800, 0, 8, 1, true, 'P', "");
        def("day_red_envelope", "拆红包", "看视频拆红包", 1, 300, 300, 1, 5, true, 'S', "");
        def("day_golden_egg", "砸金蛋", "看视频砸金蛋", 1, 300, 300, 1, 5, true, 'S', "");
        def("day_lucky_fortune", "幸运大转盘", "转一次大转盘", 1, 200, 0, 1, 1, true, 'P', "");
        def("day_fast_cash", "极速提现", "完成一次极速提现", 1, 200, 0, 1, 1, true, 'P', "{\"SchemeName\":\"withdraw\"}");
        def("day_find_bag", "寻找福袋", "浏览动态找福袋", 1, 200, 200, 1, 3, true, 'S', "");
        def("day_dynamic", "每日发布动态", "发布一条动态", 1, 800, 0, 1, 1, true, 'P', publish);
        def("day_view_video", "浏览5条动态", "每天浏览5条动态", 1, 300, 0, 5, 1, true, 'P', square);
        def("day_invite_new", "邀请好友", "每邀请一位好友", 7, 10000, 0, 1, 5, true, 'P', "");
        def("day_pig_ad", "小猪存钱罐", "看视频喂小猪", 1, 300, 300, 1, 5, true, 'S', "");
        def("day_total_be_praise", "获得5个赞", "动态每获得5个赞", 3, 500, 0, 5, 3, true, 'P', publish);
        def("day_total_view_ad", "累计看视频", "每累计看5个视频", 1, 1500, 0, 5, 2, true, 'P', "");
        def("day_view_ad", "看视频赚金币", "每天可看10次", 1, 500, 500, 1, 10, true, 'S', "");
        def("day_view_ks", "看小视频", "看一会小视频", 1, 300, 0, 1, 1, true, 'P', "");
        def("day_see_news", "阅读资讯", "阅读一篇资讯", 1, 200, 0, 1, 5, true, 'P', "");
        def("total_look_ad", "观看激励视频", "看完视频领金币", 1, 300, 0, 1, 20, true, 'S', "");
        def("day_view_interact_ad", "互动广告", "看完互动广告领金币", 1, 100, 100, 1, 10, true, 'S', "");
        def("day_view_interact_ad2", "互动视频", "看完互动视频领金币", 1, 150, 150, 1, 10, true, 'S', "");
        def("day_shanhu_advertise", "下载体验App", "下载并体验App", 1, 2000, 0, 1, 3, true, 'S', "");
        def("day_advertise", "广告任务", "完成广告任务", 1, 500, 0, 1, 5, true, 'S', "");
        group("withdraw_task", "提现任务", "one_view_ad", "day_sign");
        group("main_task", "日常任务", "day_view_ad", "day_total_view_ad", "day_treasure_chest", "day_total_treasure_chest",
                "day_first_share", "day_total_share", "day_dynamic", "day_view_video", "day_view_ks", "day_total_be_praise", "day_invite_new",
                "one_invite_code", "day_shanhu_advertise", "day_advertise");
        group("task_page_top", "");
        group("exclusive_task", "新人专享", "one_bind_wechat", "one_bind_phone",
                "one_release_dynamic", "one_view_dynamic", "one_push_message", "one_sign_warn", "one_turn_location", "one_authorize");
        group("dynamic_detail", "看动态赚金币", "day_find_bag", "day_view_interact_ad");
        group("third_program", "小程序任务", "one_enter_family", "one_enter_blessing");
    }

    private static void def(String id, String title, String desc, int type, int coin, int videoCoin, int need, int limit,
                            boolean daily, char mode, String scheme) {
        DEFS.put(id, new Def(id, title, desc, type, coin, videoCoin, need, limit, daily, mode, scheme));
    }

    private static void group(String id, String name, String... tasks) {
        GROUPS.put(id, tasks);
        GROUP_NAMES.put(id, name);
    }

    static void register(Map<String, Handler> r, Store s) {
        r.put("core/task/daySignStatus", q -> signView(s, q.me(), null));
        r.put("core/task/daySign", q -> daySign(s, q.me()));
        r.put("core/task/queryMoreTaskList", q -> groups(s, q.me(), q.need("locationId")));
        r.put("core/task/queryMoreTask", q -> moreTask(s, q.me(), q.need("taskIds")));
        r.put("core/task/getTaskStatus", q -> taskStatus(s, q.me(), q.need("taskId")));
        r.put("core/task/queryThirdTask", q -> thirdTask(s, q.me(), q.s("thirdName")));
        r.put("core/task/taskFinish", q -> finish(s, q.me(), q.s("taskId"), q.s("recordId"), q.s("recordIds")));
        r.put("core/task2/lingQuNewUser", q -> finish(s, q.me(), q.need("taskId"), "", ""));
        r.put("core/task/finishLimitVideo", q -> finish(s, q.me(), "", q.need("recordId"), ""));
        r.put("core/task/video", q -> lookVideo(s, q.me(), q.s("taskId"), q.s("recordId")));
        r.put("core/task/adReport", q -> adReport(s, q.me()));
        r.put("core/user/eventReport", q -> eventReport(s, q.me(), q.need("event"), q.s("value")));
        r.put("core/task/countView", q -> s.count(q.me(), "ad"));
        r.put("core/task/queryCoinTaskPool", q -> m("taskPool", pool(s, q.me())));
        r.put("core/task/queryCoinAndTaskPool", q -> m("taskPool", pool(s, q.me())));
        r.put("core/task2/queryRewardPoolList", q -> pool(s, q.me()));
        r.put("core/task/queryPopTask", q -> poolBean(s, q.me(), known(q.need("taskId"))));
        r.put("core/task2/lingQuSentJB", q -> claimFloat(s, q.me(), q.s("coins")));
        r.put("core/task/treasure2", q -> treasure(s, q.me()));
        r.put("core/task/openTreasure", q -> openTreasure(s, q.me()));
        r.put("core/task2/tabPop", q -> new ArrayList<>());
        r.put("core/task2/taskListPop", q -> new ArrayList<>());
        r.put("core/task2/linksPop", q -> links(s, q.me(), q.need("popLinksEnum")));
        r.put("core/task2/takePicturePop", q -> m("taskReward", new ArrayList<>()));
        r.put("core/task2/queryTaskActiveList", q -> activeList(s, q.me()));
        r.put("core/task2/queryTaskLunBoList", q -> marquee(s));
        r.put("core/task/queryThirdShowReward", q -> thirdShowReward(s, q.me()));
        r.put("core/task2/totalInviteNew", q -> m("inviteNum", q.me().invitees.size(), "totalCoins", s.total(q.me(), "inviteCoins")));
        r.put("core/task/dynamicViewReport", q -> viewReport(s, q.me(), q.i("count", 0), q.s("type")));
        r.put("core/task/detailRedBag", q -> redBag(s, q.me(), q.s("recordId")));
        r.put("core/task/openDetailRedBag", q -> openRedBags(s, q.me()));
        r.put("core/task/getNewerTask", q -> inventory(s, q.me()));
        r.put("core/task/interactAdStatus", q -> interactStatus(s, q.me()));
        r.put("core/task2/interactAd", q -> interactAd(s, q.me()));
        r.put("core/pass/look/ad", q -> passLookAd(s, q.me(), q.need("passId")));
        r.put("core/pass/reply/question", q -> replyQuestion(s, q.me(), q.need("id"), q.s("keyId")));
    }

    static Def known(String taskId) {
        Def d = DEFS.get(taskId);
        if (d == null) throw new ApiError(2, "任务不存在");
        return d;
    }

    // ---- engine ----

    static TaskState state(Store s, User u, Def d, String day) {
        return u.tasks.computeIfAbsent((d.daily ? day : "all") + "|" + d.id, k -> new TaskState());
    }

    static TaskState state(Store s, User u, Def d) {
        return state(s, u, d, s.today());
    }

    static int status(Store s, User u, Def d) {
        if (d.mode == 'G') return u.signedDays.contains(s.today()) ? 3 : 0;
        if (d.mode == 'C') return s.count(u, "chest") >= CHEST_MAX ? 3 : chestLeft(s, u) == 0 ? 2 : 0;
        TaskState st = state(s, u, d);
        if (st.claimed >= d.limit) return d.id.equals("day_total_view_ad") ? 4 : 3;
        if (st.progress >= (st.claimed + 1) * d.need) {
            pending(s, u, d, st);
            return 2;
        }
        return st.progress > st.claimed * d.need ? 1 : 0;
    }

    /** Advances a progress task; does nothing for unknown ids, sign-in and chest. */
    static void progress(Store s, User u, String taskId, int n) {
        Def d = DEFS.get(taskId);
        if (d == null || d.mode == 'G' || d.mode == 'C') return;
        TaskState st = state(s, u, d);
        st.progress = Math.min(st.progress + n, d.limit * d.need);
    }

    static Record newRecord(Store s, User u, String taskId, String kind, String day, String title, int coin) {
        Record r = new Record(s.nextId(), u.id, taskId, kind, day);
        r.title = title;
        r.coin = coin;
        s.records.put(r.id, r);
        return r;
    }

    private static Record pending(Store s, User u, Def d, TaskState st) {
        Record r = st.pending == null ? null : s.records.get(st.pending);
        if (r == null || r.claimed) {
            r = newRecord(s, u, d.id, "task", d.daily ? s.today() : "all", d.title, d.coin);
            r.videoCoin = d.videoCoin;
            r.ordinal = st.claimed + 1;
            st.pending = r.id;
        }
        return r;
    }

    static Map<String, Object> claimRecord(Store s, User u, Record r) {
        if (r.claimed) throw new ApiError(3007, "任务奖励已领取");
        r.claimed = true;
        s.credit(u, r.coin, r.title);
        Def d = DEFS.get(r.taskId);
        if ("task".equals(r.kind) && d != null) {
            TaskState st = state(s, u, d, r.day);
            st.claimed++;
            if (r.id.equals(st.pending)) st.pending = null;
            if (FEEDS.containsKey(d.id)) progress(s, u, FEEDS.get(d.id), 1);
        }
        return reward(s, u, r, r.coin);
    }

    /** Claims the task now if its progress allows; empty list otherwise. Used after binds, views, releases. */
    static List<Object> claimIfReady(Store s, User u, String taskId) {
        List<Object> out = new ArrayList<>();
        Def d = DEFS.get(taskId);
        if (d != null && status(s, u, d) == 2) out.add(claimRecord(s, u, pending(s, u, d, state(s, u, d))));
        return out;
    }

    static Map<String, Object> reward(Store s, User u, Record r, int coin) {
        boolean video = r.videoCoin > 0 && !r.videoClaimed;
        return m("taskId", r.taskId, "taskRecordId", r.id, "title", r.title,
                "taskReward", m("coin", coin, "rmb", 0), "rewardDesc", m("coin", coin, "rmb", 0),
                "videoFlag", video, "videoReward", m("coin", r.videoCoin, "rmb", 0), "balanceCoin", u.coins,
                "nextRemind", "", "buttonName", video ? "看视频再领" + r.videoCoin + "金币" : "开心收下", "coin", coin,
                "sumCoin", u.coins, "money", u.coins / Store.COINS_PER_FEN, "lookVideo", false, "showSpeedCard", false,
                "desc", "恭喜获得" + coin + "金币", "totalReward", m("coin", coin, "rmb", 0),
                "closeCoordinates", "D", "rewardWindowStyle", "1", "videoWindowStyle", "2");
    }

    static List<Object> finish(Store s, User u, String taskId, String recordId, String recordIds) {
        List<Object> out = new ArrayList<>();
        if (!recordIds.isEmpty()) {
            for (String id : recordIds.split(",")) {
                Record r = s.records.get(id.trim());
                if (r != null && r.userId.equals(u.id) && !r.claimed) out.add(claimRecord(s, u, r));
            }
            if (out.isEmpty()) throw new ApiError(3007, "任务奖励已领取");
            return out;
        }
        if (!recordId.isEmpty()) {
            Record r = s.records.get(recordId);
            if (r != null && r.userId.equals(u.id)) {
                out.add(claimRecord(s, u, r));
                return out;
            }
            if (taskId.isEmpty()) throw new ApiError(2, "奖励记录不存在");
        }
        Def d = known(taskId);
        if (d.mode == 'G' || d.mode == 'C') throw new ApiError(2, "请通过对应入口领取");
        int st = status(s, u, d);
        if (st >= 3) throw new ApiError(3007, "任务奖励已领取");
        TaskState state = state(s, u, d);
        if (st != 2) {
            if (d.mode != 'S') throw new ApiError(2, "任务未完成");
            state.progress = (state.claimed + 1) * d.need;
        }
        out.add(claimRecord(s, u, pending(s, u, d, state)));
        return out;
    }

    static Object lookVideo(Store s, User u, String taskId, String recordId) {
        Record found = null;
        if (!recordId.isEmpty()) {
            Record r = s.records.get(recordId);
            if (r != null && r.userId.equals(u.id)) found = r;
        }
        if (found == null && !taskId.isEmpty()) {
            for (Record r : s.records.values()) {
                if (r.userId.equals(u.id) && r.taskId.equals(taskId) && r.claimed && r.videoCoin > 0 && !r.videoClaimed) found = r;
            }
        }
        if (found != null) {
            if (found.videoClaimed || found.videoCoin <= 0) throw new ApiError(3007, "任务奖励已领取");
            found.videoClaimed = true;
            s.credit(u, found.videoCoin, found.title + "-视频奖励");
            List<Object> rewards = new ArrayList<>();
            rewards.add(reward(s, u, found, found.videoCoin));
            return m("videoRewardVO", m("coin", found.videoCoin, "rmb", 0), "taskReward", rewards);
        }
        Def d = DEFS.get(taskId);
        if (d == null || d.videoCoin <= 0 && d.coin <= 0) throw new ApiError(2, "没有可翻倍的奖励");
        int coin = d.videoCoin > 0 ? d.videoCoin : Math.max(100, d.coin / 2);
        if (s.count(u, "video|" + taskId) >= d.limit) throw new ApiError(3007, "任务奖励已领取");
        s.bump(u, "video|" + taskId, 1);
        Record r = newRecord(s, u, taskId, "video", s.today(), d.title + "-视频奖励", coin);
        r.claimed = true;
        s.credit(u, coin, r.title);
        List<Object> rewards = new ArrayList<>();
        rewards.add(reward(s, u, r, coin));
        return m("videoRewardVO", m("coin", coin, "rmb", 0), "taskReward", rewards);
    }

    // ---- views ----

    static Map<String, Object> row(Store s, User u, Def d) {
        int status = status(s, u, d);
        TaskState st = state(s, u, d);
        int claimed = d.mode == 'G' ? (status == 3 ? 1 : 0) : d.mode == 'C' ? s.count(u, "chest") : st.claimed;
        int coin = d.mode == 'G' ? signCoin(s, u) : d.coin;
        String button = status == 2 ? "领取" : status >= 3 ? "已完成" : status == 1 ? "去完成" : d.title.contains("视频") ? "去观看" : "去完成";
        Map<String, Object> special = null;
        if (d.limit > 1 && d.need > 1 || d.id.equals("day_total_be_praise")) {
            List<Object> stages = new ArrayList<>();
            for (int k = 1; k <= d.limit; k++) stages.add(m("needNum", k * d.need, "rewardCoins", d.coin));
            special = m("hasNum", st.progress, "recordList", stages);
        }
        Map<String, Object> row = m("taskId", d.id, "taskType", d.type, "title", d.title, "taskDesc", d.desc, "signUrl", "",
                "rewardDesc", m("coin", coin, "rmb", 0), "buttonName", button, "jc", "",
                "taskReward", m("coin", coin, "rmb", 0), "videoFlag", d.videoCoin > 0,
                "videoReward", m("coin", d.videoCoin, "rmb", 0), "specialTaskInfo", special, "taskStatus", status,
                "totalSum", d.mode == 'P' || d.mode == 'S' ? st.progress : claimed, "totalLimit", d.limit * d.need,
                "leftSecond", d.mode == 'C' ? chestLeft(s, u) : 0, "appScheme", d.scheme.replace("{base}", s.baseUrl),
                "recordId", status == 2 && st.pending != null ? st.pending : "", "img", s.file("task_" + d.id + ".png"), "icon", s.file("task_" + d.id + ".png"),
                "completeCoin", claimed * coin, "totalCoin", d.limit * coin, "completeNum", claimed,
                "balanceCoins", u.coins, "leftCount", Math.max(0, d.limit - claimed));
        return row;
    }

    static Map<String, Object> group(Store s, User u, String locationId) {
        String[] ids = GROUPS.get(locationId);
        List<Object> rows = new ArrayList<>();
        int done = 0, left = 0;
        String[] list = ids == null ? DEFS.containsKey(locationId) ? new String[]{locationId} : new String[0] : ids;
        if (locationId.equals("task_page_top")) list = GROUPS.get("main_task");
        for (String id : list) {
            Def d = DEFS.get(id);
            Map<String, Object> row = row(s, u, d);
            if ((Integer) row.get("taskStatus") >= 3) done++;
            left += ((Integer) row.get("leftCount")) * d.coin;
            if (!locationId.equals("task_page_top")) rows.add(row);
        }
        String name = ids != null ? GROUP_NAMES.get(locationId) : DEFS.containsKey(locationId) ? DEFS.get(locationId).title : "";
        return m("groupName", name, "groupDesc", locationId.equals("withdraw_task") ? "完成全部任务即可提现" : "",
                "specialTaskInfo", m("appScheme", "", "goH5", false, "locationId", locationId, "isEffective", true,
                        "leftReceiveCoins", String.valueOf(left), "leftTime", (int) s.secondsToMidnight(),
                        "completionRate", String.valueOf(list.length == 0 ? 0 : done * 100 / list.length)),
                "taskInfoList", rows);
    }

    static List<Object> groups(Store s, User u, String locationIds) {
        List<Object> out = new ArrayList<>();
        for (String id : locationIds.split(",")) {
            if (!id.trim().isEmpty()) out.add(group(s, u, id.trim()));
        }
        return out;
    }

    /** True when every withdraw_task task is finished for today (status 3 or more). */
    static boolean withdrawTasksDone(Store s, User u) {
        for (String id : GROUPS.get("withdraw_task")) {
            if (status(s, u, DEFS.get(id)) < 3) return false;
        }
        return true;
    }

    static List<Object> moreTask(Store s, User u, String taskIds) {
        List<Object> out = new ArrayList<>();
        for (String id : taskIds.split(",")) {
            Def d = DEFS.get(id.trim());
            if (d != null) out.add(row(s, u, d));
        }
        return out;
    }

    static List<Object> taskStatus(Store s, User u, String taskId) {
        Def d = known(taskId);
        List<Object> rows = new ArrayList<>();
        rows.add(row(s, u, d));
        List<Object> out = new ArrayList<>();
        out.add(m("groupName", d.title, "groupDesc", d.desc, "specialTaskInfo", m("appScheme", "", "goH5", false,
                "locationId", taskId, "isEffective", true, "leftReceiveCoins", "0", "leftTime", 0, "completionRate", ""),
                "taskInfoList", rows));
        return out;
    }

    static List<Object> thirdTask(Store s, User u, String thirdName) {
        String taskId = thirdName.equals("news") ? "day_see_news" : thirdName.equals("duoyou") ? "day_advertise" : null;
        List<Object> out = new ArrayList<>();
        if (taskId != null) out.add(row(s, u, DEFS.get(taskId)));
        return out;
    }

    static List<Object> activeList(Store s, User u) {
        List<Object> out = new ArrayList<>();
        for (String id : GROUPS.get("main_task")) {
            Map<String, Object> row = row(s, u, DEFS.get(id));
            int st = (Integer) row.get("taskStatus");
            if (st == 1 || st == 2) out.add(row);
        }
        return out;
    }

    static List<Object> marquee(Store s) {
        List<Object> out = new ArrayList<>();
        List<Store.Withdrawal> all = new ArrayList<>(s.withdrawals.values());
        for (int i = all.size() - 1; i >= 0 && out.size() < 20; i--) {
            Store.Withdrawal w = all.get(i);
            if (!"4".equals(w.status)) continue;
            User u = s.users.get(w.userId);
            String name = u == null ? "用户" : u.nickName;
            out.add(m("nickName", name, "money", w.money, "text", name + " 成功提现 " + w.money / 100.0 + " 元"));
        }
        return out;
    }

    static Object thirdShowReward(Store s, User u) {
        int coins = 0;
        for (String id : new String[]{"day_see_news", "day_view_ks"}) coins += state(s, u, DEFS.get(id)).claimed * DEFS.get(id).coin;
        return m("coin", coins, "text", "今日阅读已赚" + coins + "金币");
    }

    // ---- sign-in ----

    private static int runEndingAt(User u, LocalDate d) {
        int n = 0;
        while (u.signedDays.contains(d.toString())) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    static int signCoin(Store s, User u) {
        return SIGN[runEndingAt(u, LocalDate.now(Store.ZONE).minusDays(1)) % 7];
    }

    static Map<String, Object> signView(Store s, User u, List<Object> taskReward) {
        LocalDate today = LocalDate.now(Store.ZONE);
        boolean signed = u.signedDays.contains(today.toString());
        int before = runEndingAt(u, today.minusDays(1));
        int serial = signed ? before + 1 : before;
        int slot = before % 7;
        int coin = SIGN[slot];
        List<Object> days = new ArrayList<>();
        for (int k = 0; k < 7; k++) {
            LocalDate d = today.minusDays(slot).plusDays(k);
            days.add(m("dayNum", k + 1, "signDate", d.toString(), "coin", SIGN[k],
                    "signStatus", u.signedDays.contains(d.toString()), "isToday", k == slot));
        }
        int thisYear = 0;
        for (String d : u.signedDays) if (d.startsWith(String.valueOf(today.getYear()))) thisYear++;
        int sum = 0;
        for (int c : SIGN) sum += c;
        return m("signTime", signed ? today.toString() : "", "signStatus", signed, "signUrl", "",
                "buttonName", signed ? "已连续签到" + serial + "天" : "签到领" + coin + "金币", "leftSecond", 0,
                "totalSerialSignCoin", sum, "nextSignTime", today.plusDays(1) + " 00:00:00",
                "signWarnReward", m("coin", DEFS.get("one_sign_warn").coin, "rmb", 0),
                "sumCoin", u.coins, "money", u.coins / Store.COINS_PER_FEN,
                "tomorrowCoin", SIGN[(signed ? serial : before + 1) % 7], "videoCoin", coin * 2,
                "signTaskReward", m("coin", coin, "rmb", 0), "videoTaskReward", m("coin", coin * 2, "rmb", 0),
                "signStyle", "1", "coin", coin, "popCloseTime", 3, "taskReward", taskReward == null ? new ArrayList<>() : taskReward,
                "signStatusVoList", days, "completeNum", thisYear, "serialDays", serial);
    }

    static Object daySign(Store s, User u) {
        if (u.signedDays.contains(s.today())) throw new ApiError(231, "今日已签到");
        int coin = signCoin(s, u);
        u.signedDays.add(s.today());
        Record r = newRecord(s, u, "day_sign", "sign", s.today(), "每日签到", coin);
        r.claimed = true;
        s.credit(u, coin, r.title);
        List<Object> rewards = new ArrayList<>();
        rewards.add(reward(s, u, r, coin));
        return signView(s, u, rewards);
    }

    /** One rewarded ad watched; the first one after signing today pays the sign-in video bonus. */
    static Object adReport(Store s, User u) {
        s.bump(u, "ad", 1);
        progress(s, u, "day_total_view_ad", 1);
        Map<String, Object> vo = null;
        if (u.signedDays.contains(s.today()) && s.count(u, "signVideo") == 0) {
            int coin = SIGN[(runEndingAt(u, LocalDate.now(Store.ZONE)) - 1) % 7] * 2;
            s.bump(u, "signVideo", 1);
            s.credit(u, coin, "签到视频奖励");
            vo = m("coin", coin, "rmb", 0);
        }
        return m("videoRewardVO", vo, "taskReward", new ArrayList<>());
    }

    static Object eventReport(Store s, User u, String event, String value) {
        s.bump(u, "event|" + event, 1);
        s.eventLog.add(s.now() + " " + u.id + " " + event + "=" + value);
        if (event.equals("day_cash_view_ad")) {
            H3Finance.quickAdWatched(s, u, value);
        } else {
            Def d = DEFS.get(event);
            if (d != null && d.mode == 'P') progress(s, u, event, 1);
        }
        return null;
    }

    // ---- treasure chest ----

    static long chestLeft(Store s, User u) {
        long left = u.lastChest + CHEST_COOL_MS - s.now();
        return left <= 0 ? 0 : (left + 999) / 1000;
    }

    static List<Object> treasure(Store s, User u) {
        List<Object> out = new ArrayList<>();
        Def chest = DEFS.get("day_treasure_chest");
        out.add(m("taskId", chest.id, "taskStatus", status(s, u, chest), "leftCount", Math.max(0, CHEST_MAX - s.count(u, "chest")),
                "leftSecond", chestLeft(s, u)));
        Def total = DEFS.get("day_total_treasure_chest");
        out.add(m("taskId", total.id, "taskStatus", status(s, u, total), "leftCount", Math.max(0, CHEST_MAX - s.count(u, "chest")),
                "leftSecond", 0));
        return out;
    }

    static List<Object> openTreasure(Store s, User u) {
        Def d = DEFS.get("day_treasure_chest");
        int st = status(s, u, d);
        if (st == 3) throw new ApiError(3007, "今日宝箱已全部开启");
        if (st != 2) throw new ApiError(100, "宝箱冷却中，" + chestLeft(s, u) + "秒后可开启");
        s.bump(u, "chest", 1);
        u.lastChest = s.now();
        progress(s, u, "day_total_treasure_chest", 1);
        Record r = newRecord(s, u, d.id, "chest", s.today(), d.title, d.coin);
        List<Object> out = new ArrayList<>();
        out.add(claimRecord(s, u, r));
        return out;
    }

    // ---- read-time bubbles ----

    static Object viewReport(Store s, User u, int count, String type) {
        if (count < 0) throw new ApiError(2, "参数错误");
        if (type.equals("3")) {
            s.bump(u, "viewCount", count);
        } else {
            s.bump(u, "readSec", Math.min(count, 600));
            syncBubbles(s, u);
        }
        return null;
    }

    static void syncBubbles(Store s, User u) {
        int made = s.count(u, "bubbles");
        int due = Math.min(BUBBLE_CAP, s.count(u, "readSec") / BUBBLE_SECONDS);
        while (made < due) {
            made++;
            int ordinal = (made - 1) % BUBBLE_BIG + 1;
            Record r = newRecord(s, u, "day_collect_bag", "bubble", s.today(), "阅读奖励",
                    ordinal == BUBBLE_BIG ? BUBBLE_BIG_COIN : BUBBLE_COIN);
            r.ordinal = ordinal;
            s.bump(u, "bubbles", 1);
        }
    }

    static List<Record> open(Store s, User u, String kind) {
        List<Record> out = new ArrayList<>();
        for (Record r : s.records.values()) {
            if (r.userId.equals(u.id) && r.kind.equals(kind) && r.day.equals(s.today()) && !r.claimed) out.add(r);
        }
        return out;
    }

    private static Map<String, Object> bubble(Store s, User u, Record r) {
        return m("taskId", r.taskId, "recordId", r.id, "taskStatus", 2, "totalLimit", BUBBLE_SECONDS, "leftSecond", 0,
                "currentRuleNum", r.ordinal, "bigBagRuleNum", BUBBLE_BIG, "balanceCoins", u.coins,
                "taskReward", m("coin", r.coin, "rmb", 0));
    }

    static Object redBag(Store s, User u, String lastRecordId) {
        syncBubbles(s, u);
        List<Record> open = open(s, u, "bubble");
        Record newest = open.isEmpty() ? null : open.get(open.size() - 1);
        long last = lastRecordId.matches("\\d+") ? Long.parseLong(lastRecordId) : 0;
        String recordId = newest != null && Long.parseLong(newest.id) > last ? newest.id : "";
        int made = s.count(u, "bubbles");
        boolean capped = made >= BUBBLE_CAP;
        int left = capped ? 0 : BUBBLE_SECONDS - s.count(u, "readSec") % BUBBLE_SECONDS;
        List<Object> list = new ArrayList<>();
        for (Record r : open) list.add(bubble(s, u, r));
        return m("taskId", "day_collect_bag", "recordId", recordId, "taskStatus", capped ? 3 : 1,
                "totalLimit", BUBBLE_SECONDS, "leftSecond", left, "currentRuleNum", made % BUBBLE_BIG,
                "bigBagRuleNum", BUBBLE_BIG, "balanceCoins", u.coins,
                "taskReward", m("coin", newest == null ? BUBBLE_COIN : newest.coin, "rmb", 0), "taskInfoVOList", list,
                "tips", m("tips", capped ? "今日阅读奖励已领完" : "再阅读" + left + "秒可领取金币", "seconds", left));
    }

    static List<Object> openRedBags(Store s, User u) {
        List<Object> out = new ArrayList<>();
        for (Record r : open(s, u, "bubble")) {
            if (r.ordinal != BUBBLE_BIG) out.add(claimRecord(s, u, r));
        }
        if (out.isEmpty()) throw new ApiError(2, "暂无可领取的奖励");
        return out;
    }

    static Object inventory(Store s, User u) {
        syncBubbles(s, u);
        List<Object> list = new ArrayList<>();
        int total = 0;
        for (Record r : open(s, u, "bubble")) {
            list.add(m("collectId", r.id, "coins", r.coin, "recordId", r.id));
            total += r.coin;
        }
        return m("videoInventorys", list, "total", total);
    }

    // ---- floating coins and mission bubbles ----

    static List<Record> floatCoins(Store s, User u) {
        List<Record> open = open(s, u, "float");
        while (open.size() < FLOAT_SHOWN && s.count(u, "floats") < FLOAT_CAP) {
            s.bump(u, "floats", 1);
            open.add(newRecord(s, u, "float_coin", "float", s.today(), "悬浮金币", 30 + 10 * s.random.nextInt(8)));
        }
        return open;
    }

    static Map<String, Object> poolBean(Store s, User u, Def d) {
        Map<String, Object> row = row(s, u, d);
        return poolBean(d.id, (Integer) row.get("taskStatus"), (String) row.get("recordId"), d.title, (String) row.get("buttonName"),
                d.coin, d.videoCoin, d.scheme, s.file("pool_" + d.id + ".png"), u, s);
    }

    private static Map<String, Object> poolBean(String taskId, int status, String recordId, String title, String button, int coin,
                                                int videoCoin, String scheme, String icon, User u, Store s) {
        List<Object> questions = new ArrayList<>();
        for (String[] q : QUESTIONS) {
            questions.add(m("id", q[0], "text", q[1], "list", q[2], "rewardJson", "{\"coin\":300}", "passId", q[0],
                    "completeNum", s.count(u, "answer|" + q[0]), "topLimit", 1));
        }
        return m("taskType", "float_coin".equals(taskId) ? "coin" : "task", "taskId", taskId, "taskDesc", title,
                "taskReward", m("coin", String.valueOf(coin), "rmb", "0"), "taskStatus", status, "recordId", recordId,
                "title", title, "buttonName", button, "leftSecond", "0", "videoFlag", videoCoin > 0, "totalLimit", "0",
                "videoReward", m("coin", String.valueOf(videoCoin), "rmb", "0"), "img", icon, "img2", "", "icon", icon,
                "jc", "", "totalSum", "0", "appScheme", scheme, "signUrl", "", "link", "", "currentRuleNum", "0",
                "bigBagRuleNum", "0", "rewardDesc", m("coin", String.valueOf(coin), "rmb", "0"), "totalCoin", "0",
                "completeCoin", "0", "balanceCoins", String.valueOf(u.coins),
                "specialTaskInfo", m("randomTime", "3,4,5,6,7", "drinkStatus", new ArrayList<>(), "question", questions));
    }

    static List<Object> pool(Store s, User u) {
        List<Object> out = new ArrayList<>();
        for (Record r : floatCoins(s, u)) {
            out.add(poolBean("float_coin", 2, r.id, r.title, "领取", r.coin, 0, "", s.file("pool_coin.png"), u, s));
        }
        for (String id : new String[]{"day_golden_egg", "day_red_envelope", "day_treasure_chest", "day_fast_cash", "day_lucky_fortune"}) {
            if (out.size() >= 6) break;
            Def d = DEFS.get(id);
            if (status(s, u, d) < 3) out.add(poolBean(s, u, d));
        }
        return out;
    }

    /** Pays the open bubble of the amount the app shows on it. */
    static List<Object> claimFloat(Store s, User u, String coins) {
        for (Record r : open(s, u, "float")) {
            if (String.valueOf(r.coin).equals(coins)) {
                List<Object> out = new ArrayList<>();
                out.add(claimRecord(s, u, r));
                return out;
            }
        }
        throw new ApiError(2, "暂无可领取的金币");
    }

    /** The pop-up links of a group (or one task): its open tasks that have a scheme. */
    static List<Object> links(Store s, User u, String popLinksEnum) {
        List<Object> out = new ArrayList<>();
        for (String id : GROUPS.getOrDefault(popLinksEnum, new String[]{popLinksEnum})) {
            Def d = DEFS.get(id);
            if (d != null && !d.scheme.isEmpty() && status(s, u, d) < 3) {
                out.add(m("appScheme", d.scheme.replace("{base}", s.baseUrl), "dynamicJson", "", "link", ""));
            }
        }
        return out;
    }

    // ---- interactive ads, passes, questions ----

    static List<Object> interactStatus(Store s, User u) {
        Def d = DEFS.get("day_view_interact_ad");
        int claimed = state(s, u, d).claimed;
        Integer praise = s.praises.get(u.id + "|4|" + d.id);
        List<Object> out = new ArrayList<>();
        out.add(m("viewType", "4A", "content", "看完互动视频领取金币", "nickname", u.nickName, "praiseFlag", praise == null ? 0 : praise,
                "rewardFlag", claimed < d.limit ? "RECEIVE" : "", "taskReward", m("coin", d.coin, "rmb", 0),
                "todayTotal", claimed, "topLimit", d.limit));
        return out;
    }

    static Object interactAd(Store s, User u) {
        Def d = DEFS.get("day_view_interact_ad2");
        int st = status(s, u, d);
        return m("taskId", d.id, "adShowStatus", st >= 3 ? 2 : 0, "button", "看视频领" + d.coin + "金币",
                "coverImg1", s.file("interact_1_720x405.jpg"), "coverImg2", s.file("interact_2_720x405.jpg"),
                "gif", s.file("interact_gif_200x200.png"), "taskReward", m("coin", d.coin, "videoCoin", d.videoCoin));
    }

    static Object passLookAd(Store s, User u, String passId) {
        if (s.count(u, "pass|" + passId) > 0) throw new ApiError(3007, "任务奖励已领取");
        s.bump(u, "pass|" + passId, 1);
        Record r = newRecord(s, u, "pass_" + passId, "pass", s.today(), "闯关奖励", 200);
        List<Object> rewards = new ArrayList<>();
        rewards.add(claimRecord(s, u, r));
        return m("passId", passId, "coin", 200, "taskReward", rewards);
    }

    static Object replyQuestion(Store s, User u, String id, String key) {
        String[] q = null;
        for (String[] x : QUESTIONS) if (x[0].equals(id)) q = x;
        if (q == null) throw new ApiError(2, "题目不存在");
        if (s.count(u, "answer|" + id) > 0) throw new ApiError(3007, "今天已经答过这道题了");
        s.bump(u, "answer|" + id, 1);
        boolean right = q[3].equalsIgnoreCase(key);
        List<Object> rewards = new ArrayList<>();
        if (right) {
            rewards.add(claimRecord(s, u, newRecord(s, u, "answer_" + id, "answer", s.today(), "答题奖励", 300)));
            progress(s, u, "one_answer_question", 1);
        }
        return m("correct", right, "rightKey", q[3], "coin", right ? 300 : 0, "taskReward", rewards);
    }
}
