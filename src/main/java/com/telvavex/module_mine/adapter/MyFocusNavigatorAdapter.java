package com.telvavex.module_mine.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.telvavex.module_mine.R;
import com.belraren.custom.widget.textview.SuperTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.List;

/**
 * 粉丝/关注页签。Each title is a CommonPagerTitleView whose child 0 is a LinearLayout holding a
 * SuperTextView at child 0: MyFocusActivity casts along that path to write "粉丝(12)" into the
 * centre text.
 */
public class MyFocusNavigatorAdapter extends CommonNavigatorAdapter {

    public List<String> titleList;
    public IndicatorTitleClickListener clickListener;

    public MyFocusNavigatorAdapter(List<String> titleList, IndicatorTitleClickListener clickListener) {
        this.titleList = titleList;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return titleList == null ? 0 : titleList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        LinearLayout container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        final SuperTextView title = new SuperTextView(context);
        title.setCenterString(titleList.get(index));
        // The row defaults (16dp side padding, 50dp minimum height) do not suit a tab title.
        title.setPadding(0, 0, 0, 0);
        title.setMinimumHeight(0);
        title.centerTV.setTextSize(16);
        final int normalColor = ContextCompat.getColor(context, R.color.color_text2);
        final int selectedColor = ContextCompat.getColor(context, R.color.color_text1);
        title.centerTV.setTextColor(normalColor);
        container.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);
        int padding = SizeUtils.dp2px(16);
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setContentView(container);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int selectedIndex, int totalCount) {
                title.centerTV.setTextColor(selectedColor);
                title.centerTV.getPaint().setFakeBoldText(true);
                title.centerTV.invalidate();
            }

            @Override
            public void onDeselected(int deselectedIndex, int totalCount) {
                title.centerTV.setTextColor(normalColor);
                title.centerTV.getPaint().setFakeBoldText(false);
                title.centerTV.invalidate();
            }
        });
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
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setLineHeight(SizeUtils.dp2px(3));
        indicator.setLineWidth(SizeUtils.dp2px(16));
        indicator.setRoundRadius(SizeUtils.dp2px(1.5f));
        indicator.setColors(ContextCompat.getColor(context, R.color.color_main_tone));
        return indicator;
    }

    public interface IndicatorTitleClickListener {
        void onTitleClick(int index);
    }
}
