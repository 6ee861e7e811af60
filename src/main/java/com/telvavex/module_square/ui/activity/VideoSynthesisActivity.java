/*
 * Shows a video that either plays a given URL directly (preview mode) or is rendered from photos
 * picked by the user. In render mode, readIntent loads the photos and template data from the
 * intent, and initView asks the presenter to upload the photos. The presenter then reports back in
 * steps: uploadProgres reports progress, uploadResult maps the uploaded image URLs onto the
 * template's image assets and requests rendering, and rending either shows a waiting state or
 * plays the finished video. The Next button routes the rendered URL to the publish screen.
 */
package com.telvavex.module_square.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.danikula.videocache.cache.PreloadManager;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.telvavex.module_square.R;
import com.telvavex.module_square.R2;
import com.telvavex.module_square.mvp.contract.GenerateContract;
import com.telvavex.module_square.mvp.presenter.GeneratePresent;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.event.OpenGallery;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.widget.JzvdStdFull;
import com.belraren.custom.widget.HorizontalProgressBar;
import com.belraren.net.http.response.entity.AssetsEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Path under which ARouter opens this screen.
 */
@Route(path = "/module_square/activity/generateVideo")
public class VideoSynthesisActivity extends BaseUIActivity<GeneratePresent> implements GenerateContract.IGenerateView {

    @BindView(R2.id.videoPlay)
    public JzvdStdFull videoPlay;
    @BindView(R2.id.ivClose)
    public ImageView ivClose;
    @BindView(R2.id.btnNext)
    public Button btnNext;
    @BindView(R2.id.llLoading)
    public LinearLayout llLoading;
    @BindView(R2.id.tvUpload)
    public TextView tvUpload;
    @BindView(R2.id.uploadProgress)
    public HorizontalProgressBar uploadProgress;
    /**
     * Photos to upload in render mode; if it is null or empty there, readIntent finishes the
     * screen.
     */
    public List<LocalMedia> mediaList;
    public String tlId;
    public String tlVersion;
    public String tlUrl;
    public String duration;
    public String imgRatio;
    /**
     * Template asset names; only names containing "re_img" get an uploaded image in uploadResult.
     */
    public List<String> tlAssets;
    /**
     * When true, videoUrl plays at once and Next only closes the screen.
     */
    public boolean preview;
    public String videoUrl;
    /**
     * Set only when rending reports success; until then Next would forward null.
     */
    public String generatedVideoUrl;

    @Override
    public GeneratePresent ProvidePresent() {
        return new GeneratePresent(this,this);
    }

    /**
     * Must run before any presenter call, since it fills the fields those calls and later
     * callbacks read.
     */
    private void readIntent() {
        mediaList = getIntent().getParcelableArrayListExtra("mediaList");
        tlId = getIntent().getStringExtra("tlid");
        tlVersion = getIntent().getStringExtra("tlVersion");
        tlUrl = getIntent().getStringExtra("tlurl");
        duration = getIntent().getStringExtra("duration");
        imgRatio = getIntent().getStringExtra("imgRatio");
        tlAssets = getIntent().getStringArrayListExtra("tlAssets");
        preview = getIntent().getBooleanExtra("preview",false);
        videoUrl = getIntent().getStringExtra("videoUrl");
        if (preview){
            playVideo(videoUrl);
        }else{
            if (mediaList == null || mediaList.size() == 0){
                finish();
                return;
            }
            // The maximum equals the photo count, so a progress value of 2 with 5 photos shows two
            // fifths and the text reads 2/5.
            uploadProgress.setMax(mediaList.size());
            tvUpload.setText(String.format("照片上传中…(%s/%s)",0,mediaList.size()));
        }
    }

    @Override
    public CharSequence getBarTitle() {
        return null;
    }

    @Override
    public int statusBarColor() {
        return R.color.black;
    }

    @Override
    public int backGroundColor() {
        return ContextCompat.getColor(this,R.color.black);
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_square_generate_video;
    }

    @Override
    public boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public void initView() {
        setTitleBarEnable(false);

        // getToken below uses the mediaList that readIntent just filled, so this order matters.
        readIntent();
        if (!preview){
            getPresent().getToken(mediaList);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the preload tasks that playVideo adds and releases the players before the activity
        // goes.
        PreloadManager.getInstance(this).removeAllPreloadTask();
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    private void playVideo(String videoUrl) {
        /**
         * 播放一个视频时，增加此视频的预加载任务
         * 在onDestroy中，removeAllPreloadTask
         */
        PreloadManager.getInstance(this).addPreloadTask(videoUrl, 100);
        btnNext.setEnabled(true);

        // The player gets the URL from the preload manager instead of the raw one, matching the
        // preload task added above.
        String playUrl = PreloadManager.getInstance(this).getPlayUrl(videoUrl);
        JZDataSource jzDataSource = new JZDataSource(playUrl);
        jzDataSource.looping = true;
        videoPlay.setUp(jzDataSource, Jzvd.SCREEN_NORMAL);
        videoPlay.startVideo();
        // The poster adds a frame-grab query to tlUrl only if it is not already there, so "a.mp4"
        // becomes "a.mp4?vframe/jpg/offset/1" and a URL that already ends with the query is left
        // unchanged.
        ImageLoaderUtil.load(this.tlUrl.endsWith("?vframe/jpg/offset/1")?this.tlUrl:(this.tlUrl+"?vframe/jpg/offset/1"),videoPlay.posterImageView);
        getPresent().showGuide(this);
    }

    @OnClick({R2.id.ivClose, R2.id.btnNext})
    public void onViewClicked(View view) {
        // OpenGallery is posted before finishing, so an EventBus subscriber can bring the gallery
        // back.
        if (view.getId() == R.id.ivClose) {
            EventBus.getDefault().post(new OpenGallery());
            finish();
            overridePendingTransition(0, R.anim.picture_anim_fade_out);
        } else if (view.getId() == R.id.btnNext) {
            if (preview){
                finish();
                overridePendingTransition(0, R.anim.picture_anim_fade_out);
            }else{
                // In render mode, the rendered URL, the render flag and the template values go to
                // the publish screen; this screen stays open.
                ARouter.getInstance()
                        .build("/module_square/activity/dynamicPublish")
                        .withString("videoUrl",generatedVideoUrl)
                        .withBoolean("render",true)
                        .withString("duration",this.duration)
                        .withString("imgRatio",this.imgRatio)
                    .withString("tlurl",this.tlUrl)
                        .navigation();
            }
        }
    }

    @Override
    public void rending(boolean render, String url) {
        // False means rendering is still running: the loading panel stays and the upload bar is
        // hidden.
        if (render == false) {
            llLoading.setVisibility(View.VISIBLE);
            tvUpload.setText("正在合成,请稍后");
            uploadProgress.setVisibility(View.GONE);
        } else {
            llLoading.setVisibility(View.GONE);
            playVideo(url);
            // After success, the presenter is disposed and the URL is kept for Next.
            getPresent().dispose();
            generatedVideoUrl = url;
        }
    }

    @Override
    public void showLoading(boolean show) {
        llLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void uploadResult(List<String> imgs) {
        // An empty list stops here, so nothing is generated and the modulo below never divides by
        // zero.
        if (imgs.size() == 0){
            return;
        }
        List<AssetsEntity> assetsEntities = new ArrayList<>();
        int imgIndex = 0;
        for (int i = 0; i < tlAssets.size(); i++) {
            if (tlAssets.get(i).contains("re_img")){
                AssetsEntity assetsEntity = new AssetsEntity();
                assetsEntity.name = tlAssets.get(i);
                // Values are picked by the asset's position among the image assets only, wrapping
                // round the uploaded list. For example, with 4 image assets and 3 images, the fourth
                // image asset gets the image at index 0.
                assetsEntity.value = imgs.get(imgIndex % (imgs.size()));
                imgIndex++;
                assetsEntities.add(assetsEntity);
            }
        }
        // The asset pairs are sent as a JSON array of name and value, along with the template id
        // and version.
        getPresent().generateVideo(tlId,tlVersion,new Gson().toJson(assetsEntities));
    }

    @Override
    public void uploadProgres(int i) {
        // The progress text and bar are updated on the UI thread; the null check skips the update
        // if the view field is no longer set.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tvUpload == null){
                    return;
                }
                tvUpload.setText(String.format("照片上传中…(%s/%s)",i,mediaList.size()));
                uploadProgress.setProgress(i);
            }
        });
    }
}
