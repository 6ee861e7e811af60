/*
 * Hosts the home screen's two tabs over a ViewPager2 that users cannot swipe, so pages change only
 * through code. Page 0 is the hot page and page 1 the square page. The two drive each other:
 * onCheckedChanged calls updateTabStyle, which sets the page, and onPageSelected checks the
 * matching radio button and posts a theme event. EventBus handlers show the pocket icon, switch
 * pages, hide the hot tab or hide the quick-withdrawal button. onResume records tracking for page
 * 0 and starts the one-time pre-verification.
 */
package com.telvavex.module_square.ui.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.adlibrary.net.BBCoroutineScope;
import com.dravitro.adlibrary.net.BBDispatcher;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.module_square.R;
import com.telvavex.module_square.R2;
import com.telvavex.module_square.mvp.contract.HomeContract;
import com.telvavex.module_square.mvp.presenter.HomePresent;
import com.telvavex.module_square.ui.adapter.HomeFragmentAdapter;
import com.belraren.common.api.RxHelper;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.ChangeThemeEvent;
import com.belraren.common.event.HotChannelEvent;
import com.belraren.common.event.LocationSucEvent;
import com.belraren.common.event.MainEvent;
import com.belraren.common.event.MainMarqueeCoinTaskEvent;
import com.belraren.common.mob.secverify.MobSecVerify;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.TractUtil;
import com.belraren.common.utils.TransparentBarUtil;
import com.belraren.custom.widget.shape.ShapeLinearLayout;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseLazyFragment<HomePresent> implements RadioGroup.OnCheckedChangeListener, HomeContract.View {

    @BindView(R2.id.viewPager)
    public ViewPager2 viewPager;
    @BindView(R2.id.rlTop)
    public LinearLayout rlTop;
    @BindView(R2.id.rbtnSquare)
    public RadioButton rbtnSquare;
    @BindView(R2.id.rbtnHot)
    public RadioButton rbtnHot;
    @BindView(R2.id.rGroup)
    public RadioGroup rGroup;
    @BindView(R2.id.ivPocket)
    public LottieAnimationView ivPocket;
    @BindView(R2.id.sllQuickWithdrawal)
    public ShapeLinearLayout sllQuickWithdrawal;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public HomeFragmentAdapter adapter;
    /**
     * Cleared by the first preVerifyOnce call so the pre-verification runs at most once per
     * fragment instance.
     */
    public boolean preVerifyPending = true;

    @Override
    public int getContentLayoutID() {
        return R.layout.module_square_home_fragment;
    }

    @Override
    public void initView() {
        initViewPager();
        // The listener is attached after initViewPager, so the initial tab setup done there does
        // not pass through onCheckedChanged.
        rGroup.setOnCheckedChangeListener(this);

    }

    @Override
    public void lazyInit() {
        // Adds status-bar padding to the top bar, then asks for a treasure refresh through a
        // MainEvent.
        TransparentBarUtil.addStatusBarPadding(rlTop);

        EventBus.getDefault().post(new MainEvent("freshTreasure"));
    }


    @Override
    public void addTractUrl() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The square tab hides the quick-withdrawal button. The hot tab asks to show it, subject
        // to the stored flag checked in setSomeThingInvisible.
        if (checkedId == R.id.rbtnSquare) {
            setSomeThingInvisible(false);
            updateTabStyle(false);
        } else if (checkedId == R.id.rbtnHot) {
            setSomeThingInvisible(true);
            updateTabStyle(true);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public HomePresent createPresenter() {
        return new HomePresent(this, (RxAppCompatActivity) getActivity());
    }

    public final void initViewPager() {
        // Swiping is disabled, so the only page changes come from setCurrentItem calls in this
        // class.
        adapter = new HomeFragmentAdapter(this, 0);
        viewPager.setAdapter(adapter);
        viewPager.setUserInputEnabled(false);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) rGroup.getChildAt(position)).setChecked(true);
                EventBus.getDefault().post(new ChangeThemeEvent(position));
                // Selecting page 0 records a "HotPage" tracking entry, the same one onResume
                // records.
                if (position == 0) {
                    TractUtil.getInstance().addTrackUrl("HotPage", getActivity());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
        updateTabStyle(true);
        clearCacheInBackground();
    }

    /**
     * Null-checks ivPocket because it is also called from event handlers.
     */
    public final void setPocketVisible(boolean visible) {
        if (ivPocket != null) {
            ivPocket.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                ivPocket.playAnimation();
            } else {
                ivPocket.pauseAnimation();
            }
        }
    }

    /**
     * Loaded on the first updateTabStyle call and cached for later calls.
     */
    public ColorStateList textColorLight;
    public ColorStateList textColorDark;


    /**
     * 更新顶部 tab 样式：切换页面，并设置两个 tab 的字号、文字颜色和阴影。
     * @param isHot true = rbtnHot 被选中；false = rbtnSquare 被选中
     */
    public final void updateTabStyle(boolean isHot) {
        if (textColorLight == null || textColorDark == null) {
            textColorDark = getResources().getColorStateList(R.color.select_black_black60_check);
            textColorLight = getResources().getColorStateList(R.color.select_white_white80);
        }

        // The hot tab maps to page 0 and the square tab to page 1.
        viewPager.setCurrentItem(isHot ? 0 : 1);

        // 选中字号 18sp，未选 16sp
        rbtnSquare.setTextSize(isHot ? 16 : 18);
        rbtnHot.setTextSize(isHot ? 18 : 16);

        // 热门页两个 tab 都用白色系，广场页都用黑色系
        rbtnSquare.setTextColor(isHot ? textColorLight : textColorDark);
        rbtnHot.setTextColor(isHot ? textColorLight : textColorDark);

        // 热门页两个 tab 都加阴影，广场页去掉阴影
        if (isHot) {
            // Shadow radius is 3 with a 1dp downward offset, converted to pixels.
            rbtnHot.setShadowLayer(3f, 0, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(1), ContextCompat.getColor(getActivity(), R.color.color_text2));
            rbtnSquare.setShadowLayer(3f, 0, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(1), ContextCompat.getColor(getActivity(), R.color.color_text2));
        } else {
            // A radius of 0 removes the shadow layer, so the colour here has no visible effect.
            rbtnHot.setShadowLayer(0f, 0, 0, Color.RED);
            rbtnSquare.setShadowLayer(0f, 0, 0, Color.RED);
        }
    }

    public static TranslateAnimation scrollTranIn(Animation.AnimationListener listener) {
        // Slides the view from one of its own heights below up into place over 600 ms. With
        // fillAfter false, the view is left at its layout position when the animation ends.
        TranslateAnimation go = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
        go.setDuration(600);
        go.setFillAfter(false);
        go.setAnimationListener(listener);
        return go;
    }

    public static TranslateAnimation scrollTranOut(Animation.AnimationListener listener) {
        int duration = 600;

        // Slides the view from its place up by one of its own heights over 600 ms, without keeping
        // the end position.
        TranslateAnimation go = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        go.setDuration(duration);
        go.setFillAfter(false);
        go.setAnimationListener(listener);
        return go;
    }

    /**
     * As a sticky subscriber, it also receives the last such event posted before registration. Key
     * 1 shows the pocket icon and starts its animation.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCoinTaskEvent(MainMarqueeCoinTaskEvent event) {
        if (event.getKey() == 39) {
            if (event.getResponse() != null) {
                event.getResponse();
            }
        } else if (event.getKey() == 1) {
            setPocketVisible(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideHot(HotChannelEvent event){
        // Type 66 jumps to page 1 without animation, passes squareIndex to the adapter and reposts
        // it as a LocationSucEvent. Type 65 disables swiping and hides the hot tab. Type 69 jumps
        // back to page 0.
        if(event.getType()==66){
            if(viewPager!=null){
                viewPager.setCurrentItem(1, false);
            }
            if(adapter!=null){
                adapter.setSquareIndex(event.getSquareIndex());
            }
            EventBus.getDefault().post(new LocationSucEvent(66,event.getSquareIndex()));
        }else if(event.getType()==65){
            if(rbtnHot!=null){
                viewPager.setUserInputEnabled(false);
                rbtnHot.setVisibility(View.GONE);
            }
        }else if(event.getType()==69){
            if(viewPager!=null){
                viewPager.setCurrentItem(0, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideSomething(BaseEvent event) {
        // Key 41 hides the quick-withdrawal button through the same path as selecting the square
        // tab.
        if (event.getKey() == 41) {
            setSomeThingInvisible(false);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The animation is paused unconditionally here, but onResume resumes it only when the icon
        // is visible, so a hidden pocket stays paused.
        ivPocket.pauseAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewPager != null && viewPager.getCurrentItem() == 0) {
            TractUtil.getInstance().addTrackUrl("HotPage", getActivity());
        }
        preVerifyOnce();

        // 口袋按钮可见时才恢复动画
        if (ivPocket.getVisibility() == View.VISIBLE) {
            ivPocket.resumeAnimation();
        }
    }

    /**
     * 首次进入时延迟 200ms，在后台线程调用 MobSecVerify.preVerify 预取登录，只执行一次。
     */
    public final void preVerifyOnce() {
        // The flag is cleared before anything is scheduled, so later resumes never queue a second
        // pre-verification.
        if (!preVerifyPending) return;
        preVerifyPending = false;

        // The no-argument Handler uses the calling thread's looper, the main thread in onResume.
        // After 200 ms the work moves to the background dispatcher, and the result callback is
        // empty.
        new android.os.Handler().postDelayed(() -> {
            BBCoroutineScope.instance.execute(BBDispatcher.BACKGROUND, new Runnable() {
                @Override
                public void run() {
                    MobSecVerify.preVerify(getActivity(), loginFormScene -> {
                    });
                }
            });
        }, 200);
    }

    @Override
    public void onTreasureCountdownFinish() {
        // Refreshes the treasure only while this fragment is visible to the user.
        if (isVisibleToUser()) {
            EventBus.getDefault().post(new MainEvent("freshTreasure"));
        }
    }

    @OnClick({R2.id.ivSearch, R2.id.ivPocket,R2.id.sllQuickWithdrawal})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivSearch) {
            ARouter.getInstance().build("/module_square/activity/search")
                    .navigation();
        } else if (view.getId() == R.id.ivPocket) {
            // Clicks within 1500 ms of the previous one are ignored. An accepted click opens the
            // dialog through a MainEvent and hides the pocket.
            if (!DoubleUtils.isFastDoubleClick(1500)) {
                EventBus.getDefault().post(new MainEvent("openDialog"));
                setPocketVisible(false);
            }
        } else if (view.getId() == R.id.sllQuickWithdrawal) {
            PMReportEventUtils.reportButtonClick(getActivity(),"", "withDrawQuick");
            EventBus.getDefault().post(new MainEvent("fast_cash", null));
        }
    }


    /**
     * 快捷提现按钮显示
     * @param visible
     */
    public void setSomeThingInvisible(boolean visible) {
        // When the stored "sp_hinden_gold" flag is true, the button stays hidden whatever visible
        // is passed.
        if (com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("sp_hinden_gold", false)) {
            if (this.sllQuickWithdrawal != null) {
                this.sllQuickWithdrawal.setVisibility(View.GONE);
            }
        } else {
            if (this.sllQuickWithdrawal != null) {
                this.sllQuickWithdrawal.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public final void clearCacheInBackground() {
        // Runs StringUtil.clearExternalCache inside an Observable composed with
        // RxHelper.observableIO2Main(this). Both the emitted value and any error are ignored, so a
        // failed clear is silent.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                StringUtil.clearExternalCache(getActivity());
                emitter.onNext(1);
            }
        }).compose(RxHelper.observableIO2Main(this)).subscribe(integer -> {
        }, throwable -> {
        });
    }
}
