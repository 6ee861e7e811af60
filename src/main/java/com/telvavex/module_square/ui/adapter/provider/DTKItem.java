package com.telvavex.module_square.ui.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_square.R;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.belraren.net.http.response.entity.DTKEntity;

import org.jetbrains.annotations.NotNull;

/**
 * view type 5：大淘客商品视频。先展示底部商品条，播放满 10 秒后详情页把优惠券卡片弹出来
 * （SquareDetailListAdapter.setDTKAfter10s），点商品条或券都去领券。
 */
public class DTKItem extends BaseItemProvider<DynamicDetailListResponse> {

    public boolean hasBottomNav;
    public boolean isFullScreen;
    public int contentHeight;

    public DTKItem(boolean hasBottomNav, boolean isFullScreen, int bottomNavHeight) {
        this.hasBottomNav = hasBottomNav;
        this.isFullScreen = isFullScreen;
        this.contentHeight = ItemLayoutHelper.contentHeight(hasBottomNav, isFullScreen, bottomNavHeight);
    }

    @Override
    public int getItemViewType() {
        return 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_square_item_dtk;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicDetailListResponse data) {
        DTKEntity goods = data.getAdData() instanceof DTKEntity ? (DTKEntity) data.getAdData() : data.dtkInfo;
        ItemLayoutHelper.bindVideoCover(helper, goods != null ? goods.videoUrl : "", data.imgRatio, contentHeight, hasBottomNav, isFullScreen);
        ItemLayoutHelper.liftBottom(helper, hasBottomNav, isFullScreen, R.id.llBottom, R.id.llRight);
        String title = goods != null ? goods.title : "";
        helper.setText(R.id.tvGoodsTitle, title);
        helper.setText(R.id.tvCouponTitle, title);
        ImageView goodsPic = helper.getView(R.id.ivGoodsPic);
        ImageView couponPic = helper.getView(R.id.ivCouponPic);
        ImageLoaderUtil.load(goods != null ? goods.mainPic : "", goodsPic);
        ImageLoaderUtil.load(goods != null ? goods.mainPic : "", couponPic);
        helper.setGone(R.id.llBottom, false);
        helper.setGone(R.id.flCoupon, true);
    }
}
