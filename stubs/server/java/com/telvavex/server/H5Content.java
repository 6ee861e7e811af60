// Stand-in for the app's backend: H5 content (square tabs, feeds, posts, views, likes/dislikes, collects, follows, comments, search).
package com.telvavex.server;

import com.telvavex.server.StubServer.ApiError;
import com.telvavex.server.StubServer.Handler;
import com.telvavex.server.StubServer.Req;
import com.telvavex.server.Store.Comment;
import com.telvavex.server.Store.Post;
import com.telvavex.server.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.telvavex.server.Store.m;

final class H5Content {

    static final String[][] THEMES = {{"1", "生活"}, {"2", "搞笑"}, {"3", "美食"}, {"4", "旅行"}};
    static final String RECOMMEND = "20000", FOCUS = "10000", HOT = "1000", MINE = "30000", NEARBY = "40000",
            SIMILAR = "50000";
    /** The detail feed's in-feed ad slot (AdConstants PID_DETAIL_WATERFALL_FLOW): the app fills it from /ssp/list2. */
    static final String FEED_AD_PID = "2105";

    static void register(Map<String, Handler> r, Store s) {
        r.put("core/dynamic/squareType", q -> squareTypes(q.s("isOpenPosition").equals("2")));
        r.put("core/dynamic/type", q -> themes());
        r.put("core/dynamic/list", q -> list(s, q));
        r.put("core/dynamic/detailList", q -> detailList(s, q));
        r.put("core/dynamic/view2", q -> view(s, q.me(), post(s, q.need("dynamicId"))));
        r.put("core/dynamic/release", q -> release(s, q));
        r.put("core/dynamic/delete", q -> delete(s, q.me(), post(s, q.need("dynamicId"))));
        r.put("core/dynamic/dynamicTemplate", q -> templates(s));
        r.put("core/dynamic/getShortLink", q -> m("title", "", "color", "#FF5A5A", "nextTime", 30, "disappearTime", 5));
        r.put("core/search/dynamic", q -> searchPosts(s, q));
        r.put("core/search/user", q -> searchUsers(s, q));
        r.put("core/praise/praise", q -> praise(s, q));
        r.put("core/user/unLikeDynamic", q -> unlike(s, q));
        r.put("core/user/collect", q -> collect(s, q.me(), post(s, q.need("dynamicId")), !q.s("operateType").equals("2")));
        r.put("core/user/myCollect", q -> myCollect(s, q));
        r.put("core/user/videoFinishReport", q -> {
            s.bump(q.me(), "videoFinish", 1);
            return true;
        });
        r.put("core/focus/operateFocus", q -> focus(s, q.me(), q.need("focusId"), !q.s("operateType").equals("2")));
        r.put("core/focus/queryFocusOrFansList", q -> focusList(s, q));
        r.put("core/comment/list", q -> comments(s, q));
        r.put("core/comment/childList", q -> childComments(s, q));
        r.put("core/comment/release", q -> comment(s, q));
    }

    static Post post(Store s, String id) {
        Post p = s.posts.get(id);
        if (p == null || p.deleted) throw new ApiError(100, "动态不存在或已删除");
        return p;
    }

    static List<Object> squareTypes(boolean nearby) {
        List<Object> out = new ArrayList<>();
        out.add(m("id", FOCUS, "typeName", "关注", "isSelected", false));
        out.add(m("id", RECOMMEND, "typeName", "推荐", "isSelected", true));
        out.add(m("id", HOT, "typeName", "热门", "isSelected", false));
        if (nearby) out.add(m("id", NEARBY, "typeName", "同城", "isSelected", false));
        for (String[] t : THEMES) out.add(m("id", t[0], "typeName", t[1], "isSelected", false));
        return out;
    }

    static List<Object> themes() {
        List<Object> out = new ArrayList<>();
        for (String[] t : THEMES) out.add(m("id", t[0], "typeName", t[1], "isSelected", t[0].equals("1")));
        return out;
    }

    static String themeName(String id) {
        for (String[] t : THEMES) if (t[0].equals(id)) return t[1];
        return "";
    }

    // ---- feeds ----

    /** Posts for a tab: theme id, followed authors, hot, recommended, one author's posts, same city, or an id list. */
    static List<Post> select(Store s, User me, String tag, String ids, String otherUserId, String typeFilter) {
        List<Post> out = new ArrayList<>();
        List<String> idList = ids.isEmpty() ? null : Arrays.asList(ids.split(","));
        String author = otherUserId.isEmpty() ? me.id : otherUserId;
        for (Post p : s.posts.values()) {
            if (p.deleted) continue;
            if (idList != null && !idList.contains(p.id)) continue;
            if (tag.equals(MINE) && !p.authorId.equals(author)) continue;
            if (!p.authorId.equals(me.id) && !"1".equals(p.visibility) && !p.visibility.isEmpty()) continue;
            if (!typeFilter.isEmpty() && !p.type.equals(typeFilter)) continue;
            Integer mine = s.praises.get(me.id + "|1|" + p.id);
            if (idList == null && mine != null && mine == 2 && !tag.equals(MINE)) continue;
            if (tag.equals(FOCUS) && !s.follows(me.id, p.authorId)) continue;
            if (tag.equals(NEARBY) && (me.city2.isEmpty() || !me.city2.equals(p.city))) continue;
            if (tag.matches("\\d{1,3}") && !p.tags.equals(tag)) continue;
            out.add(p);
        }
        Comparator<Post> newest = Comparator.comparingLong((Post p) -> p.created).reversed();
        out.sort(tag.equals(HOT) ? Comparator.comparingInt((Post p) -> p.praises).reversed().thenComparing(newest) : newest);
        return out;
    }

    static List<Post> pageOf(List<Post> all, int pageNo, int size) {
        int from = Math.max(0, pageNo) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static Map<String, Object> detailRow(Store s, User me, Post p, String tag, int rank) {
        User a = s.users.get(p.authorId);
        Integer status = s.praises.get(me.id + "|1|" + p.id);
        Map<String, Object> row = m("dynamicId", p.id, "dynamicType", p.type, "title", p.title, "content", p.content,
                "img", p.img, "imgRatio", p.imgRatio, "video", p.video, "duration", p.duration, "praiseNum", p.praises,
                "praiseStatus", status == null ? 0 : status, "shareNum", p.shares, "commentNum", p.comments, "viewNum", p.views,
                "shareUrl", s.baseUrl + "share/d/" + p.id, "sourceType", 0, "recTags", themeName(p.tags),
                "collectFlag", s.collects.containsKey(me.id + "|" + p.id), "city", p.city, "position", p.position,
                "addTime", Store.time(p.created),
                "userInfo", m("userId", a.id, "nickName", a.nickName, "headPic", a.headPic,
                        "focusFlag", s.follows(me.id, a.id)));
        if (tag.equals(HOT)) {
            row.put("leaderboard", "热门");
            row.put("leaderboardNum", String.valueOf(rank));
            row.put("leaderboardPrefix", "今日");
        }
        return row;
    }

    private static String typeFilter(String e) {
        return e.contains("PIC") || e.contains("IMAGE") ? "1" : e.contains("VIDEO") ? "2" : "";
    }

    @SuppressWarnings("unchecked")
    static List<Object> detailList(Store s, Req q) {
        User me = q.me();
        String tag = q.s("tag");
        List<Post> all;
        boolean board = q.has("leaderboard"), similar = tag.equals(SIMILAR);
        if (board) {
            // the rank page (tag 40000 with its board): the board's posts by praises
            tag = HOT;
            all = select(s, me, HOT, "", "", "");
        } else if (similar) {
            // "find similar" (tag 50000): other posts of the same theme as dynamicId
            Post of = post(s, q.need("dynamicId"));
            all = select(s, me, of.tags, "", "", "");
            all.remove(of);
        } else {
            all = select(s, me, tag, q.s("dynamicIds"), q.s("otherUserId"), "");
        }
        if (q.has("dynamicId") && !board && !similar) {
            Post first = s.posts.get(q.s("dynamicId"));
            all.remove(first);
            if (first != null && !first.deleted) all.add(0, first);
        }
        String refresh = q.s("refreshType");
        int pageNo = refresh.equals("in") || refresh.equals("up") ? 0 : q.i("pageNo", 0);
        List<Object> out = new ArrayList<>();
        int rank = pageNo * 10;
        for (Post p : pageOf(all, pageNo, 10)) out.add(detailRow(s, me, p, tag, ++rank));
        if (!board && !similar && !tag.equals(MINE) && out.size() > 5) {
            // an ad slot after the fifth post of a feed page; the app asks the ad strategy of sspCode for it
            out.add(5, m("dynamicId", "", "dynamicType", "3", "sspCode", FEED_AD_PID));
        }
        if (refresh.equals("in") && me.customTags.isEmpty() && !out.isEmpty()) {
            // a user who has not picked content tags is offered them on the first item
            List<String> names = new ArrayList<>();
            for (String[] t : H2User.TAGS) names.add(t[1]);
            ((Map<String, Object>) out.get(0)).put("customizeTag", m("customizeTags", String.join(",", names), "maxNum", 3));
        }
        return out;
    }

    static List<Object> list(Store s, Req q) {
        User me = q.me();
        String tag = "USER".equals(q.s("queryType")) ? MINE : q.s("tag");
        List<Post> all = select(s, me, tag, q.s("dynamicIds"), q.s("otherUserId"), typeFilter(q.s("dynamicTypeEnum")));
        int size = Math.max(1, q.i("pageSize", 10));
        int pageNo = q.s("refreshType").equals("up") ? 0 : q.i("pageNo", 0);
        List<Object> out = new ArrayList<>();
        int rank = pageNo * size;
        for (Post p : pageOf(all, pageNo, size)) {
            Map<String, Object> row = detailRow(s, me, p, tag, ++rank);
            row.put("taskInfoVO", null);
            out.add(row);
        }
        return out;
    }

    static Object view(Store s, User me, Post p) {
        p.views++;
        s.bump(me, "viewDynamic", 1);
        H4Task.progress(s, me, "one_view_dynamic", 1);
        H4Task.progress(s, me, "day_view_video", 1);
        return m("taskReward", H4Task.claimIfReady(s, me, "one_view_dynamic"));
    }

    static Object release(Store s, Req q) {
        User me = q.me();
        String type = q.need("dynamicType");
        if (type.equals("1") && !q.has("img")) throw new ApiError(100, "请上传图片");
        if (type.equals("2") && !q.has("video")) throw new ApiError(100, "请上传视频");
        if (!type.equals("1") && !type.equals("2")) throw new ApiError(2, "动态类型不正确");
        Post p = new Post();
        p.id = s.nextId();
        p.authorId = me.id;
        p.type = type;
        p.tags = q.has("tags") ? q.s("tags") : "1";
        p.title = q.s("title");
        p.content = q.s("content");
        p.img = q.s("img");
        p.imgRatio = q.s("imgRatio");
        p.video = q.s("video");
        p.duration = q.has("duration") ? q.s("duration") : "0";
        p.visibility = q.has("visibility") ? q.s("visibility") : "1";
        p.latitude = q.s("latitude");
        p.longitude = q.s("longitude");
        p.city = q.has("city") ? q.s("city") : me.city2;
        p.position = q.s("position");
        p.source = q.s("source");
        p.created = s.now();
        s.posts.put(p.id, p);
        H4Task.progress(s, me, "one_release_dynamic", 1);
        H4Task.progress(s, me, "day_dynamic", 1);
        return m("dynamicId", p.id, "taskReward", H4Task.claimIfReady(s, me, "one_release_dynamic"));
    }

    static Object delete(Store s, User me, Post p) {
        if (!p.authorId.equals(me.id)) throw new ApiError(100, "只能删除自己的动态");
        p.deleted = true;
        return null;
    }

    static List<Object> templates(Store s) {
        List<Object> out = new ArrayList<>();
        String[][] t = {{"t1", "生日快乐", "15", "720x1280"}, {"t2", "旅行相册", "20", "720x1280"}, {"t3", "美食日记", "12", "720x720"}};
        for (String[] x : t) {
            // the render service's asset names: "re_img…" are the photo slots the user fills
            List<String> assets = new ArrayList<>();
            assets.add("re_img_1");
            assets.add("re_img_2");
            assets.add("re_img_3");
            assets.add("bg_music");
            out.add(m("tplId", x[0], "tplName", x[1], "tplUrl", s.file("tpl_" + x[0] + ".mp4"), "tplVersion", "1",
                    "duration", x[2], "imgRatio", x[3], "assets", assets, "cover", s.file("tpl_" + x[0] + "_" + x[3] + ".jpg")));
        }
        return out;
    }

    // ---- search ----

    static Object searchPosts(Store s, Req q) {
        User me = q.me();
        String k = q.need("keywords");
        List<Post> hits = new ArrayList<>();
        for (Post p : select(s, me, RECOMMEND, "", "", "")) {
            if (p.title.contains(k) || p.content.contains(k)) hits.add(p);
        }
        List<Object> list = new ArrayList<>();
        for (Post p : pageOf(hits, q.i("pageNo", 0), Math.max(1, q.i("pageSize", 10)))) list.add(detailRow(s, me, p, "", 0));
        return m("list", list, "total", hits.size());
    }

    static Object searchUsers(Store s, Req q) {
        User me = q.me();
        String k = q.need("keywords");
        List<User> hits = new ArrayList<>();
        for (User u : s.users.values()) {
            if (!u.destroyed && !u.guest() && (u.nickName.contains(k) || u.id.equals(k))) hits.add(u);
        }
        int size = Math.max(1, q.i("pageSize", 10)), from = Math.max(0, q.i("pageNo", 0)) * size;
        List<Object> list = new ArrayList<>();
        for (int i = from; i < Math.min(hits.size(), from + size); i++) {
            User u = hits.get(i);
            list.add(m("userId", u.id, "nickName", u.nickName, "headPic", u.headPic, "signature", u.signature, "sex", u.sex,
                    "fansNum", s.fans(u), "focusFlag", s.follows(me.id, u.id)));
        }
        return m("list", list, "total", hits.size());
    }

    // ---- likes, dislikes, collects ----

    static Object praise(Store s, Req q) {
        User me = q.me();
        String type = q.s("praiseType"), id = q.need("praisedId"), op = q.s("operateType");
        int praiseType = q.i("praiseType", 1);
        Comment c = s.comments.get(id);
        boolean isComment = c != null && !type.equals("1") && !type.equals("3") && !type.equals("4");
        Post p = type.equals("1") || type.isEmpty() && !isComment ? s.posts.get(id) : null;
        String key = me.id + "|" + (isComment ? "c" : type.isEmpty() ? "1" : type) + "|" + id;
        Integer old = s.praises.get(key);
        int before = old == null ? 0 : old;
        int after = op.equals("2") ? 1 : op.equals("1") ? (before == 1 ? 0 : before) : before;
        if (after == 0) s.praises.remove(key);
        else s.praises.put(key, after);
        if (before != 1 && after == 1) {
            String ownerId = p != null ? p.authorId : isComment ? c.authorId : q.s("praisedUserId");
            if (p != null) p.praises++;
            if (isComment) c.praises++;
            if (p != null && before == 2) p.dislikes--;
            User owner = s.liveUser(ownerId);
            if (owner != null && !owner.id.equals(me.id)) {
                H4Task.progress(s, owner, "day_total_be_praise", 1);
                s.notify(owner, "interact", "收到点赞", me.nickName + " 赞了你的" + (isComment ? "评论" : "动态"));
            }
        } else if (before == 1 && after == 0) {
            if (p != null) p.praises = Math.max(0, p.praises - 1);
            if (isComment) c.praises = Math.max(0, c.praises - 1);
        }
        return m("praiseStatus", after, "praiseType", praiseType, "praiseFlag", after == 1, "praiseNum",
                p != null ? p.praises : isComment ? c.praises : 0, "taskReward", new ArrayList<>());
    }

    static Object unlike(Store s, Req q) {
        User me = q.me();
        Post p = post(s, q.need("dynamicId"));
        String key = me.id + "|1|" + p.id;
        Integer old = s.praises.get(key);
        if (q.s("status").equals("2")) {
            if (old != null && old == 1) p.praises = Math.max(0, p.praises - 1);
            if (old == null || old != 2) p.dislikes++;
            s.praises.put(key, 2);
        } else if (old != null && old == 2) {
            s.praises.remove(key);
            p.dislikes = Math.max(0, p.dislikes - 1);
        }
        Integer now = s.praises.get(key);
        return m("praiseStatus", now == null ? 0 : now, "praiseType", q.i("praiseType", 1), "praiseFlag", false,
                "taskReward", new ArrayList<>());
    }

    static Object collect(Store s, User me, Post p, boolean on) {
        String key = me.id + "|" + p.id;
        if (on) s.collects.putIfAbsent(key, s.now());
        else s.collects.remove(key);
        return on;
    }

    static Object myCollect(Store s, Req q) {
        User me = q.me();
        String filter = typeFilter(q.s("collectType"));
        List<Post> mine = new ArrayList<>();
        List<Map.Entry<String, Long>> entries = new ArrayList<>(s.collects.entrySet());
        for (int i = entries.size() - 1; i >= 0; i--) {
            String key = entries.get(i).getKey();
            if (!key.startsWith(me.id + "|")) continue;
            Post p = s.posts.get(key.substring(key.indexOf('|') + 1));
            if (p != null && !p.deleted && (filter.isEmpty() || p.type.equals(filter))) mine.add(p);
        }
        int pics = 0, videos = 0;
        for (Map.Entry<String, Long> e : entries) {
            String key = e.getKey();
            if (!key.startsWith(me.id + "|")) continue;
            Post p = s.posts.get(key.substring(key.indexOf('|') + 1));
            if (p == null || p.deleted) continue;
            if (p.type.equals("1")) pics++;
            if (p.type.equals("2")) videos++;
        }
        List<Object> list = new ArrayList<>();
        for (Post p : pageOf(mine, q.i("pageNo", 0), Math.max(1, q.i("pageSize", 10)))) list.add(detailRow(s, me, p, "", 0));
        return m("picNum", pics, "videoNum", videos, "list", list, "total", mine.size());
    }

    // ---- follows ----

    static Object focus(Store s, User me, String targetId, boolean on) {
        User t = s.liveUser(targetId);
        if (t == null) throw new ApiError(55, "用户不存在");
        if (t.id.equals(me.id)) throw new ApiError(100, "不能关注自己");
        if (on && s.follows.add(me.id + ">" + t.id)) s.notify(t, "interact", "新增粉丝", me.nickName + " 关注了你");
        if (!on) s.follows.remove(me.id + ">" + t.id);
        return null;
    }

    static List<Object> focusList(Store s, Req q) {
        User me = q.me();
        User who = q.has("queryUserId") ? s.liveUser(q.s("queryUserId")) : me;
        if (who == null) throw new ApiError(55, "用户不存在");
        boolean fans = q.s("relationType").equals("2");
        List<User> users = new ArrayList<>();
        List<String> all = new ArrayList<>(s.follows);
        for (int i = all.size() - 1; i >= 0; i--) {
            String[] f = all.get(i).split(">");
            String other = fans ? (f[1].equals(who.id) ? f[0] : null) : (f[0].equals(who.id) ? f[1] : null);
            User u = other == null ? null : s.liveUser(other);
            if (u != null) users.add(u);
        }
        int from = Math.max(0, q.i("pageNo", 0)) * 10;
        List<Object> out = new ArrayList<>();
        for (int i = from; i < Math.min(users.size(), from + 10); i++) {
            User u = users.get(i);
            boolean each = fans ? s.follows(who.id, u.id) : s.follows(u.id, who.id);
            out.add(m("userId", u.id, "nickName", u.nickName, "headPic", u.headPic, "signature", u.signature, "sex", u.sex,
                    "eachFlag", each, "focusFlag", s.follows(me.id, u.id)));
        }
        return out;
    }

    // ---- comments ----

    private static Map<String, Object> author(Store s, String userId) {
        User a = s.users.get(userId);
        return m("headPic", a.headPic, "nickName", a.nickName, "userId", a.id, "sex", String.valueOf(a.sex));
    }

    static List<Object> comments(Store s, Req q) {
        User me = q.me();
        Post p = post(s, q.need("dynamicId"));
        List<Comment> roots = new ArrayList<>();
        for (Comment c : s.comments.values()) if (c.dynamicId.equals(p.id) && c.rootId.isEmpty()) roots.add(0, c);
        int size = Math.max(1, q.i("pageSize", 10)), from = Math.max(0, q.i("pageNo", 0)) * size;
        List<Object> out = new ArrayList<>();
        for (int i = from; i < Math.min(roots.size(), from + size); i++) {
            Comment c = roots.get(i);
            int children = 0;
            for (Comment x : s.comments.values()) if (x.rootId.equals(c.id)) children++;
            out.add(m("commentId", c.id, "content", c.content, "img", c.img, "imgRatio", c.imgRatio,
                    "addTime", Store.time(c.created), "commentNum", children, "praiseNum", c.praises,
                    "praiseFlag", Integer.valueOf(1).equals(s.praises.get(me.id + "|c|" + c.id)), "userInfo", author(s, c.authorId)));
        }
        return out;
    }

    static List<Object> childComments(Store s, Req q) {
        User me = q.me();
        String root = q.need("commentId");
        List<Comment> children = new ArrayList<>();
        for (Comment c : s.comments.values()) if (c.rootId.equals(root)) children.add(c);
        int size = Math.max(1, q.i("pageSize", 10)), from = Math.max(0, q.i("pageNo", 0)) * size;
        List<Object> out = new ArrayList<>();
        for (int i = from; i < Math.min(children.size(), from + size); i++) {
            Comment c = children.get(i);
            User to = s.users.get(c.replayUserId);
            out.add(m("commentId", c.id, "content", c.content, "addTime", Store.time(c.created), "praiseNum", c.praises,
                    "praiseFlag", Integer.valueOf(1).equals(s.praises.get(me.id + "|c|" + c.id)),
                    "replyNickName", to == null ? "" : to.nickName, "userInfo", author(s, c.authorId)));
        }
        return out;
    }

    static Object comment(Store s, Req q) {
        User me = q.me();
        Post p = post(s, q.need("dynamicId"));
        String content = q.need("content");
        if (content.length() > 500) throw new ApiError(100, "评论不能超过500字");
        Comment c = new Comment();
        c.id = s.nextId();
        c.dynamicId = p.id;
        c.authorId = me.id;
        c.content = content;
        c.img = q.s("img");
        c.imgRatio = q.s("imgRatio");
        c.replayType = q.has("replayType") ? q.s("replayType") : "0";
        c.replayId = q.has("replayId") ? q.s("replayId") : p.id;
        String notifyId = p.authorId;
        if (c.replayType.equals("1")) {
            Comment target = s.comments.get(c.replayId);
            if (target == null) throw new ApiError(100, "回复的评论不存在");
            c.rootId = target.rootId.isEmpty() ? target.id : target.rootId;
            c.replayUserId = q.has("replayUserId") ? q.s("replayUserId") : target.authorId;
            notifyId = c.replayUserId;
        }
        c.created = s.now();
        s.comments.put(c.id, c);
        p.comments++;
        User to = s.liveUser(notifyId);
        if (to != null && !to.id.equals(me.id)) s.notify(to, "interact", "收到评论", me.nickName + "：" + content);
        return m("commentId", c.id, "taskReward", new ArrayList<>());
    }
}
