/*
 * Feeds a MagicIndicator CommonNavigator with one title view per string in a shared title list,
 * plus a single line indicator. getTitleView builds a styled TextView and hands it to
 * buildTitleView. buildTitleView wraps it in a CommonPagerTitleView and wires its click to the
 * listener with that title's index. The navigator then calls onSelected and onDeselected to switch
 * the text between the normal and selected styles. Subclasses can pass other content views to
 * buildTitleView and override getIndicatorColorRes to recolour the line.
 */
package com.belraren.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belraren.common.R;
import com.blankj.utilcode.util.SizeUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.List;

/**
 * MagicIndicator 标题适配器。标题列表按引用保存（调用方传入页面适配器自己的标题列表），
 * 点击标题回调 onTitleClick(index)。每个标题是一个 CommonPagerTitleView，其第 0 个子 View
 * 是显示标题文字的 TextView（UserInfoFragment / MyCollectActivity 依此测量文字宽度）。
 */
public class BaseNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * Kept by reference and read on every getCount and getTitleView call, so edits made by the
     * list's owner change what the navigator sees.
     */
    public List<String> titleList;
    /**
     * May be null; title clicks are then ignored.
     */
    public IndicatorTitleClickListener clickListener;

    public BaseNavigatorAdapter(List<String> titleList, IndicatorTitleClickListener clickListener) {
        this.titleList = titleList;
        this.clickListener = clickListener;
    }

    public List<String> getTitleList() {
        return titleList;
    }

    @Override
    public int getCount() {
        // A null list yields zero titles instead of an exception.
        return titleList == null ? 0 : titleList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final TextView tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine();
        tvTitle.setText(titleList.get(index));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Both colours are resolved once per title view and captured by the listener below, so
        // selection changes only swap precomputed values.
        final int normalColor = ContextCompat.getColor(context, R.color.color_text2);
        final int selectedColor = ContextCompat.getColor(context, R.color.color_text1);
        tvTitle.setTextColor(normalColor);
        // Each title gets 10 dp side padding. Selection grows the text from 15 sp to 17 sp bold,
        // and deselection restores 15 sp at normal weight, so the selected tab widens slightly.
        return buildTitleView(context, tvTitle, 10, index, new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int selectedIndex, int totalCount) {
                tvTitle.setTextColor(selectedColor);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onDeselected(int deselectedIndex, int totalCount) {
                tvTitle.setTextColor(normalColor);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvTitle.setTypeface(Typeface.DEFAULT);
            }
        });
    }

    /**
     * Wraps the title content (centred, full height) in a CommonPagerTitleView with paddingDp of
     * side padding; a click on it reports index to the click listener.
     */
    protected IPagerTitleView buildTitleView(Context context, View content, int paddingDp, final int index,
                                             CommonPagerTitleView.OnPagerTitleChangeListener changeListener) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        // WRAP_CONTENT width with MATCH_PARENT height and centre gravity keeps any content centred
        // in the bar, whatever its own size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        content.setLayoutParams(params);
        int padding = SizeUtils.dp2px(paddingDp);
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setContentView(content);
        titleView.setOnPagerTitleChangeListener(changeListener);
        // Each view captures its own index, so every title reports its own position. clickListener
        // is read at click time, so replacing it later still takes effect for views already built.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onTitleClick(index);
                }
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // The indicator line is 3 dp tall and 16 dp wide, with 1.5 dp rounded ends.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setLineHeight(SizeUtils.dp2px(3));
        indicator.setLineWidth(SizeUtils.dp2px(16));
        indicator.setRoundRadius(SizeUtils.dp2px(1.5f));
        indicator.setColors(ContextCompat.getColor(context, getIndicatorColorRes()));
        return indicator;
    }

    /**
     * Hook for subclasses; by default the line uses the app's main colour.
     */
    protected int getIndicatorColorRes() {
        return R.color.colorMain;
    }

    public interface IndicatorTitleClickListener {
        void onTitleClick(int index);
    }
}
