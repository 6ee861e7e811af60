/*
 * Wraps a subclass's content layout in a shared shell with a title row, a divider and a container,
 * and drives a status overlay (loading, empty, network error, error) over that container. onCreate
 * registers with EventBus when opted in and injects route fields. onCreateView inflates the shell,
 * adds the content, gets the presenter, sets up the title bar and binds views; onViewCreated then
 * registers the status service on the container. Subclasses supply the layout and presenter and
 * override the title, colour and click hooks. Each time the fragment becomes visible, the runtime
 * class name is recorded for tracking, and onDestroy releases the presenter, the view bindings and
 * the EventBus registration.
 */
package com.belraren.common.basemvp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.belraren.common.R;
import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.common.basemvp.contract.IStatus;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.basemvp.status.CityEmptyStatus;
import com.belraren.common.dialog.LoadingDialog;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.utils.TractUtil;
import com.belraren.custom.widget.TitleBarLayout;
import com.trello.rxlifecycle3.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * P is the presenter type that createPresenter builds and mPresent holds.
 */
public abstract class BaseFragment<P extends BaseMvpPresent> extends RxFragment implements IFragmentView, BaseMvpContract.IVIew, IStatus {


    public View rootView;
    public FrameLayout flContainer;
    public LinearLayout llTitle;
    public LoadingDialog loadingDialog;
    public TitleBarLayout titleBar;

    public View divideLine;

    /**
     * Posted on flContainer by showContentLayout, and it calls mBaseLoadService, so it needs
     * initStatusViewLayout to have run first.
     */
    private final Runnable showContentTask = new Runnable() {//待显示的内容页
        @Override
        public void run() {
            mBaseLoadService.showSuccess();
        }
    };

    /**
     * Null until onViewCreated runs initStatusViewLayout, and every show*Layout method calls it,
     * so calling them before then throws NullPointerException.
     */
    public LoadService mBaseLoadService;

    public P mPresent;

    /**
     * Starts true and is set false the first time showNetErrorLayout runs; nothing in this class
     * sets it back, and showNetErrorView returns it.
     */
    public boolean netErrorShown = true;

    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The shell is not attached here (false) because the fragment framework attaches the view
        // returned from onCreateView.
        rootView = inflater.inflate(R.layout.fragment_commo_base, container, false);
        flContainer = rootView.findViewById(R.id.flContainer);
        llTitle = rootView.findViewById(R.id.llTitle);
        titleBar = rootView.findViewById(R.id.titleBar);
        divideLine = rootView.findViewById(R.id.divideLine);
        // A layout ID of zero or less leaves the container empty; otherwise the content becomes a
        // child of flContainer before the status service wraps flContainer.
        if (getContentLayoutID() > 0) {
            inflater.inflate(getContentLayoutID(), flContainer, true);
        }
        // Going through getPresent means an earlier call has already created the presenter, and
        // this call reuses it.
        mPresent = getPresent();
        initTitleBar();
        // Binding after both the shell and the content are inflated lets annotated fields in
        // subclasses resolve against either layout.
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;

    }

    @Override
    public void addTitleAction(TitleBarLayout.Action action) {
        titleBar.addAction(action);
    }

    /**
     * Creates the presenter lazily on first call, so createPresenter runs at most once while
     * mPresent stays set.
     */
    public P getPresent() {
        if (mPresent == null) {
            mPresent = createPresenter();
        }
        return mPresent;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so flContainer exists and already holds the content when the
        // status service wraps it.
        initStatusViewLayout();
    }


    public abstract void initView();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so useEventBus must return the same value at
        // both points; the annotated onEvent gives every subclass a subscriber method, which
        // EventBus requires to register.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Fills this fragment's ARouter-injected fields from its arguments before any view is
        // created.
        ARouter.getInstance().inject(this);
    }


    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden fragments are skipped here; they are recorded instead when onHiddenChanged
        // reports them shown.
        if(!isHidden()){
            addTractUrl();
        }
    }

    @Override
    public void addTractUrl() {
        // The page key is the runtime subclass's simple name, not BaseFragment.
        TractUtil.getInstance().addTrackUrl(getClass().getSimpleName(), getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            addTractUrl();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order is presenter first, then view bindings, then the EventBus registration.
        if (mPresent != null) {
            mPresent.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Empty catch-all handler that runs on the main thread; subclasses override it to react to
     * events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void onEvent(BaseEvent<T> event) {

    }

    @Override
    public LinearLayout getTitleRootLayout() {
        return llTitle;
    }

    @Nullable
    @Override
    public View getView() {
        // Returns the shell view, so callers get the title row and container rather than only the
        // content layout.
        return rootView;
    }

    /**
     * 设置LoadService布局，放在内容根布局容器
     */
    @Override
    public void initStatusViewLayout() {
        // CityEmptyStatus is fixed, while the other four callbacks come from overridable getters;
        // taps on a status page reach onReloadClick through the reload listener.
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(getLoadingStatus())
                .addCallback(getEmptyStatus())
                .addCallback(getNetErrorStatus())
                .addCallback(new CityEmptyStatus())
                .addCallback(getErrorStatus())
                .build()
                .register(flContainer, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onReloadClick();
                    }
                });
        // Starts in the success state, so the content shows until a show*Layout method is called.
        mBaseLoadService.showSuccess();
    }

    @Override
    public void onNetWorkErrorClick() {

    }

    @Override
    public void onPublishDynamicClick() {

    }


    @Override
    public void onReloadClick() {

    }

    @Override
    public int titleColor() {
        // Returns a resolved colour value, while actionTitleColor returns a resource ID that
        // initTitleBar resolves, so overrides must return the matching kind.
        return getResources().getColor(R.color.color_text1);
    }

    public int actionTitleColor() {
        return R.color.color_text1;
    }

    @Override
    public int backGroundColor() {
        return ContextCompat.getColor(getActivity(), R.color.white);
    }

    @Override
    public void initTitleBar() {

        // Both the title row and the divider are hidden unless a subclass enables them, since the
        // defaults return false.
        llTitle.setVisibility(enableTitle() ? View.VISIBLE : View.GONE);
        divideLine.setVisibility(enableDivideLine() ? View.VISIBLE : View.GONE);
        // A null or empty title is set as "".
        titleBar.setTitle(TextUtils.isEmpty(getBarTitle()) ? "" : getBarTitle());
        titleBar.setTitleSize(18);
        // The back icon is set and shown only for a positive resource ID; the default of 0 hides
        // it.
        if (getBackImgRes() > 0) {
            titleBar.setLeftImageResource(getBackImgRes());
        }
        titleBar.setLeftVisible(getBackImgRes() > 0);
        titleBar.setTitleColor(titleColor());
        llTitle.setBackgroundColor(backGroundColor());
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackImageClick();
            }
        });
        titleBar.setActionTextColor(ContextCompat.getColor(getActivity(), actionTitleColor()));


    }

    @Override
    public void onBackImageClick() {
        Toast.makeText(getActivity(), "返回点击", Toast.LENGTH_SHORT).show();
    }

    @Override
    public CharSequence getBarTitle() {
        return null;
    }


    @Override
    public int getBackImgRes() {
        return 0;
    }


    @Override
    public boolean enableTitle() {
        return false;
    }

    @Override
    public boolean enableDivideLine() {
        return false;
    }


    /**
     * 是否使用eventbus
     *
     * @return
     */
    public boolean useEventBus() {
        return false;
    }


    /**
     * 创建presenter
     *
     * @return
     */
    public abstract P createPresenter();


    /**
     * 子类继承提供的布局id，第一个不用管ui布局
     *
     * @return
     */
    public abstract int getContentLayoutID();


    @Override
    public Callback getLoadingStatus() {
        return IStatus.super.getLoadingStatus();
    }

    @Override
    public Callback getErrorStatus() {
        return IStatus.super.getErrorStatus();
    }

    @Override
    public Callback getNetErrorStatus() {
        return IStatus.super.getNetErrorStatus();
    }

    @Override
    public Callback getEmptyStatus() {
        return IStatus.super.getEmptyStatus();
    }

    @Override
    public void showContentLayout() {
        // Waits 1000 ms before showing the content. An empty or error page shown during that
        // second cancels it.
        flContainer.removeCallbacks(showContentTask);
        flContainer.postDelayed(showContentTask, 1000);
    }

    @Override
    public void showLoadingLayout() {
        mBaseLoadService.showCallback(getLoadingStatus().getClass());
    }

    @Override
    public void showErrorLayout() {
        flContainer.removeCallbacks(showContentTask);
        mBaseLoadService.showCallback(getErrorStatus().getClass());
    }

    @Override
    public void showNetErrorLayout() {
        flContainer.removeCallbacks(showContentTask);
        // The Transport runs on the network-error view before it is shown, wiring its retry button
        // to onNetWorkErrorClick.
        mBaseLoadService.setCallBack(getNetErrorStatus().getClass(), new Transport() {
            @Override
            public void order(Context context, View view) {
                Button btnRetry = view.findViewById(R.id.btnNoNetRetry);
                btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onNetWorkErrorClick();

                    }
                });
            }
        });
        mBaseLoadService.showCallback(getNetErrorStatus().getClass());
        netErrorShown = false;
    }

    @Override
    public boolean showNetErrorView() {
        return netErrorShown;
    }

    @Override
    public void showEmptyLayout() {
        // Passing 0 and "" keeps the layout's default image and tip, because the Transport changes
        // them only for a positive resource and non-empty text.
        showEmptyLayout(0, "");
    }

    @Override
    public void showEmptyLayout(String tips) {
        showEmptyLayout(0, tips);
    }


    @Override
    public void showEmptyLayout(int emptyImageRes, String tips) {
        flContainer.removeCallbacks(showContentTask);
        mBaseLoadService.setCallBack(getEmptyStatus().getClass(), new Transport() {
            @Override
            public void order(Context context, View view) {
                TextView tvTips = view.findViewById(R.id.tvEmptyTip);
                // Each early return also skips what follows: with no tip view the image and button
                // are untouched, and with no image view the button gets no listener.
                if (tvTips == null) {
                    return;
                }
                if (!TextUtils.isEmpty(tips)) {
                    tvTips.setText(tips);
                }


                ImageView ivEmpty = view.findViewById(R.id.ivEmpty);
                if (ivEmpty == null) {
                    return;
                }
                // The publish button, when present, forwards clicks to onPublishDynamicClick.
                if (emptyImageRes > 0) {
                    ivEmpty.setImageResource(emptyImageRes);
                }
                Button btnPublish = view.findViewById(R.id.btnCamera);
                if (btnPublish != null) {
                    btnPublish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onPublishDynamicClick();
                        }
                    });
                }
            }
        });
        mBaseLoadService.showCallback(getEmptyStatus().getClass());
    }

    @Override
    public void showLoadingDialog(String message) {
        // The dialog is built once and reused, so only the message from the first call is applied.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(getActivity()).setTips(message).build();
        }
        loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Dismisses only when a dialog exists and is showing, so calling it with nothing open does
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
