/*
 * Fetches the ad strategy list from the ad host, turns its JSON into AdInfoBean objects, and sends
 * the tracking requests those beans carry. getSSPList builds a query from stored preferences, the
 * A/B plan, extra params and device info, then calls /ssp/list2. It caches each placement's JSON
 * under its pid and passes it to setAdInfoBean, which makes one bean per creative, with
 * toStringList filling the monitor link lists. The report methods run on the network IO executor
 * and send a bean's URL with did and project, some followed by its monitor links.
 */
package com.dravitro.adlibrary.request;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.dravitro.adlibrary.api.ApiService;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBRequstDispatcher;
import com.dravitro.adlibrary.utils.ADAbTestUtils;
import com.dravitro.adlibrary.utils.ADStringUtils;
import com.dravitro.adlibrary.utils.ADUtils;
import com.dravitro.adlibrary.utils.LogUtils;
import com.dravitro.adlibrary.utils.NetUtils;
import com.dravitro.adlibrary.utils.NetworkUtils;
import com.dravitro.adlibrary.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADRequstDispatcher {
    /**
     * Passes the Android ID as did and an empty tids, then delegates; note the overload takes its
     * arguments in the order did, tids, pids.
     */
    public static List<AdInfoBean> getSSPList(String pids) {
        String did = ADUtils.getAndroidID(ADUtils.getContext());
        return getSSPList(did, "", pids);
    }

    /**
     * 获取策略列表
     */
    public static String getSSPListTest(String did, String pids, String tids) {
        // Sends only did, pids, tids and project, with none of the stored or device fields. Any
        // failure is logged and the empty string is returned, so callers get either the raw
        // response text or "".
        String result = "";
        try {
            String api = ApiService.AD_HOST+"/ssp/list2";
            Map<String, String> map = new HashMap<>();
            map.put("did", did);
            map.put("pids", pids);
            map.put("tids", tids);
            map.put("project", "npm");
            LogUtils.i("ADRequstDispatcher",  "\u53c2\u6570\uff1a" + map.toString());
            result = NetUtils.get(api, map);
            LogUtils.i("ADRequstDispatcher", result + "\n \u7ed3\u679c\uff1a" + map.toString());
        } catch (Exception e) {
            Log.i("ADRequstDispatcher", e.toString());
        }
        return result;
    }

    /**
     * Adds device fields to the given map and returns that same map. Existing keys with these
     * names, did included, are overwritten. idfa, oaid and envirs are always sent empty, and
     * orientation is always portrait.
     */
    public static Map<String, String> addDeviceInfo(Map<String, String> params) {
        params.put("brand", Build.BRAND);
        params.put("connection_type", ADUtils.getNetWorkTypeByXY(ADUtils.getContext()));
        params.put("did", ADUtils.getAndroidID(ADUtils.getContext()));
        params.put("make", Build.PRODUCT);
        params.put("model", ADUtils.getDeviceModel());
        params.put("orientation", "portrait");
        params.put("envirs", "");
        params.put("idfa", "");
        params.put("imei", ADUtils.getImei());
        params.put("oaid", "");
        return params;
    }
    /**
     * These four helpers use the opt methods, so a missing key gives null for objects and arrays,
     * "" for strings and 0 for ints instead of throwing.
     */
    public static JSONObject getJsonObject(JSONObject jsonObject, String key) {
        return jsonObject.optJSONObject(key);
    }
    public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
        return jsonObject.optJSONArray(key);
    }
    public static String getString(JSONObject jsonObject, String key) {
        return jsonObject.optString(key);
    }
    public static int getInt(JSONObject jsonObject, String key) {
        return jsonObject.optInt(key);
    }
    /**
     * 获取广告列表
     *
     * @param tids    分群数据
     */
    public static List<AdInfoBean> getSSPList(String did, String tids, String pids) {
        // This one list is returned on every exit, so callers get an empty list, not null, when
        // ads are closed, the device is offline, the response is bad or it has no pmap.
        List<AdInfoBean> adInfoBeans=new ArrayList<>();
        String cids = PreferencesUtil.getString("cids");
        String spid = PreferencesUtil.getString("spids");
        String abPlan = ADAbTestUtils.getPlan(pids);

        // The tids argument is overwritten here, so the request always carries the stored tag_user
        // value, or "" when none is stored.
        tids = PreferencesUtil.getString("tag_user");
        String s_isAuth = PreferencesUtil.getString("s_isAuth");
        boolean isClose = PreferencesUtil.getBoolean("iscLoseAd");
        // Stops before any network call when the close flag is set or the device is offline.
        if (isClose || NetworkUtils.isConnected() == false) {
            return adInfoBeans;
        }
        try {
            String api = ApiService.AD_HOST + "/ssp/list2";
            Map<String, String> map = new HashMap<>();
            map.put("did", did);
            map.put("pids", pids);
            // TextUtils.isEmpty treats null as empty too, so a missing plan or tag is sent as an
            // empty string rather than null.
            if (TextUtils.isEmpty(abPlan)) {
                map.put("plan", "");
            } else {
                map.put("plan", abPlan);
            }
            if (TextUtils.isEmpty(tids)) {
                map.put("tids", "");
            } else {
                map.put("tids", tids);
            }
            map.put("cids", cids);
            map.put("spid", spid);
            map.put("project", "npm");
            map.put("s_isAuth", s_isAuth);
            map.put("userid", PreferencesUtil.getString("userid"));
            map.put("version", PreferencesUtil.getString("appVersion"));
            // The extra params map is serialized into one JSON string sent under extraParams.
            JSONObject mapString = new JSONObject(BBRequstDispatcher.getExtraParams());
            map.put("extraParams", mapString.toString());
            // Runs after did was put, so the device Android ID replaces the did argument in the
            // request.
            map = addDeviceInfo(map);
            LogUtils.i("ADRequstDispatcher", "\u53c2\u6570\uff1a" + map.toString());
            String   result    = NetUtils.get(api, map);
            LogUtils.i("ADRequstDispatcher",  "\n \u7ed3\u679c\uff1a" + result.toString());
            JSONObject myJsonObject = new JSONObject(result);
            // getInt and getString throw when code or msg is absent; the catch below then returns
            // the list unchanged.
            int code = myJsonObject.getInt("code");
            String msg = myJsonObject.getString("msg");
            JSONObject dataObject = myJsonObject.optJSONObject("data");
            // Only code 0 with a data object yields beans; any other code returns an empty list
            // and raises no error.
            if (code == 0 && dataObject != null) {
                String adUuid      = getString(dataObject,"host");
                String uuid = getString(dataObject,"uuid");
                JSONObject pmapJsonObject = getJsonObject(dataObject, "pmap");
                if (pmapJsonObject == null) {
                    return  adInfoBeans;
                }
                // Beans follow the order of pids, not of the pmap keys. For pids "a,b" the lookups
                // are pmap.a then pmap.b, and a pid absent from pmap is skipped. Parts are not
                // trimmed, so "a, b" looks up " b".
                String[] pidList = pids.split(",");
                for (int i = 0; i < pidList.length; i++) {
                    JSONObject mJsonObject = getJsonObject(pmapJsonObject, pidList[i]);
                    if (mJsonObject != null) {
                        AdInfoBean adInfoBean = new AdInfoBean();
                        adInfoBean.setPid(pidList[i]);
                        adInfoBean.setHost(adUuid);
                        if(!TextUtils.isEmpty(uuid)){
                            adInfoBean.setUuid(uuid);
                        }
                        // The fetch time is stamped and the placement JSON is stored under its pid
                        // key before the data-level uuid is put, so the stored copy holds the
                        // placement fields plus cacheTime only.
                        mJsonObject.put("cacheTime", System.currentTimeMillis());
                        PreferencesUtil.putString(pidList[i], mJsonObject.toString());
                        // Pid and host carry from this pid-level bean into each creative. The
                        // data-level uuid is passed in the JSON and used when a creative has none.
                        if(!TextUtils.isEmpty(uuid)){
                            mJsonObject.put("uuid", uuid);
                        }
                        setAdInfoBean(mJsonObject.toString(),adInfoBeans, adInfoBean);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a parse error partway through, keeps the beans already added
            // for earlier pids.
            LogUtils.e("ADRequstDispatcher", "getSSPList" + "_"+e.toString());
        }
        return adInfoBeans;
    }

    /**
     * Each clist entry becomes one bean appended to adInfoList; nothing is added when clist is
     * absent or empty. Pid and host are copied only when a parent bean is given.
     */
    public static void setAdInfoBean(String json,List<AdInfoBean> adInfoList,  AdInfoBean adInfoBean) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            JSONArray clist = getJsonArray(jsonObject, "clist");
            // Width and height come from the placement, not the creative, and are copied into a
            // bean only when that creative has a dataJson object.
            int width = getInt(jsonObject, "width");
            int height = getInt(jsonObject, "height");
            if (clist!=null&&clist.length() > 0) {
                for(int i=0;i<clist.length();i++){
                    AdInfoBean info = new AdInfoBean();
                    if (adInfoBean!=null) {
                        info.setPid(adInfoBean.getPid());
                        info.setHost(adInfoBean.getHost());
                    }
                    // cacheTime reads as 0 when the JSON was not stamped by getSSPList.
                    info.setChacheTime(jsonObject.optLong("cacheTime"));
                    // The placement uuid is a default; a non-empty uuid on the creative replaces
                    // it, and an empty one leaves it in place.
                    String baseUuid = getString(jsonObject, "uuid");
                    if(!TextUtils.isEmpty(baseUuid)){
                        info.setUuid(baseUuid);
                    }
                    JSONObject jsonObject1= (JSONObject) clist.get(i);
                    if (jsonObject1!=null) {
                        // The whole creative JSON is kept alongside the parsed fields, so fields
                        // not parsed below stay reachable from the bean.
                        info.setDetailDataJson(jsonObject1.toString());
                        int seqId = getInt(jsonObject1, "seqId");
                        String name = getString(jsonObject1, "name");
                        String dataType = getString(jsonObject1, "dataType");
                        String deliveryId = getString(jsonObject1, "deliveryId");
                        int playSec = getInt(jsonObject1, "playSec");
                        String pv = getString(jsonObject1, "pv");
                        String click = getString(jsonObject1, "click");
                        String pvEnd = getString(jsonObject1, "pvEnd");
                        String noAd = getString(jsonObject1, "noAd");
                        String uuid = getString(jsonObject1, "uuid");
                        info.setSeqId(seqId);
                        info.setName(name);
                        info.setDataType(dataType);
                        info.setDeliveryId(deliveryId);
                        info.setPv(pv);
                        info.setClick(click);
                        if(!TextUtils.isEmpty(uuid)){
                            info.setUuid(uuid);
                        }
                        info.setPvEnd(pvEnd);
                        info.setPlaySec(playSec);
                        info.setNoAd(noAd);
                        JSONObject dataJsonObject = getJsonObject(jsonObject1, "dataJson");
                        // Without a dataJson object none of the fields below are set: no URL,
                        // click link, monitor lists, action or size.
                        if (dataJsonObject != null) {
                            info.setDataJson(dataJsonObject.toString());
                            String url = getString(dataJsonObject, "url");
                            String subType = getString(dataJsonObject, "subType");
                            String gameType = getString(dataJsonObject, "gameType");
                            String clickLink = getString(dataJsonObject, "clickLink");
                            String targetWin = getString(dataJsonObject, "targetWin");
                            String linkedType = getString(dataJsonObject, "linkedType");
                            String secondaryDesc = getString(dataJsonObject, "secondaryDesc");
                            String secondaryFile = getString(dataJsonObject, "secondaryFile");
                            String secondaryTitle = getString(dataJsonObject, "secondaryTitle");
                            String thirdAdPlatforms = getString(dataJsonObject, "thirdAdPlatforms");
                            String extLabel1 = getString(dataJsonObject, "extLabel1");
                            String picDesc = getString(dataJsonObject, "picDesc");

                            String adid = getString(dataJsonObject, "adid");
                            int seconds = getInt(dataJsonObject, "seconds");
                            JSONArray monitorLink = getJsonArray(dataJsonObject, "monitorLink");//曝光上报
                            JSONArray clickMonitorLink = getJsonArray(dataJsonObject, "clickMonitorLink");//点击上报
                            JSONArray videoBeginMonitorLink = getJsonArray(dataJsonObject, "videoBeginMonitorLink");//视频开始
                            JSONArray videoEndMonitorLink = getJsonArray(dataJsonObject, "videoEndMonitorLink");//视频结束
                            JSONArray videoBreadMonitorLink = getJsonArray(dataJsonObject, "videoBreadMonitorLink");//视频中间
                            int action = getInt(dataJsonObject, "action");
                            info.setUrl(url);
                            info.setSubType(subType);
                            info.setGameType(gameType);
                            info.setClickLink(clickLink);
                            info.setPicDesc(picDesc);
                            info.setTargetWin(targetWin);
                            info.setLinkedType(linkedType);
                            info.setAdid(adid);
                            info.setWidth(width);
                            info.setHeight(height);
                            info.setSeconds(seconds);
                            info.setSecondaryDesc(secondaryDesc);
                            info.setSecondaryFile(secondaryFile);
                            info.setSecondaryTitle(secondaryTitle);
                            info.setThirdAdPlatforms(thirdAdPlatforms);
                            info.setExtLabel1(extLabel1);
                            info.setMonitorLink(toStringList(monitorLink));
                            info.setClickMonitorLink(toStringList(clickMonitorLink));
                            info.setVideoBeginMonitorLink(toStringList(videoBeginMonitorLink));
                            info.setVideoBreadMonitorLink(toStringList(videoBreadMonitorLink));
                            info.setVideoEndMonitorLink(toStringList(videoEndMonitorLink));
                            info.setAction(action);
                        }
                    }
                    // Added even when the creative lacks dataJson, so unless parsing fails, one
                    // bean is added per clist entry.
                    adInfoList.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Keeps only string elements, in array order, so ["a", 1, "b"] gives [a, b]. A null or empty
     * array gives an empty list, not null.
     */
    public static List<String> toStringList(JSONArray monitorLink) {
        List<String> list = new ArrayList<>();
        if (monitorLink!=null&&monitorLink.length()>0) {
            for (int i = 0; i < monitorLink.length(); i++) {
                try {
                    Object obj = monitorLink.get(i);
                    if (obj instanceof String) {
                        list.add((String) obj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * 上报点击
     *
     * @param adInfo
     */
    public static void reportClick(AdInfoBean adInfo) {
        // The work runs on the network IO executor, so the call returns before any request is
        // sent, and adInfo is read on that thread.
        ADUtils.getAppExecutors().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                String cids    = PreferencesUtil.getString("cids");
                String spid    = PreferencesUtil.getString("spids");
                String url=adInfo.getClick();
                // A value that is not a valid URL is passed through ADStringUtils.decodeUrlString
                // before use; a valid one is used as it stands.
                if (!URLUtil.isValidUrl(url)){
                    url = ADStringUtils.decodeUrlString(url);
                }
                LogUtils.i("\u4e0a\u62a5\u70b9\u51fb\uff1a" + url);
                Map<String, String> map = new HashMap<>();
                map.put("did", ADUtils.getAndroidID(ADUtils.getContext()));
                map.put("project", "npm");
                LogUtils.i("ADRequstDispatcher","\u53c2\u6570\uff1a" + map.toString());
                String result = NetUtils.get(url, map);
                LogUtils.i("ADRequstDispatcher", "\n \u7ed3\u679c\uff1a" + result.toString());
                // After the click URL, each click monitor link is fetched in list order with no
                // parameters.
                if (adInfo.getClickMonitorLink()!=null&&adInfo.getClickMonitorLink().size() > 0){
                    for (String monitorLink1: adInfo.getClickMonitorLink()) {
                        String moniLinkResult = NetUtils.get(monitorLink1, null);
                        LogUtils.i("ADRequstDispatcher", "\n  ClickMonitorLink \u4e0a\u62a5\u7ed3\u679c\uff1a" + moniLinkResult);
                    }
                }
            }
        });
    }
    /**
     * 上报pv
     *
     * @param adInfo
     */
    public static void reportPv(AdInfoBean adInfo) {
        ADUtils.getAppExecutors().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                String url = adInfo.getPv();
                String cids    = PreferencesUtil.getString("cids");
                String spid    = PreferencesUtil.getString("spids");
                // Same URL handling as reportClick: a value that fails URLUtil.isValidUrl is
                // decoded first.
                if (!URLUtil.isValidUrl(url)){
                    url = ADStringUtils.decodeUrlString(url);
                }
                LogUtils.i("\u5f00\u59cbpv\uff1a" + url);
                Map<String, String> map = new HashMap<>();
                map.put("did", ADUtils.getAndroidID(ADUtils.getContext()));
                map.put("project", "npm");
                LogUtils.i("ADRequstDispatcher", "\u53c2\u6570\uff1a" + map.toString());
                String result = NetUtils.get(url, map);
                LogUtils.i("ADRequstDispatcher", "\n \u7ed3\u679c\uff1a" + result.toString());
                // After the pv URL, each exposure monitor link is fetched in list order with no
                // parameters.
                if (adInfo.getMonitorLink()!=null&&adInfo.getMonitorLink().size() > 0){
                    for (String monitorLink1: adInfo.getMonitorLink()) {
                        String moniLinkResult = NetUtils.get(monitorLink1, null);
                        LogUtils.i("ADRequstDispatcher", "\n  moniLinkResult \u4e0a\u62a5\u7ed3\u679c\uff1a" + moniLinkResult);
                    }
                }
            }
        });
    }

    /**
     * 上报视频结束
     *
     * @param adInfo
     */
    public static void reportPvEnd(AdInfoBean adInfo) {
        // Checked on the caller's thread, so a null bean or empty pvEnd schedules no task. Unlike
        // the click and pv reports, no monitor links follow the request.
        if(adInfo == null|| TextUtils.isEmpty(adInfo.getPvEnd())){
            return;
        }
        ADUtils.getAppExecutors().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                String   url   = adInfo.getPvEnd();
                String cids    = PreferencesUtil.getString("cids");
                String spid    = PreferencesUtil.getString("spids");
                if (!URLUtil.isValidUrl(url)){
                    url = ADStringUtils.decodeUrlString(url);
                }
                LogUtils.i("\u5f00\u59cbreportPvEnd\uff1a" + url);
                Map<String, String> map = new HashMap<>();
                map.put("did", ADUtils.getAndroidID(ADUtils.getContext()));
                map.put("project", "npm");
                LogUtils.i("ADRequstDispatcher", "\u53c2\u6570\uff1a" + map.toString());
                String result = NetUtils.get(url, map);
                LogUtils.i("ADRequstDispatcher", "\n pvEnd\u7ed3\u679c\uff1a" + result.toString());
            }
        });
    }
    /**
     * 上报noData
     *
     * @param adInfo
     */
    public static void reportNoAd(AdInfoBean adInfo) {
        ADUtils.getAppExecutors().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                // The noAd URL gets the same decode step and did and project parameters as the
                // other single-URL reports, and no monitor links follow.
                String   url    = adInfo.getNoAd();
                if (!URLUtil.isValidUrl(url)){
                    url = ADStringUtils.decodeUrlString(url);
                }
                LogUtils.i("\u5f00\u59cbreportNoData\uff1a" + url);
                Map<String, String> map = new HashMap<>();
                map.put("did", ADUtils.getAndroidID(ADUtils.getContext()));
                map.put("project", "npm");
                LogUtils.i("ADRequstDispatcher", "\u53c2\u6570\uff1a" + map.toString());
                String result = NetUtils.get(url, map);
                LogUtils.i("ADRequstDispatcher", "\n \u7ed3\u679c\uff1a" + result.toString());
            }
        });
    }

    /**
     * 上报数组url
     *
     * @param urls
     */
    public static void reportUrl(List<String> urls) {
        // Each URL is fetched as given, in list order, with no decoding and no did or project
        // parameters.
        ADUtils.getAppExecutors().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < urls.size(); i++) {
                    String result = NetUtils.get(urls.get(i), null);
                    LogUtils.i("ADRequstDispatcher", "\n \u4e0a\u62a5\u8fde\u63a5\u7ed3\u679c\uff1a" + result.toString());
                }
            }
        });
    }

    /**
     * 上报url
     *
     * @param urls
     */
    public static void reportUrl(String urls) {
        // A null or empty string schedules nothing; otherwise the URL is decoded if needed and
        // sent with did and project, as in reportPvEnd.
        if (TextUtils.isEmpty(urls)) return;
        ADUtils.getAppExecutors().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                String url = urls;
                String cids    = PreferencesUtil.getString("cids");
                String spid    = PreferencesUtil.getString("spids");
                if (!URLUtil.isValidUrl(url)){
                    url = ADStringUtils.decodeUrlString(url);
                }
                LogUtils.i("\u5f00\u59cbreportUrl\uff1a" + url);
                Map<String, String> map = new HashMap<>();
                map.put("did", ADUtils.getAndroidID(ADUtils.getContext()));
                map.put("project", "npm");
                LogUtils.i("ADRequstDispatcher", "\u53c2\u6570\uff1a" + map.toString());
                String result = NetUtils.get(url, map);
                LogUtils.i("ADRequstDispatcher", "\n \u7ed3\u679c\uff1a" + result.toString());
            }
        });
    }
}
