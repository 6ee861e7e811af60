/*
 * Supplies a ViewPager2 with two pages: position 0 builds a hot video feed, and any other position
 * builds a square fragment opened at squareIndex. FragmentStateAdapter creates each fragment when
 * it is needed, so squareIndex is read only at that moment.
 */
package com.telvavex.module_square.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.telvavex.module_square.ui.fragment.HomeSquareFragment;
import com.telvavex.module_square.ui.fragment.VideoPlayFragment;

/**
 * 首页两页：0 热门视频流，1 广场（squareIndex 为广场默认频道）
 */
public class HomeFragmentAdapter extends FragmentStateAdapter {

    public static final int PAGE_HOT = 0;
    public static final int PAGE_SQUARE = 1;

    public int squareIndex;

    public HomeFragmentAdapter(@NonNull Fragment fragment, int squareIndex) {
        super(fragment);
        this.squareIndex = squareIndex;
    }

    /**
     * 只影响之后创建的广场页；已创建的广场页通过 LocationSucEvent(66) 跳转
     */
    public void setSquareIndex(int squareIndex) {
        this.squareIndex = squareIndex;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == PAGE_HOT) {
            // "HOT" and false are passed to VideoPlayFragment.newInstance as they are.
            return VideoPlayFragment.newInstance("HOT", false);
        }
        return HomeSquareFragment.newInstance(squareIndex);
    }

    @Override
    public int getItemCount() {
        // Fixed at two, matching PAGE_HOT and PAGE_SQUARE.
        return 2;
    }
}
