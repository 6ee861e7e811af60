// Stand-in for the app's backend: the H5 pages under /h5/ (privacy policy, user agreement, help pages, news list...), one plain page per path.
package com.telvavex.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class H5Pages {

    /** Page names the app opens (AppConstant, AdWebFragment, game centre, ad landing) and what they are. */
    static final Map<String, String[]> TITLES = new LinkedHashMap<>();

    static {
        title("privacy", "隐私政策", "privacy policy");
        title("user_protocol", "用户协议", "user agreement");
        title("about", "关于我们", "about us");
        title("feedback", "反馈帮助", "feedback and help");
        title("redpacket_help", "阅读红包规则", "reading red packet rules");
        title("withdraw_help", "提现规则", "withdrawal rules");
        title("earn_money", "赚钱攻略", "how to earn");
        title("news", "资讯列表", "news list");
        title("invite_rule", "邀请规则", "invite rules");
        title("invite_rules", "邀请规则", "invite rules");
        title("game_center", "游戏中心", "game centre");
        title("ad", "广告落地页", "ad landing page");
    }

    private static void title(String name, String zh, String en) {
        TITLES.put(name, new String[]{zh, en});
    }

    /** The page for a path below h5/ (e.g. "privacy.html"); the title comes from the file name. */
    static String page(String subPath) {
        String name = subPath;
        int slash = name.lastIndexOf('/');
        if (slash >= 0) name = name.substring(slash + 1);
        int dot = name.lastIndexOf('.');
        if (dot > 0) name = name.substring(0, dot);
        String[] t = TITLES.get(name);
        String words = name.replace('_', ' ').replace('-', ' ').trim();
        String zh = t != null ? t[0] : words.isEmpty() ? "页面" : words;
        String en = t != null ? t[1] : words.isEmpty() ? "home" : words;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(zh) + "</title></head><body>"
                + "<h1>" + esc(zh) + "</h1><p>" + esc(en) + "</p>"
                + "<p><small>/h5/" + esc(subPath) + "</small></p></body></html>";
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
