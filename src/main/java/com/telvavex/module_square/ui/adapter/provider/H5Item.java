package com.telvavex.module_square.ui.adapter.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravitro.adlibrary.entity.bean.pmad.InteractLinkAd;
import com.telvavex.module_square.R;
import com.belraren.net.http.response.DynamicDetailListResponse;

import org.jetbrains.annotations.NotNull;

/**
 * view type 6：H5 广告（互动链接、H5 喝水、H5 答题）。展示插入广告时预先加载好的
 * {@link InterWebView}，翻到这一条时由适配器的 setH5Ad 通知网页显示。
 */
public class H5Item extends BaseItemProvider<DynamicDetailListResponse> {

    public boolean hasBottomNav;
    public boolean isFullScreen;

    public H5Item(boolean hasBottomNav, boolean isFullScreen) {
        this.hasBottomNav = hasBottomNav;
        this.isFullScreen = isFullScreen;
    }

    @Override
    public int getItemViewType() {
        return 6;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_square_item_h5;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicDetailListResponse data) {
        FrameLayout webContainer = helper.getView(R.id.flWebContainer);
        webContainer.removeAllViews();
        // 底部导航盖在内容上时留出导航区域
        helper.setGone(R.id.vBottomHolder, !(hasBottomNav && isFullScreen));
        // AnswerAd 也是 InteractLinkAd（H5 答题）
        if (!(data.getAdData() instanceof InteractLinkAd)) {
            return;
        }
        Object cacheView = ((InteractLinkAd) data.getAdData()).getCacheView();
        if (cacheView instanceof View) {
            View webView = (View) cacheView;
            // 同一个网页只能有一个父布局，复用的条目先把它从旧位置移走
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webContainer.addView(webView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
