package com.telvavex.module_square.ui.adapter.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravitro.adlibrary.entity.bean.pmad.GameGuideAd;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.telvavex.module_square.R;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.jetbrains.annotations.NotNull;

/**
 * view type 8（服务端类型 8 游戏推广、13 图文攻略）：游戏引导视频，底部卡片点"立即试玩"进入游戏。
 */
public class GameGuideItem extends BaseItemProvider<DynamicDetailListResponse> {

    public boolean hasBottomNav;
    public boolean isFullScreen;
    public int contentHeight;

    public GameGuideItem(boolean hasBottomNav, boolean isFullScreen, int bottomNavHeight) {
        this.hasBottomNav = hasBottomNav;
        this.isFullScreen = isFullScreen;
        this.contentHeight = ItemLayoutHelper.contentHeight(hasBottomNav, isFullScreen, bottomNavHeight);
    }

    @Override
    public int getItemViewType() {
        return 8;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_square_item_game_guide;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicDetailListResponse data) {
        GameGuideAd ad = data.getAdData() instanceof GameGuideAd ? (GameGuideAd) data.getAdData() : null;
        ItemLayoutHelper.bindVideoCover(helper, ad != null ? ad.getUrl() : "", data.imgRatio, contentHeight, hasBottomNav, isFullScreen);
        ItemLayoutHelper.liftBottom(helper, hasBottomNav, isFullScreen, R.id.llBottomVideo, R.id.llRight);
        if (ad == null) {
            helper.setGone(R.id.llBottomVideo, true);
            return;
        }
        helper.setGone(R.id.llBottomVideo, false);
        helper.setText(R.id.tv_title, ad.getTitle());
        helper.setText(R.id.tv_content, ad.getContent());
        helper.setGone(R.id.tv_content, TextUtils.isEmpty(ad.getContent()));
        ImageView icon = helper.getView(R.id.ivGameIcon);
        ImageLoaderUtil.load(ad.getImg(), icon);
        helper.getView(R.id.tvGamePlay).setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                SchemeUtils.goScheme((Activity) getContext(), ad.getScheme());
            }
            ADRequstDispatcher.reportClick(data.mInfoBean);
            PMReportEventUtils.reportButtonClick(getContext(), ad.getGameId(), "contentIn");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
