/*
 * Builds a shared activity frame: a common layout with title bar, divider and a container, with
 * the subclass's own content inflated into that container. init runs a fixed sequence: status bar
 * setup, intent data, title bar, page-state registration, initView, then initData. Page states
 * such as loading, empty, network error and error are LoadSir callbacks laid over flContainer.
 * Switching to content is delayed by one second and cancelled if an empty, error or network-error
 * page is requested first. The class also offers a loading dialog and overridable hooks for title
 * and status bar colors.
 */
package com.belraren.common.basemvp.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.belraren.common.R;
import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.common.basemvp.contract.IStatus;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.dialog.LoadingDialog;
import com.belraren.common.utils.TransparentBarUtil;
import com.belraren.custom.widget.TitleBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Activity基类
 */
public abstract class BaseUIActivity<P extends BaseMvpPresent> extends BaseActivity<P> implements IActivityView, BaseMvpContract.IVIew, IStatus, ViewTreeObserver.OnGlobalLayoutListener {

    public ImmersionBar immersionBar; //沉浸类
    public LoadService mBaseLoadService;//页面调度类

    public LinearLayout llTitleLayout;
    public FrameLayout flContainer;//内容布局
    public TitleBarLayout titleBar;//titleBar

    public LoadingDialog loadingDialog;
    public View divideLine;

    /**
     * The delayed runnable that showContentLayout posts on flContainer. It is null when nothing is
     * queued.
     */
    private Runnable pendingContent;//待显示的内容页

    @Override
    public void init() {
        if (isStatusBarEnabled()) {
            // A statusBarColor of 0 selects the transparent color resource. statusBarConfig and
            // setStatusBarFontBlack apply the same rule.
            TransparentBarUtil.setStatusBar(this, isStatusBarEnabled(), statusBarDarkFont(),
                    statusBarColor() == 0? R.color.transparent:statusBarColor());
        }
        initIntentData();
        initTitleBar();
        // Registers flContainer with LoadSir before initView and initData, so any show*Layout call
        // made from them already has mBaseLoadService.
        initStatusViewLayout();
        initView();
        initData();
    }

    /**
     * 初始化数据
     **/
    @Override
    public void initData() {
    }

    @Override
    public int layoutResID() {
        return R.layout.activity_common_base;
    }

    @Override
    public void setContentView(int layoutResID) {
        // An id of 0 sets no content view, leaving titleBar, flContainer and the other views null.
        // Methods such as initTitleBar and initStatusViewLayout dereference these views.
        if (layoutResID != 0) {
            setContentView(getLayoutInflater().inflate(layoutResID, null));
            titleBar = findViewById(R.id.titleBar);
            flContainer = findViewById(R.id.flContainer);
            llTitleLayout = findViewById(R.id.llTitle);
            divideLine = findViewById(R.id.divideLine);
            // The subclass layout is attached into flContainer, the view that initStatusViewLayout
            // later registers with LoadSir.
            getLayoutInflater().inflate(getContentViewId(), flContainer, true);
        }
    }

    /**
     * 初始化TitleBar头部
     **/
    @Override
    public void initTitleBar() {
        titleBar.setImmersive(true);
        // A null or empty title becomes "".
        titleBar.setTitle(TextUtils.isEmpty(getBarTitle()) ? "" : getBarTitle());
        titleBar.setTitleSize(18);
        titleBar.setLeftImageResource(getBackImgRes());
        titleBar.setTitleColor(ContextCompat.getColor(this, titleColor()));
        // A drawable resource takes precedence over the color. Returning 0 means no drawable.
        if (TitleBackGround() != 0) {
            titleBar.setBackground(getResources().getDrawable(TitleBackGround()));
        } else {
            titleBar.setBackgroundColor(backGroundColor());
        }
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                onBackImageClick();
                // The analytics click is recorded after the back action runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        titleBar.setActionTextColor(ContextCompat.getColor(this, actionTitleColor()));
    }

    @Override
    public void setTitleBarEnable(boolean enable) {
        if (enable) {
            llTitleLayout.setVisibility(View.VISIBLE);
        } else {
            llTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取TitleBar头部左边返回图片的资源
     **/
    @Override
    public int getBackImgRes() {
        return R.drawable.icon_black_back_new;
    }

    /**
     * 返回图片点击事件
     **/
    @Override
    public void onBackImageClick() {
        finish();
    }

    /**
     * 设置title背景颜色
     */
    @Override
    public int backGroundColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    @Override
    public int TitleBackGround() {
        return 0;
    }

    /**
     * 添加title行为
     *
     * @param action Action
     */
    @Override
    public void addTitleAction(TitleBarLayout.Action action) {
        titleBar.addAction(action);
    }

    /**
     * 设置文字title颜色
     *
     * @param color 颜色
     */
    public void setActionTextColor(int color) {
        titleBar.setActionTextColor(color);
    }

    /**
     * 设置标题是否可使用
     *
     * @param isEnable 是否可点击
     */
    public void setActionTextEnable(boolean isEnable) {
        titleBar.setActionTextEnable(isEnable);
    }

    /**
     * 设置标题的颜色
     **/
    @Override
    public int titleColor() {
        return R.color.color_text1;
    }

    /**
     * 设置右边标题的颜色
     **/
    @Override
    public int actionTitleColor() {
        return R.color.color_text1;
    }

    /***
     *  设置title是否显示
     * @param visible
     */
    public void setTitleBarVisible(boolean visible) {
        if (visible) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void initIntentData() {
    }

    @Override
    public void initStatusViewLayout() {
        // Registers the loading, empty, network-error and error callbacks on flContainer and
        // forwards reload clicks to onReloadClick.
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(getLoadingStatus())
                .addCallback(getEmptyStatus())
                .addCallback(getNetErrorStatus())
                .addCallback(getErrorStatus())
                .build()
                .register(flContainer, new Callback.OnReloadListener() {
            @Override
            public void onReload(View view) {
                onReloadClick();
            }
        });
        // The page starts on the subclass content.
        mBaseLoadService.showSuccess();
    }

    /**
     * 页面加载框
     **/
    @Override
    public void showLoadingLayout() {
        // This does not cancel a queued content page, so a content switch posted earlier will
        // replace the loading page when it fires.
        mBaseLoadService.showCallback(getLoadingStatus().getClass());
    }

    /**
     * 页面错误框
     **/
    @Override
    public void showErrorLayout() {
        // Cancelling first keeps a queued content page from overwriting the error page within the
        // one-second delay.
        cancelPendingContent();
        mBaseLoadService.showCallback(getErrorStatus().getClass());
    }

    @Override
    public void showContentLayout() {
        // Content is shown only after 1000 ms. An empty or error page requested within that second
        // cancels the pending content page.
        cancelPendingContent();
        pendingContent = new Runnable() {
            @Override
            public void run() {
                // Cleared before showing, so a later cancelPendingContent does not try to remove a
                // runnable that has already run.
                pendingContent = null;
                mBaseLoadService.showSuccess();
            }
        };
        // For example, if refreshUI queues content at 0 ms and showEmptyLayout runs at 500 ms, the
        // runnable is removed and the empty page stays.
        flContainer.postDelayed(pendingContent, 1000);
    }

    private void cancelPendingContent() {
        if (pendingContent != null) {
            flContainer.removeCallbacks(pendingContent);
            pendingContent = null;
        }
    }

    /**
     * 重新加载事件回调
     **/
    @Override
    public void onReloadClick() {

    }

    /**
     * 网络错误事件
     **/
    @Override
    public void onNetWorkErrorClick() {

    }

    /**
     * Starts true and becomes false after the first showNetErrorLayout call. Nothing here sets it
     * back to true.
     */
    public boolean netErrorShowing = true;

    /**
     * 显示网络失败界面(根据业务场景判断)
     **/
    @Override
    public boolean showNetErrorView() {
        return netErrorShowing;
    }

    /**
     * 显示网络失败界面
     **/
    @Override
    public void showNetErrorLayout() {
        cancelPendingContent();
        // The retry button is wired each time before the page is shown. It calls
        // onNetWorkErrorClick, not onReloadClick.
        mBaseLoadService.setCallBack(getNetErrorStatus().getClass(), new Transport() {
            @Override
            public void order(Context context, View view) {
                Button button = view.findViewById(R.id.btnNoNetRetry);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        onNetWorkErrorClick();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        });
        mBaseLoadService.showCallback(getNetErrorStatus().getClass());
        netErrorShowing = false;
    }

    /**
     * 显示空布局
     **/
    @Override
    public void showEmptyLayout(String tip) {
        showEmptyLayout(0, tip);
    }

    /**
     * 显示空布局
     *
     * @param imageRes 空布局图片资源
     * @param tip      空布局提示语
     **/
    @Override
    public void showEmptyLayout(int imageRes, String tip) {
        cancelPendingContent();
        mBaseLoadService.setCallBack(getEmptyStatus().getClass(), new Transport() {
            @Override
            public void order(Context context, View view) {
                // If the tip view is missing, the method returns before the image is touched. An
                // empty tip keeps the layout's default text.
                TextView tipView = view.findViewById(R.id.tvEmptyTip);
                if (tipView == null) {
                    return;
                }
                if (!TextUtils.isEmpty(tip)) {
                    tipView.setText(tip);
                }

                ImageView ivEmpty = view.findViewById(R.id.ivEmpty);
                if (ivEmpty == null) {
                    return;
                }
                // An imageRes of 0, as passed by the overloads without an image, keeps the
                // layout's default image.
                if (imageRes > 0) {
                    ivEmpty.setImageResource(imageRes);
                }
            }
        });
        mBaseLoadService.showCallback(getEmptyStatus().getClass());
    }

    /**
     * 显示空布局
     **/
    @Override
    public void showEmptyLayout() {
        showEmptyLayout(0, "");
    }

    /**
     * 显示加载框
     **/
    @Override
    public void showLoadingDialog(String tips) {
        // The dialog is built once with the first tips. Later calls reuse it, and their tips are
        // not applied.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).setTips(tips).build();
        }
        loadingDialog.show();
    }

    /**
     * 销毁加载框
     */
    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public ImmersionBar statusBarConfig() {
        // Builds and returns the ImmersionBar configuration. The soft keyboard setting combines
        // pan adjustment with a hidden initial state.
        immersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(statusBarDarkFont()) //状态栏字体是否深色
                .statusBarColor(statusBarColor() == 0? R.color.transparent:statusBarColor())
                .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);  //软键盘模式
        /**全局布局监听**/
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        return immersionBar;
    }

    /**
     * 设置是否存在分割线
     *
     * @param isVisible
     */
    @Override
    public void setDivideLine(boolean isVisible) {
        divideLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGlobalLayout() {
    }

    /**
     * 是否启用沉浸式状态栏
     **/
    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 状态栏颜色，0为透明
     **/
    @Override
    public int statusBarColor() {
        return 0;
    }

    /**
     * 状态栏字体是否深色
     **/
    @Override
    public boolean statusBarDarkFont() {
        return true;
    }

    /**
     * 状态栏字体颜色是否为黑色
     *
     * @param isBlack
     */
    public void setStatusBarFontBlack(boolean isBlack) {
        // The two branches differ only in the dark-font flag: true gives dark status bar text.
        if (isBlack) {
            TransparentBarUtil.setStatusBar(this, isStatusBarEnabled(), true,
                    statusBarColor() == 0? R.color.transparent:statusBarColor());
        } else {
            TransparentBarUtil.setStatusBar(this, isStatusBarEnabled(), false,
                    statusBarColor() == 0? R.color.transparent:statusBarColor());
        }
    }
}
