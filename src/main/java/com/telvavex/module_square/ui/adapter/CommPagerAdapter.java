/*
 * Serves a fixed list of Fragments to a ViewPager, with each page's tab title at the same index in
 * titles. The pager asks getCount for the page total, getItem for each page and getPageTitle for
 * its label.
 */
package com.telvavex.module_square.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 固定几页 Fragment 的 ViewPager 适配器，标题与页一一对应
 */
public class CommPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments;
    public String[] titles;

    public CommPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is RESUMED and the
        // other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Missing or too few titles give an empty label instead of an index error. For example,
        // three pages with two titles show "" on page 2.
        return titles != null && position < titles.length ? titles[position] : "";
    }
}
