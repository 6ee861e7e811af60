/*
 * Binds a regular video post, item type 3, in the full-height feed. It fills in the share, like
 * and comment counts, the title and content (each hidden when empty), the like state, the author
 * handle and the leaderboard badge. The cover image is picked from the post's video URL or its img
 * depending on the post's id and sourceType. Drag and double-click are turned on for the
 * TikTokView, and the margins are adjusted for full screen.
 */
package com.telvavex.module_square.ui.adapter.provider;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_square.R;
import com.telvavex.module_square.utils.ViewUtils;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.widget.TikTokView;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import org.jetbrains.annotations.NotNull;

public class VideoItem extends BaseItemProvider<DynamicDetailListResponse> {

    public boolean hasBottomNav;
    public boolean isFullScreen;
    public int screenWidth;
    public int contentHeight;


    /**
     * contentHeight subtracts bottomNaHeight from the screen height, and another 50dp only when
     * there is a bottom nav and the screen is not full screen.
     */
    public VideoItem(boolean hasBottomNav,final boolean isFullScreen,final int bottomNaHeight) {
        this.hasBottomNav = hasBottomNav;
        this.isFullScreen = isFullScreen;
        this.screenWidth = ScreenUtils.getScreenWidth();
        if (hasBottomNav) {
            if (isFullScreen) {
                this.contentHeight = ScreenUtils.getScreenHeight() - bottomNaHeight;
            } else {
                this.contentHeight = ScreenUtils.getScreenHeight() - DensityUtil.dp2px(50) - bottomNaHeight;
            }
        } else {
            this.contentHeight = ScreenUtils.getScreenHeight() - bottomNaHeight;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.module_square_item_video;
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicDetailListResponse data) {
        //绘制各种组件布局，依据不同的项数据

        helper.setText(R.id.tv_share_num, StringUtil.formatIntegerNum2TenThousand(data.shareNum,false));
        // A share count of zero or below hides the count entirely.
        helper.setGone(R.id.tv_share_num, data.shareNum <= 0);

        helper.setText(R.id.tv_title,data.title);
        helper.setGone(R.id.tv_title, TextUtils.isEmpty(data.title));

        if (data.praiseStatus == 0) {
            helper.setImageResource(R.id.iv_like, R.drawable.icon_like_off);
            helper.setImageResource(R.id.ivUnLike, R.drawable.icon_dislike);
        }else if (data.praiseStatus == 1) {
            helper.setImageResource(R.id.iv_like, R.drawable.icon_like_on);
            helper.setImageResource(R.id.ivUnLike, R.drawable.icon_dislike);
        }else if (data.praiseStatus == 2) {
            helper.setImageResource(R.id.iv_like, R.drawable.icon_like_off);
            helper.setImageResource(R.id.ivUnLike, R.drawable.icon_dislike_on);
         }
        // Without userInfo, a fixed placeholder is shown instead of an "@" nickname.
        helper.setText(R.id.tv_nick_name,data.userInfo != null ? "@"+ data.userInfo.nickName : "xxxxxx");
        helper.setText(R.id.tv_like_num, StringUtil.formatIntegerNum2TenThousand(data.praiseNum,false));
        helper.setText(R.id.tv_comment_num, StringUtil.formatIntegerNum2TenThousand(data.commentNum,false));

        // The badge is hidden when leaderboard is empty. Otherwise its text joins the prefix, the
        // board name, and the rank between fixed words.
        helper.setGone(R.id.rlSomeFlag, TextUtils.isEmpty(data.leaderboard));
        helper.setText(R.id.tvSomeTxt, data.leaderboardPrefix+data.leaderboard+"排行榜 - 第"+data.leaderboardNum+"名");

        String videoUrl = data.video;
        TikTokView tikTokView = helper.getView(R.id.tiltok);
        tikTokView.showBottomHolder(hasBottomNav,isFullScreen); // 设置是否显示底部按钮所占区域
        tikTokView.setCanDrag(true);
        tikTokView.setCanDoubleClick(true);
        // With a video URL, the thumbnail is resized. Posts whose id contains "BMH" or whose
        // sourceType is 1 use img as the cover, and others use the video URL plus a frame suffix.
        // Without a video, those same posts still load img, and any other post clears the drawable
        // so a recycled view does not show an old cover.
        if(!TextUtils.isEmpty(videoUrl)) {
            ViewUtils.changeImageViewSize(data.imgRatio, screenWidth,contentHeight, tikTokView.thumb );
            if (!data.dynamicId.contains("BMH") && data.sourceType != 1) {
                ImageLoaderUtil.loadNoDefault(String.format("%s%s",videoUrl,"?vframe/jpg/offset/0"), tikTokView.thumb); // 设置封面图
            } else {
                ImageLoaderUtil.loadNoDefault( data.img, tikTokView.thumb);
            }
        } else if (data.dynamicId.contains("BMH") || data.sourceType == 1) {
            ImageLoaderUtil.loadNoDefault( data.img, tikTokView.thumb);
        } else {
            tikTokView.thumb.setImageDrawable(null);
        }


        helper.setText(R.id.tv_content, data.content);
        helper.setGone(R.id.tv_content, TextUtils.isEmpty(data.content));

        // Margins change only when there is a bottom nav and the screen is full screen. The bottom
        // block is raised 64dp and the right column 90dp.
        if (hasBottomNav) {
            if (isFullScreen) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.llBottomVideo).getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dp2px(64);
                helper.getView(R.id.llBottomVideo).setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) helper.getView(R.id.llRight).getLayoutParams();
                layoutParams1.bottomMargin = DensityUtil.dp2px(90);
                helper.getView(R.id.llRight).setLayoutParams(layoutParams1);
            }
        }

        // Both blocks are always made visible, and the find-similar entry is hidden only for
        // sourceType 1.
        helper.setGone(R.id.llBottomVideo,false);
        helper.setGone(R.id.llRight,false);
        helper.setGone(R.id.ll_find_simila,data.sourceType == 1);
    }

}
