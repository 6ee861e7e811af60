package com.telvavex.module_square.ui.adapter.provider;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravitro.adlibrary.entity.bean.pmad.DayHotAd;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.telvavex.module_square.R;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.jetbrains.annotations.NotNull;

/**
 * view type 14（服务端类型 15）：每日热点。整页是热点图片和标题，点"查看详情"打开热点。
 */
public class DayHotItem extends BaseItemProvider<DynamicDetailListResponse> {

    public boolean hasBottomNav;
    public boolean isFullScreen;
    public int contentHeight;

    public DayHotItem(boolean hasBottomNav, boolean isFullScreen, int bottomNavHeight) {
        this.hasBottomNav = hasBottomNav;
        this.isFullScreen = isFullScreen;
        this.contentHeight = ItemLayoutHelper.contentHeight(hasBottomNav, isFullScreen, bottomNavHeight);
    }

    @Override
    public int getItemViewType() {
        return 14;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_square_item_day_hot;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicDetailListResponse data) {
        DayHotAd ad = data.getAdData() instanceof DayHotAd ? (DayHotAd) data.getAdData() : null;
        helper.setGone(R.id.vBottomHolder, !(hasBottomNav && isFullScreen));
        ImageView ivHot = helper.getView(R.id.ivDayHot);
        ImageLoaderUtil.loadNoDefault(ad != null ? ad.getImg() : "", ivHot);
        helper.setText(R.id.tv_title, ad != null ? ad.getTitle() : "");
        helper.setGone(R.id.tvDayHotDetail, ad == null);
        if (ad == null) {
            return;
        }
        helper.getView(R.id.tvDayHotDetail).setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                SchemeUtils.goScheme((Activity) getContext(), ad.getScheme());
            }
            ADRequstDispatcher.reportClick(data.mInfoBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
