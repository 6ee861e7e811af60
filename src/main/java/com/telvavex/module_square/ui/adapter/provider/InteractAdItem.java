/*
 * Binds the full-screen interactive link video ad page in the vertical feed. The constructor fixes
 * the layout flags and content height once per provider. On each bind, convert draws the cover and
 * title from the item's ad data and sets every reward, scroll-up, side and bottom widget to
 * hidden, so a recycled holder starts clean. ItemLayoutHelper does the sizing, cover loading,
 * margin lift and like icons.
 */
package com.telvavex.module_square.ui.adapter.provider;

import android.text.TextUtils;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravitro.adlibrary.entity.bean.pmad.InteractLinkAd;
import com.telvavex.module_square.R;
import com.belraren.net.http.response.DynamicDetailListResponse;

import org.jetbrains.annotations.NotNull;

/**
 * view type 4：互动链接视频广告。奖励区（看视频领金币、上滑提示、点赞）在翻到这一条、
 * 查询到互动奖励状态后由适配器的 setInterReward 按状态展示，这里先全部收起。
 */
public class InteractAdItem extends BaseItemProvider<DynamicDetailListResponse> {

    public boolean hasBottomNav;
    public boolean isFullScreen;
    public int contentHeight;

    public InteractAdItem(boolean hasBottomNav, boolean isFullScreen, int bottomNavHeight) {
        this.hasBottomNav = hasBottomNav;
        this.isFullScreen = isFullScreen;
        // Computed once here and reused by every convert, so later changes to the public flags do
        // not update it.
        this.contentHeight = ItemLayoutHelper.contentHeight(hasBottomNav, isFullScreen, bottomNavHeight);
    }

    @Override
    public int getItemViewType() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_square_item_interact_ad;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicDetailListResponse data) {
        // Any other ad type, or no ad, gives null, which yields an empty cover URL (thumbnail
        // cleared) and an empty title below.
        InteractLinkAd ad = data.getAdData() instanceof InteractLinkAd ? (InteractLinkAd) data.getAdData() : null;
        ItemLayoutHelper.bindVideoCover(helper, ad != null ? ad.getUrl() : "", data.imgRatio, contentHeight, hasBottomNav, isFullScreen);
        ItemLayoutHelper.liftBottom(helper, hasBottomNav, isFullScreen, R.id.llBottomVideo, R.id.llRight);
        helper.setText(R.id.tv_title, ad != null && !TextUtils.isEmpty(ad.getTitle()) ? ad.getTitle() : "");
        helper.setText(R.id.tvName, "");
        // 奖励状态未知前不展示任何奖励入口
        helper.setGone(R.id.llBottomReward, true);
        helper.setGone(R.id.ivScrollUp, true);
        helper.setGone(R.id.tvScrollUp, true);
        helper.setGone(R.id.llRight, true);
        helper.setGone(R.id.llBottomVideo, true);
        helper.setGone(R.id.flRewardAnim, true);
        helper.setGone(R.id.lottieView, true);
        // Flag 0 resets both like icons to their off state, so a reused holder never shows the
        // last item's like.
        ItemLayoutHelper.bindPraise(helper, 0);
        helper.setImageResource(R.id.ivFindSame, R.drawable.icon_task_coin_white_36);
    }
}
