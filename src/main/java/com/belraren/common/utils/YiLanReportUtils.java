/*
 * Sends video analytics events to the reporters registered with the reporting SDK. Each of the
 * four public report methods fills an event-specific body and hands it to reportAsy. reportAsy
 * returns at once and does the work on the SDK's background dispatcher: it builds a ReportEntity
 * of device and app fields through buildEntity, attaches the body, and posts it to every
 * reporter's URL with that reporter's base parameters. The entity is sent as Gson JSON that is
 * XOR-transformed and then base64-encoded. Callers get no result, and send errors are printed and
 * dropped.
 */
package com.belraren.common.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.belraren.common.utils.yilanbody.VideoFeedBackReportBody;
import com.belraren.common.utils.yilanbody.VideoPlayReportBody;
import com.belraren.common.utils.yilanbody.VideoPlayTmReportBody;
import com.yilan.sdk.common.executor.Dispatcher;
import com.yilan.sdk.common.executor.handler.YLCoroutineScope;
import com.yilan.sdk.common.net.YLCommonRequest;
import com.yilan.sdk.common.util.BaseApp;
import com.yilan.sdk.common.util.FSDevice;
import com.yilan.sdk.common.util.NFSDevice;
import com.yilan.sdk.common.util.XOR;
import com.yilan.sdk.reprotlib.IReporter;
import com.yilan.sdk.reprotlib.ReportEvent;
import com.yilan.sdk.reprotlib.ReportManager;
import com.yilan.sdk.reprotlib.YLReportConfig;
import com.yilan.sdk.reprotlib.body.ReportBody;
import com.yilan.sdk.reprotlib.body.ReportEntity;
import com.yilan.sdk.reprotlib.body.VideoShowReportBody;

import java.util.Collection;
import java.util.Map;

public class YiLanReportUtils {

    /**
     * 一览视频播放时长上报
     *
     * @param videoId   视频ID
     * @param beginTime 开始时间
     * @param endTime   结束时间
     * @param runTime   运行时间
     */
    public static void videoPlayTmReport(String videoId, String taskId, int beginTime, int endTime, int runTime) {
        // The begin, end and run times pass through unchanged as ints; no range or ordering check
        // is made on them here.
        VideoPlayTmReportBody body = new VideoPlayTmReportBody();
        body.setVideoid(videoId);
        body.setTaskid(taskId);
        body.setBt(beginTime);
        body.setEt(endTime);
        body.setRt(runTime);
        reportAsy(ReportEvent.VIDEO_PLAY_TM, body);
    }

    public static void YilanVideoShowReport(String videoId, String logId, String referPage, int pos) {
        VideoShowReportBody body = new VideoShowReportBody();
        body.setVideoid(videoId);
        body.setLogid(logId);
        body.setReferpage(referPage);
        body.setPos(pos);
        reportAsy(ReportEvent.VIDEO_SHOW, body);
    }

    public static void videoPlayReport(String videoId, String logId, String referPage, String taskId) {
        VideoPlayReportBody body = new VideoPlayReportBody();
        body.setVideoid(videoId);
        body.setLogid(logId);
        body.setReferpage(referPage);
        body.setTaskid(taskId);
        reportAsy(ReportEvent.VIDEO_PLAY, body);
    }

    public static void videoLikeReport(String videoId, String cpid, String action) {
        VideoFeedBackReportBody body = new VideoFeedBackReportBody();
        body.setVideoid(videoId);
        body.setCpid(cpid);
        body.setAction(action);
        reportAsy(ReportEvent.VIDEO_LIKE, body);
    }

    public static void reportAsy(final ReportEvent event, final ReportBody body) {

        // A null event or body is ignored, because the background task dereferences both.
        if (null == event || body == null) {
            return;
        }

        YLCoroutineScope.instance.execute(Dispatcher.BACKGROUND, new Runnable() {
            @Override
            public void run() {
                // sn is the send time in whole seconds since the epoch, stored on the entity as
                // text.
                long sn = System.currentTimeMillis() / 1000L;
                ReportEntity entity = YiLanReportUtils.createEntity(event.getEventName(), sn);
                entity.setBody(body);

                try {
                    // The reporter collection is read inside the try, so an exception from the SDK
                    // or from any single send ends the loop and skips the remaining reporters.
                    Collection<IReporter> reporters = ReportManager.instance.getReporters();
                    if (null != reporters) {
                        for (IReporter reporter : reporters) {
                            YiLanReportUtils.sendEntity(reporter.getUrl(), reporter.getBaseParams(), entity);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static ReportEntity createEntity(String event, long sn) {
        // Simply delegates, so createEntity and buildEntity produce identical entities.
        return buildEntity(event, sn);
    }

    public static ReportEntity buildEntity(String event, long sn) {
        ReportEntity entity = new ReportEntity();
        entity.setAccess_key(FSDevice.Client.getAccessKey());
        String mac = FSDevice.Wifi.getMacAddress(BaseApp.get());
        // A missing MAC becomes "" so that toUpperCase below cannot fail on null; platform is
        // always the fixed string "2".
        if (TextUtils.isEmpty(mac)) {
            mac = "";
        }
        entity.setPlatform("2");

        entity.setMac(mac.toUpperCase());
        entity.setImei(FSDevice.Dev.getDeviceID(BaseApp.get()));
        entity.setBrand(FSDevice.OS.getBrand());
        entity.setModel(FSDevice.OS.getModel());
        entity.setVer(FSDevice.ApplicationInfos.getCurrentVersionName(BaseApp.get()));
        // Network type and carrier are stored by their ids, and udid comes from OSUtil rather than
        // from the SDK's device helper.
        entity.setNt("" + FSDevice.Network.getDetailType(BaseApp.get()).getId());
        entity.setTelecom(FSDevice.Network.getOperation(BaseApp.get()).getId());
        entity.setUdid(OSUtil.getDeviceId(Utils.getApp()));
        entity.setSdk_ver("3.1.0.0");
        entity.setSn(String.valueOf(sn));
        entity.setEvent(event);
        entity.setOaid(NFSDevice.instance.getOAID());
        entity.setAaid(NFSDevice.instance.getAAID());
        entity.setVaid(NFSDevice.instance.getVAID());
        entity.setPrid(YLReportConfig.config.getPrid());
        entity.setLoadID(BaseApp.getLoadID());
        return entity;
    }

    public static void sendEntity(String url, Map baseParams, ReportEntity entity) {
        // The raw Map is handed unchecked to the typed postEncryptedEntity.
        postEncryptedEntity(url, baseParams, entity);
    }

    public static void postEncryptedEntity(String url, Map<String, String> baseParams, ReportEntity entity) {
        // Serializes the whole entity, body included. XOR.getEncryption is applied to the JSON
        // text, and its bytes are then base64-encoded to form the POST payload.
        String postValue = new Gson().toJson(entity);
        YLCommonRequest.request.requestPost(url, baseParams, com.yilan.sdk.common.util.AESUtil.base64Encode(XOR.getEncryption(postValue, 16).getBytes()), null);

    }
}
