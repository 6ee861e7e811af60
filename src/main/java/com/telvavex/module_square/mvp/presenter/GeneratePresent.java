/*
 * Runs the photo-album video pipeline. It first gets an image upload token and uploads the chosen
 * photos one by one with the Qiniu UploadManager, then hands their urls to the view. generateVideo
 * separately submits a render job and polls its status every 2 seconds. Uploads chain through
 * their completion callbacks, which keeps their order and lets the first failure stop the chain.
 * Polling is an Rx interval held in pollDisposable. querying stops requests from overlapping, and
 * dispose ends polling on success, on failure or in onDestroy.
 */
package com.telvavex.module_square.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.api.TuObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.dynamicservice.DynamicUploadService;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.entity.RenderEntity;
import com.belraren.net.http.response.entity.RenderResult;
import com.belraren.net.http.response.entity.TokenEntity;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.telvavex.module_square.R;
import com.telvavex.module_square.mvp.contract.GenerateContract;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import okhttp3.MultipartBody;

/**
 * 影集合成：照片逐张传七牛（core/qiniu/token2），再提交图图云模板渲染（v1/render），
 * 每 2 秒查询一次渲染进度（v1/render/task），完成后把视频地址交给页面。
 */
public class GeneratePresent extends BaseMvpPresent<GenerateContract.IGenerateView> {

    /**
     * Compared with RenderResult.status using equals, so they must match the server text exactly;
     * any other status keeps polling going.
     */
    public static final String STATUS_FINISHED = "finished";
    public static final String STATUS_FAILED = "failed";

    public RxAppCompatActivity activity;
    /**
     * 渲染进度轮询
     */
    public Disposable pollDisposable;
    /**
     * 上一次进度查询还没返回时跳过本次
     */
    public boolean querying;

    public GeneratePresent(GenerateContract.IGenerateView view, RxAppCompatActivity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 取上传凭证后按顺序上传照片
     */
    public void getToken(final List<LocalMedia> medias) {
        // A null or empty list does nothing, not even showing the loading indicator.
        if (medias == null || medias.isEmpty()) {
            return;
        }
        mvpView.showLoading(true);
        // Asks for an image token ("2", the image value in DynamicPublishPresenter's mediaType)
        // with no file type.
        ApiUtils.qiniuToken(activity, "2", null, new DefaultObserver<BaseResponse<TokenEntity>>() {
            @Override
            public void onSuccess(BaseResponse<TokenEntity> response) {
                if (mvpView == null) {
                    return;
                }
                TokenEntity token = response.getData();
                // One token serves every photo; without it no upload starts.
                if (token == null || TextUtils.isEmpty(token.token)) {
                    mvpView.showLoading(false);
                    ToastUtils.showShort("照片上传失败，请重试");
                    return;
                }
                // The chain starts at index 0 with a fresh UploadManager and an empty url list.
                uploadNext(new UploadManager(), token, medias, 0, new ArrayList<>());
            }

            @Override
            public void onFail(BaseResponse<TokenEntity> response) {
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.showLoading(false);
                }
            }
        });
    }

    /**
     * 上传第 index 张，成功后继续下一张；全部完成时按选择顺序返回地址
     */
    public final void uploadNext(final UploadManager uploadManager, final TokenEntity token, final List<LocalMedia> medias,
                                 final int index, final List<String> urls) {
        if (mvpView == null) {
            return;
        }
        // Once index passes the last photo, the collected urls go to the view in selection order,
        // because each upload starts only after the previous one completed.
        if (index >= medias.size()) {
            mvpView.uploadResult(urls);
            return;
        }
        String path = DynamicUploadService.getUploadPath(medias.get(index));
        // Example: a photo at /sdcard/a.jpg uploaded when currentTimeMillis is 123 gets key
        // pm123a.jpg and url urlPrefix + pm123a.jpg; a null path gives an empty file name, so the
        // key is pm123.
        String key = "pm" + System.currentTimeMillis() + new File(path == null ? "" : path).getName();
        uploadManager.put(path, key, token.token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (mvpView == null) {
                    return;
                }
                // A failed upload ends the chain: later photos are not sent, and the urls gathered
                // so far are dropped.
                if (info == null || !info.isOK()) {
                    mvpView.showLoading(false);
                    ToastUtils.showShort("照片上传失败，请重试");
                    return;
                }
                urls.add(token.urlPrefix + key);
                // Progress is the count of finished uploads, for example 2 after the second photo.
                mvpView.uploadProgres(urls.size());
                uploadNext(uploadManager, token, medias, index + 1, urls);
            }
        }, null);
    }

    /**
     * 提交模板渲染
     *
     * @param assetsJson 素材 [{name, value}]
     */
    public void generateVideo(String tlId, String tlVersion, String assetsJson) {
        if (mvpView == null) {
            return;
        }
        // rending(false, null) marks the start of rendering; rending(true, url) from queryTask is
        // the end.
        mvpView.rending(false, null);
        // A null template id or version becomes an empty string and missing assets become an empty
        // JSON array, so the form always has all three parts.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("tlId", tlId == null ? "" : tlId)
                .addFormDataPart("tlVersion", tlVersion == null ? "" : tlVersion)
                .addFormDataPart("assets", assetsJson == null ? "[]" : assetsJson)
                .build();
        ApiUtils.render(activity, body, new TuObserver<BaseResponse<RenderEntity>>() {
            @Override
            public void onSuccess(BaseResponse<RenderEntity> response) {
                if (mvpView == null) {
                    return;
                }
                // Without a task id there is nothing to poll; any server message is shown in the
                // toast.
                if (response == null || response.getData() == null || TextUtils.isEmpty(response.getData().taskId)) {
                    renderFailed(response == null ? null : response.getMsg());
                    return;
                }
                startPolling(response.getData().taskId);
            }

            @Override
            public void onFail(Throwable e) {
                renderFailed(null);
            }
        });
    }

    public final void startPolling(final String taskId) {
        dispose();
        // An initial delay of 0 fires the first query at once, then every 2 seconds on the main
        // thread; the empty error consumer ends the stream silently.
        pollDisposable = Observable.interval(0, 2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> queryTask(taskId), throwable -> {
                });
    }

    public final void queryTask(String taskId) {
        // A tick is skipped while a query is pending. If a response takes 5 seconds, the ticks at
        // 2 s and 4 s do nothing and the next query goes out at 6 s.
        if (querying) {
            return;
        }
        querying = true;
        Map<String, String> map = new HashMap<>();
        map.put("taskId", taskId);
        ApiUtils.quetyTask(activity, map, new TuObserver<BaseResponse<RenderResult>>() {
            @Override
            public void onSuccess(BaseResponse<RenderResult> response) {
                querying = false;
                if (mvpView == null || response == null || response.getData() == null) {
                    return;
                }
                RenderResult result = response.getData();
                // Finished also needs a non-empty url; finished without a url, or any status other
                // than failed, lets polling continue.
                if (STATUS_FINISHED.equals(result.status) && !TextUtils.isEmpty(result.url)) {
                    // Disposing before the view callback stops later ticks from sending another
                    // rending(true, ...).
                    dispose();
                    mvpView.rending(true, result.url);
                } else if (STATUS_FAILED.equals(result.status)) {
                    renderFailed(null);
                }
            }

            @Override
            public void onFail(Throwable e) {
                // A failed query only clears the flag, so the next tick tries again.
                querying = false;
            }
        });
    }

    /**
     * Used for submit errors and a failed status alike; an empty msg falls back to the default
     * toast text.
     */
    public final void renderFailed(String msg) {
        dispose();
        if (mvpView != null) {
            mvpView.showLoading(false);
        }
        ToastUtils.showShort(TextUtils.isEmpty(msg) ? "视频合成失败，请重试" : msg);
    }

    /**
     * 首次预览时提示"下一步"去发布
     */
    public void showGuide(Activity activity) {
        // The guide is skipped when the activity has no btnNext view.
        View next = activity.findViewById(R.id.btnNext);
        if (next == null) {
            return;
        }
        NewbieGuide.with(activity)
                .setLabel("generateVideo")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(next, HighLight.Shape.ROUND_RECTANGLE, SizeUtils.dp2px(22), SizeUtils.dp2px(4), null)
                        .setLayoutRes(R.layout.module_square_layout_generate_guide))
                .show();
    }

    /**
     * 停止进度轮询
     */
    public void dispose() {
        // Can be called repeatedly and always leaves pollDisposable null.
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
        }
        pollDisposable = null;
    }

    @Override
    public void onDestroy() {
        // Polling stops before the base class tears down, so no tick sends a query afterwards.
        dispose();
        super.onDestroy();
    }
}
