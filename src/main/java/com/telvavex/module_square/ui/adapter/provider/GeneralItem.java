package com.telvavex.module_square.ui.adapter.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravitro.adlibrary.entity.bean.pmad.GeneralAd;
import com.telvavex.module_square.R;
import com.belraren.net.http.response.DynamicDetailListResponse;

import org.jetbrains.annotations.NotNull;

/**
 * view type 10：通用视频广告。横屏视频由详情页加上顶部边距居中播放，"查看详情"走广告的 scheme。
 */
public class GeneralItem extends BaseItemProvider<DynamicDetailListResponse> {

    public boolean hasBottomNav;
    public boolean isFullScreen;
    public int contentHeight;

    public GeneralItem(boolean hasBottomNav, boolean isFullScreen, int bottomNavHeight) {
        this.hasBottomNav = hasBottomNav;
        this.isFullScreen = isFullScreen;
        this.contentHeight = ItemLayoutHelper.contentHeight(hasBottomNav, isFullScreen, bottomNavHeight);
    }

    @Override
    public int getItemViewType() {
        return 10;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_square_item_video_ad;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicDetailListResponse data) {
        GeneralAd ad = data.getAdData() instanceof GeneralAd ? (GeneralAd) data.getAdData() : null;
        String ratio = ad != null && ad.getWidth() > 0 && ad.getHeight() > 0 ? ad.getWidth() + "x" + ad.getHeight() : data.imgRatio;
        ItemLayoutHelper.bindVideoCover(helper, ad != null ? ad.getUrl() : "", ratio, contentHeight, hasBottomNav, isFullScreen);
        ItemLayoutHelper.liftBottom(helper, hasBottomNav, isFullScreen, R.id.llBottomVideo, R.id.llRight);
        helper.setText(R.id.tv_title, "");
        helper.setGone(R.id.tv_title, true);
        helper.setGone(R.id.tvDetail, ad == null);
    }
}
