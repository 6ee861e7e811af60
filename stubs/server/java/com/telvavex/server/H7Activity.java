// Stand-in for the app's backend: H7 activities (lucky wheel, cash-cow tree, shake red envelope, feed lottery).
package com.telvavex.server;

import com.telvavex.server.StubServer.ApiError;
import com.telvavex.server.StubServer.Handler;
import com.telvavex.server.Store.Record;
import com.telvavex.server.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.telvavex.server.Store.m;

final class H7Activity {

    /** Wheel slots: {id, type, num, weight}; MONEY is in fen. */
    static final Object[][] WHEEL = {{1, "SMALL", 100, 30}, {2, "MEDIUM", 300, 20}, {3, "SMALL", 50, 25}, {4, "MASSIVE", 1000, 5},
            {5, "MONEY", 10, 5}, {6, "LOT", 200, 10}, {7, "MEDIUM", 500, 4}, {8, "MASSIVE", 2000, 1}};
    static final int WHEEL_PER_DAY = 10, SHAKES_PER_DAY = 5, VISITS_PER_DAY = 3, LOTTERY_STEP = 300, LOTTERY_MAX = 3;
    static final int[] TREE = {20, 30, 50, 30, 20, 100};

    static void register(Map<String, Handler> r, Store s) {
        r.put("core/activity/queryUserActivity", q -> q.s("activityId").equals("day_cash_cow") ? tree(s, q.me()) : wheel(s, q.me()));
        r.put("core/activity/partUserActivity", q -> spin(s, q.me(), q.need("activityId")));
        r.put("core/activity/receiveTreeCoin", q -> treeCoin(s, q.me(), q.need("completeNum")));
        r.put("core/activity/visitOtherTree", q -> visit(s, q.me()));
        // while shakes are left the activity offers a red packet (its amount is drawn by the shake)
        r.put("core/activity/queryActivity", q -> m("recordId", 0, "leftCount", shakesLeft(s, q.me()),
                "status", shakesLeft(s, q.me()) > 0 ? 1 : 0,
                "rewardInfo", shakesLeft(s, q.me()) > 0 ? m("rewardNum", "", "appScheme", "") : null));
        // status 0: the user turned the offer down, nothing is drawn
        r.put("core/activity/finishShake", q -> q.s("status").equals("0") ? null : shake(s, q.me()));
        r.put("core/activity/receiveReward", q -> receive(s, q.me(), q.need("recordId")));
        r.put("core/activity/queryLottery", q -> lottery(s, q.me()));
    }

    static Object wheel(Store s, User u) {
        int left = Math.max(0, WHEEL_PER_DAY - s.count(u, "wheel"));
        List<Object> slots = new ArrayList<>();
        for (Object[] w : WHEEL) {
            slots.add(m("id", w[0], "num", w[2], "icon", s.file("wheel_" + ((String) w[1]).toLowerCase() + "_300x300.png"),
                    "type", w[1], "count", 1));
        }
        return m("leftNum", left, "status", left > 0 ? 1 : 0, "extInfo", m("leftCount", left), "rewardList", slots);
    }

    static Object spin(Store s, User u, String activityId) {
        if (!activityId.equals("day_lucky_fortune")) throw new ApiError(2, "活动不存在");
        if (s.count(u, "wheel") >= WHEEL_PER_DAY) throw new ApiError(100, "今日抽奖次数已用完");
        int total = 0;
        for (Object[] w : WHEEL) total += (Integer) w[3];
        int pick = s.random.nextInt(total);
        Object[] hit = WHEEL[0];
        for (Object[] w : WHEEL) {
            pick -= (Integer) w[3];
            if (pick < 0) {
                hit = w;
                break;
            }
        }
        s.bump(u, "wheel", 1);
        int num = (Integer) hit[2];
        int coins = hit[1].equals("MONEY") ? (int) (num * Store.COINS_PER_FEN) : num;
        s.credit(u, coins, "幸运大转盘");
        H4Task.progress(s, u, "day_lucky_fortune", 1);
        return m("rewardId", hit[0], "rewardType", hit[1], "rewardNum", coins);
    }

    static Object tree(Store s, User u) {
        List<Object> coins = new ArrayList<>();
        for (int i = 0; i < TREE.length; i++) {
            if (s.count(u, "tree|" + (i + 1)) == 0) {
                coins.add(m("id", i + 1, "num", TREE[i], "icon", s.file("tree_coin_120x120.png"), "type", "SMALL", "count", 1));
            }
        }
        return m("leftNum", coins.size(), "status", coins.isEmpty() ? 0 : 1, "extInfo", m("leftCount", coins.size()),
                "rewardList", coins);
    }

    static Object treeCoin(Store s, User u, String id) {
        int left = 0;
        for (int i = 1; i <= TREE.length; i++) if (s.count(u, "tree|" + i) == 0) left++;
        if (left == 0) throw new ApiError(2, "今天的金币已经摘完了");
        int n;
        try {
            n = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n < 1 || n > TREE.length || s.count(u, "tree|" + n) > 0) throw new ApiError(3007, "任务奖励已领取");
        s.bump(u, "tree|" + n, 1);
        Record r = H4Task.newRecord(s, u, "day_cash_cow", "tree", s.today(), "摇钱树", TREE[n - 1]);
        return H4Task.claimRecord(s, u, r);
    }

    static Object visit(Store s, User u) {
        List<User> others = new ArrayList<>();
        for (User o : s.users.values()) if (!o.destroyed && !o.guest() && !o.id.equals(u.id)) others.add(o);
        if (others.isEmpty()) throw new ApiError(2, "暂时没有可拜访的好友");
        User o = others.get(s.random.nextInt(others.size()));
        int coin = 0;
        if (s.count(u, "visit") < VISITS_PER_DAY) {
            coin = 10;
            s.bump(u, "visit", 1);
            s.credit(u, coin, "拜访好友的摇钱树");
        }
        return m("userId", o.id, "nickName", o.nickName, "headPic", o.headPic, "coin", coin,
                "leftCount", Math.max(0, VISITS_PER_DAY - s.count(u, "visit")));
    }

    static int shakesLeft(Store s, User u) {
        return Math.max(0, SHAKES_PER_DAY - s.count(u, "shake"));
    }

    static Object shake(Store s, User u) {
        if (shakesLeft(s, u) <= 0) throw new ApiError(100, "今日摇一摇次数已用完");
        s.bump(u, "shake", 1);
        Record r = H4Task.newRecord(s, u, "day_red_envelope", "shake", s.today(), "摇一摇红包", 100 + 50 * s.random.nextInt(9));
        return m("recordId", Integer.parseInt(r.id), "leftCount", shakesLeft(s, u), "status", 1,
                "rewardInfo", m("rewardNum", String.valueOf(r.coin), "rewardType", "coin", "appScheme", ""));
    }

    static Object receive(Store s, User u, String recordId) {
        Record r = s.records.get(recordId);
        if (r == null || !r.userId.equals(u.id) || !r.kind.equals("shake")) throw new ApiError(2, "红包不存在");
        H4Task.claimRecord(s, u, r);
        return m("appScheme", "", "rewardNum", r.coin, "balanceCoin", u.coins);
    }

    static Object lottery(Store s, User u) {
        int read = s.count(u, "readSec");
        int unlocked = Math.min(LOTTERY_MAX, read / LOTTERY_STEP);
        int wait = unlocked >= LOTTERY_MAX ? 0 : LOTTERY_STEP - read % LOTTERY_STEP;
        return m("nextTime", unlocked >= LOTTERY_MAX ? LOTTERY_STEP : Math.max(10, wait),
                "rewardInfo", m("hasTime", wait, "hasCount", unlocked, "topLimit", LOTTERY_MAX));
    }
}
