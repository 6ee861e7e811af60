/*
 * Host activity that puts a UserInfoFragment for the requested user, or for the current user, into
 * its container and hides the shared title bar.
 */
package com.telvavex.module_mine.ui.activity;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.ui.fragment.UserInfoFragment;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.utils.UserInfoUtil;

/**
 * 用户主页：承载 UserInfoFragment（显示返回键，返回键关闭本页）。
 * Extra "userId" is the user to show; absent means one's own page.
 */
@Route(path = "/module_mine/activity/userInfo")
public class UserInfoActivity extends BaseUIActivity {

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_mine_activity_user_info_host;
    }

    @Override
    public CharSequence getBarTitle() {
        return null;
    }

    @Override
    public void initView() {
        // The profile page draws its own top bar.
        setTitleBarEnable(false);
        // The fragment is only added when the container is empty, so a fragment the manager
        // already holds, as after recreation, is kept instead of being replaced.
        if (getSupportFragmentManager().findFragmentById(R.id.flUserInfo) == null) {
            String userId = getIntent().getStringExtra("userId");
            // An empty or missing extra is replaced by UserInfoUtil's id, so null and an empty
            // string are treated the same.
            if (TextUtils.isEmpty(userId)) {
                userId = UserInfoUtil.getUserId();
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flUserInfo, UserInfoFragment.newInstance(userId, true))
                    .commit();
        }
    }
}
