/*
 * Binds every item of the square's two-column feed with one layout and picks the section to show
 * by dynamicType. Types "1" and "2" fill the post section, "3" fills the task section from
 * taskInfoVO, and any other value moves the item's native ad view into the ad container. The
 * wifiConnect, needShowFlag and needShowCoinWarn switches change only what convertDynamic shows,
 * and they take effect on the next bind. The static bindUserInfo and coverHeight helpers are
 * shared with FindSimilarAdapter.
 */
package com.telvavex.module_square.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.belraren.net.http.response.DynamicListResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.telvavex.module_square.R;

/**
 * 广场双列瀑布流。dynamicType "1" 图片 / "2" 视频为动态卡片，"3" 为任务卡片（btnOperate），
 * 其他类型为插入的信息流广告（adData 为 BBNativeAd）。
 */
public class HomeSquareChildAdapter extends BaseQuickAdapter<DynamicListResponse, BaseViewHolder> implements LoadMoreModule {

    public Context context;
    /**
     * 金币角标（fl_gold_root）上显示可领金币数
     */
    public boolean needShowCoinWarn;
    /**
     * 显示上榜标识
     */
    public boolean needShowFlag;
    /**
     * WiFi 下加载原图，否则加载压缩图
     */
    public boolean wifiConnect;
    public int itemWidth;

    public HomeSquareChildAdapter(Context context) {
        super(R.layout.module_square_item_home_square_child);
        this.context = context;
        // 两列，列表左右各留 4dp，卡片左右各 4dp
        itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24)) / 2;
        // Taps on the gold badge and on the task button reach the host's child click listener.
        addChildClickViewIds(R.id.fl_gold_root, R.id.btnOperate);
    }

    public void setNeedShowCoinWarn(boolean needShowCoinWarn) {
        this.needShowCoinWarn = needShowCoinWarn;
    }

    public void setNeedShowFlag(boolean needShowFlag) {
        this.needShowFlag = needShowFlag;
    }

    public void setWifiConnect(boolean wifiConnect) {
        this.wifiConnect = wifiConnect;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DynamicListResponse item) {
        boolean isDynamic = TextUtils.equals("1", item.dynamicType) || TextUtils.equals("2", item.dynamicType);
        boolean isTask = TextUtils.equals("3", item.dynamicType);
        // All three sections are toggled on every bind because a recycled row may have shown
        // another type.
        holder.setGone(R.id.ll_dynamic, !isDynamic);
        holder.setGone(R.id.ll_task, !isTask);
        holder.setGone(R.id.fl_ad_container, isDynamic || isTask);
        if (isDynamic) {
            convertDynamic(holder, item);
        } else if (isTask) {
            convertTask(holder, item.taskInfoVO);
        } else {
            convertAd(holder, item);
        }
    }

    public final void convertDynamic(BaseViewHolder holder, DynamicListResponse item) {
        ImageView cover = holder.getView(R.id.iv_cover);
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        params.width = itemWidth;
        params.height = coverHeight(item.imgRatio);
        cover.setLayoutParams(params);
        if (!TextUtils.isEmpty(item.img)) {
            // The third argument is true when not on WiFi, which the field comment ties to loading
            // the compressed image.
            ImageLoaderUtil.load(ImageLoaderUtil.getFirstUrl(item.img), cover, !wifiConnect);
        } else {
            cover.setImageResource(R.drawable.drawable_image_placeholder_default);
        }
        holder.setGone(R.id.iv_play, !TextUtils.equals("2", item.dynamicType));
        holder.setText(R.id.tv_title, TextUtils.isEmpty(item.title) ? "" : item.title);
        // An empty title hides the whole title row, so no blank line appears.
        holder.setGone(R.id.tv_title, TextUtils.isEmpty(item.title));
        bindUserInfo(holder, item.userInfo);
        holder.setText(R.id.tv_like_num, String.valueOf(item.praiseNum));
        // 上榜标识："热榜 第3名"
        boolean showFlag = needShowFlag && !TextUtils.isEmpty(item.leaderboardNum);
        holder.setGone(R.id.tv_rank_flag, !showFlag);
        if (showFlag) {
            // Prefix "热榜" with number "3" gives "热榜 第3名". With no prefix, trim drops the leading
            // space, leaving "第3名".
            holder.setText(R.id.tv_rank_flag, String.format("%s 第%s名",
                    TextUtils.isEmpty(item.leaderboardPrefix) ? "" : item.leaderboardPrefix, item.leaderboardNum).trim());
        }
        // 带任务的动态显示金币角标；needShowCoinWarn 时角标上提示可领金币数
        boolean showGold = item.taskInfoVO != null;
        holder.setGone(R.id.fl_gold_root, !showGold);
        boolean showCoin = showGold && needShowCoinWarn;
        holder.setGone(R.id.tv_gold_coin, !showCoin);
        if (showCoin) {
            // For example, completeCoin 50 shows "+50". The badge itself depends only on
            // taskInfoVO, while the count also needs needShowCoinWarn.
            holder.setText(R.id.tv_gold_coin, "+" + item.taskInfoVO.completeCoin);
        }
    }

    /**
     * 作者昵称与圆形头像；没有作者时显示默认头像（FindSimilarAdapter 也用它）
     */
    public static void bindUserInfo(BaseViewHolder holder, DynamicDetailListResponse.UserInfoEntity userInfo) {
        // A null author resets both the name and the avatar, so a recycled row never keeps the
        // previous author. A null nickname shows "".
        if (userInfo != null) {
            holder.setText(R.id.tv_nick_name, userInfo.nickName == null ? "" : userInfo.nickName);
            ImageLoaderUtil.loadCircleImage(userInfo.headPic, holder.getView(R.id.civ_head));
        } else {
            holder.setText(R.id.tv_nick_name, "");
            holder.setImageResource(R.id.civ_head, R.drawable.icon_default_head);
        }
    }

    public final void convertTask(BaseViewHolder holder, TaskListResponse task) {
        // A null task only blanks the three texts and returns.
        if (task == null) {
            holder.setText(R.id.tv_task_title, "");
            holder.setText(R.id.tv_task_desc, "");
            holder.setText(R.id.btnOperate, "");
            return;
        }
        holder.setText(R.id.tv_task_title, task.title == null ? "" : task.title);
        holder.setText(R.id.tv_task_desc, task.taskDesc == null ? "" : task.taskDesc);
        // An empty buttonName falls back to "去完成".
        holder.setText(R.id.btnOperate, TextUtils.isEmpty(task.buttonName) ? "去完成" : task.buttonName);
        // Uses icon, then img, and finally the built-in gold icon.
        String icon = !TextUtils.isEmpty(task.icon) ? task.icon : task.img;
        ImageView ivIcon = holder.getView(R.id.iv_task_icon);
        if (!TextUtils.isEmpty(icon)) {
            ImageLoaderUtil.load(icon, ivIcon);
        } else {
            ivIcon.setImageResource(R.drawable.icon_task_gold_24);
        }
    }

    public final void convertAd(BaseViewHolder holder, DynamicListResponse item) {
        FrameLayout container = holder.getView(R.id.fl_ad_container);
        // Cleared first because a recycled row may still hold another ad's view.
        container.removeAllViews();
        // Items without a BBNativeAd leave the container empty.
        if (!(item.getAdData() instanceof BBNativeAd)) {
            return;
        }
        View adView = ((BBNativeAd) item.getAdData()).getNativeView();
        if (adView == null) {
            return;
        }
        // A view can have only one parent, and addView throws IllegalStateException if it is still
        // attached elsewhere, such as in a row that was recycled. So it is detached first.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 按第一张图的 "WxH" 算封面高度，限制在宽度的 0.75 ~ 1.5 倍；没有比例时取 4:3 竖图
     */
    public final int coverHeight(String imgRatio) {
        // Delegates with this adapter's own column width.
        return coverHeight(imgRatio, itemWidth);
    }

    /**
     * 同上，按给定的列宽计算（FindSimilarAdapter 也用它）
     */
    public static int coverHeight(String imgRatio, int itemWidth) {
        float ratio = 4f / 3f;
        if (!TextUtils.isEmpty(imgRatio)) {
            // Only the first entry of a "|"-separated list counts. For example,
            // "720x1280|1080x1080" uses 720x1280.
            String first = imgRatio.split("[|]")[0];
            // Lower-casing lets "X" work as the separator too.
            String[] wh = first.toLowerCase().split("x");
            if (wh.length == 2) {
                try {
                    float w = Float.parseFloat(wh[0].trim());
                    float h = Float.parseFloat(wh[1].trim());
                    // Zero, negative or unparsable sizes keep the 4:3 default.
                    if (w > 0 && h > 0) {
                        ratio = h / w;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // 720x1280 gives 1.78, clamped to 1.5, and 1920x1080 gives 0.5625, raised to 0.75. So a
        // 504px column gets heights from 378 to 756px, or 672px by default.
        ratio = Math.max(0.75f, Math.min(1.5f, ratio));
        // The cast truncates toward zero.
        return (int) (itemWidth * ratio);
    }
}
