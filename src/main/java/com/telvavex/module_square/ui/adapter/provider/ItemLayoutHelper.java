/*
 * Static helpers shared by the full-screen feed providers. contentHeight is computed once per
 * provider and fed back into bindVideoCover on each bind, and liftBottom and bindPraise adjust
 * margins and like icons on the same holder. The class keeps no state of its own; everything it
 * changes lives in the holder passed in.
 */
package com.telvavex.module_square.ui.adapter.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_square.R;
import com.telvavex.module_square.utils.ViewUtils;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.widget.TikTokView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 全屏条目（视频、广告）共用的尺寸、封面与点赞状态处理
 */
public final class ItemLayoutHelper {

    private ItemLayoutHelper() {
    }

    /**
     * 内容区高度：屏幕高减去导航栏；带底部导航且不是短屏时再减去 50dp 的底部 tab
     */
    public static int contentHeight(boolean hasBottomNav, boolean isFullScreen, int bottomNavHeight) {
        // Example at density 3 with a 2340px screen and a 126px nav: with bottom nav and not full
        // screen the result is 2340 - 150 - 126 = 2064, otherwise 2340 - 126 = 2214.
        if (hasBottomNav && !isFullScreen) {
            return ScreenUtils.getScreenHeight() - DensityUtil.dp2px(50) - bottomNavHeight;
        }
        return ScreenUtils.getScreenHeight() - bottomNavHeight;
    }

    /**
     * 视频封面：取视频首帧（七牛 vframe），按媒体比例缩放
     */
    public static void bindVideoCover(BaseViewHolder helper, String videoUrl, String imgRatio, int contentHeight,
                                      boolean hasBottomNav, boolean isFullScreen) {
        TikTokView tikTokView = helper.getView(R.id.tiltok);
        tikTokView.showBottomHolder(hasBottomNav, isFullScreen);
        tikTokView.setCanDrag(true);
        tikTokView.setCanDoubleClick(true);
        // The resize happens before the load, so the image goes into a view that already has its
        // final size.
        ViewUtils.changeImageViewSize(imgRatio, ScreenUtils.getScreenWidth(), contentHeight, tikTokView.thumb);
        if (!TextUtils.isEmpty(videoUrl)) {
            ImageLoaderUtil.loadNoDefault(String.format("%s%s", videoUrl, "?vframe/jpg/offset/0"), tikTokView.thumb);
        } else {
            // Clearing the drawable stops a recycled holder from keeping the previous item's cover
            // when this item has no URL.
            tikTokView.thumb.setImageDrawable(null);
        }
    }

    /**
     * 0 未操作 1 已点赞 2 不喜欢；其它值保持原样
     */
    public static void bindPraise(BaseViewHolder helper, int praiseFlag) {
        if (praiseFlag == 0) {
            helper.setImageResource(R.id.iv_like, R.drawable.icon_like_off);
            helper.setImageResource(R.id.ivUnLike, R.drawable.icon_dislike);
        } else if (praiseFlag == 1) {
            helper.setImageResource(R.id.iv_like, R.drawable.icon_like_on);
            helper.setImageResource(R.id.ivUnLike, R.drawable.icon_dislike);
        } else if (praiseFlag == 2) {
            helper.setImageResource(R.id.iv_like, R.drawable.icon_like_off);
            helper.setImageResource(R.id.ivUnLike, R.drawable.icon_dislike_on);
        }
    }

    /**
     * 短屏带底部导航时，底部信息和右侧按钮上移，避开导航栏
     */
    public static void liftBottom(BaseViewHolder helper, boolean hasBottomNav, boolean isFullScreen, int bottomViewId, int rightViewId) {
        // Only bottom nav together with full screen lifts anything; every other combination leaves
        // the margins untouched.
        if (!(hasBottomNav && isFullScreen)) {
            return;
        }
        setBottomMargin(helper.getViewOrNull(bottomViewId), DensityUtil.dp2px(64));
        setBottomMargin(helper.getViewOrNull(rightViewId), DensityUtil.dp2px(90));
    }

    /**
     * Does nothing when the view is missing or its parent params are not RelativeLayout ones.
     * setLayoutParams is called again so the new margin triggers a relayout.
     */
    private static void setBottomMargin(View view, int margin) {
        if (view != null && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.bottomMargin = margin;
            view.setLayoutParams(params);
        }
    }
}
