/*
 * Collects a text feedback message plus up to four screenshots and submits them. Picked images
 * live in selectedMedia and are mirrored in a horizontal photo adapter that ends with a null "add"
 * placeholder while there is still room. Tapping the placeholder opens the gallery picker, and its
 * result arrives in onActivityResult. Submitting with no images posts the text directly. Otherwise
 * an upload token is fetched and every image is uploaded, and only after every upload callback has
 * reported does submitFeedback post the text with the joined URLs. A successful post swaps the
 * form for a completion panel whose continue button resets all state.
 */
package com.telvavex.module_mine.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureStyleUtils;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.telvavex.module_mine.adapter.FeedBackPhotoAdapter;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.picselector.GlideEngine;
import com.belraren.common.utils.CheckUtils;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.entity.TokenEntity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Reached by route path. It is its own item click listener and text watcher, so it reacts to
 * placeholder taps and to every edit of the feedback text.
 */
@Route(path = "/module_mine/activity/feedBack")
public class FeedBackActivity extends BaseUIActivity implements OnItemClickListener, TextWatcher {

    @BindView(R2.id.etMineFeedBack)
    public EditText etMineFeedBack;
    @BindView(R2.id.tvInputFeedNums)
    public TextView tvInputFeedNums;
    @BindView(R2.id.btnFeedSUbmit)
    public Button btnFeedSUbmit;
    @BindView(R2.id.rvFeedPhoto)
    public RecyclerView rvFeedPhoto;
    @BindView(R2.id.tvFeedPhotoNum)
    public TextView tvFeedPhotoNum;
    @BindView(R2.id.llFeedComplete)
    public LinearLayout llFeedComplete;
    @BindView(R2.id.animationView)
    public LottieAnimationView animationView;
    @BindView(R2.id.feedScrollView)
    public NestedScrollView feedScrollView;

    public FeedBackPhotoAdapter photoAdapter;

    /**
     * maxPhotoNum caps the total number of screenshots. remainingPhotoNum is how many the picker
     * may still add, recomputed as maxPhotoNum minus selectedMedia.size() after each pick and on
     * reset.
     */
    public int maxPhotoNum = 4;
    public int remainingPhotoNum = 4;
    /**
     * Upload counters for the current batch. resetFeedBack and uploadPhotos set them back to zero.
     */
    public int uploadSuccessCount;
    public int uploadFailCount;

    /**
     * uploadedUrls collects the URL of each successful upload, in the order the callbacks arrive.
     * selectedMedia holds every picked image in pick order and feeds both the adapter and the
     * upload loop.
     */
    public List<String> uploadedUrls = new ArrayList<>();
    public List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    public CharSequence getBarTitle() {
        return "反馈建议&意见";
    }


    @Override
    public int getContentViewId() {
        return R.layout.module_mine_activity_feed;
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }

    @Override
    public void initView() {
        initPhotoList();
        etMineFeedBack.addTextChangedListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
                    List<LocalMedia> tempList = new ArrayList<>();
                    for (LocalMedia localMedia : media) {
                        selectedMedia.add(localMedia);
                        tempList.add(localMedia);
                    }
                    remainingPhotoNum = maxPhotoNum - selectedMedia.size();
                    // At the limit the whole list is replaced, which removes the placeholder.
                    // Otherwise new items go in at index 0 so the placeholder stays last.
                    if (selectedMedia.size() == maxPhotoNum) {
                        photoAdapter.replaceData(selectedMedia);
                    } else {
                        photoAdapter.addData(0, tempList);
                    }
                    tvFeedPhotoNum.setText(String.format("截图（%s/%s）", selectedMedia.size(), maxPhotoNum));
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LocalMedia media = photoAdapter.getItem(position);
        if (media == null) {
            openPictureSelector();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        tvInputFeedNums.setText(String.valueOf(s.length()));
    }

    @OnClick({R2.id.btnFeedSUbmit, R2.id.btnContinue})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btnFeedSUbmit) {
            String content = etMineFeedBack.getText().toString().trim();
            if (!CheckUtils.checkFeedBack(content)) return;
            if (selectedMedia.size() == 0) {
                btnFeedSUbmit.setEnabled(false);
                submitFeedback(content, "");
            } else {
                requestUploadToken(content);
            }

        } else if (view.getId() == R.id.btnContinue) {
            resetFeedBack();
            feedScrollView.setVisibility(View.VISIBLE);
            btnFeedSUbmit.setVisibility(View.VISIBLE);
            llFeedComplete.setVisibility(View.GONE);
        }
    }

    //重置反馈
    public final void resetFeedBack() {
        etMineFeedBack.setText("");
        selectedMedia.clear();
        remainingPhotoNum = maxPhotoNum - selectedMedia.size();
        photoAdapter.replaceData(selectedMedia);
        photoAdapter.addData((LocalMedia) null);
        tvFeedPhotoNum.setText(String.format("截图（%s/%s）", selectedMedia.size(), maxPhotoNum));

        uploadSuccessCount = 0;
        uploadFailCount = 0;
        uploadedUrls.clear();
    }

    public final void openPictureSelector() {
        // maxSelectNum comes from remainingPhotoNum, so one pick can never push the total past
        // maxPhotoNum. Cropping and compression are enabled here, and they decide which path
        // getCoverPath returns for each image.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(remainingPhotoNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .setPictureStyle(PictureStyleUtils.getWhiteStyle(this))
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(false)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    public final void initPhotoList() {
        // Photos sit in one horizontal row, and this adapter instance is the one that
        // onActivityResult and resetFeedBack update.
        rvFeedPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoAdapter = new FeedBackPhotoAdapter();
        rvFeedPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(this);
        // the null item is the "add photo" placeholder
        photoAdapter.addData((LocalMedia) null);
    }

    public final void submitFeedback(String content, String imgUrls) {
        // onCompleteRequest re-enables the submit button and hides the loading dialog opened in
        // requestUploadToken. onSuccess also hides the form and submit button and shows the
        // completion panel with its animation.
        ApiUtils.feedback(this, content, imgUrls, new DefaultObserver<BaseResponse>() {
            @Override
            public void onCompleteRequest() {
                btnFeedSUbmit.setEnabled(true);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                feedScrollView.setVisibility(View.GONE);
                btnFeedSUbmit.setVisibility(View.GONE);
                llFeedComplete.setVisibility(View.VISIBLE);
                animationView.playAnimation();
            }
        });
    }


    public final void requestUploadToken(String content) {
        // The loading dialog and the disabled button are set only once the token arrives, and both
        // stay that way until submitFeedback's request completes.
        ApiUtils.qiniuToken(this, "2", null, new DefaultObserver<BaseResponse<TokenEntity>>() {

            @Override
            public void onSuccess(BaseResponse<TokenEntity> response) {
                showLoadingDialog("");
                btnFeedSUbmit.setEnabled(false);
                uploadPhotos(response.getData(), content);
            }
        });
    }

    public final void uploadPhotos(TokenEntity tokenEntity, String content) {
        // Starts one upload per selected image and counts the outcomes inside the callbacks.
        UploadManager uploadManager = new UploadManager();
        uploadSuccessCount = 0;
        uploadFailCount = 0;
        uploadedUrls.clear();
        for (LocalMedia media : selectedMedia) {
            // The key is "pm", then the current time in milliseconds, then the file name.
            String imageName = "pm" + System.currentTimeMillis() + media.getFileName();
            uploadManager.put(getCoverPath(media), imageName, tokenEntity.token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {//上传成功
                        // A successful upload's key becomes a URL by prefixing the token's
                        // urlPrefix.
                        String url = tokenEntity.urlPrefix + key;
                        uploadedUrls.add(url);
                        uploadSuccessCount++;
                    } else {
                        uploadFailCount++;
                    }

                    // Failures are only counted, not retried; the post happens when successes plus
                    // failures equal the image count. Example: 3 images with 2 successes and 1
                    // failure post the 2 URLs, and if all fail the URL string is empty.
                    if (uploadSuccessCount + uploadFailCount == selectedMedia.size()) {//全部上传完毕
                        submitFeedback(content, joinUrls(uploadedUrls));
                    }
                }
            }, null);
        }
    }

    /**
     * Chooses the file to upload: the cropped file when the image was cut but not compressed, the
     * compressed file whenever it was compressed, otherwise the original path. A null media gives
     * an empty string.
     */
    public String getCoverPath(LocalMedia media) {
        String compressPath = "";
        if (media != null) {
            if (media.isCut() && !media.isCompressed()) {
                compressPath = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                compressPath = media.getCompressPath();
            } else {
                compressPath = media.getPath();
            }
        }
        return compressPath;
    }

    /**
     * Joins the URLs with "|". ["a","b"] builds "a|b|", and the trailing bar is cut to give "a|b";
     * an empty list gives "".
     */
    public final String joinUrls(List<String> urls) {
        if (urls.size() == 0) return "";
        StringBuilder builder = new StringBuilder();
        for (String url : urls) {
            builder.append(url);
            builder.append("|");
        }
        if (builder.length() > 0) {
            return builder.substring(0, builder.length() - 1);
        }
        return "";
    }

}
