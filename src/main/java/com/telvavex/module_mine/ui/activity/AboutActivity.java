/*
 * Static screen that shows a layout and a fixed bar title and has no presenter. Four rows are
 * bound to a single click handler.
 */
package com.telvavex.module_mine.ui.activity;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.telvavex.module_mine.R;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;

/**
 * 类的用途：关于趣刷刷
 */
@Route(path = "/module_mine/activity/about")
public class AboutActivity extends BaseUIActivity {


    @Override
    public int getContentViewId() {
        return R.layout.module_mine_activity_about;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        // A null presenter means this screen runs no MVP logic.
        return null;
    }

    @Override
    public CharSequence getBarTitle() {
        return "关于趣刷刷";
    }


    @OnClick({R.id.rlAboutProtocal, R.id.rlAboutPrivacy, R.id.rlAboutCopyRight, R.id.rlAboutContact})
    public void onViewClicked(View view) {
        // A tap on any of the four rows shows a short "click" toast before the view id is
        // compared.
        ToastUtils.showShort("click");
        if (view.getId() == R.id.rlAboutProtocal) {
        } else if (view.getId() == R.id.rlAboutPrivacy) {

        } else if (view.getId() == R.id.rlAboutCopyRight) {

        } else if (view.getId() == R.id.rlAboutContact) {

        }
    }

}
