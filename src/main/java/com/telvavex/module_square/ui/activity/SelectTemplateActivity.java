/*
 * Shows a paged banner of video templates fetched from the server, plays the selected template's
 * looping preview, and opens a multi-image picker sized to that template's replaceable image
 * slots, then routes the picked images and template data to the video-generation screen. initView
 * starts the request; setupBanner stores the list and loads page 0, and onPageSelected moves
 * currentPage and reloads. currentPage and templates are shared by loadTemplate, useTemplate and
 * the picker callback. selectedMedia keeps the last pick so a reopen from an OpenGallery event
 * preselects it, while the Use button starts empty. The other radio tabs close this screen, and
 * the two capture tabs first post a CameraEvent.
 */
package com.telvavex.module_square.ui.activity;

import android.animation.Animator;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.danikula.videocache.cache.PreloadManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.event.CameraEvent;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.PictureStyleUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.telvavex.module_square.R;
import com.telvavex.module_square.R2;
import com.telvavex.module_square.ui.viewholder.PicVideoHolder;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.event.OpenGallery;
import com.belraren.common.picselector.GlideEngine;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.widget.JzvdStdFull;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.TemplateResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Route path under which ARouter opens this screen.
 */
@Route(path = "/module_square/activity/createVideo")
public class SelectTemplateActivity extends BaseUIActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R2.id.banner)
    public BannerViewPager banner;
    @BindView(R2.id.btnUse)
    public Button btnUse;
    @BindView(R2.id.rbtnPicVideo)
    public RadioButton rbtnPicVideo;
    @BindView(R2.id.rbtnPhoto)
    public RadioButton rbtnPhoto;
    @BindView(R2.id.rbtnCamera)
    public RadioButton rbtnCamera;
    @BindView(R2.id.rbtnTakeVideo)
    public RadioButton rbtnTakeVideo;
    @BindView(R2.id.radioGroup)
    public RadioGroup radioGroup;
    @BindView(R2.id.animView)
    public LottieAnimationView animView;
    @BindView(R2.id.tvPattenTitle)
    public TextView tvPattenTitle;
    @BindView(R2.id.tvPattenPicNm)
    public TextView tvPattenPicNm;

    /**
     * Index of the banner page whose template is shown and used; 0 makes setupBanner load the
     * first template, and useTemplate and the picker result read it.
     */
    public int currentPage = 0;
    /**
     * Last picker result; it is kept even when empty and passed back as the preselection when the
     * picker is reopened with reset false.
     */
    public List<LocalMedia> selectedMedia;
    /**
     * Stays null until a request returns a non-empty list; useTemplate checks for null, but
     * loadTemplate expects it to be set.
     */
    public List<TemplateResponse> templates;
    /**
     * Starts at 0; values 1 to 4 stand for the four tabs and only gate the analytics report, so a
     * report is sent only when the tab actually changes.
     */
    public int selectedTab;
    public PictureParameterStyle pictureStyle;
    public PictureCropParameterStyle cropStyle;
    /**
     * Static, so it is shared by every instance; removeCallbacksAndMessages(null) in onDestroy
     * clears callbacks posted by any instance, not just this one.
     */
    public static Handler mainHandler = new Handler();

    @Override
    public int backGroundColor() {
        return ContextCompat.getColor(SelectTemplateActivity.this, R.color.black);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_square_activity_create_video;
    }

    @Override
    public int getBackImgRes() {
        return R.drawable.icon_task_dialog_close;
    }

    @Override
    public int statusBarColor() {
        return R.color.black;
    }

    @Override
    public boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }

    @Override
    public CharSequence getBarTitle() {
        return null;
    }

    @Override
    public void initView() {
        radioGroup.setOnCheckedChangeListener(this);
        requestTemplates();
        initPictureStyle();
        setAnimView();
        // The banner height is the screen width less 162dp, scaled by 370/210 with integer
        // division; e.g. a 1080px screen at density 3 gives (1080 - 486) * 370 / 210 = 1046px.
        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        bannerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bannerParams.height = (ScreenUtils.getScreenWidth(SelectTemplateActivity.this) - ScreenUtils.dip2px(SelectTemplateActivity.this, 162)) * 370 / 210;
        banner.setLayoutParams(bannerParams);
    }

    /**
     * Both styles are passed to the picker in openPictureSelector, so this must run before the
     * first useTemplate; the crop style uses white, white, black colors and reuses the picture
     * style's status-bar font flag.
     */
    public final void initPictureStyle() {
        pictureStyle = PictureStyleUtils.getWhiteStyle(this);
        int white = ContextCompat.getColor(this, R.color.picture_color_white);
        int black = ContextCompat.getColor(this, R.color.picture_color_black);
        cropStyle = new PictureCropParameterStyle(white, white, black, pictureStyle.isChangeStatusBarFontColor);
    }

    /**
     * Also reached from the tab handler. The fade-out is set after the base handling so that it
     * applies to the transition that handling queues.
     */
    @Override
    public void onBackImageClick() {
        super.onBackImageClick();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    /**
     * Reports a tab click only when it changes selectedTab; rbtnPicVideo sets the tab outside its
     * check, which gives the same result.
     */
    @OnClick({R2.id.btnUse, R2.id.rbtnPicVideo, R2.id.rbtnPhoto, R2.id.rbtnCamera, R2.id.rbtnTakeVideo})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btnUse) {
            // reset is true, so the picker opens with nothing preselected.
            useTemplate(true);
        } else if (view.getId() == R.id.rbtnPicVideo) {
            if (selectedTab != 1) {
                PMReportEventUtils.reportButtonClick(this, "", "picTabTemplate");
            }
            selectedTab = 1;
        } else if (view.getId() == R.id.rbtnPhoto) {
            if (selectedTab != 2) {
                PMReportEventUtils.reportButtonClick(this, "", "picTabPic");
                selectedTab = 2;
            }
        } else if (view.getId() == R.id.rbtnCamera) {
            if (selectedTab != 3) {
                PMReportEventUtils.reportButtonClick(this, "", "picTabShot");
                selectedTab = 3;
            }

        } else if (view.getId() == R.id.rbtnTakeVideo) {
            if (selectedTab != 4) {
                PMReportEventUtils.reportButtonClick(this, "", "picTabVideo");
                selectedTab = 4;
            }
        }
    }

    /**
     * The first tab does nothing. The photo tab only closes the screen. The two capture tabs post
     * a CameraEvent with the image or video type before closing, so a subscriber can open that
     * capture mode. The tracker call runs last for every tab.
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbtnPicVideo) {
        } else if (checkedId == R.id.rbtnPhoto) {
            onBackImageClick();
        } else if (checkedId == R.id.rbtnCamera) {
            //拍摄图片
            EventBus.getDefault().post(new CameraEvent(PictureConfig.TYPE_IMAGE));
            onBackImageClick();
        } else if (checkedId == R.id.rbtnTakeVideo) {
            //拍摄视频
            EventBus.getDefault().post(new CameraEvent(PictureConfig.TYPE_VIDEO));
            onBackImageClick();
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Repeat count 0 plays the animation once; each end posts a replay 2000ms later on the shared
     * handler, which gives a loop with a two-second pause. The listener can be added after
     * playAnimation because the end comes asynchronously.
     */
    public final void setAnimView() {
        animView.setRepeatCount(0);
        animView.setAnimation("icon_hot_label.json");
        animView.playAnimation();
        animView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Guards the delayed replay in case the bound view has been cleared by
                        // then.
                        if (animView != null)
                            animView.playAnimation();
                    }
                }, 2000);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels the preload tasks queued in setupBanner and drops any pending animation replay
        // before the base teardown.
        PreloadManager.getInstance(getActivity()).removeAllPreloadTask();
        if (mainHandler != null)
            mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Releases the current player before the new page starts, unless it is in fullscreen, so two
     * previews never play at once.
     */
    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        if (Jzvd.CURRENT_JZVD != null) {
            if (Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                Jzvd.releaseAllVideos();
            }
        }
        loadTemplate(currentPage);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Updates the title and photo-count text, then looks up the page view tagged with the page
     * index. If no view carries that tag yet, it returns with the texts updated but no playback;
     * otherwise it plays the cached URL in a loop.
     */
    public final void loadTemplate(int currentPage) {
        // Needs templates set and currentPage in range, or get throws; a null entry leaves the
        // page unchanged.
        TemplateResponse template = templates.get(currentPage);
        if (template == null)
            return;
        tvPattenTitle.setText(template.tplName.trim());
        tvPattenPicNm.setText(String.format("添加%s张照片，制作个性影集吧", countReplaceImages(template.assets)));
        // The remote template URL is mapped through the preload cache manager, so already
        // preloaded data can be played.
        JZDataSource dataSource = new JZDataSource(PreloadManager.getInstance(this).getPlayUrl(template.tplUrl));
        dataSource.looping = true;
        JzvdStdFull jz = (JzvdStdFull) banner.getViewPager().findViewWithTag(currentPage);
        if (jz == null)
            return;
        jz.setUp(dataSource, Jzvd.SCREEN_NORMAL);
        jz.startVideo();
    }

    /**
     * Only a non-null, non-empty list builds the banner; otherwise templates stays null and the
     * Use button does nothing.
     */
    public final void requestTemplates() {
        ApiUtils.dynamicTemplate(this, new DefaultObserver<BaseResponse<List<TemplateResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TemplateResponse>> response) {
                if (response.getData() != null && response.getData().size() > 0) {
                    setupBanner(response.getData());
                }
            }
        });

    }

    /**
     * Queues a preload for each template URL with its index, then builds a non-looping,
     * non-autoplaying banner with a hidden indicator, side reveal and page margin. The list is
     * stored only after create, and currentPage (0 on first load) is loaded directly.
     */
    public final void setupBanner(List<TemplateResponse> templates) {
        for (int i = 0; i < templates.size(); i++) {
            PreloadManager.getInstance(this).addPreloadTask(templates.get(i).tplUrl, i);
        }
        banner.setCanLoop(false)
                .setAutoPlay(false)
                .setPageStyle(8)
                .setHolderCreator(() -> new PicVideoHolder())
                .setIndicatorVisibility(View.GONE)
                .setPageTransformerStyle(32)
                .setOnPageChangeListener(this)
                .setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_26))
                .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_56))
                .create(templates);
        this.templates = templates;
        loadTemplate(currentPage);
    }

    /**
     * Counts the asset names that contain "re_img"; e.g. ["bg.png", "re_img_1", "re_img_2"] gives
     * 2. An empty list gives 0.
     */
    public final int countReplaceImages(List<String> assets) {
        int count = 0;
        for (int i = 0; i < assets.size(); i++) {
            if (assets.get(i).contains("re_img")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Stops all video playback whenever the screen is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        Jzvd.releaseAllVideos();
    }

    /**
     * Runs on the main thread and reopens the picker with the previous selection kept (reset
     * false).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenEvent(OpenGallery openGallery) {
        useTemplate(false);
    }

    /**
     * Does nothing when no template is loaded, the index is out of range, or the template has no
     * replaceable image (count 0), and no report is sent then. Otherwise it reports the template
     * id and opens the picker capped at count.
     */
    public final void useTemplate(boolean reset) {
        if (templates != null && currentPage < templates.size()) {
            int count = countReplaceImages(templates.get(currentPage).assets);
            if (count < 1)
                return;
            PMReportEventUtils.reportButtonClick(this, templates.get(currentPage).tplId, "useTemplate", true);
            openPictureSelector(count, reset);
        }
    }

    public final void openPictureSelector(int count, boolean reset) {
        // Configures an image-only, multi-select picker with at most count items, a camera button,
        // previews, compression at quality 80 and no cropping. When reset is false, the previous
        // selection is preselected.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_white_style)
                .isWeChatStyle(false)                                          // 是否开启微信图片选择风格
                .isUseCustomCamera(false)                                       // 是否使用自定义相机样式
                .setLanguage(-1)                                                // 设置语言
                .setPictureStyle(pictureStyle)//动态自定义相册主题
                .setPictureCropStyle(cropStyle)//动态自定义裁剪主题
                .isWithVideoImage(false)                                         // 图片和视频是否可以同选
                .maxSelectNum(count)                                            // 最大图片选择数量
                .videoMinSecond(10)           // 视频最短时长(秒)
                .videoMaxSecond(360)                                          // 显示多少秒以内的视频or音频也可适用
                .imageSpanCount(4)
                .isReturnEmpty(false)                                           // 未选择时是否可直接返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(false)                                 // 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图
                .selectionMode(PictureConfig.MULTIPLE)                    // 多选 or 单选
                .isSingleDirectReturn(false)                                     // 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .previewImage(true)                                             // 是否可预览图片
                .previewVideo(true)                                            // 是否可预览视频
                .enablePreviewAudio(false)                                       // 是否可播放音频
                .isCamera(true)                                                 // 是否显示拍照按钮
                .isZoomAnim(true)                                               // 图片选择缩放动画效果，同Activity动画
                .isPublishDynamic(false)                                        // 是否是发布动态
                .isCreateVideo(true)                                             // 是否是选择视频生成
                .isGif(false)                                                    // 是否显示gif图片
                .enableCrop(false)                                             // 是否裁剪
                .compress(true)                                                // 是否压缩
                .compressQuality(80)                                            // 图片压缩后输出质量 0~ 100
                .synOrAsy(true)                                               // 同步true或异步false 压缩
                .queryMaxFileSize(20) // 查询最大文件的MB
                .withAspectRatio(16, 9)                                        // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)                                     // 是否隐藏uCrop工具栏
                .freeStyleCropEnabled(false)                                     // 裁剪框是否可拖拽
                .circleDimmedLayer(false)                                      // 是否圆形裁剪
                .showCropFrame(false)                                          // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)                                           // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)                                        // 是否开启点击声音
                .selectionMedia(reset ? null : selectedMedia)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The result can arrive after this screen has finished or its views were
                        // unbound, so it is ignored then.
                        if (isFinishing() || banner == null)
                            return;
                        // 结果回调
                        selectedMedia = result;
                        // Sends the picked media with the current template's id, version, assets,
                        // URL, duration and image ratio to the generation screen; an empty or null
                        // result only updates selectedMedia.
                        if (result != null && result.size() > 0) {
                            ARouter.getInstance().build("/module_square/activity/generateVideo")
                                    .withParcelableArrayList("mediaList", (ArrayList<? extends Parcelable>) result)
                                    .withString("tlid", templates.get(currentPage).tplId)
                                    .withString("tlVersion", templates.get(currentPage).tplVersion)
                                    .withStringArrayList("tlAssets", (ArrayList<String>) templates.get(currentPage).assets)
                                    .withString("tlurl", templates.get(currentPage).tplUrl)
                                    .withString("duration", templates.get(currentPage).duration)
                                    .withString("imgRatio", templates.get(currentPage).imgRatio)
                                    .navigation();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }
}
