/*
 * Hosts the login screen as a single LoginFragment inside a ViewPager, with a close button and a
 * help link. Launch extras are read once in initPager and handed to the fragment through the
 * router. onNewIntent forwards a later auto-login request to that same fragment. Because it
 * subscribes to the event bus, it also opens a reward dialog route on task reward events when the
 * launch extras say no main screen exists.
 */
package com.telvavex.module_mine.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.telvavex.module_mine.ui.fragment.LoginFragment;
import com.belraren.common.adapter.BaseMagicIndicatorFragmentAdapter;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.utils.UserInfoUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:登录页面
 */
@Route(path = "/module_mine/activity/loginAndRegister")
public class LoginActivity extends BaseUIActivity implements ViewPager.OnPageChangeListener {


    @BindView(R2.id.loginPager)
    public ViewPager loginPager;
    @BindView(R2.id.ivLoginClose)
    public ImageView ivLoginClose;
    @BindView(R2.id.tvHelp)
    public TextView tvHelp;

    public BaseMagicIndicatorFragmentAdapter pagerAdapter;

    /**
     * Both flags come from the launch intent in initPager. isMainExist defaults to true, so reward
     * dialogs open from here only when a caller explicitly passes false.
     */
    public boolean fromNewPocket;
    public boolean isMainExist;//是否存在主页面
    public LoginFragment loginFragment;

    @Override
    public CharSequence getBarTitle() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_mine_login_register;
    }

    @Override
    public void initView() {
        setTitleBarEnable(false);
        initPager();
        // The help link shows only when a user id is stored.
        tvHelp.setVisibility(TextUtils.isEmpty(UserInfoUtil.getUserId()) ? View.GONE : View.VISIBLE);

    }


    public final void initPager() {
        pagerAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        fromNewPocket = getIntent().getBooleanExtra("fromNewPocket", false);
        isMainExist = getIntent().getBooleanExtra("is_main_exist", true);
        // -1 is the default when no auto-login was requested, and the value reaches the fragment
        // unchanged.
        final int autoLoginType = getIntent().getIntExtra("autoLoginType", -1);//自动登录
        // The fragment is built through the router with the launch flags as arguments, then kept
        // in loginFragment so onNewIntent can reach it later.
        loginFragment = (LoginFragment) ARouter.getInstance().build("/module_mine/fragment/login")
                .withBoolean("fromNewPocket", fromNewPocket)
                .withBoolean("accountFib", getIntent().getBooleanExtra("accountFib", false))
                .withInt("autoLoginType", autoLoginType)
                .navigation();
        pagerAdapter.getFragmentList().add(loginFragment);
        loginPager.setAdapter(pagerAdapter);
        loginPager.addOnPageChangeListener(this);
    }


    @Override
    public void onNewIntent(Intent intent) {
        // A new intent to the existing activity can trigger auto-login: type 2 calls
        // autoLoginWechat and type 1 calls autoLoginQQ. Any other value, including the default -1,
        // does nothing, as does a missing fragment.
        super.onNewIntent(intent);
        int autoLoginType = intent.getIntExtra("autoLoginType", -1);//自动登录
        if (loginFragment != null) {
            if (autoLoginType == 2) {
                loginFragment.autoLoginWechat();
            } else if (autoLoginType == 1) {
                loginFragment.autoLoginQQ();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskRewardEvent(final TaskRewardEvent event) {
        // Acts only when no main screen exists and the event carries a non-empty list. The dialog
        // route then opens two seconds later with that list and the pocket flag.
        if (!isMainExist && event.getList() != null && event.getList().size() > 0) {
            Observable.timer(2, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    ARouter.getInstance().build("/module_app/activity/dialog")
                            .withParcelableArrayList("object", (ArrayList) event.getList())
                            .withBoolean("pocket", event.isNewPocket()).navigation();
                }
            });

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R2.id.ivLoginClose, R2.id.tvHelp})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivLoginClose) {
            // Closes with a fade-out and no enter animation.
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
        } else if (view.getId() == R.id.tvHelp) {
            ARouter.getInstance().build("/module_common/activity/web").withString("mUrl", AppConstant.APP_FEEDBACK).withString("title", "反馈帮助").navigation();
        }

    }


}
