/*
 * Static screen that shows the account-cancellation agreement from its layout under the bar title
 * 注销协议, with no presenter and no view setup.
 */
package com.telvavex.module_mine.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telvavex.module_mine.R;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;

/**
 * 注销协议（账号注销申请页的"注销协议"链接打开），只展示协议文字
 */
@Route(path = "/module_mine/activity/acclogoff_desc")
public class AccountCancelDescActivity extends BaseUIActivity {

    @Override
    public void initView() {
    }

    @Override
    public CharSequence getBarTitle() {
        return "注销协议";
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        // No presenter is returned because the page loads no data.
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_mine_activity_acclogoff_desc;
    }
}
