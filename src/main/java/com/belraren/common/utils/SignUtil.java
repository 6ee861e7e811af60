/*
 * Builds the signed parameter set for HTTP requests. getCommonParams writes a timestamp and user,
 * device, network, page and scene-restore fields into the caller's map. buildSignSource
 * URL-encodes the non-empty values in sorted key order, then appends a fixed secret and the
 * interface name, and sign hashes that string with MD5 in upper case. commonParam stores the
 * result as "sign" and, for names in encodeInterfaces, replaces the whole map with one
 * DES-encrypted "requestData" entry. h5Sign and getDesEncode apply the same sorted-value scheme to
 * maps that are passed in directly.
 */
package com.belraren.common.utils;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.dravitro.adlibrary.utils.ADUtils;
import com.google.gson.Gson;
import com.belraren.common.R;
import com.belraren.common.utils.permission.PermissionUtils;
import com.belraren.net.http.response.entity.SceneRestoresInfo;
import com.belraren.net.http.utils.DESUtil;
import com.belraren.net.http.utils.LogUtils;
import com.belraren.net.http.utils.MD5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密签名工具
 */
public class SignUtil {

    /**
     * Interface names whose parameters commonParam encrypts. Lookup is exact string equality
     * through contains, and duplicate names are allowed.
     */
    public static final List<String> encodeInterfaces = new ArrayList<>();

    static {
        // Filled once when the class initializes, so the resource entries always come before any
        // names added later through addEncodeInterface.
        String[] arrays = Utils.getApp().getResources().getStringArray(R.array.encode_interface);
        for (int i = 0; i < arrays.length; i++) {
            encodeInterfaces.add(arrays[i]);
        }
    }

    /**
     * Only values enter the source, never keys. For example, {b=2, a="x y"} sorts to a, b and
     * gives "x+y" then "2", followed by the secret and the interface name. The final replace turns
     * this into "x%202…". Empty values are skipped, so an empty value and an absent key sign
     * alike.
     */
    public static String buildSignSource(Map<String, String> requestParams, boolean needSceneRestore, String interfaceName) {
        // This call writes the common fields into requestParams itself, with a fresh "t", so two
        // calls on the same map give different sources.
        Map<String, String> commonParams = SignUtil.getCommonParams(requestParams, needSceneRestore);
        List<String> params = new LinkedList<>(commonParams.keySet());
        // Natural String order is case-sensitive, so uppercase keys sort before lowercase ones.
        Collections.sort(params);
        StringBuilder needSign = new StringBuilder();
        for (String key : params) {
            // An existing "sign" entry is left out, so re-signing a map that already carries one
            // gives the same source.
            if ("sign".equalsIgnoreCase(key)) {
                continue;
            }
            if (!TextUtils.isEmpty(commonParams.get(key))) {
                //先urlEncode
                needSign.append(encodeString(commonParams.get(key)));
            }
        }
        // Runs after encoding, so only the '+' that URLEncoder produced for spaces becomes "%20".
        // Literal pluses were already encoded as "%2B". The replace also covers the secret and the
        // interface name.
        return needSign.append("YOUR_SIGN_SECRET").append(interfaceName).toString().replaceAll("\\+", "%20");
    }

    /**
     * 生成请求签名
     */
    public static String sign(Map<String, String> requestParams, boolean needSceneRestore, String interfaceName) {
        String needSign = buildSignSource(requestParams, needSceneRestore, interfaceName);
        // Upper-cases the hex digest returned by MD5Util.
        return MD5Util.Md5(needSign).toUpperCase();
    }

    /**
     * Appends without removing duplicates.
     */
    public static void addEncodeInterface(List<String> newEncodeInterfaces) {
        encodeInterfaces.addAll(newEncodeInterfaces);
    }

    public static Map<String, String> commonParam(Map<String, String> requestParams, String interfaceName) {
        // Defaults needSceneRestore to false, so the page fields come from TractUtil's
        // no-background page getters.
        return commonParam(requestParams, interfaceName, false);
    }

    /**
     * 制造公共参数
     */
    public static Map<String, String> commonParam(Map<String, String> requestParams, String interfaceName, boolean needSceneRestore) {
        //生成sign
        requestParams.put("sign", sign(requestParams, needSceneRestore, StringUtil.getInterfaceName(interfaceName)));
        //需要加密的接口，整体参数DES加密后放入requestData
        if (encodeInterfaces.contains(interfaceName)) {
            // The encrypted payload also carries the common fields and "sign", because sign()
            // already wrote them into requestParams. The signature used the name after
            // StringUtil.getInterfaceName, but the contains check above uses the raw name.
            String desEncode = DESUtil.getInstance().desEncode(StringUtil.getPostParam(requestParams));
            // Clearing leaves requestData as the only entry in the same map object that is
            // returned to the caller.
            requestParams.clear();
            requestParams.put("requestData", desEncode);
        }
        return requestParams;
    }

    /**
     * Mutates and returns the caller's map when it is non-null, overwriting any entries with the
     * same keys. A null map is replaced by a new HashMap.
     */
    public static Map<String, String> getCommonParams(Map<String, String> requestParams, boolean needSceneRestore) {
        Map<String, String> param = requestParams == null ? new HashMap<String, String>() : requestParams;

        // Millisecond timestamp, so each call changes the signature.
        param.put("t", String.valueOf(System.currentTimeMillis()).trim());
        if (!TextUtils.isEmpty(UserInfoUtil.getUserId())) {
            param.put("userId", UserInfoUtil.getUserId());
        }
        if (!TextUtils.isEmpty(UserInfoUtil.getSessionId())) {
            param.put("sessionId", UserInfoUtil.getSessionId());
        }
        if (!TextUtils.isEmpty(UserInfoUtil.getUserplan()))
            param.put("s_abtest", UserInfoUtil.getUserplan());
        param.put("s_version", AppUtils.getAppVersionName());
        param.put("s_cid", UMengChannelUtil.getChannel(Utils.getApp()).trim());
        param.put("s_deviceid", OSUtil.getDeviceId(Utils.getApp()));
        param.put("s_platform", "android");
        param.put("s_sHeight", String.valueOf(ScreenUtils.getAppScreenHeight()).trim());
        param.put("s_sWidth", String.valueOf(ScreenUtils.getAppScreenWidth()).trim());
        param.put("s_access", SignUtil.getNetWorkType());
        //运营商信息
        if (!TextUtils.isEmpty(PhoneUtils.getSimOperatorByMnc())) {
            param.put("s_carrier", PhoneUtils.getSimOperatorByMnc());
        }
        param.put("s_brand", SignUtil.getDeviceBand());
        // Removes every space from the model name, for example "Pixel 7" becomes "Pixel7".
        param.put("s_model", SignUtil.getDeviceModel().trim().replaceAll(" ", "").trim());
        param.put("s_osVersion", SignUtil.getDeviceRelease().trim().trim());

        // Stored emulator-check result, added only when it is non-empty.
        String checkResult = SPUtils.getInstance().getString("sp_device_info_emulator_check", "");
        if (!TextUtils.isEmpty(checkResult)) {
            param.put("s_cheatX", checkResult);
        }
        // Uses the first and second entries of TractUtil's URL list, each only if the list is long
        // enough. The else branch always puts both page keys.
        if (needSceneRestore) {
            if (TractUtil.getInstance().getUrlList().size() > 0) {
                param.put("s_page", TractUtil.getInstance().getUrlList().get(0));
            }
            if (TractUtil.getInstance().getUrlList().size() > 1) {
                param.put("s_prevPage", TractUtil.getInstance().getUrlList().get(1));
            }
        } else {
            param.put("s_page", TractUtil.getInstance().getFirstPageNoBackGround());
            param.put("s_prevPage", TractUtil.getInstance().getSecondPageNoBackGround());
        }
        param.put("s_host", "com.tiandong.qss");
        param.put("s_proj", "android");
        param.put("s_prod", "paimeijs");
        //是否授权读取手机状态、是否是新用户
        param.put("s_isAuth", PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE) ? "1" : "0");
        param.put("s_isNewUser", BelraRenTimeUtils.isNewUser() ? "1" : "0");
        param.put("s_oaid", SPUtils.getInstance("CommonConfig").getString("sp_s_oaid"));
        param.put("s_imei", ADUtils.getImei() == null ? "" : ADUtils.getImei());

        param.put("s_geXiangUid", SPUtils.getInstance().getString("s_geXiangUid"));

        //添加手机配置信息
        String cpu_max_freq = SPUtils.getInstance().getString("CPUMaxFreqKHz", "");
        String cpu = SPUtils.getInstance().getString("cpuInfo", "");
        String mem = SPUtils.getInstance().getString("runMemorySize", "");
        // The three stored hardware strings become a JSON object, encoded once here by
        // StringUtil.encodeString. buildSignSource then encodes this value a second time in the
        // sign source.
        Map<String, String> userAgent = new HashMap<>();
        userAgent.put("cpu", cpu);
        userAgent.put("mem", mem);
        userAgent.put("cpu_max_freq", cpu_max_freq);
        param.put("user_agent", StringUtil.encodeString(new JSONObject(userAgent).toString()));
        // Runs last so that scene-restore keys can overwrite any common field set above.
        applySceneRestoreParams(param);

        return param;
    }

    /**
     * Does nothing unless the "SceneRestore" store's flag is true and its SceneData holds a
     * non-empty reportInfo JSON string. With a non-empty customReportH5 in param, every non-empty
     * key is copied. Otherwise only s_coid, s_spid and s_srid are copied, and only with non-empty
     * values. For example, {"s_coid":"7","x":"1"} adds just s_coid=7.
     */
    public static void applySceneRestoreParams(Map<String, String> param) {
        boolean isSceneRestore = SPUtils.getInstance("SceneRestore").getBoolean("isSceneRestore");
        if (isSceneRestore) {
            String sceneRestoreText = SPUtils.getInstance("SceneRestore").getString("SceneData");
            if (!TextUtils.isEmpty(sceneRestoreText)) {
                Gson gson = new Gson();
                SceneRestoresInfo sceneRestoreInfo = gson.fromJson(sceneRestoreText, SceneRestoresInfo.class);
                String reportInfo = sceneRestoreInfo.getReportInfo();
                if (!TextUtils.isEmpty(reportInfo)) {
                    try {
                        JSONObject jsonObject = new JSONObject(reportInfo);
                        Iterator iterator = jsonObject.keys();
                        String key;
                        String value;
                        if (!TextUtils.isEmpty(param.get("customReportH5"))) {
                            while (iterator.hasNext()) {
                                key = (String) iterator.next();
                                value = jsonObject.getString(key);
                                if (!TextUtils.isEmpty(key)) {
                                    if (TextUtils.isEmpty(value)) {
                                        value = "";
                                    }
                                    param.put(key, value);
                                }
                            }

                        } else {
                            while (iterator.hasNext()) {
                                key = (String) iterator.next();
                                value = jsonObject.getString(key);

                                if (TextUtils.isEmpty(key)) {
                                    continue;
                                }
                                if (key.equals("s_coid") || key.equals("s_spid") || key.equals("s_srid")) {
                                    if (!TextUtils.isEmpty(value)) {
                                        param.put(key, value);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException stops copying partway, and keys already put into param
                        // stay there.
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Null or empty input returns "" because TextUtils.isEmpty accepts null. Spaces become '+',
     * which the signing methods later rewrite to "%20".
     */
    public static String encodeString(@NonNull String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            s = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a required charset, so this catch does not run in practice. If it did, s
            // would be returned unencoded.
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 按key排序、附加sign后DES加密参数
     */
    public static String getDesEncode(Map<String, String> params, String sign, String publicKey, boolean isNeedSign) {
        // Keeps the non-empty values in sorted key order in a LinkedHashMap and drops any old
        // "sign" entry.
        List<String> keys = new LinkedList<>(params.keySet());
        Collections.sort(keys);
        Map<String, String> paramsEncode = new LinkedHashMap<String, String>();
        for (String key : keys) {
            if ("sign".equalsIgnoreCase(key)) {
                continue;
            }
            if (!TextUtils.isEmpty(params.get(key))) {
                paramsEncode.put(key, params.get(key));
            }
        }
        // Added after the loop, so "sign" is always the last entry regardless of sort order.
        paramsEncode.put("sign", sign);
        // Returns "" when isNeedSign is false, although paramsEncode was still built.
        if (isNeedSign)
            return DESUtil.getInstance().desEncode(StringUtil.getPostParam(paramsEncode));
        else
            return "";
    }

    public static String getDeviceBand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String h5Sign(Map<String, String> requestParams, String URL) {
        List<String> params = new LinkedList<>(requestParams.keySet());
        Collections.sort(params);
        StringBuilder needSign = new StringBuilder();
        for (String key : params) {
            if ("sign".equalsIgnoreCase(key)) {
                continue;
            }
            if (!TextUtils.isEmpty(requestParams.get(key))) {
                needSign.append(encodeString(requestParams.get(key)));
            }
        }
        needSign.append("YOUR_SIGN_SECRET");
        String[] temp = URL.split("/");
        String signSource = needSign.append(temp[temp.length - 1]).toString().replaceAll("\\+", "%20");
        String result = MD5Util.Md5(signSource);
        LogUtils.i("pmdata", "Md5后：" + result);
        return result.toUpperCase();
    }

    public static String getNetWorkType() {
        String netWorkType = "";
        // Only WIFI, 2G, 3G, 4G and 5G get their own labels. Ethernet, no network and unknown all
        // report "other".
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_WIFI:
                netWorkType = "WIFI";
                break;
            case NETWORK_4G:
                netWorkType = "4G";
                break;
            case NETWORK_3G:
                netWorkType = "3G";
                break;
            case NETWORK_2G:
                netWorkType = "2G";
                break;
            case NETWORK_5G:
                netWorkType = "5G";
                break;
            case NETWORK_NO:
            case NETWORK_ETHERNET:
            case NETWORK_UNKNOWN:
            default:
                netWorkType = "other";
                break;
        }
        return netWorkType;
    }
}
