package com.telvavex.module_app.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belraren.common.providers.IModuleMineProvider;
import com.telvavex.module_square.ui.fragment.HomeFragment;
import com.telvavex.module_task.ui.fragment.HomeTaskContainerFragment;

/**
 * 主页面的三个页签：0 广场，1 任务，2 我的。
 * ViewPager2 asks for a new fragment each time a page has to be (re)built, so every call of
 * createFragment returns a fresh instance.
 */
public class MainPagerAdapter extends FragmentStateAdapter {
    private static final int PAGE_COUNT = 3;

    /**
     * @param lifecycle the lifecycle the pages follow; null uses the activity's own
     */
    public MainPagerAdapter(@NonNull FragmentActivity activity, @Nullable Lifecycle lifecycle) {
        super(activity.getSupportFragmentManager(), lifecycle != null ? lifecycle : activity.getLifecycle());
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                //广场
                return HomeFragment.newInstance();
            case 1:
                //任务
                return new HomeTaskContainerFragment();
            default:
                //我的：由 module_mine 通过 ARouter 服务提供（提现页）
                IModuleMineProvider mineProvider = (IModuleMineProvider) ARouter.getInstance().build("/module_mine/provider/mine").navigation();
                if (mineProvider == null) {
                    throw new IllegalStateException("ARouter provider /module_mine/provider/mine not found");
                }
                return mineProvider.getHomeMineFragment();
        }
    }

    @Override
    public int getItemCount() {
        return PAGE_COUNT;
    }
}
