/*
 * Supplies a FragmentPagerAdapter's pages and titles from two public lists that callers fill
 * through the getters. Only the fragment list sets the page count. Titles are looked up by the
 * same index, so a title list shorter than the fragment list leaves the trailing pages untitled
 * instead of failing.
 */
package com.belraren.common.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 页面适配器：页面与标题由调用方按相同下标添加到 getFragmentList() / getTitleList()。
 */
public class BaseMagicIndicatorFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Read live on every getItem and getCount call, so this list itself, not a copy, is the source
     * of pages.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    public List<String> titleList = new ArrayList<>();

    public BaseMagicIndicatorFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * @param behavior FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT (0) or
     *                 BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT (1)
     */
    public BaseMagicIndicatorFragmentAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    public List<String> getTitleList() {
        return titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // getCount reports exactly the size of this list, so an index past its end throws here.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * A page without a title at its index gets none.
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return position < titleList.size() ? titleList.get(position) : null;
    }
}
