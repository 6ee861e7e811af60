/*
 * Binds game cards. Each card has an optional tip text, a picture, a title and an optional Lottie
 * animation. convert fills the fixed fields and then asks loadAnimation to try a URL animation
 * before a local animation file. The picture is hidden only when a local animation file name is
 * present and the animation view ends up visible.
 */
package com.telvavex.module_mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.utils.IconAniUtils;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.PMUtils;
import com.belraren.net.http.response.RecentGamesAndTabResponse;

public class GameCardAdapter extends BaseQuickAdapter<RecentGamesAndTabResponse.GameBean, BaseViewHolder> {

    public GameCardAdapter() {
        super(R.layout.module_mine_item_game);
    }

    /**
     * Tries animUrl first. If it is empty, tries fileName, but only when PMUtils reports the file
     * exists. With neither, the view is made INVISIBLE so it keeps its layout space. A visible
     * animation is passed to IconAniUtils.addAni.
     */
    public final void loadAnimation(String animUrl, String fileName, LottieAnimationView animationView) {
        try {
            if (!TextUtils.isEmpty(animUrl)) {
                animationView.setAnimationFromUrl(animUrl);
                animationView.setVisibility(View.VISIBLE);
                IconAniUtils.addAni(animationView);
            } else if (!TextUtils.isEmpty(fileName) && PMUtils.isFileExists(getContext(), fileName)) {
                // Adds the extension only when missing, so "star" and "star.json" both load
                // "star.json".
                animationView.setAnimation(fileName.endsWith(".json") ? fileName : fileName + ".json");
                animationView.setVisibility(View.VISIBLE);
                IconAniUtils.addAni(animationView);
            } else {
                animationView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Any exception is only printed, leaving the view's visibility as it was before the
            // failure.
            e.printStackTrace();
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, RecentGamesAndTabResponse.GameBean gameBean) {
        // The tip block is GONE for a null or empty desc, so it takes no space on the card.
        if (TextUtils.isEmpty(gameBean.desc)) {
            baseViewHolder.setGone(R.id.rlTips, true);
        } else {
            baseViewHolder.setText(R.id.tvTips, gameBean.desc);
            baseViewHolder.setGone(R.id.rlTips, false);
        }
        ImageLoaderUtil.load(gameBean.img, (ImageView) baseViewHolder.getView(R.id.ivPic));
        baseViewHolder.setText(R.id.tvTitle, gameBean.title);
        // The animation is tried only when dynamicJson is non-null, with link passed as its URL.
        // The static picture is hidden only when dynamicJson is non-empty and the animation is
        // shown, so a URL animation on an empty dynamicJson appears alongside the picture.
        LottieAnimationView lottieAnimationView = baseViewHolder.getView(R.id.lvTask);
        // Views are recycled, so the picture is made visible again before deciding whether this
        // item's animation hides it.
        baseViewHolder.setVisible(R.id.ivPic, true);
        if (gameBean.dynamicJson != null) {
            loadAnimation(gameBean.link, gameBean.dynamicJson, lottieAnimationView);
            if (!TextUtils.isEmpty(gameBean.dynamicJson) && lottieAnimationView.getVisibility() == View.VISIBLE) {
                baseViewHolder.setVisible(R.id.ivPic, false);
            }
        } else {
            lottieAnimationView.setVisibility(View.INVISIBLE);
        }
    }
}
