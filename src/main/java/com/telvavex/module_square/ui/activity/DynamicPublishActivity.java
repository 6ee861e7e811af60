/*
 * Screen for composing and publishing a square post: the user picks images or one video, a theme,
 * and optionally a title, content text and a location. On entry, initView builds both adapters and
 * opens the picture selector at once. The selector result, the location picker result and a
 * rendered video delivered through onNewIntent all write into selectedMedia, which the image
 * adapter, the preview and publish share. The presenter loads the themes into setDynamicTypeList.
 * publish fills uploadEntity and then either requests an upload token, whose view callback
 * setQiniuToken starts DynamicUploadService, or releases a tutucloud video directly.
 */
package com.telvavex.module_square.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.event.PicVideoEvent;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureStyleUtils;
import com.telvavex.module_square.R;
import com.telvavex.module_square.mvp.contract.DynamicPublishContract;
import com.telvavex.module_square.mvp.presenter.DynamicPublishPresenter;
import com.telvavex.module_square.ui.adapter.DynamicPublishImageAdapter;
import com.telvavex.module_square.ui.adapter.DynamicPublishThemeAdapter;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.dynamicservice.DynamicUploadService;
import com.belraren.common.picselector.GlideEngine;
import com.belraren.common.utils.AndroidBug5497Workaround;
import com.belraren.common.utils.FileUtil;
import com.belraren.common.utils.SpaceDecoration;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.TransparentBarUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.common.utils.permission.PermissionHelper;
import com.belraren.common.widget.FullyLinearLayoutManager;
import com.belraren.custom.widget.textview.SuperTextView;
import com.belraren.net.http.response.DynamicTypeResponse;
import com.belraren.net.http.response.DynamicUploadEntity;
import com.belraren.net.http.utils.LogUtils;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered at this router path. The activity is also the item-child click listener for the theme
 * list, while the image list uses its own anonymous listener.
 */
@Route(path = "/module_square/activity/dynamicPublish")
public class DynamicPublishActivity extends BaseUIActivity<DynamicPublishPresenter> implements DynamicPublishContract.View, OnItemChildClickListener {

    @BindView(R.id.rl_root)
    public RelativeLayout rlRoot;
    @BindView(R.id.t_publish)
    public TextView tPublish;
    @BindView(R.id.recycler_pictures)
    public RecyclerView recyclerPictures;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.et_title)
    public EditText etTitle;
    @BindView(R.id.tv_content_text)
    public TextView tvContentText;
    @BindView(R.id.tv_title_text)
    public TextView tvTitleText;
    @BindView(R.id.tvLocation)
    public SuperTextView tvLocation;
    @BindView(R.id.cb_save_local)
    public CheckBox cbSaveLocal;
    @BindView(R.id.recycler_theme)
    public RecyclerView recyclerTheme;

    public DynamicPublishImageAdapter imageAdapter;
    public DynamicPublishThemeAdapter themeAdapter;
    public PictureParameterStyle pictureStyle;
    public PictureCropParameterStyle cropStyle;
    public PictureWindowAnimationStyle windowAnimationStyle;
    public int maxSelectNum = 9; // 图片最大可选择数量
    /**
     * Shared selection, replaced wholesale by the selector result or a rendered video and trimmed
     * by deleteReceiver; publish reads its first item to decide the media type.
     */
    public ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Last height gap measured in listenKeyboard, starting at 0; it is used only to skip layout
     * passes where the gap did not change.
     */
    public int keyboardHeight;
    /**
     * Created in initView; publish fills it and setQiniuToken adds the token and URL prefix before
     * handing it to the upload service.
     */
    public DynamicUploadEntity uploadEntity;
    /**
     * Set only from the location picker result; publish uses them only when both cityCode and
     * poiId are non-empty.
     */
    public String position, cityCode, poiId;
    public double latitude, longitude;
    /**
     * Null until a theme is chosen, either as the default in setDynamicTypeList or by a tap;
     * publish refuses to continue while it is empty.
     */
    public String themeId;
    /**
     * -1 means no theme is selected; otherwise it is the index of the single theme item marked
     * isSelected.
     */
    public int selectedThemePosition = -1;

    public final boolean isVideoSelected() {
        // Only the first item's mime type decides; a null or empty selection gives false.
        if (selectedMedia != null && selectedMedia.size() > 0) {
            String mimeType = selectedMedia.get(0).getMimeType();
            return PictureMimeType.eqVideo(mimeType);
        }
        return false;
    }

    // 所有已选媒体都是 tutucloud 生成的视频时返回 true
    public final boolean isAllTutuCloudVideo() {
        // An empty selection returns true because the loop never runs; any item with an empty tu
        // URL, or a URL without "tutucloud", gives false.
        for (int i = 0; i < selectedMedia.size(); i++) {
            if (TextUtils.isEmpty(selectedMedia.get(i).getTuVideoUrl())
                    || !selectedMedia.get(i).getTuVideoUrl().contains("tutucloud")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles the picture library's preview-delete action. It is registered in initView and
     * unregistered in onDestroy, and it keeps selectedMedia and the image adapter in step.
     */
    public BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.luck.picture.lib.action.delete_preview_position":
                    int position1 = intent.getExtras().getInt("position");

                    // The removal happens only when the index is below the adapter's item count;
                    // other indexes are ignored.
                    if (position1 < imageAdapter.getItemCount()) {
                        selectedMedia.remove(position1);
                        imageAdapter.notifyItemRemoved(position1);
                    }
                    break;
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.module_square_activity_dynamic_publish;
    }

    // 监听软键盘弹出和关闭
    public final void listenKeyboard() {
        // Runs on every global layout pass of the root view, so it measures again each time the
        // window resizes, for example when the soft keyboard opens or closes.
        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rlRoot.getWindowVisibleDisplayFrame(r);//获取当前界面可视部分
                int statusBarHeight = TransparentBarUtil.getStatusBarHeight();//获取状态栏的高度
                int screenHeight = rlRoot.getRootView().getHeight();//获取根布局高度
                //以状态栏高度作为可视区域顶部
                if (r.top != statusBarHeight) {
                    r.top = statusBarHeight;
                }
                int heightDifference = screenHeight - (r.bottom - r.top);//得到键盘高度
                // keyboardHeight starts at 0. Returning early on an unchanged gap avoids resetting
                // the button's visibility on every layout pass.
                if (heightDifference == keyboardHeight) {//如果键盘高度没有改变
                    return;
                }
                keyboardHeight = heightDifference;

                // The gap includes the status bar because top was pinned to it. Example: with a
                // root height of 2000, a status bar of 80 and a visible bottom of 2000, the gap is
                // 2000-1920=80, so the button shows. With the keyboard up and a bottom of 1200,
                // the gap is 880, so the button hides.
                if (heightDifference < 300) {
                    tPublish.setVisibility(View.VISIBLE);
                } else {
                    tPublish.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.t_publish, R.id.tvLocation})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.t_publish) {
            // Publishing requires a logged-in user, and DoubleUtils drops rapid repeat taps.
            if (UserInfoUtil.isLogin(true)) {
                if (!DoubleUtils.isFastDoubleClick()) {
                    publish();
                }
            }
        } else if (view.getId() == R.id.tvLocation) {
            // The location picker opens only after location permission is granted. It receives the
            // current poiId and answers with request code 10002, which onActivityResult handles.
            PermissionHelper.requestLocation(() -> {
                ARouter.getInstance()
                        .build("/module_square/activity/location")
                        .withString("poiID", poiId)
                        .navigation(this, 10002);
            });
        }
    }

    /**
     * Validates the input, fills uploadEntity and starts the upload, so initView must have run
     * first to create uploadEntity. It stops with a toast when nothing is selected, then when no
     * theme is chosen, in that order.
     */
    public final void publish() {
        if (selectedMedia.size() == 0) {
            ToastUtils.showShort("请选择图片或视频");
            return;
        } else if (TextUtils.isEmpty(themeId)) {
            ToastUtils.showShort("请选择主题");
            return;
        }
        // These defaults remain when the first item is neither a video nor an image: mediaType
        // "1", fileType "2" and no dynamic type set.
        String mediaType = "1";
        String fileType = "2";
        // For a video, mediaType is "1" and dynamicType is "2". fileType becomes "1" only when the
        // resolved local path has an mp4 extension, and stays "2" for any other or unknown
        // extension.
        if (PictureMimeType.eqVideo(selectedMedia.get(0).getMimeType())) {
            mediaType = "1";
            uploadEntity.setDynamicType("2");

            String dueType = FileUtil.getFileType(getSelectedFilePath());
            LogUtils.e("DynamicPublish", "fileType=" + dueType);
            if (!TextUtils.isEmpty(dueType)) {
                if (dueType.equals("mp4")) {
                    fileType = "1";
                } else {
                    fileType = "2";
                }
            }

        } else if (PictureMimeType.eqImage(selectedMedia.get(0).getMimeType())) {
            // For an image, mediaType is "2", dynamicType is "1" and fileType is "1".
            mediaType = "2";
            uploadEntity.setDynamicType("1");
            fileType = "1";
        }

        uploadEntity.setTags(themeId);
        uploadEntity.setVisibility("1");
        // An empty content or title leaves the entity field untouched rather than setting an empty
        // string.
        if (!TextUtils.isEmpty(etContent.getText().toString())) uploadEntity.setContent(etContent.getText().toString());
        if (!TextUtils.isEmpty(etTitle.getText().toString())) uploadEntity.setTitle(etTitle.getText().toString());
        // A location picked on this screen takes priority. Otherwise the coordinates stored in the
        // CommonConfig preferences apply, but only when both are above zero; this fallback sets no
        // position text.
        if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(poiId)) {
            uploadEntity.setLatitude(latitude);
            uploadEntity.setLongitude(longitude);
            // City codes of six or more characters keep their first four characters and end in
            // "00", so "440305" becomes "440300"; shorter codes pass unchanged.
            uploadEntity.setCity(cityCode.length() >= 6 ? cityCode.substring(0, 4) + "00" : cityCode);
            uploadEntity.setPosition(position);
        } else if (SPUtils.getInstance("CommonConfig").getFloat("latitude") > 0
                && SPUtils.getInstance("CommonConfig").getFloat("longitude") > 0) {
            float lat = SPUtils.getInstance("CommonConfig").getFloat("latitude");
            float lon = SPUtils.getInstance("CommonConfig").getFloat("longitude");
            String adCode = SPUtils.getInstance("CommonConfig").getString("adCode");
            uploadEntity.setLatitude(lat);
            uploadEntity.setLongitude(lon);
            // The stored adCode goes through the same six-character city rule.
            uploadEntity.setCity(adCode.length() >= 6 ? adCode.substring(0, 4) + "00" : adCode);
        }
        // dynamicIndex is written to the picture library's preferences: 1 for the token path, 0
        // for the direct path. Local media need a token first. A selection whose items all carry
        // tutucloud URLs is released at once, using the first item's URL, ratio, duration and
        // path.
        if (!isAllTutuCloudVideo()) {
            com.luck.picture.lib.tools.SPUtils.getInstance().put("dynamicIndex", 1);
            getPresent().getQiniuToken(mediaType, fileType);
        } else {
            com.luck.picture.lib.tools.SPUtils.getInstance().put("dynamicIndex", 0);
            getPresent().dynamicRelease(uploadEntity, selectedMedia.get(0).getTuVideoUrl(),
                    selectedMedia.get(0).getTuImgRadio(),
                    selectedMedia.get(0).getTuDuration(),
                    selectedMedia.get(0).getPath());
        }

    }

    @Override
    public void initData() {
        // Requests the theme list, which arrives in setDynamicTypeList.
        getPresent().getDynamicType();
    }

    @Override
    public void initView() {
        // Must come before openGallery2 below, which passes pictureStyle and cropStyle to the
        // selector.
        initPictureStyle();
        UploadManager uploadManager = new UploadManager();
        long mediaCount = selectedMedia.size();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // 设置图片
        imageAdapter = new DynamicPublishImageAdapter(this);
        recyclerPictures.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerPictures.setAdapter(imageAdapter);
        SpaceDecoration spaceDecoration = new SpaceDecoration(SizeUtils.dp2px(12));
        recyclerPictures.addItemDecoration(spaceDecoration);
        // In the image list, iv_fill opens a preview at the tapped position and rl_image reopens
        // the selector with isFirstPublic set to false.
        imageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_fill) {
                    openPreview(position);
                } else if (view.getId() == R.id.rl_image) {
                    openGallery2(false);
                }
            }
        });
        // Created here, before any publish call or token callback can use it.
        uploadEntity = new DynamicUploadEntity();

        // 设置主题
        themeAdapter = new DynamicPublishThemeAdapter(this);
        recyclerTheme.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SpaceDecoration decoration = new SpaceDecoration(SizeUtils.dp2px(6));
        recyclerTheme.addItemDecoration(decoration);
        // Theme item clicks are routed to this activity's onItemChildClick.
        themeAdapter.setOnItemChildClickListener(this);
        recyclerTheme.setAdapter(themeAdapter);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Colors every count digit, so "12/500" colors "12" and "123/500" colors "123".
                // The color is grey when empty and green otherwise.
                String contentText = String.format("%d/500", s.length());
                tvContentText.setText(StringUtil.getColorSpan(contentText, 0, String.valueOf(s.length()).length(),
                        Color.parseColor(s.length() == 0 ? "#59000000" : "#ff26DF8C")));
            }
        });
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String contentText = String.format("%d/20", s.length());
                // Colors one digit for lengths up to 9 and two digits above that, so "7/20" colors
                // "7" and "12/20" colors "12"; the color rule matches the content counter.
                tvTitleText.setText(StringUtil.getColorSpan(contentText, 0, s.length() > 9 ? 2 : 1,
                        Color.parseColor(s.length() == 0 ? "#59000000" : "#ff26DF8C")));
            }
        });

        listenKeyboard();

        // Opens the selector as soon as the screen is built, flagged as the first open.
        openGallery2(true);

        // Registered with the picture library's BroadcastManager under the same action that
        // onDestroy later unregisters.
        BroadcastManager.getInstance(getActivity()).registerReceiver(deleteReceiver,
                "com.luck.picture.lib.action.delete_preview_position");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10002 is the location picker and CHOOSE_REQUEST is the gallery, matching navigation(this, 10002)
        // and forResult(CHOOSE_REQUEST).
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            // A location result overwrites all five location fields. Missing coordinates read as
            // 0, and an empty title shows the fallback label.
            position = data.getStringExtra("adTitle");
            cityCode = data.getStringExtra("adCode");
            latitude = data.getDoubleExtra("Latitude", 0);
            longitude = data.getDoubleExtra("Longitude", 0);
            poiId = data.getStringExtra("poiID");
            tvLocation.setLeftString(TextUtils.isEmpty(position) ? "此刻坐标" : position);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // The selector result replaces the whole selection. The adapter is then capped at 1
            // item for a video and 9 otherwise.
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            selectedMedia.clear();
            selectedMedia.addAll(list);
            imageAdapter.setSelectMax(isVideoSelected() ? 1 : 9);
            imageAdapter.setNewData(selectedMedia);
            long mediaCount = selectedMedia.size();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregisters with the same action used in initView, before the base class tears down.
        if (deleteReceiver != null) {
            BroadcastManager.getInstance(this).unregisterReceiver(deleteReceiver,
                    "com.luck.picture.lib.action.delete_preview_position");
        }
        super.onDestroy();
    }

    /**
     * Keeps a single selection in the theme list. Tapping the already selected theme does nothing;
     * otherwise the new item is marked, the previous one (if any) is cleared, and the list is
     * redrawn. Example: with 0 selected, tapping 2 marks item 2, clears item 0 and sets
     * selectedThemePosition to 2.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_theme) {
            if (selectedThemePosition == position) {
                return;
            }
            themeId = themeAdapter.getData().get(position).id;
            themeAdapter.getData().get(position).isSelected = true;
            if (selectedThemePosition >= 0) {
                themeAdapter.getData().get(selectedThemePosition).isSelected = false;
            }
            themeAdapter.notifyDataSetChanged();
            selectedThemePosition = position;
        }
    }

    /**
     * Delivered on the main thread because useEventBus returns true; each PicVideoEvent opens the
     * video creation screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicVIdeoEvent(PicVideoEvent event) {
        ARouter.getInstance()
                .build("/module_square/activity/createVideo")
                .navigation();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents with the "render" flag carry a finished video; all others are ignored apart
        // from the base handling.
        if (intent != null && intent.getBooleanExtra("render", false)) {
            String videoUrl = intent.getStringExtra("videoUrl");
            String tlUrl = intent.getStringExtra("tlurl");
            String duration = intent.getStringExtra("duration");
            String imgRatio = intent.getStringExtra("imgRatio");
            // Builds a single video item from the extras. Its path is the tlurl with a fixed query
            // suffix, and its tu fields hold the video URL, duration and ratio, so a URL
            // containing "tutucloud" sends publish and openPreview down their tutucloud branches.
            LocalMedia media = new LocalMedia();
            media.setPath(tlUrl + "?vframe/jpg/offset/1");
            media.setMimeType("video");
            media.setTuDuration(duration);
            media.setTuImgRadio(imgRatio);
            media.setTuVideoUrl(videoUrl);
            // Replaces any earlier selection and limits the image adapter to one item.
            selectedMedia.clear();
            selectedMedia.add(media);
            imageAdapter.setSelectMax(1);
            imageAdapter.setNewData(selectedMedia);
            long mediaCount = selectedMedia.size();
        }
    }

    @Override
    public CharSequence getBarTitle() {
        return "发布";
    }

    @Override
    public void setDynamicTypeList(List<DynamicTypeResponse> data) {
        // A null or empty list leaves the theme row unchanged. Otherwise the first item with id
        // "1" is preselected and becomes themeId. If no item matches, nothing is preselected and
        // publish asks the user for a theme.
        if (data == null || data.size() == 0) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).id.equals("1")) {
                data.get(i).isSelected = true;
                selectedThemePosition = i;
                themeId = data.get(i).id;
                break;
            }
        }
        themeAdapter.setNewData(data);
    }

    @Override
    public void setQiniuToken(String token, String urlPrefix) {
        // An empty token ends silently: nothing is uploaded and the screen stays open.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        uploadEntity.setToken(token);
        uploadEntity.setUrlPrefix(urlPrefix);
        // The upload runs in DynamicUploadService, which receives the selected media and the
        // filled entity. The app then navigates to the main screen with both tab positions set to
        // 0.
        Intent intent = new Intent(DynamicPublishActivity.this, DynamicUploadService.class);
        intent.putParcelableArrayListExtra("upload_data", selectedMedia);
        intent.putExtra("upload_dynamic", uploadEntity);
        startService(intent);
        ARouter.getInstance()
                .build("/module_app/activity/main")
                .withInt("selectPosition", 0)
                .withInt("squarePosition", 0)
                .navigation();
    }

    @Override
    public DynamicPublishPresenter ProvidePresent() {
        return new DynamicPublishPresenter(this, this);
    }

    public final void initPictureStyle() {
        pictureStyle = PictureStyleUtils.getWhiteStyle(this);
        // The crop style uses the white, white and black color resources and reuses the selector
        // style's status-bar font flag.
        cropStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(this, R.color.picture_color_white),
                ContextCompat.getColor(this, R.color.picture_color_white),
                ContextCompat.getColor(this, R.color.picture_color_black),
                pictureStyle.isChangeStatusBarFontColor);
    }

    /**
     * Resolves the file of the first item, which must exist. A non-empty androidQToPath takes
     * priority. Otherwise a cropped but uncompressed item gives its cut path, any compressed item
     * gives its compress path, and anything else gives the original path. publish reads the file
     * extension from this result.
     */
    public final String getSelectedFilePath() {
        String path;
        if (selectedMedia.get(0).isCut() && !selectedMedia.get(0).isCompressed()) {
            // 裁剪过
            path = selectedMedia.get(0).getCutPath();
        } else if (selectedMedia.get(0).isCompressed() || (selectedMedia.get(0).isCut() && selectedMedia.get(0).isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = selectedMedia.get(0).getCompressPath();
        } else {
            // 原图
            path = selectedMedia.get(0).getPath();
        }
        return !TextUtils.isEmpty(selectedMedia.get(0).getAndroidQToPath()) ?
                selectedMedia.get(0).getAndroidQToPath() : path;
    }

    /**
     * A tutucloud selection opens the generate-video screen in preview mode for the first item,
     * whatever position was tapped. Otherwise the tapped item decides: an image opens the
     * library's external preview over the whole selection at that position, and a video plays from
     * its path.
     */
    public final void openPreview(int position) {
        if (isAllTutuCloudVideo()) {
            ARouter.getInstance().build("/module_square/activity/generateVideo")
                    .withString("tlurl", selectedMedia.get(0).getPath())
                    .withString("videoUrl", selectedMedia.get(0).getTuVideoUrl())
                    .withBoolean("preview", true)
                    .navigation();
            return;
        }

        if (selectedMedia.size() > 0) {
            LocalMedia media = selectedMedia.get(position);
            int mediaType = PictureMimeType.getMimeType(media.getMimeType());
            if (mediaType != 2) { // 2: 视频
                PictureSelector.create(DynamicPublishActivity.this)
                        .setPictureStyle(pictureStyle)
                        .isNotPreviewDownload(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectedMedia);
            } else {
                PictureSelector.create(DynamicPublishActivity.this)
                        .externalPictureVideo(media.getPath());
            }
        }
    }

    /**
     * to open pictures selector in white mode.
     */
    public final void openGallery2(boolean isFirstPublic) {
        // isFirstPublic is true for the first open from initView and false when reopened from the
        // rl_image tile. The current selection is passed so the selector can restore it, except
        // for a tutucloud selection, including an empty one, which passes null. The result returns
        // to onActivityResult under CHOOSE_REQUEST.
        PictureSelectionModel model =
                PictureSelector.create(this)
                        .openGallery(((PictureMimeType.ofAll())))
                        .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .theme(R.style.picture_white_style)// 主题样式设置 具体参考 values/styles
                        .isWeChatStyle(false)// 是否开启微信图片选择风格
                        .isUseCustomCamera(false)// 是否使用自定义相机
                        .setLanguage(-1)// 设置语言
                        .setPictureStyle(pictureStyle)// 动态自定义相册主题
                        .setPictureCropStyle(cropStyle)// 动态自定义裁剪主题
                        .setPictureWindowAnimationStyle(windowAnimationStyle)// 自定义页面启动动画
                        .isWithVideoImage(false)// 图片和视频是否可以同选
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量，int
                        .videoMinSecond(10)// 查询视频的最短时长（秒）
                        .videoMaxSecond(360)// 查询多少秒内的视频
                        .minVideoSelectNum(1)// 视频最小选择数量，int
                        .maxVideoSelectNum(1) // 视频最大选择数量，int
                        .imageSpanCount(4)// 每行显示个数，int
                        .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向
                        .isOriginalImageControl(false)// 是否显示原图控制按钮
                        .selectionMode(2)// 多选
                        .isSingleDirectReturn(false)// 单选模式下是否直接返回
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(true)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .isPublishDynamic(true)
                        .isFirstPublic(isFirstPublic)
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .compressQuality(80)// 图片压缩后输出质量
                        .synOrAsy(true)//压缩开启同步false或异步true
                        .queryMaxFileSize(20)// 只查多少M以内的图片、视频、音频  单位M
                        .withAspectRatio(16, 9)// 裁剪比例
                        .hideBottomControls(false)// 是否隐藏uCrop工具栏
                        .isGif(true)// 是否显示gif图片
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(isAllTutuCloudVideo() ? null : selectedMedia)// 传入已选媒体
                        .cutOutQuality(90)// 裁剪输出质量
                        .minimumCompressSize(100);// 小于100kb的图片不压缩
        model.forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
