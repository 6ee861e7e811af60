package com.telvavex.module_square.ui.adapter.provider;

import android.text.TextUtils;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravitro.adlibrary.entity.bean.pmad.AnswerAd;
import com.telvavex.module_square.R;
import com.belraren.net.http.response.DynamicDetailListResponse;

import org.jetbrains.annotations.NotNull;

/**
 * view type 12：答题广告（视频或图片背景；H5 背景的走 H5Item），题目显示在底部。
 */
public class AnswerItem extends BaseItemProvider<DynamicDetailListResponse> {

    public boolean hasBottomNav;
    public boolean isFullScreen;
    public int contentHeight;

    public AnswerItem(boolean hasBottomNav, boolean isFullScreen, int bottomNavHeight) {
        this.hasBottomNav = hasBottomNav;
        this.isFullScreen = isFullScreen;
        this.contentHeight = ItemLayoutHelper.contentHeight(hasBottomNav, isFullScreen, bottomNavHeight);
    }

    @Override
    public int getItemViewType() {
        return 12;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_square_item_video_ad;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicDetailListResponse data) {
        AnswerAd ad = data.getAdData() instanceof AnswerAd ? (AnswerAd) data.getAdData() : null;
        String ratio = ad != null && ad.videoWidth > 0 && ad.videoHeight > 0 ? ad.videoWidth + "x" + ad.videoHeight : data.imgRatio;
        ItemLayoutHelper.bindVideoCover(helper, ad != null ? ad.getUrl() : "", ratio, contentHeight, hasBottomNav, isFullScreen);
        ItemLayoutHelper.liftBottom(helper, hasBottomNav, isFullScreen, R.id.llBottomVideo, R.id.llRight);
        String question = ad != null ? ad.getTitle() : "";
        helper.setText(R.id.tv_title, question);
        helper.setGone(R.id.tv_title, TextUtils.isEmpty(question));
        helper.setGone(R.id.tvDetail, true);
    }
}
