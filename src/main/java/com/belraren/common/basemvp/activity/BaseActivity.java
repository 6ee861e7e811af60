/*
 * Base activity that sets the layout, binds ButterKnife views and optionally registers with
 * EventBus, then calls init last so subclasses find their views bound. onDestroy undoes each step,
 * destroys the presenter only if one was created, and hands the activity back to
 * ActivityManagerUtil.
 */
package com.belraren.common.basemvp.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.utils.ActivityManagerUtil;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity基类：布局、ButterKnife绑定、EventBus注册与Presenter
 */
public abstract class BaseActivity<P extends BaseMvpPresent> extends RxAppCompatActivity {

    private P mPresent;
    private Unbinder unbinder;

    public abstract int layoutResID();

    public abstract void init();

    public abstract P ProvidePresent();

    public P getPresent() {
        if (mPresent == null) {
            // The presenter is created on first request and cached; if it is never requested, none
            // is created and onDestroy skips it.
            mPresent = ProvidePresent();
        }
        return mPresent;
    }

    public boolean useEventBus() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerUtil.getAppManager().addActivity(this);
        setContentView(layoutResID());
        unbinder = ButterKnife.bind(this);
        // useEventBus must return the same value in onCreate and in onDestroy, because registering
        // and unregistering are each decided by calling it separately.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresent != null) {
            mPresent.onDestroy();
        }
        ActivityManagerUtil.getAppManager().finishActivity(this);
    }
}
