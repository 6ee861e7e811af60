/*
 * Publishes a post in the background. onStartCommand checks the media list and entity from the
 * Intent. uploadNext then uploads the files one at a time, with each completion callback starting
 * the next, and collects each uploaded URL (urlPrefix + key) in order. When every index is done,
 * release builds the image, ratio, video and duration fields, calls ApiUtils.dynamicRelease, and
 * on success posts a ReleaseRewardEvent. runningCount is shared state: each accepted start adds
 * one, and finishOne, reached on an upload failure or on the API result, takes one off and stops
 * the service once it is zero.
 */
package com.belraren.common.dynamicservice;

import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.event.ReleaseRewardEvent;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.DynamicReleaseResponse;
import com.belraren.net.http.response.DynamicUploadEntity;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 后台发布动态：把选中的图片（或一个视频）逐个传到七牛，再调用 core/dynamic/release 发布。
 * Intent 参数："upload_data" 已选媒体（ArrayList&lt;LocalMedia&gt;），"upload_dynamic" 填好的 DynamicUploadEntity
 * （含七牛 token 与 urlPrefix）。多图地址、宽高比都以 "|" 连接；视频封面取七牛首帧（?vframe/jpg/offset/1）。
 * 发布结果通过 ReleaseRewardEvent 通知首页。
 */
public class DynamicUploadService extends Service {

    /**
     * Extra key for the ArrayList<LocalMedia> read with getParcelableArrayListExtra; a null or
     * empty list makes the start a no-op.
     */
    public static final String KEY_UPLOAD_DATA = "upload_data";
    /**
     * Extra key for the Serializable DynamicUploadEntity; it must carry a non-empty token, which
     * is used for every file upload.
     */
    public static final String KEY_UPLOAD_DYNAMIC = "upload_dynamic";

    /**
     * Created once in onCreate and shared by every upload of every publish run.
     */
    public UploadManager uploadManager;
    /**
     * 进行中的发布数，全部结束后停止服务
     */
    public int runningCount;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding returns null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploadManager = new UploadManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null Intent brings no work, so the service stops only if no other run is still
        // counted.
        if (intent == null) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        ArrayList<LocalMedia> medias = intent.getParcelableArrayListExtra(KEY_UPLOAD_DATA);
        DynamicUploadEntity entity = (DynamicUploadEntity) intent.getSerializableExtra(KEY_UPLOAD_DYNAMIC);
        // With nothing to upload or no token, the start is rejected without being counted, so a
        // run already in progress keeps the service alive.
        if (medias == null || medias.isEmpty() || entity == null || TextUtils.isEmpty(entity.getToken())) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        // Counted before the first upload so that finishOne's decrement balances it on whichever
        // path the run ends.
        runningCount++;
        ToastUtils.showShort("动态发布中…");
        // The run works on its own copy of the list; urls starts empty and receives one entry per
        // successful upload, in media order.
        uploadNext(new ArrayList<>(medias), entity, 0, new ArrayList<>());
        return START_NOT_STICKY;
    }

    /**
     * 按顺序上传第 index 个文件，全部成功后发布
     */
    public final void uploadNext(final List<LocalMedia> medias, final DynamicUploadEntity entity, final int index, final List<String> urls) {
        // Base case: index has passed the last media, so urls holds one URL per file and
        // publishing starts.
        if (index >= medias.size()) {
            release(medias, entity, urls);
            return;
        }
        String path = getUploadPath(medias.get(index));
        // Key is "pm" + current millis + file name. For example, path /a/b.jpg at millis 1000
        // gives pm1000b.jpg. A null path gives an empty name.
        String key = "pm" + System.currentTimeMillis() + new File(path == null ? "" : path).getName();
        // The next file starts only from inside this callback, so uploads within one run never
        // overlap; the final null passes no upload options.
        uploadManager.put(path, key, entity.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A failed upload ends the whole run: no later file is uploaded and nothing is
                // published.
                if (info == null || !info.isOK()) {
                    finishOne("发布失败，文件上传出错");
                    return;
                }
                // The URL uses the key reported by the callback and is appended at position index.
                urls.add(entity.getUrlPrefix() + key);
                uploadNext(medias, entity, index + 1, urls);
            }
        }, null);
    }

    public final void release(List<LocalMedia> medias, DynamicUploadEntity entity, List<String> urls) {
        // The first media decides the kind: a video post uses only urls.get(0) and the first
        // media, while an image post uses every file.
        boolean isVideo = PictureMimeType.eqVideo(medias.get(0).getMimeType());
        String img;
        String video = null;
        String duration = null;
        StringBuilder ratios = new StringBuilder();
        if (isVideo) {
            video = urls.get(0);
            // The cover is the uploaded video URL plus a fixed suffix, so no separate cover file
            // is uploaded.
            img = video + "?vframe/jpg/offset/1";
            ratios.append(getVideoRatio(getUploadPath(medias.get(0))));
            // The duration is divided by 1000, dropping the remainder; for example, 15500 becomes
            // "15".
            duration = String.valueOf(medias.get(0).getDuration() / 1000);
        } else {
            img = TextUtils.join("|", urls);
            // Ratios are joined with "|" in the same order as img, and an unreadable image adds an
            // empty entry, for example "1080x1920||720x720".
            for (int i = 0; i < medias.size(); i++) {
                if (i > 0) {
                    ratios.append("|");
                }
                ratios.append(getImageRatio(getUploadPath(medias.get(i))));
            }
        }
        // Positional call: video and duration stay null for image posts, and the argument before
        // the observer is null.
        ApiUtils.dynamicRelease(this, entity.getContent(), entity.getTitle(), img, ratios.toString(), entity.getDynamicType(),
                entity.getTags(), video, entity.getVisibility(), duration, entity.getLatitude(), entity.getLongitude(),
                entity.getCity(), entity.getPosition(), null, new DefaultObserver<BaseResponse<DynamicReleaseResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<DynamicReleaseResponse> response) {
                        DynamicReleaseResponse data = response.getData();
                        // The reward list comes from the response data, or is null when there is
                        // no data.
                        EventBus.getDefault().post(new ReleaseRewardEvent(null, data == null ? null : data.taskReward, true));
                        finishOne(null);
                    }

                    @Override
                    public void onFail(BaseResponse<DynamicReleaseResponse> response) {
                        super.onFail(response);
                        // super.onFail keeps DefaultObserver's own handling; the extra toast is
                        // shown only when no response object arrived.
                        finishOne(response == null ? "发布失败，请检查网络" : null);
                    }
                });
    }

    /**
     * 压缩 / 裁剪后的文件优先，其次 Android Q 沙盒副本，最后原文件
     */
    public static String getUploadPath(LocalMedia media) {
        // A flag alone is not enough: the matching path must also be non-empty, otherwise the next
        // source is tried.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        return media.getPath();
    }

    /**
     * 图片宽高 "WxH"，读不到时为空
     */
    public final String getImageRatio(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header to fill outWidth and outHeight, without allocating a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A failed decode leaves the sizes non-positive, which maps to an empty string.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return "";
        }
        return options.outWidth + "x" + options.outHeight;
    }

    /**
     * 视频显示宽高 "WxH"（按旋转角度交换），读不到时为空
     */
    public final String getVideoRatio(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // A missing width or height makes parseInt throw, and the catch turns that into an
            // empty string.
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Rotation 90 or 270 swaps the stored sizes to the displayed ones; for example,
            // 1920x1080 at 90 gives "1080x1920".
            if ("90".equals(rotation) || "270".equals(rotation)) {
                int temp = width;
                width = height;
                height = temp;
            }
            return width > 0 && height > 0 ? width + "x" + height : "";
        } catch (Exception e) {
            return "";
        } finally {
            // release can itself throw, so it is wrapped to keep the exception from replacing the
            // returned value.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public final void finishOne(String failMsg) {
        // A null or empty message finishes quietly; this is used on success and on API failures
        // that came with a response.
        if (!TextUtils.isEmpty(failMsg)) {
            ToastUtils.showShort(failMsg);
        }
        // Clamped so the count cannot go negative.
        runningCount = Math.max(0, runningCount - 1);
        stopIfIdle();
    }

    public final void stopIfIdle() {
        // stopSelf() without a startId stops the service regardless of pending starts, so it is
        // reached only when no run is counted.
        if (runningCount <= 0) {
            stopSelf();
        }
    }
}
