/*
 * Binds the direct-delivery video ad page. convert takes the ad from the item and loads its cover
 * through ItemLayoutHelper from the secondary file. It writes one title into the bottom bar, the
 * download bar and the end card, and picks the action label. It then forces the starting state:
 * bottom bar visible, download bar and end card hidden.
 */
package com.telvavex.module_square.ui.adapter.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravitro.adlibrary.entity.bean.pmad.DirectMallAd;
import com.telvavex.module_square.R;
import com.belraren.net.http.response.DynamicDetailListResponse;

import org.jetbrains.annotations.NotNull;

/**
 * view type 9（服务端类型 9 直投、14 重度游戏）：直投视频广告。开始时展示底部信息条，
 * 播放 3 秒后换成下载条，播完展示结束卡片（重播、直接玩、查看详情、关闭）；
 * 这几个状态由详情页按播放时长切换（SquareDetailListAdapter.setZHITouAfter3s / setZHITouAfterDown）。
 */
public class ZhiTouItem extends BaseItemProvider<DynamicDetailListResponse> {

    public boolean hasBottomNav;
    public boolean isFullScreen;
    public int contentHeight;

    public ZhiTouItem(boolean hasBottomNav, boolean isFullScreen, int bottomNavHeight) {
        this.hasBottomNav = hasBottomNav;
        this.isFullScreen = isFullScreen;
        this.contentHeight = ItemLayoutHelper.contentHeight(hasBottomNav, isFullScreen, bottomNavHeight);
    }

    @Override
    public int getItemViewType() {
        return 9;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_square_item_zhitou;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicDetailListResponse data) {
        // Null for any other ad type; the cover URL then falls back to empty, which clears the
        // thumbnail, and all three titles become empty.
        DirectMallAd ad = data.getAdData() instanceof DirectMallAd ? (DirectMallAd) data.getAdData() : null;
        ItemLayoutHelper.bindVideoCover(helper, ad != null ? ad.getSecondaryFile() : "", data.imgRatio, contentHeight, hasBottomNav, isFullScreen);
        ItemLayoutHelper.liftBottom(helper, hasBottomNav, isFullScreen, R.id.llBottomVideo, R.id.llRight);
        String title = ad != null ? ad.getTitle() : "";
        helper.setText(R.id.tv_title, title);
        helper.setText(R.id.tvDownloadTitle, title);
        helper.setText(R.id.tvZhiTitle, title);
        // 下载链接（linkedType 1）显示"立即下载"，其余显示"查看详情"
        boolean download = ad != null && "1".equals(ad.getLinkedType());
        helper.setText(R.id.tvDownloadAction, download ? R.string.module_square_download_now : R.string.module_square_look_detail);
        // All three visibilities are set on every bind, because holders are reused across ads left
        // at different stages.
        helper.setGone(R.id.llBottom, false);
        helper.setGone(R.id.lldownLoad, true);
        helper.setGone(R.id.rlzhi, true);
    }
}
