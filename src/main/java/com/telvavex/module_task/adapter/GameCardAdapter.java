/*
 * Binds game entries from RecentGamesAndTabResponse to list rows through BaseQuickAdapter's
 * convert callback. Each row shows a title, an image and an optional tip bubble. When the entry
 * has dynamicJson, convert calls showLottieAnimation, which plays a Lottie animation from the
 * entry's link or from a local asset.
 */
package com.telvavex.module_task.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_task.R;
import com.telvavex.module_task.utils.IconAniUtils;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.PMUtils;
import com.belraren.net.http.response.RecentGamesAndTabResponse;

public class GameCardAdapter extends BaseQuickAdapter<RecentGamesAndTabResponse.GameBean, BaseViewHolder> {

    public GameCardAdapter() {
        super(R.layout.module_task_item_game);
    }

    /**
     * 加载lottie动画
     */
    public final void showLottieAnimation(String imgUrl, String imgName, LottieAnimationView lottieAnimationView) {
        try {
            // A remote URL takes priority over a local asset name.
            if (!TextUtils.isEmpty(imgUrl)) {
                lottieAnimationView.setAnimationFromUrl(imgUrl);
                lottieAnimationView.setVisibility(View.VISIBLE);
                IconAniUtils.addAni(lottieAnimationView);
            } else if (!TextUtils.isEmpty(imgName) && PMUtils.isFileExists(getContext(), imgName)) {
                // A bare name gets the extension added, so coin becomes coin.json; a name that
                // already ends in .json is used as it is.
                if (!imgName.endsWith(".json")) {
                    lottieAnimationView.setAnimation(imgName + ".json");
                } else {
                    lottieAnimationView.setAnimation(imgName);
                }
                lottieAnimationView.setVisibility(View.VISIBLE);
                IconAniUtils.addAni(lottieAnimationView);
            } else {
                // INVISIBLE rather than GONE keeps the row's space for the animation.
                lottieAnimationView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Failures are only logged, leaving the view in whatever state it had reached.
            e.printStackTrace();
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RecentGamesAndTabResponse.GameBean item) {
        // setGone with false shows the tip bubble; with true it removes it.
        if (!TextUtils.isEmpty(item.desc)) {
            helper.setText(R.id.tvTips, item.desc);
            helper.setGone(R.id.rlTips,false);
        } else {
            helper.setGone(R.id.rlTips,true);
        }
        ImageView ivPic = helper.getView(R.id.ivPic);
        ImageLoaderUtil.load(item.img, ivPic);
        helper.setText(R.id.tvTitle, item.title);
        // The image is made visible on every bind, because a recycled row may still carry a hidden
        // state from an earlier item.
        helper.setVisible(R.id.ivPic, true);
        if (item.dynamicJson != null) {
            LottieAnimationView lottieAnimationView = helper.getView(R.id.lvTask);
            showLottieAnimation(item.link, item.dynamicJson, lottieAnimationView);
            // Hides the picture only for a non-empty dynamicJson. With dynamicJson and link both
            // empty, the picture stays visible and the animation view becomes invisible.
            if(!TextUtils.isEmpty(item.dynamicJson)){
                helper.setVisible(R.id.ivPic,false);
            }
        } else {
            helper.setVisible(R.id.lvTask, false);
        }
    }
}
