/**
 * Stand-in for a ShareSDK platform. authorize() fills the account store with a simulated user
 * (per platform, made once from the time and kept in SharedPreferences "sharesdk_standin") and
 * reports onComplete on the main looper;
 * share(ShareParams) reports onComplete too. No network, no client app.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mob.MobSDK;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String name;
    private String accountSeed;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Forgets the stored authorization; the next authorize() fills it again. */
    public void removeAccount(boolean removeCookie) {
        // removeCookie is ignored, and only the stored fields are cleared.
        db.clear();
    }

    /**
     * This never leaves the app: it builds a user from a per-platform seed and always reports
     * success, whereas ShareSDK's authorize() runs the platform's login and can end in onError or
     * onCancel.
     */
    public void authorize() {
        String account = seed();
        final HashMap<String, Object> user = new HashMap<>();
        String id = name.toLowerCase() + "_" + account;
        user.put("unionid", "union_" + id);
        user.put("userID", "uid_" + id);
        user.put("openid", "open_" + id);
        user.put("gender", "0");
        user.put("nickname", name + "用户" + account.substring(Math.max(0, account.length() - 4)));
        user.put("icon", "");
        db.clear();
        for (Map.Entry<String, Object> e : user.entrySet()) {
            db.put(e.getKey(), String.valueOf(e.getValue()));
        }
        report(ACTION_AUTHORIZING, user);
    }

    private String seed() {
        if (accountSeed == null) {
            Context context = MobSDK.getContext();
            SharedPreferences sp = context == null ? null
                    : context.getSharedPreferences("sharesdk_standin", Context.MODE_PRIVATE);
            accountSeed = sp == null ? null : sp.getString(name, null);
            if (accountSeed == null) {
                accountSeed = Long.toHexString(System.currentTimeMillis());
                if (sp != null) {
                    sp.edit().putString(name, accountSeed).apply();
                }
            }
        }
        return accountSeed;
    }

    public void share(ShareParams params) {
        // params are ignored, and success with an empty map is reported without sending anything,
        // unlike ShareSDK's share.
        report(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void report(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, result);
            }
        });
    }

    /** What to share; values are kept by name. */
    public static class ShareParams {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setWxUserName(String userName) {
            values.put("wxUserName", userName);
        }

        public void setWxPath(String path) {
            values.put("wxPath", path);
        }
    }
}
