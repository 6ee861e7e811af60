/*
 * Saves an incoming MobLink scene to preferences instead of opening a page. willRestoreScene
 * passes the scene to saveScene. saveScene takes appScheme and bindQrcode out of the params and
 * gathers the rest into a reportInfo JSON string. It then writes a sceneData JSON, the invite code
 * and two flags to the SceneRestore preferences. Each save overwrites the entries left by the
 * previous scene.
 */
package com.belraren.common.mob.moblink;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.belraren.common.utils.PreferenceKeys;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * MobLink 场景还原：把 H5 拉起 App 时带来的场景保存到 SP "SceneRestore"，
 * 之后由 LaunchActivity（h5restore 上报）、MainActivity（SchemeUtils.goSceneRestoresScheme 跳转一次）、
 * SignUtil（请求带上还原参数）和 SchemeUtils.bindYQCode（自动绑定邀请码）读取。
 * <p>
 * 场景参数：appScheme 为还原后要打开的 scheme，bindQrcode 为邀请人的邀请码，
 * 其余参数（如 s_srid、s_coid、s_spid）作为上报参数原样存入 reportInfo。
 */
public class SceneListener implements RestoreSceneListener {

    public static final String PARAM_APP_SCHEME = "appScheme";
    public static final String PARAM_BIND_QRCODE = "bindQrcode";
    public static final String PARAM_SRID = "s_srid";

    public Context context;

    public SceneListener(Context context) {
        this.context = context;
    }

    /**
     * 只保存场景，不直接打开页面：启动流程会读取保存的场景并跳转（返回 null 表示不额外打开 Activity）。
     */
    @Override
    public Class<? extends Activity> willRestoreScene(Scene scene) {
        saveScene(scene);
        return null;
    }

    @Override
    public void notFoundScene(Scene scene) {
        LogUtils.iTag("SceneListener", "notFoundScene: " + (scene == null ? null : scene.getPath()));
    }

    @Override
    public void completeRestore(Scene scene) {
        LogUtils.iTag("SceneListener", "completeRestore: " + (scene == null ? null : scene.getPath()));
    }

    public final void saveScene(Scene scene) {
        // A null scene leaves the stored data unchanged.
        if (scene == null) {
            return;
        }
        HashMap<String, Object> params = scene.getParams();
        // valueOf gives "" for a missing key, so the stored strings are never null.
        String appScheme = valueOf(params, PARAM_APP_SCHEME);
        String bindQrcode = valueOf(params, PARAM_BIND_QRCODE);

        JSONObject reportInfo = new JSONObject();
        JSONObject sceneData = new JSONObject();
        try {
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String key = entry.getKey();
                    // Empty keys and the two separately stored params stay out of reportInfo.
                    // Example: {appScheme:x, bindQrcode:y, s_srid:"7", s_coid:null} gives
                    // {"s_srid":"7","s_coid":""}. s_srid therefore also lands in reportInfo, next
                    // to its own sceneData field.
                    if (TextUtils.isEmpty(key) || PARAM_APP_SCHEME.equals(key) || PARAM_BIND_QRCODE.equals(key)) {
                        continue;
                    }
                    reportInfo.put(key, entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                }
            }
            // Keys are the @SerializedName names of SceneRestoresInfo, which the readers parse.
            sceneData.put("path", scene.getPath() == null ? "" : scene.getPath());
            sceneData.put("s_srid", valueOf(params, PARAM_SRID));
            sceneData.put("appScheme", appScheme);
            // reportInfo is stored as a JSON string nested inside sceneData, not as an object, so
            // readers parse it a second time.
            sceneData.put("reportInfo", reportInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error nothing is written, and any earlier scene stays stored.
            return;
        }

        SPUtils sp = SPUtils.getInstance(PreferenceKeys.SP_SCENE_RESTORE);
        sp.put(PreferenceKeys.SP_SCENE_RESTORE_PARAMS_SCENE_DATA, sceneData.toString());
        sp.put(PreferenceKeys.SP_SCENE_RESTORE_BING_QRCODE, bindQrcode);
        // A new scene may be replayed once more, so the "already restored" mark is cleared.
        sp.put(PreferenceKeys.SP_SCENE_RESTORE_IS_AREADY_RESTORE, false);
        // Marks a scene as pending for the readers.
        sp.put(PreferenceKeys.SP_SCENE_RESTORE_IS_SCENE, true);
    }

    /**
     * Returns "" for a null map or a missing or null value; other values go through
     * String.valueOf, so Integer 5 gives "5".
     */
    public static String valueOf(Map<String, Object> params, String key) {
        if (params == null) {
            return "";
        }
        Object value = params.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
