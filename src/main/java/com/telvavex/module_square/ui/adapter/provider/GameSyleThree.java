/*
 * Binds a game-ad card and fakes an opponent-matching countdown for it. convert fills in the
 * cover, game icon and title, the current user's avatar and nickname, and the first sample
 * opponent. It also wires two buttons that open the ad's scheme and report the click.
 * startCounDown, given the item's root view, starts two timers: a 500 ms timer that keeps swapping
 * in random opponents, and a five-tick one-second countdown that drives showMatching and then
 * enables the play-together button. Both timers live in mCompositeDisposable. Detaching a view
 * disposes the container and sets it to null, and add recreates it when needed.
 */
package com.telvavex.module_square.ui.adapter.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravitro.adlibrary.entity.bean.pmad.GameGuideAd;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.google.gson.Gson;
import com.telvavex.module_square.R;
import com.telvavex.module_square.utils.ViewUtils;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.common.widget.TikTokView;
import com.belraren.custom.widget.shape.ShapeFrameLayout;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.belraren.net.http.response.entity.SchemeBean;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class GameSyleThree extends BaseItemProvider<DynamicDetailListResponse> {

    public boolean hasBottomNav;
    public boolean isFullScreen;
    public int screenWidth;
    public int contentHeight;
    public CompositeDisposable mCompositeDisposable;

    /**
     * contentHeight is the screen height minus bottomNavHeight, and minus another 50dp only when
     * there is a bottom nav without full screen. For example, height 2340, bottomNavHeight 150 and
     * a density where 50dp is 150px give 2340 - 150 - 150 = 2040.
     */
    public GameSyleThree(boolean hasBottomNav,final boolean isFullScreen,final int bottomNavHeight) {
        this.hasBottomNav = hasBottomNav;
        this.isFullScreen = isFullScreen;
        this.screenWidth = ScreenUtils.getScreenWidth();
        if (hasBottomNav) {
            if (isFullScreen) {
                this.contentHeight = ScreenUtils.getScreenHeight() - bottomNavHeight ;
            } else {
                this.contentHeight = ScreenUtils.getScreenHeight() - DensityUtil.dp2px(50) - bottomNavHeight;
            }
        } else {
            this.contentHeight = ScreenUtils.getScreenHeight()- bottomNavHeight;
        }
        // The container is created up front so the first startCounDown has a container to clear
        // and to add its timers to.
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * The container is rebuilt here because dispose() sets it to null. Without this, timers
     * started after a detach would have nowhere to go, since a disposed CompositeDisposable
     * disposes anything added to it right away.
     */
    public void add(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * This cancels every timer held by this provider, not only the detached item's. Setting the
     * field to null makes the next add start a fresh container.
     */
    public void dispose() {
        if (mCompositeDisposable != null)
            mCompositeDisposable.dispose();
        mCompositeDisposable = null;
    }
    @Override
    public void onViewDetachedFromWindow(@NotNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A single container is shared by all items of this type, so any one of them leaving the
        // window stops every running countdown.
        dispose();
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicDetailListResponse data) {
        // pageData is cast straight to GameGuideAd for this item type. When it is null, nothing is
        // bound and the recycled views keep their old content.
        GameGuideAd gameGuideAd = (GameGuideAd) data.pageData;
        if (gameGuideAd != null){
            TikTokView tikTokView = helper.getView(R.id.tiltok);
            // The thumbnail is resized from imgRatio to fit screenWidth by contentHeight before
            // the cover loads.
            ViewUtils.changeImageViewSize(data.imgRatio, screenWidth,contentHeight, tikTokView.thumb );
            // The cover address is the ad's video URL with a fixed query suffix appended.
            ImageLoaderUtil.loadNoDefault(String.format("%s%s",gameGuideAd.getUrl(),"?vframe/jpg/offset/0"), tikTokView.thumb); // 设置封面图

            tikTokView.showBottomHolder(hasBottomNav,isFullScreen); // 设置是否显示底部按钮所占区域
            // In full screen, the bottom block is raised 64dp.
            if (isFullScreen) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.sllBottom).getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dp2px(64);
                helper.getView(R.id.sllBottom).setLayoutParams(layoutParams);
            }
            ImageLoaderUtil.load( gameGuideAd.getImg(),(ImageView) helper.getView(R.id.ivGameIcon) ); // 设置游戏图标

            helper.setText(R.id.tvGameTitle,gameGuideAd.getTitle()); // 设置游戏标题
            // The user's own avatar and nickname come from the stored user info keys, not from the
            // ad.
            ImageLoaderUtil.loadImageToCircleHeader( UserInfoUtil.getUserInfo("headPic"),helper.getView(R.id.ivSelHead)); // 设置个人头像
            helper.setText(R.id.tvSelNickName,UserInfoUtil.getUserInfo("nickName")); // 设置个人昵称
            // The first userPic entry is the starting opponent. With a null or empty list, the
            // opponent views keep whatever the recycled holder last showed.
            if (gameGuideAd.getUserPic() != null && gameGuideAd.getUserPic().size() > 0 ) {
                ImageLoaderUtil.loadImageToCircleHeader( gameGuideAd.getUserPic().get(0).pic,helper.getView(R.id.ivOtherHead));
                helper.setText(R.id.tvOtherNickName,gameGuideAd.getUserPic().get(0).nickName); // 设置对手昵称
            }
            // On tap, the scheme JSON is re-serialized with fromPage set to "game" and saved back
            // into the ad, so later taps re-tag an already tagged scheme. If parsing fails, the
            // untouched scheme is still opened. The ad click and the game button click are then
            // reported.
            helper.getView(R.id.llPlayBySel).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(gameGuideAd.getScheme())) {
                        try {
                            SchemeBean schemeBean = new Gson().fromJson(gameGuideAd.getScheme(),SchemeBean.class);
                            schemeBean.setFromPage("game");
                            gameGuideAd.setScheme(new Gson().toJson(schemeBean));
                        }catch (Exception e){

                        }
                    }
                    // getContext() must be an Activity here, because goScheme receives it through
                    // a cast.
                    SchemeUtils.goScheme((Activity) getContext(),gameGuideAd.getScheme());
                    // 上报点击
                    ADRequstDispatcher.reportClick(data.mInfoBean);
                    PMReportEventUtils.reportButtonClick(context,gameGuideAd.getGameId(),"contentIn");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // This button follows the same tag, navigate and report steps as the play-by-self
            // button.
            helper.getView(R.id.llPlayTogether).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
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
                    PMReportEventUtils.reportButtonClick(context,gameGuideAd.getGameId(),"contentIn");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.module_square_item_game_syle_three;
    }

    @Override
    public int getItemViewType() {
        // The multi-type adapter sends items whose type is 16 to this provider.
        return 16;
    }

    /**
     * Clearing first stops any earlier countdown's timers so two runs never overlap. Unlike
     * dispose(), clear keeps the container usable for the new timers.
     */
    public void startCounDown(View helper,DynamicDetailListResponse data, final int position) {
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();
        GameGuideAd gameGuideAd = (GameGuideAd) data.pageData;
        TextView tvStatus = helper.findViewById(R.id.tvStatus);
        TextView tvTimeStatus = helper.findViewById(R.id.tvTimeStatus);
        TextView tvPlayTogether = helper.findViewById(R.id.tvPlayTogether);
        ShapeFrameLayout llPlayTogether = helper.findViewById(R.id.llPlayTogether);
        CircleImageView ivOtherHead = helper.findViewById(R.id.ivOtherHead);
        TextView tvOtherNickName = helper.findViewById(R.id.tvOtherNickName);
        // This ticks at once and then every 500 ms until the container is cleared. The tick value
        // is turned into a string but never used.
        Disposable desposable = Observable.interval(0,500, TimeUnit.MILLISECONDS)
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        return String.valueOf(aLong);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Math.random() * size, cut to an int, gives an index from 0 to size-1.
                        // For example, with size 3 and a random value of 0.7, 2.1 becomes index 2.
                        int index = (int) (Math.random()*gameGuideAd.getUserPic().size());
                        ImageLoaderUtil.loadImageToCircleHeader( gameGuideAd.getUserPic().get(index).pic,ivOtherHead); // 设置对手头像
                        tvOtherNickName.setText(gameGuideAd.getUserPic().get(index).nickName); // 设置对手昵称
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        // The timer emits 0 to 4 one second apart, starting at once, and each value maps to a
        // label from "5 S" down to "1 S". It completes right after the fifth tick, about four
        // seconds in.
        Disposable desposable1 = Observable.interval(0,1, TimeUnit.SECONDS)
                .take(5)
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        return String.format("%s S",(5-aLong)) ;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        // Every countdown tick puts the card back into the matching state and
                        // shows another random opponent.
                        showMatching(gameGuideAd,tvTimeStatus,tvStatus,tvPlayTogether,llPlayTogether,
                                ivOtherHead,tvOtherNickName,s);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                            // On completion, the success texts are shown and the play-together
                            // button is made clickable again with the main color.
                            tvStatus.setText("匹配成功");
                            tvTimeStatus.setText("准备开始");
                            tvPlayTogether.setText("一起玩");
                            llPlayTogether.setClickable(true);
                            llPlayTogether.setSolidColor(context.getResources().getColor(R.color.colorMain));
                            // Clearing the container here also ends the 500ms opponent rotation,
                            // and leaves it usable for the next countdown.
                            mCompositeDisposable.clear();
                    }
                });
        // Both timers are registered so clear() at the next start and dispose() on detach can stop
        // them.
        add(desposable);
        add(desposable1);
    }

    /**
     * Shows the remaining time and the matching labels, and makes the button unclickable with a
     * muted tone while matching. A random opponent is drawn only when userPic has at least one
     * entry.
     */
    public void showMatching(GameGuideAd gameGuideAd,TextView tvTimeStatus,TextView tvStatus,TextView tvPlayTogether,ShapeFrameLayout llPlayTogether,CircleImageView ivOtherHead,TextView tvOtherNickName,String time) throws Exception {
            tvTimeStatus.setText(time);
            tvStatus.setText("正在匹配");
            tvPlayTogether.setText("匹配中...");
            llPlayTogether.setSolidColor(context.getResources().getColor(R.color.color_main_tone_35));
            llPlayTogether.setClickable(false);
            if (gameGuideAd.getUserPic() != null && gameGuideAd.getUserPic().size() > 0) {
                int index = (int) (Math.random()*gameGuideAd.getUserPic().size());
                ImageLoaderUtil.loadImageToCircleHeader( gameGuideAd.getUserPic().get(index).pic,ivOtherHead);
                tvOtherNickName.setText(gameGuideAd.getUserPic().get(index).nickName);
            }

    }

}
