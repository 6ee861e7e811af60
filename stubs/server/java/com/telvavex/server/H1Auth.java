// Stand-in for the app's backend: H1 auth (guest/session/SMS/one-key/WeChat/QQ login, binds, logout, account cancel, appeal).
package com.telvavex.server;

import com.telvavex.server.StubServer.ApiError;
import com.telvavex.server.StubServer.Handler;
import com.telvavex.server.StubServer.Req;
import com.telvavex.server.Store.Session;
import com.telvavex.server.Store.Sms;
import com.telvavex.server.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class H1Auth {

    static final long SMS_TTL_MS = 5 * 60_000L, SMS_GAP_MS = 60_000L;

    static void register(Map<String, Handler> r, Store s) {
        r.put("core/login/youKeLogin", q -> youKe(s, q));
        r.put("core/login/sessionLogin", q -> sessionLogin(s, q));
        r.put("core/login/getPhoneCode", q -> sendCode(s, q.need("phoneNo")));
        r.put("core/login/phoneCodeLogin", q -> phoneLogin(s, q, phone(q), true));
        r.put("core/login/phoneQuickLogin", q -> quickLogin(s, q));
        r.put("core/login/weiXinLogin", q -> wxLogin(s, q));
        r.put("core/login/qqLogin", q -> qqLogin(s, q));
        r.put("core/login/bindWeiXin", q -> bindWx(s, q));
        r.put("core/login/bindQq", q -> bindQq(s, q));
        r.put("core/login/bindPhone", q -> bindPhone(s, q));
        r.put("core/login/checkPhoneCode", q -> {
            checkCode(s, phone(q), q.need("phoneCode"), false);
            return null;
        });
        r.put("core/login/logout", q -> logout(s, q));
        r.put("core/login/checkUnionId", q -> checkUnion(q.me(), q));
        r.put("core/login/applyDestroyAccount", q -> destroy(s, q));
        r.put("core/user/addUserAppeal", q -> {
            s.appeals.add(Store.time(s.now()) + " " + q.s("userId"));
            return null;
        });
    }

    private static String phone(Req q) {
        String phone = q.need("phoneNo");
        if (!phone.matches("1\\d{10}")) throw new ApiError(100, "手机号格式不正确");
        return phone;
    }

    /** The login reply: the full user record plus the new session. */
    static Map<String, Object> loginReply(Store s, User u, boolean exist, List<Object> rewards) {
        if (u.frozen) throw new ApiError(6, "账号因安全问题被冻结");
        Session session = s.newSession(u);
        Map<String, Object> v = s.userView(u, u);
        v.put("sessionId", session.id);
        v.put("exist", exist);
        v.put("taskReward", rewards == null ? new ArrayList<>() : rewards);
        return v;
    }

    /** Where a new identity lands: the calling guest is upgraded in place, otherwise a new user. */
    private static User target(Store s, Req q) {
        if (q.user != null && q.user.guest()) {
            q.user.userType = "1";
            return q.user;
        }
        return s.newUser(false);
    }

    static Object youKe(Store s, Req q) {
        String device = q.s("s_deviceid");
        if (!device.isEmpty()) {
            for (User u : s.users.values()) {
                if (!u.destroyed && u.guest() && device.equals(u.deviceId)) return loginReply(s, u, true, null);
            }
        }
        User u = s.newUser(true);
        u.deviceId = device;
        return loginReply(s, u, false, null);
    }

    static Object sessionLogin(Store s, Req q) {
        Session session = s.liveSession(q.s("sessionId"));
        if (session == null || !session.userId.equals(q.s("userId"))) throw new ApiError(13, "登录已失效，请重新登录");
        User u = s.users.get(session.userId);
        if (u.frozen) throw new ApiError(6, "账号因安全问题被冻结");
        session.expires = s.now() + Store.SESSION_MS;
        Map<String, Object> v = s.userView(u, u);
        v.put("sessionId", session.id);
        v.put("exist", true);
        v.put("taskReward", new ArrayList<>());
        return v;
    }

    // ---- SMS ----

    static Object sendCode(Store s, String phone) {
        if (!phone.matches("1\\d{10}")) throw new ApiError(100, "手机号格式不正确");
        Sms old = s.sms.get(phone);
        if (old != null && s.now() - old.sent < SMS_GAP_MS) throw new ApiError(100, "验证码发送过于频繁，请稍后再试");
        Sms sms = new Sms();
        sms.code = String.format("%06d", s.random.nextInt(1_000_000));
        sms.sent = s.now();
        sms.expires = sms.sent + SMS_TTL_MS;
        s.sms.put(phone, sms);
        s.lastCodes.put(phone, sms.code);
        // In this stub the code is only printed to the server console and no SMS is sent, unlike a
        // real login backend, which texts it to the phone.
        System.out.println("[stub-server] SMS code for " + phone + ": " + sms.code);
        return null;
    }

    static void checkCode(Store s, String phone, String code, boolean consume) {
        Sms sms = s.sms.get(phone);
        if (sms == null || !sms.code.equals(code)) throw new ApiError(12, "手机验证码错误");
        if (sms.expires < s.now()) throw new ApiError(12, "验证码已过期，请重新获取");
        if (consume) s.sms.remove(phone);
    }

    // ---- logins ----

    static Object phoneLogin(Store s, Req q, String phone, boolean needCode) {
        if (needCode) checkCode(s, phone, q.need("phoneCode"), true);
        User u = s.byPhone(phone);
        boolean exist = u != null;
        if (u == null) {
            u = target(s, q);
            u.phoneNo = phone;
            H4Task.progress(s, u, "one_bind_phone", 1);
        }
        return loginReply(s, u, exist, null);
    }

    /** One-key login: any non-empty token maps to a stable phone number. */
    static Object quickLogin(Store s, Req q) {
        // opToken and operator are only required here and never checked with a carrier, unlike a
        // real one-key login, which gets the phone number from the carrier.
        q.need("opToken");
        q.need("operator");
        String token = q.need("token");
        String phone = "139" + String.format("%08d", Math.floorMod(token.hashCode(), 100_000_000));
        return phoneLogin(s, q, phone, false);
    }

    static void setWx(Store s, User u, Req q) {
        u.wxUnionId = q.has("wxUnionId") ? q.s("wxUnionId") : q.s("wxOpenId");
        u.wxOpenId = q.s("wxOpenId");
        u.wxName = q.has("wxNickname") ? q.s("wxNickname") : "微信用户";
        u.wxHeadPic = q.s("wxHeadPic");
        H4Task.progress(s, u, "one_bind_wechat", 1);
    }

    private static void adoptProfile(User u, String nick, String head, String sex) {
        if (u.nickName.startsWith("游客") || u.nickName.startsWith("用户")) {
            if (!nick.isEmpty()) u.nickName = nick;
            if (!head.isEmpty()) u.headPic = head;
            if (sex.equals("2") || sex.equals("1")) u.sex = Integer.parseInt(sex);
        }
    }

    static Object wxLogin(Store s, Req q) {
        String union = q.has("wxUnionId") ? q.s("wxUnionId") : q.need("wxOpenId");
        User u = s.byWx(union);
        boolean exist = u != null;
        if (u == null) {
            u = target(s, q);
            setWx(s, u, q);
            adoptProfile(u, q.s("wxNickname"), q.s("wxHeadPic"), q.s("wxSex"));
        }
        return loginReply(s, u, exist, null);
    }

    static Object qqLogin(Store s, Req q) {
        String openId = q.need("qqOpenId");
        User u = s.byQq(openId);
        boolean exist = u != null;
        if (u == null) {
            u = target(s, q);
            setQq(u, q);
            adoptProfile(u, q.s("qqNickname"), q.s("qqHeadPic"), q.s("qqSex"));
        }
        return loginReply(s, u, exist, null);
    }

    private static void setQq(User u, Req q) {
        u.qqOpenId = q.s("qqOpenId");
        u.qqUnionId = q.s("qqUnionId");
        u.qqName = q.has("qqNickname") ? q.s("qqNickname") : "QQ用户";
    }

    // ---- binds ----

    static Object bindWx(Store s, Req q) {
        User u = q.me();
        if (u.guest()) throw new ApiError(26, "请先登录后再绑定");
        String union = q.has("wxUnionId") ? q.s("wxUnionId") : q.need("wxOpenId");
        User other = s.byWx(union);
        if (other != null && other != u) throw new ApiError(14, "该微信已绑定其他账号");
        setWx(s, u, q);
        return boundReply(s, u, H4Task.claimIfReady(s, u, "one_bind_wechat"));
    }

    static Object bindQq(Store s, Req q) {
        User u = q.me();
        if (u.guest()) throw new ApiError(26, "请先登录后再绑定");
        q.p.put("qqHeadPic", StubServer.decode(q.s("qqHeadPic")));
        User other = s.byQq(q.need("qqOpenId"));
        if (other != null && other != u) throw new ApiError(14, "该QQ已绑定其他账号");
        setQq(u, q);
        return boundReply(s, u, new ArrayList<>());
    }

    private static Map<String, Object> boundReply(Store s, User u, List<Object> rewards) {
        Map<String, Object> v = s.userView(u, u);
        v.put("sessionId", "");
        v.put("taskReward", rewards);
        for (Session session : s.sessions.values()) {
            if (session.userId.equals(u.id) && !session.revoked) v.put("sessionId", session.id);
        }
        return v;
    }

    static Object bindPhone(Store s, Req q) {
        User u = q.me();
        if (u.guest()) throw new ApiError(26, "请先登录后再绑定");
        String phone = phone(q);
        if (!u.phoneNo.isEmpty()) throw new ApiError(15, "已经绑定手机");
        User other = s.byPhone(phone);
        if (other != null && other != u) throw new ApiError(14, "手机号已被绑定");
        checkCode(s, phone, q.need("phoneCode"), true);
        u.phoneNo = phone;
        H4Task.progress(s, u, "one_bind_phone", 1);
        return null;
    }

    // ---- logout, cancel ----

    static Object logout(Store s, Req q) {
        Session session = s.sessions.get(q.s("sessionId"));
        if (session != null) session.revoked = true;
        return null;
    }

    static Object checkUnion(User u, Req q) {
        boolean wx = q.has("wxUnionId") && q.s("wxUnionId").equals(u.wxUnionId);
        boolean qq = q.has("qqUnionId") && (q.s("qqUnionId").equals(u.qqUnionId) || q.s("qqUnionId").equals(u.qqOpenId));
        if (!wx && !qq) throw new ApiError(100, "账号验证失败");
        return null;
    }

    static Object destroy(Store s, Req q) {
        User u = q.me();
        boolean ok = false;
        if (!u.phoneNo.isEmpty() && q.has("phoneCode")) {
            Sms sms = s.sms.get(u.phoneNo);
            ok = sms != null && sms.expires >= s.now()
                    && (sms.code.equals(q.s("phoneCode")) || u.phoneNo.equals(q.s("phoneCode")));
            if (ok) s.sms.remove(u.phoneNo);
        }
        if (!ok) {
            try {
                checkUnion(u, q);
                ok = true;
            } catch (ApiError e) {
                ok = false;
            }
        }
        if (!ok) throw new ApiError(12, "验证失败，无法注销");
        u.destroyed = true;
        s.revokeAll(u);
        return null;
    }
}
