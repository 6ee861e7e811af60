/*
 * Binds a game-ad item of type 15 in the video feed. It sizes and loads the cover, raises the
 * bottom and right blocks in full screen, and shows the title, the like and dislike icons from
 * praiseFlag, and a fixed try-to-play prompt. The play button tags the ad's scheme with fromPage
 * "game", opens it and reports the click. The find-similar button is debounced, opens the more
 * scheme, and keeps a tagged copy in AppConstant.SCHEME_GAME_CENTER. When a view detaches, its
 * Lottie animation is stopped and hidden.
 */
package com.telvavex.module_square.ui.adapter.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravitro.adlibrary.entity.bean.pmad.GameGuideAd;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.module_square.R;
import com.telvavex.module_square.utils.ViewUtils;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.widget.TikTokView;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.belraren.net.http.response.entity.SchemeBean;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;

public class GameSyleTwo extends BaseItemProvider<DynamicDetailListResponse> {

    public boolean hasBottomNav;
    public boolean isFullScreen;
    public int screenWidth;
    public int contentHeight;
    /**
     * contentHeight is worked out as in the other feed providers. With a bottom nav and no full
     * screen, 50dp and bottomNaHeight come off the screen height. Otherwise only bottomNaHeight
     * does.
     */
    public GameSyleTwo(boolean hasBottomNav,final boolean isFullScreen,final int bottomNaHeight ) {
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
        return R.layout.module_square_item_game_style_two;
    }

    @Override
    public void onViewDetachedFromWindow(@NotNull BaseViewHolder holder) {
        // The layout may not contain the Lottie view, hence the null check. Cancelling stops the
        // animation from running off-screen, and hiding it means a recycled view comes back
        // without it showing.
        LottieAnimationView lottieView = holder.getView(R.id.lottieView);
        if (lottieView != null) {
            lottieView.cancelAnimation();
            lottieView.setVisibility(View.GONE);
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicDetailListResponse data) {
        GameGuideAd gameGuideAd = (GameGuideAd) data.pageData;
        if (gameGuideAd != null){
            TikTokView tikTokView = helper.getView(R.id.tiltok);
            ViewUtils.changeImageViewSize(data.imgRatio, screenWidth,contentHeight, tikTokView.thumb );
            ImageLoaderUtil.loadNoDefault(String.format("%s%s",gameGuideAd.getUrl(),"?vframe/jpg/offset/0"), tikTokView.thumb); // 设置封面图
            tikTokView.showBottomHolder(hasBottomNav,isFullScreen); // 设置是否显示底部按钮所占区域
            // In full screen, the bottom info block is raised 64dp and the right-hand button
            // column 120dp.
            if (isFullScreen) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.llBottomVideo).getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dp2px(64);
                helper.getView(R.id.llBottomVideo).setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) helper.getView(R.id.llRight).getLayoutParams();
                layoutParams1.bottomMargin = DensityUtil.dp2px(120);
                helper.getView(R.id.llRight).setLayoutParams(layoutParams1);
            }

            helper.setText(R.id.tv_title,gameGuideAd.getTitle());

            // praiseFlag 0 shows neither icon active, 1 shows liked, and 2 shows disliked. Any
            // other value leaves the icons as the recycled holder had them.
            if (gameGuideAd.praiseFlag == 0) {
                helper.setImageResource(R.id.iv_like, R.drawable.icon_like_off);
                helper.setImageResource(R.id.ivUnLike, R.drawable.icon_dislike);
            }else if (gameGuideAd.praiseFlag == 1) {
                helper.setImageResource(R.id.iv_like, R.drawable.icon_like_on);
                helper.setImageResource(R.id.ivUnLike, R.drawable.icon_dislike);
            }else if (gameGuideAd.praiseFlag == 2) {
                helper.setImageResource(R.id.iv_like, R.drawable.icon_like_off);
                helper.setImageResource(R.id.ivUnLike, R.drawable.icon_dislike_on);
             }

            helper.setText(R.id.tv_content,"点击按钮，立即在线试玩");
            helper.getView(R.id.srlGameSyleTwoPlay).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A scheme that fails to parse is opened untagged. One that parses is
                    // rewritten with fromPage "game" and stored back into the ad.
                    if (!TextUtils.isEmpty(gameGuideAd.getScheme())) {
                        try {
                            SchemeBean schemeBean = new Gson().fromJson(gameGuideAd.getScheme(),SchemeBean.class);
                            schemeBean.setFromPage("game");
                            gameGuideAd.setScheme(new Gson().toJson(schemeBean));
                        }catch (Exception e){

                        }
                    }
                    SchemeUtils.goScheme((Activity) getContext(),gameGuideAd.getScheme());

                    // 上报点击
                    ADRequstDispatcher.reportClick(data.mInfoBean);

                    //上报游戏广告点击数据
                    PMReportEventUtils.reportButtonClick(context,gameGuideAd.getGameId(),"contentIn");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            helper.getView(R.id.ll_game_sytle_two_find_similar).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Taps within 1500 ms of the previous one are ignored, but view-click tracking
                    // still runs on every tap.
                    if (!DoubleUtils.isFastDoubleClick(1500)) {
                        if (!TextUtils.isEmpty(gameGuideAd.getMoreScheme())) {
                            try {
                                SchemeBean schemeBean = new Gson().fromJson(gameGuideAd.getMoreScheme(), SchemeBean.class);
                                schemeBean.setFromPage("game");
                                // The tagged copy is stored only in the shared constant.
                                // Navigation itself uses the untagged moreScheme. If parsing
                                // fails, the constant keeps its previous value.
                                AppConstant.SCHEME_GAME_CENTER = new Gson().toJson(schemeBean).toString();
                            } catch (Exception e) {

                            }
                            SchemeUtils.goScheme((Activity) getContext(),gameGuideAd.getMoreScheme());
                        }else {
                            // An empty more scheme shows a toast instead of navigating.
                            ToastUtils.showLong("游戏中心地址为空");
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemViewType() {
        // The multi-type adapter sends items whose type is 15 to this provider.
        return 15;
    }
}
