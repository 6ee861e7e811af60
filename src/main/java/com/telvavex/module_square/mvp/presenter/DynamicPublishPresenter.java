/*
 * Drives the three network calls of the publish screen: loading the dynamic type list, fetching an
 * upload token, and releasing a video that is already hosted online. Each call goes through
 * ApiUtils with the stored activity, and results reach the view only after a null check. A
 * successful release does not call the view at all. It posts a reward event, routes to the main
 * screen and finishes the activity.
 */
package com.telvavex.module_square.mvp.presenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.event.ReleaseRewardEvent;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.DynamicReleaseResponse;
import com.belraren.net.http.response.DynamicTypeResponse;
import com.belraren.net.http.response.DynamicUploadEntity;
import com.belraren.net.http.response.entity.TokenEntity;
import com.telvavex.module_square.mvp.contract.DynamicPublishContract;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布动态：主题列表（core/dynamic/type）、七牛凭证（core/qiniu/token2）、
 * 图图云合成视频直接发布（core/dynamic/release）
 */
public class DynamicPublishPresenter extends BaseMvpPresent<DynamicPublishContract.View> {

    /**
     * Passed to every ApiUtils call and finished after a successful release.
     */
    public RxAppCompatActivity activity;

    public DynamicPublishPresenter(DynamicPublishContract.View view, RxAppCompatActivity activity) {
        super(view);
        this.activity = activity;
    }

    public void getDynamicType() {
        // No onFail override here, so a failed type request leaves the view to whatever
        // DefaultObserver itself does.
        ApiUtils.dynamicType(activity, new DefaultObserver<BaseResponse<List<DynamicTypeResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<DynamicTypeResponse>> response) {
                if (mvpView != null) {
                    // The list is passed as it comes and may be null when the response has no
                    // data.
                    mvpView.setDynamicTypeList(response.getData());
                }
            }
        });
    }

    /**
     * @param mediaType "1" 视频，"2" 图片（接口参数 isImg）
     * @param fileType  "1" mp4 / 图片，"2" 其他视频格式（接口参数 isTom3u8）
     */
    public void getQiniuToken(String mediaType, String fileType) {
        ApiUtils.qiniuToken(activity, mediaType, fileType, new DefaultObserver<BaseResponse<TokenEntity>>(mvpView, false, true) {
            @Override
            public void onSuccess(BaseResponse<TokenEntity> response) {
                if (mvpView == null) {
                    return;
                }
                TokenEntity token = response.getData();
                // A missing TokenEntity yields setQiniuToken(null, null), so the view has to treat
                // a null token as a failed request.
                mvpView.setQiniuToken(token == null ? null : token.token, token == null ? null : token.urlPrefix);
            }

            @Override
            public void onFail(BaseResponse<TokenEntity> response) {
                super.onFail(response);
                if (mvpView != null) {
                    // The success path leaves the loading dialog to the view; only a failure
                    // closes it here.
                    mvpView.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * 图图云合成的视频已经在线上，直接发布；成功后回到首页广场
     *
     * @param videoUrl  合成视频地址
     * @param imgRatio  视频宽高比 "WxH"
     * @param duration  时长
     * @param coverPath 封面（视频首帧地址）
     */
    public void dynamicRelease(DynamicUploadEntity entity, String videoUrl, String imgRatio, String duration, String coverPath) {
        // Content, title, type, tags, visibility and location come from the entity, while the
        // cover, ratio, video url and duration come from the caller.
        ApiUtils.dynamicRelease(activity, entity.getContent(), entity.getTitle(), coverPath, imgRatio, entity.getDynamicType(),
                entity.getTags(), videoUrl, entity.getVisibility(), duration, entity.getLatitude(), entity.getLongitude(),
                entity.getCity(), entity.getPosition(), null,
                new DefaultObserver<BaseResponse<DynamicReleaseResponse>>(mvpView, false, true) {
                    @Override
                    public void onSuccess(BaseResponse<DynamicReleaseResponse> response) {
                        DynamicReleaseResponse data = response.getData();
                        // The event is posted even when data is null, and then it carries a null
                        // reward.
                        EventBus.getDefault().post(new ReleaseRewardEvent(null, data == null ? null : data.taskReward, true));
                        // Opens the main screen with selectPosition and squarePosition both set to
                        // 0. This activity is then finished, so back does not return to the
                        // publish form.
                        ARouter.getInstance()
                                .build("/module_app/activity/main")
                                .withInt("selectPosition", 0)
                                .withInt("squarePosition", 0)
                                .navigation();
                        activity.finish();
                    }

                    @Override
                    public void onFail(BaseResponse<DynamicReleaseResponse> response) {
                        super.onFail(response);
                        // Failure only closes the loading dialog; the activity stays open so the
                        // user can retry.
                        if (mvpView != null) {
                            mvpView.dismissLoadingDialog();
                        }
                    }
                });
    }
}
