package com.telvavex.module_square.ui.adapter.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_square.R;
import com.telvavex.module_square.ui.adapter.SquareDetailListAdapter;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.StringUtil;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.adapter.OnPageChangeListenerAdapter;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * view type 2：图集动态。图片左右滑动切换，滑到第几张和长按哪张都回调给详情页。
 */
public class ImgItem extends BaseItemProvider<DynamicDetailListResponse> {

    public SquareDetailListAdapter.DynamicItemCallBack dynamicItemCallBack;
    public boolean hasBottomNav;
    public boolean isFullScreen;

    public ImgItem(SquareDetailListAdapter.DynamicItemCallBack dynamicItemCallBack, boolean hasBottomNav, boolean isFullScreen) {
        this.dynamicItemCallBack = dynamicItemCallBack;
        this.hasBottomNav = hasBottomNav;
        this.isFullScreen = isFullScreen;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_square_item_img;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicDetailListResponse data) {
        final List<String> images = splitImages(data.img);

        helper.setText(R.id.tv_nick_name, data.userInfo != null ? "@" + data.userInfo.nickName : "");
        if (data.userInfo != null) {
            ImageLoaderUtil.loadCircleImage(data.userInfo.headPic, helper.getView(R.id.civ_head));
        }
        helper.setText(R.id.tv_title, data.title);
        helper.setGone(R.id.tv_title, TextUtils.isEmpty(data.title));
        helper.setText(R.id.tv_content, data.content);
        helper.setGone(R.id.tv_content, TextUtils.isEmpty(data.content));
        helper.setText(R.id.tv_comment_num, StringUtil.formatIntegerNum2TenThousand(data.commentNum, false));
        helper.setText(R.id.tv_share_num, StringUtil.formatIntegerNum2TenThousand(data.shareNum, false));
        helper.setGone(R.id.rlSomeFlag, TextUtils.isEmpty(data.leaderboard));
        helper.setText(R.id.tvSomeTxt, data.leaderboardPrefix + data.leaderboard + "排行榜 - 第" + data.leaderboardNum + "名");
        helper.setGone(R.id.vBottomHolder, !(hasBottomNav && isFullScreen));
        ItemLayoutHelper.liftBottom(helper, hasBottomNav, isFullScreen, R.id.llBottomVideo, R.id.llRight);

        final BaseViewHolder holder = helper;
        updateIndex(holder, 0, images.size());

        BannerViewPager<String, ImagePageHolder> banner = helper.getView(R.id.bannerImages);
        banner.setCanLoop(false)
                .setAutoPlay(false)
                .setIndicatorVisibility(View.GONE)
                .setHolderCreator(ImagePageHolder::new)
                .setOnPageChangeListener(new OnPageChangeListenerAdapter() {
                    @Override
                    public void onPageSelected(int position) {
                        updateIndex(holder, position, images.size());
                        if (dynamicItemCallBack != null) {
                            dynamicItemCallBack.onImageSelect(position);
                        }
                    }
                })
                .setOnPageLongClickListener(position -> {
                    if (dynamicItemCallBack != null) {
                        dynamicItemCallBack.onImageLongClick(position);
                    }
                });
        banner.create(images);
    }

    /**
     * 图集有多张时显示 "第几张/共几张"
     */
    public final void updateIndex(BaseViewHolder helper, int position, int size) {
        helper.setGone(R.id.tvImgIndex, size <= 1);
        helper.setText(R.id.tvImgIndex, (position + 1) + "/" + size);
    }

    /**
     * 图集地址以逗号或竖线分隔
     */
    public static List<String> splitImages(String img) {
        List<String> images = new ArrayList<>();
        if (TextUtils.isEmpty(img)) {
            return images;
        }
        for (String url : img.split("[,|]")) {
            if (!TextUtils.isEmpty(url.trim())) {
                images.add(url.trim());
            }
        }
        return images;
    }

    /**
     * 图集的一页
     */
    public static class ImagePageHolder implements ViewHolder<String> {
        @Override
        public int getLayoutId() {
            return R.layout.module_square_item_img_page;
        }

        @Override
        public void onBind(View itemView, String data, int position, int size) {
            ImageView imageView = itemView.findViewById(R.id.ivImagePage);
            ImageLoaderUtil.loadNoDefault(data, imageView);
        }
    }
}
