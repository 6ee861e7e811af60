/*
 * Binds two-column cards for similar or ranked posts. Each cover is sized from the post's image
 * ratio and shows the first image URL, and type "2" gets a play icon. The card also shows the
 * author, the like count and, when needShowFlag is set, a "TOP n" label. Author rendering and
 * cover height come from static helpers on HomeSquareChildAdapter, so both lists size and label
 * cards the same way.
 */
package com.telvavex.module_square.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.telvavex.module_square.R;

/**
 * 相似视频 / 排行榜双列列表。作者栏（ll_user）可单独点击，按 dynamicId 打开详情。
 */
public class FindSimilarAdapter extends BaseQuickAdapter<DynamicDetailListResponse, BaseViewHolder> {

    /**
     * 排行榜显示名次
     */
    public boolean needShowFlag;
    public int itemWidth;

    public FindSimilarAdapter() {
        super(R.layout.module_square_item_find_similar);
        // Column width is half the screen minus 24dp of margins. For example, a 1080px screen at
        // density 3 gives (1080 - 72) / 2 = 504px. It is computed once per adapter.
        itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24)) / 2;
        addChildClickViewIds(R.id.ll_user);
    }

    public void setNeedShowFlag(boolean needShowFlag) {
        this.needShowFlag = needShowFlag;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DynamicDetailListResponse item) {
        ImageView cover = holder.getView(R.id.iv_cover);
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        // Width and height are rewritten on every bind because a recycled cover keeps the previous
        // card's size.
        params.width = itemWidth;
        params.height = coverHeight(item.imgRatio);
        cover.setLayoutParams(params);
        if (!TextUtils.isEmpty(item.img)) {
            ImageLoaderUtil.load(ImageLoaderUtil.getFirstUrl(item.img), cover);
        } else {
            cover.setImageResource(R.drawable.drawable_image_placeholder_default);
        }
        // Only dynamicType "2" shows the play icon.
        holder.setGone(R.id.iv_play, !TextUtils.equals("2", item.dynamicType));
        // Falls back to the content text when the title is empty, and to "" when both are missing.
        holder.setText(R.id.tv_title, TextUtils.isEmpty(item.title) ? (item.content == null ? "" : item.content) : item.title);
        HomeSquareChildAdapter.bindUserInfo(holder, item.userInfo);
        holder.setText(R.id.tv_like_num, String.valueOf(item.praiseNum));
        // 排行榜：名次取接口的 leaderboardNum，没有时按列表位置
        holder.setGone(R.id.tv_rank_flag, !needShowFlag);
        if (needShowFlag) {
            // Without leaderboardNum, the rank is the 1-based row position after headers, so the
            // third data row shows "TOP 3".
            String rank = !TextUtils.isEmpty(item.leaderboardNum) ? item.leaderboardNum
                    : String.valueOf(holder.getAdapterPosition() - getHeaderLayoutCount() + 1);
            holder.setText(R.id.tv_rank_flag, "TOP " + rank);
        }
    }

    /**
     * 按 "WxH" 算封面高度，限制在宽度的 0.75 ~ 1.5 倍；没有比例时取 4:3 竖图
     */
    public final int coverHeight(String imgRatio) {
        // For example, "600x900" with a 504px column gives a ratio of 1.5 and a height of 756px.
        return HomeSquareChildAdapter.coverHeight(imgRatio, itemWidth);
    }
}
