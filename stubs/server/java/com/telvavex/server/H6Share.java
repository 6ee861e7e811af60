// Stand-in for the app's backend: H6 share and invite (share content and records, share success, invite code, invite income).
package com.telvavex.server;

import com.telvavex.server.StubServer.ApiError;
import com.telvavex.server.StubServer.Handler;
import com.telvavex.server.StubServer.Req;
import com.telvavex.server.Store.Post;
import com.telvavex.server.Store.Share;
import com.telvavex.server.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.telvavex.server.Store.m;

final class H6Share {

    static final String MINI_APP_ID = "gh_telvavex_mini";
    static final int INVITE_COINS = 3000;

    static void register(Map<String, Handler> r, Store s) {
        r.put("core/share/content", q -> content(s, q));
        r.put("core/share/success2", q -> success(s, q.me(), q.need("shareRecordId")));
        r.put("core/yaoxin/inviteIncomeRecord", q -> inviteIncome(s, q.me()));
        r.put("core/user/bindYQCode", q -> bindCode(s, q.me(), q.need("yqCode")));
        r.put("core/yaoxin/appPop", q -> new ArrayList<>());
    }

    static Object content(Store s, Req q) {
        User me = q.me();
        String kind = q.need("shareId"), object = q.s("shareObjectId");
        Share sh = new Share();
        sh.id = "S" + s.nextId();
        sh.userId = me.id;
        sh.kind = kind;
        sh.objectId = object;
        s.shares.put(sh.id, sh);
        String title = "刷动态也能赚钱", desc = "邀请码 " + me.id + "，一起来赚金币", cover = q.s("coverImg");
        String url = s.baseUrl + "share/o/" + sh.id, valueJson = "";
        switch (kind) {
            case "1": {
                Post p = s.posts.get(object);
                if (p == null || p.deleted) throw new ApiError(100, "动态不存在或已删除");
                p.shares++;
                title = p.title.isEmpty() ? p.content : p.title;
                desc = p.content;
                cover = p.img.isEmpty() ? cover : p.img;
                url = s.baseUrl + "share/d/" + p.id + "?r=" + sh.id;
                break;
            }
            case "3":
                url = s.baseUrl + "invite?yqCode=" + (object.isEmpty() ? me.id : object) + "&r=" + sh.id;
                title = me.nickName + " 邀请你一起赚钱";
                break;
            case "6":
            case "7":
                url = "pages/index/index?yqCode=" + me.id + "&r=" + sh.id;
                valueJson = "{\"appId\":\"" + MINI_APP_ID + "\"}";
                break;
            default:
                if (q.has("videoUrl")) url = q.s("videoUrl");
                break;
        }
        return m("shareUrl", url, "title", title, "coverImg", cover.isEmpty() ? s.file("share_cover_500x400.jpg") : cover,
                "logo", s.file("logo_108x108.png"), "valueJson", valueJson, "description", desc, "shareRecordId", sh.id);
    }

    static Object success(Store s, User me, String recordId) {
        Share sh = s.shares.get(recordId);
        if (sh == null || !sh.userId.equals(me.id)) throw new ApiError(2, "分享记录不存在");
        List<Object> rewards = new ArrayList<>();
        if (!sh.success) {
            sh.success = true;
            s.bump(me, "share", 1);
            H4Task.progress(s, me, "day_first_share", 1);
            H4Task.progress(s, me, "day_total_share", 1);
            if (sh.kind.equals("3")) H4Task.progress(s, me, "day_mine_share", 1);
        }
        return m("taskReward", rewards);
    }

    static List<Object> inviteIncome(Store s, User me) {
        List<Object> out = new ArrayList<>();
        for (int i = me.invitees.size() - 1; i >= 0; i--) {
            User f = s.users.get(me.invitees.get(i));
            if (f == null) continue;
            out.add(m("coins", INVITE_COINS, "itemTytpe", 0, "userId", f.id, "nickName", f.nickName, "headPic", f.headPic,
                    "time", Store.time(f.regTime)));
        }
        return out;
    }

    static Object bindCode(Store s, User me, String code) {
        User inviter = s.liveUser(code);
        if (inviter == null || inviter.id.equals(me.id) || inviter.guest()) throw new ApiError(27, "邀请码不正确");
        if (!me.inviterId.isEmpty()) throw new ApiError(100, "已经绑定过邀请码");
        if (inviter.inviterId.equals(me.id)) throw new ApiError(27, "不能填写自己邀请的好友的邀请码");
        me.inviterId = inviter.id;
        inviter.invitees.add(me.id);
        s.credit(inviter, INVITE_COINS, "邀请好友奖励");
        s.bump(inviter, "inviteCoins", INVITE_COINS);
        H4Task.progress(s, inviter, "day_invite_new", 1);
        s.notify(inviter, "finance", "邀请奖励", me.nickName + " 填写了你的邀请码，奖励" + INVITE_COINS + "金币");
        H4Task.progress(s, me, "one_invite_code", 1);
        return m("bindFlag", true, "taskReward", H4Task.claimIfReady(s, me, "one_invite_code"));
    }
}
