// Stand-in for the app's backend: H3 finance (balances, ledger, withdrawal tiers, withdrawals and their progress, quick cash, captcha).
package com.telvavex.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvavex.server.StubServer.ApiError;
import com.telvavex.server.StubServer.Handler;
import com.telvavex.server.StubServer.Req;
import com.telvavex.server.Store.User;
import com.telvavex.server.Store.Withdrawal;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static com.telvavex.server.Store.m;

final class H3Finance {

    /** Normal tiers: {id, money in fen, once per user}. */
    static final int[][] TIERS = {{1, 30, 1}, {2, 100, 0}, {3, 500, 0}, {4, 1000, 0}, {5, 2000, 0}, {6, 5000, 0}};
    /** Quick tiers: {id (sent back as configId), money in fen}; unlocked by watching ads. */
    static final int[][] QUICK = {{7, 30}, {8, 50}, {9, 100}};
    static final int NORMAL_PER_DAY = 1, NEWCOMER_MAX_FEN = 100, PAGE = 10;

    static void register(Map<String, Handler> r, Store s) {
        r.put("core/finance/queryBalance", q -> balance(s, q.me()));
        r.put("core/finance/queryTotalBalance", q -> totalBalance(s, q.me()));
        r.put("core/finance/queryGoldIncomeStat", q -> incomeStat(s, q.me(), q.s("statRange")));
        r.put("core/finance/queryCashSheet", q -> cashSheet(s, q.me(), q.s("moneyType"), q.i("pageNo", 0)));
        r.put("core/finance/queryCashout", q -> page(cashouts(s, q.me(), false), q.i("pageNo", 0), PAGE));
        r.put("core/finance/querySuccessCashList", q -> page(cashouts(s, q.me(), true), q.i("pageNo", 0), PAGE));
        r.put("core/finance/exchangeCoins", q -> balance(s, q.me()).get("balanceVOS"));
        r.put("core/finance/queryCashoutNoteList", q -> tiers(s, q.me()));
        r.put("core/finance/applyCashout", q -> applyCashout(s, q));
        r.put("core/finance/getCashProgress", q -> progress(s, q.me(), q.need("recordId")));
        r.put("core/finance/queryFastCashList", q -> m("balance", q.me().coins, "cashList", quickList(s, q.me())));
        r.put("core/finance/applyFastCashout", q -> applyFast(s, q));
        r.put("core/finance/cashNewcomer", q -> cashNewcomer(s, q));
        r.put("core/finance/initAuth", q -> initAuth(s));
        r.put("core/finance/checkAuth", q -> checkAuth(s, q.need("token"), q.s("pointJson")));
    }

    static List<Object> page(List<Object> all, int pageNo, int size) {
        int from = Math.max(0, pageNo) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- balances and ledger ----

    static Map<String, Object> balance(Store s, User u) {
        List<Object> vos = new ArrayList<>();
        vos.add(m("moneyType", "C1", "balance", u.coins));
        vos.add(m("moneyType", "C6", "balance", u.coins / Store.COINS_PER_FEN));
        return m("totalCoins", u.coins, "balanceVOS", vos);
    }

    static List<Object> totalBalance(Store s, User u) {
        List<Object> out = new ArrayList<>();
        out.add(m("moneyType", "C2", "totalMoney", u.coinsEarned / Store.COINS_PER_FEN + u.cashPaidFen - paidFromCoins(s, u)));
        out.add(m("moneyType", "C1", "totalMoney", u.coinsEarned));
        return out;
    }

    /** Fen already counted in coinsEarned because normal withdrawals are paid out of coins. */
    private static long paidFromCoins(Store s, User u) {
        long fen = 0;
        for (Withdrawal w : s.withdrawals.values()) {
            if (w.userId.equals(u.id) && w.kind.equals("normal") && "4".equals(w.status)) fen += w.money;
        }
        return fen;
    }

    static Object incomeStat(Store s, User u, String range) {
        int days = range.matches("\\d+") ? Math.max(1, Integer.parseInt(range))
                : range.contains("week") ? 7 : range.contains("month") ? 30 : 1;
        LocalDate today = LocalDate.now(Store.ZONE);
        Map<String, Long> perDay = new LinkedHashMap<>();
        for (int i = days - 1; i >= 0; i--) perDay.put(today.minusDays(i).toString(), 0L);
        long total = 0;
        int count = 0;
        for (Map<String, Object> row : u.ledger) {
            String day = ((String) row.get("createTime")).substring(0, 10);
            long coins = ((Number) row.get("coins")).longValue();
            if (coins > 0 && perDay.containsKey(day)) {
                perDay.merge(day, coins, Long::sum);
                total += coins;
                count++;
            }
        }
        List<Object> list = new ArrayList<>();
        perDay.forEach((d, c) -> list.add(m("date", d, "coins", c)));
        return m("statRange", range, "totalCoins", total, "count", count, "list", list);
    }

    static List<Object> cashSheet(Store s, User u, String moneyType, int pageNo) {
        if (moneyType.isEmpty() || moneyType.equals("C1")) return page(new ArrayList<>(u.ledger), pageNo, 20);
        return page(cashouts(s, u, false), pageNo, 20);
    }

    static List<Object> cashouts(Store s, User u, boolean paidOnly) {
        List<Object> out = new ArrayList<>();
        List<Withdrawal> all = new ArrayList<>(s.withdrawals.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Withdrawal w = all.get(i);
            if (!w.userId.equals(u.id)) continue;
            settle(s, w);
            if (paidOnly && !"4".equals(w.status)) continue;
            if (paidOnly) {
                out.add(m("accountType", "wx", "applyTime", Store.time(w.applyTime), "auditStatus", 1, "auditor", "system",
                        "deviceNo", 0, "editTime", Store.time(w.passTime), "ext", w.kind, "getStatus", 1, "grantMoney", w.money,
                        "isFast", w.kind.equals("quick") ? 1 : 0, "money", w.money, "orderId", w.orderId, "reason", w.reason,
                        "userId", w.userId));
            } else {
                out.add(m("accountInfo", w.accountInfo, "applyTime", Store.time(w.applyTime), "cashDesc", desc(w),
                        "cashType3", w.kind, "coins", w.kind.equals("normal") ? w.money * Store.COINS_PER_FEN : 0,
                        "createTime", Store.time(w.applyTime), "money", w.money, "moneyType", "C6",
                        "orderId", w.orderId, "reason", w.reason, "status", w.status));
            }
        }
        return out;
    }

    private static String desc(Withdrawal w) {
        String kind = w.kind.equals("quick") ? "极速提现" : w.kind.equals("newcomer") ? "新人红包提现" : "金币提现";
        return kind + " " + w.money / 100.0 + "元";
    }

    // ---- tiers ----

    static List<Object> tiers(Store s, User u) {
        boolean done = H4Task.withdrawTasksDone(s, u);
        int usedToday = s.count(u, "cashout");
        List<Object> out = new ArrayList<>();
        for (int[] t : TIERS) {
            int used = s.total(u, "tier|" + t[0]);
            if (t[2] == 1 && used > 0) continue;
            out.add(tier(s, u, t[0], t[1], "1", t[2] == 1 ? "新人专享，仅可提现一次" : "每天可提现" + NORMAL_PER_DAY + "次",
                    done, t[2] == 1, done && usedToday < NORMAL_PER_DAY && u.coins >= t[1] * Store.COINS_PER_FEN,
                    Math.max(0, NORMAL_PER_DAY - usedToday), 0, used));
        }
        int[] q = QUICK[0];
        out.add(tier(s, u, q[0], q[1], "2", "看视频秒到账", true, false, quickProgress(s, u, q[0]) >= q[1],
                s.count(u, "quick|" + q[0]) > 0 ? 0 : 1, quickProgress(s, u, q[0]), s.count(u, "quick|" + q[0])));
        return out;
    }

    private static Map<String, Object> tier(Store s, User u, int id, int money, String type, String desc, boolean finished,
                                            boolean first, boolean can, int left, double got, int times) {
        return m("times", id, "money", money, "leftSecond", 0, "type", type, "cashoutDesc", desc,
                "serialDays", H4Task.signView(s, u, null).get("serialDays"), "hasTotalSignNum", u.signedDays.size(),
                "hasInviteNum", u.invitees.size(), "hasViewAdNum", s.count(u, "ad"), "needInviteNum", 0, "needSerialDays", 0,
                "needTotalSignDay", 0, "needTotalSignNum", 0, "needViewAdNum", 0, "firstCashOut", first,
                "isCanCashOut", can, "leftCashTime", left, "hasGetMoney", got, "hasFinishTask", finished,
                "coverImg", "", "appScheme", "", "getTimes", times);
    }

    static double quickProgress(Store s, User u, int tierId) {
        return u.quickProgress.getOrDefault(s.today() + "|" + tierId, 0.0);
    }

    static List<Object> quickList(Store s, User u) {
        List<Object> out = new ArrayList<>();
        for (int[] q : QUICK) {
            out.add(m("times", q[0], "money", q[1], "type", "2", "cashoutDesc", "看3个视频秒到账",
                    "hasGetMoney", quickProgress(s, u, q[0]), "getTimes", s.count(u, "quick|" + q[0]),
                    "isCanCashOut", quickProgress(s, u, q[0]) >= q[1] && s.count(u, "quick|" + q[0]) == 0));
        }
        return out;
    }

    /** eventReport("day_cash_view_ad", tier): each ad unlocks a third of that quick tier. */
    static void quickAdWatched(Store s, User u, String tierId) {
        for (int[] q : QUICK) {
            if (String.valueOf(q[0]).equals(tierId)) {
                double got = quickProgress(s, u, q[0]);
                u.quickProgress.put(s.today() + "|" + q[0], Math.min(q[1], got + Math.ceil(q[1] / 3.0)));
            }
        }
    }

    // ---- withdrawals ----

    private static void needWx(Store s, User u, Req q) {
        if (u.guest()) throw new ApiError(26, "请先登录后再提现");
        if (!u.wxUnionId.isEmpty()) return;
        String union = q.has("wxUnionId") ? q.s("wxUnionId") : q.s("wxOpenId");
        if (union.isEmpty()) throw new ApiError(100, "请先绑定微信");
        User other = s.byWx(union);
        if (other != null && other != u) throw new ApiError(14, "该微信已绑定其他账号");
        H1Auth.setWx(s, u, q);
    }

    private static Withdrawal create(Store s, User u, String kind, int money, int tier) {
        Withdrawal w = new Withdrawal();
        w.orderId = "W" + s.nextId();
        w.userId = u.id;
        w.kind = kind;
        w.money = money;
        w.tier = tier;
        w.applyTime = s.now();
        w.accountInfo = u.wxName;
        s.withdrawals.put(w.orderId, w);
        return w;
    }

    private static void pay(Store s, Withdrawal w, long at) {
        w.status = "4";
        w.passTime = at;
        User u = s.users.get(w.userId);
        if (u != null) {
            u.cashPaidFen += w.money;
            s.notify(u, "finance", "提现到账", desc(w) + " 已到账微信零钱");
        }
    }

    /** A normal withdrawal is paid once the review time has passed. */
    static void settle(Store s, Withdrawal w) {
        if ("1".equals(w.status) && s.now() - w.applyTime >= s.reviewMs) pay(s, w, w.applyTime + s.reviewMs);
    }

    private static Map<String, Object> applied(Withdrawal w, String button) {
        return m("orderId", w.orderId, "money", w.money, "applyTime", Store.time(w.applyTime),
                "needTime", "", "buttonName", button, "taskReward", new ArrayList<>());
    }

    static Object applyCashout(Store s, Req q) {
        User u = q.me();
        int money = q.i("money", -1);
        int[] tier = null;
        for (int[] t : TIERS) if (t[1] == money) tier = t;
        if (tier == null) throw new ApiError(2, "提现档位不存在");
        needWx(s, u, q);
        if (tier[2] == 1 && s.total(u, "tier|" + tier[0]) > 0) throw new ApiError(100, "该档位仅可提现一次");
        if (!H4Task.withdrawTasksDone(s, u)) throw new ApiError(100, "请先完成提现任务");
        long coins = money * Store.COINS_PER_FEN;
        if (u.coins < coins) throw new ApiError(20, "账号余额不足");
        if (s.count(u, "cashout") >= NORMAL_PER_DAY) throw new ApiError(100, "今日提现次数已用完，明天再来吧");
        Withdrawal w = create(s, u, "normal", money, tier[0]);
        s.debit(u, coins, "金币提现", w.orderId);
        s.bump(u, "cashout", 1);
        s.bump(u, "tier|" + tier[0], 1);
        s.notify(u, "finance", "提现申请已提交", desc(w) + " 审核中");
        Map<String, Object> out = applied(w, "查看进度");
        out.put("needTime", Store.time(w.applyTime + s.reviewMs));
        return out;
    }

    static Object progress(Store s, User u, String orderId) {
        Withdrawal w = s.withdrawals.get(orderId);
        if (w == null || !w.userId.equals(u.id)) throw new ApiError(2, "提现记录不存在");
        settle(s, w);
        return m("status", w.status, "accountInfo", w.accountInfo, "applyTime", Store.time(w.applyTime),
                "needTime", Store.time(w.applyTime + (w.kind.equals("normal") ? s.reviewMs : 0)), "reason", w.reason,
                "passTime", Store.time(w.passTime), "newTime", Store.time(s.now()), "money", w.money, "isSplit", 0,
                "splitMoneyList", new ArrayList<>(), "redReward", redReward(s, u, w),
                "taskInfoVO", null);
    }

    /** Video tasks a red packet can stand for: one is picked per tap and finished after its video. */
    static final String[] RED_TASKS = {"day_red_envelope", "day_golden_egg", "day_pig_ad"};
    static final int RED_CLICKS = 3;

    /** While a normal withdrawal is in review, RED_CLICKS packets of the video tasks with that many claims left today. */
    static Map<String, Object> redReward(Store s, User u, Withdrawal w) {
        List<Object> list = new ArrayList<>();
        int coin = 0;
        for (String id : RED_TASKS) {
            H4Task.Def d = H4Task.DEFS.get(id);
            if (!"1".equals(w.status) || !w.kind.equals("normal") || d.limit - H4Task.state(s, u, d).claimed < RED_CLICKS) continue;
            list.add(m("taskId", id, "appScheme", ""));
            coin = coin == 0 ? d.coin : Math.min(coin, d.coin);
        }
        return m("clickNum", list.isEmpty() ? 0 : RED_CLICKS, "coin", coin * RED_CLICKS, "rewardList", list);
    }

    static Object applyFast(Store s, Req q) {
        User u = q.me();
        int money = q.i("money", -1);
        int[] tier = null;
        for (int[] t : QUICK) {
            if (q.has("configId") ? String.valueOf(t[0]).equals(q.s("configId")) : t[1] == money) tier = t;
        }
        if (tier == null || tier[1] != money) throw new ApiError(2, "提现档位不存在");
        needWx(s, u, q);
        if (s.count(u, "quick|" + tier[0]) > 0) throw new ApiError(100, "今日该档位已提现，明天再来吧");
        if (quickProgress(s, u, tier[0]) < tier[1]) throw new ApiError(100, "观看视频解锁后才能提现");
        Withdrawal w = create(s, u, "quick", tier[1], tier[0]);
        pay(s, w, s.now());
        s.bump(u, "quick|" + tier[0], 1);
        u.quickProgress.put(s.today() + "|" + tier[0], 0.0);
        H4Task.progress(s, u, "day_fast_cash", 1);
        return applied(w, "继续赚钱");
    }

    static Object cashNewcomer(Store s, Req q) {
        User u = q.me();
        int money = q.i("money", -1);
        if (money <= 0 || money > NEWCOMER_MAX_FEN) throw new ApiError(2, "提现金额不正确");
        if (u.newcomerCashed) throw new ApiError(100, "新人红包已提现");
        needWx(s, u, q);
        u.newcomerCashed = true;
        Withdrawal w = create(s, u, "newcomer", money, 0);
        pay(s, w, s.now());
        return applied(w, "查看详情");
    }

    // ---- slider captcha ----

    static Object initAuth(Store s) {
        int w = 310, h = 155, size = 47;
        int x = 60 + s.random.nextInt(w - size - 70), y = 20 + s.random.nextInt(h - size - 40);
        BufferedImage bg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bg.createGraphics();
        for (int i = 0; i < w; i++) {
            g.setColor(Color.getHSBColor(0.55f + i / (float) w * 0.2f, 0.5f, 0.85f));
            g.drawLine(i, 0, i, h);
        }
        for (int i = 0; i < 6; i++) {
            g.setColor(Color.getHSBColor(s.random.nextFloat(), 0.6f, 0.95f));
            g.fillOval(s.random.nextInt(w), s.random.nextInt(h), 30, 30);
        }
        BufferedImage piece = new BufferedImage(size, h, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) piece.setRGB(i, y + j, bg.getRGB(x + i, y + j));
        }
        g.setColor(new Color(0, 0, 0, 120));
        g.fillRect(x, y, size, size);
        g.dispose();
        String token = UUID.randomUUID().toString().replace("-", "");
        s.captchas.put(token, x);
        return m("captchaType", "blockPuzzle", "jigsawImageBase64", png(piece), "originalImageBase64", png(bg),
                "secretKey", "", "token", token);
    }

    private static String png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new ApiError(10, "服务器系统错误");
        }
    }

    static Object checkAuth(Store s, String token, String pointJson) {
        Integer x = s.captchas.remove(token);
        if (x == null) throw new ApiError(16, "验证码已失效");
        try {
            JsonObject p = JsonParser.parseString(pointJson).getAsJsonObject();
            if (Math.abs(p.get("x").getAsDouble() - x) <= 8) return m("token", token, "result", true, "time", Instant.now().toString());
        } catch (RuntimeException ignored) {
            // unreadable point: treated as a miss
        }
        throw new ApiError(16, "验证失败，请重试");
    }
}
