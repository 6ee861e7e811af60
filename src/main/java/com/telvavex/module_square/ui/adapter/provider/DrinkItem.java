package com.telvavex.module_square.ui.adapter.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravitro.adlibrary.entity.bean.pmad.DrinkAd;
import com.telvavex.module_square.R;
import com.belraren.net.http.response.DynamicDetailListResponse;

import org.jetbrains.annotations.NotNull;

/**
 * view type 11：喝酒掷骰子广告的视频背景（backgroundType 2、3 时播放视频；H5 的那种走 H5Item）。
 */
public class DrinkItem extends BaseItemProvider<DynamicDetailListResponse> {

    public boolean hasBottomNav;
    public boolean isFullScreen;
    public int contentHeight;

    public DrinkItem(boolean hasBottomNav, boolean isFullScreen, int bottomNavHeight) {
        this.hasBottomNav = hasBottomNav;
        this.isFullScreen = isFullScreen;
        this.contentHeight = ItemLayoutHelper.contentHeight(hasBottomNav, isFullScreen, bottomNavHeight);
    }

    @Override
    public int getItemViewType() {
        return 11;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_square_item_video_ad;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicDetailListResponse data) {
        DrinkAd ad = data.getAdData() instanceof DrinkAd ? (DrinkAd) data.getAdData() : null;
        boolean isVideo = ad != null && (ad.backgroundType == 2 || ad.backgroundType == 3);
        String ratio = ad != null && ad.videoWidth > 0 && ad.videoHeight > 0 ? ad.videoWidth + "x" + ad.videoHeight : data.imgRatio;
        ItemLayoutHelper.bindVideoCover(helper, isVideo ? ad.url : "", ratio, contentHeight, hasBottomNav, isFullScreen);
        ItemLayoutHelper.liftBottom(helper, hasBottomNav, isFullScreen, R.id.llBottomVideo, R.id.llRight);
        helper.setGone(R.id.tv_title, true);
        helper.setGone(R.id.tvDetail, true);
    }
}
