/*
 * Builds the tab titles for a pager indicator. Each title is a centred SuperTextView inside a
 * LinearLayout, which the base class's buildTitleView wraps into a pager title view. That view's
 * selection callbacks swap the text colour and bold weight. Titles are read from titleList by
 * index, and the indicator line takes its colour from getIndicatorColorRes.
 */
package com.telvavex.module_mine.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belraren.common.adapter.BaseNavigatorAdapter;
import com.telvavex.module_mine.R;
import com.belraren.custom.widget.textview.SuperTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.List;

/**
 * 粉丝/关注页签。Each title is a CommonPagerTitleView whose child 0 is a LinearLayout holding a
 * SuperTextView at child 0: MyFocusActivity casts along that path to write "粉丝(12)" into the
 * centre text.
 */
public class MyFocusNavigatorAdapter extends BaseNavigatorAdapter {

    public MyFocusNavigatorAdapter(List<String> titleList, IndicatorTitleClickListener clickListener) {
        super(titleList, clickListener);
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The wrapper is what buildTitleView receives, and centring it keeps the wrap-content
        // title in the middle of the tab.
        LinearLayout container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        final SuperTextView title = new SuperTextView(context);
        // index is a position in titleList, so an index outside its size throws.
        title.setCenterString(titleList.get(index));
        // The row defaults (16dp side padding, 50dp minimum height) do not suit a tab title.
        title.setPadding(0, 0, 0, 0);
        title.setMinimumHeight(0);
        title.centerTV.setTextSize(16);
        // Both colours are resolved once per title and captured by the listener below, so later
        // selection changes need no further resource lookup.
        final int normalColor = ContextCompat.getColor(context, R.color.color_text2);
        final int selectedColor = ContextCompat.getColor(context, R.color.color_text1);
        title.centerTV.setTextColor(normalColor);
        container.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return buildTitleView(context, container, 16, index, new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int selectedIndex, int totalCount) {
                title.centerTV.setTextColor(selectedColor);
                // Fake bold is set on the Paint directly, behind the TextView's back, so
                // invalidate is needed to redraw with the new stroke weight.
                title.centerTV.getPaint().setFakeBoldText(true);
                title.centerTV.invalidate();
            }

            @Override
            public void onDeselected(int deselectedIndex, int totalCount) {
                // Deselection restores exactly the initial state set above (normal colour, no fake
                // bold), so a tab looks the same whether it was never selected or has just been
                // left.
                title.centerTV.setTextColor(normalColor);
                title.centerTV.getPaint().setFakeBoldText(false);
                title.centerTV.invalidate();
            }
        });
    }

    @Override
    protected int getIndicatorColorRes() {
        // This is a colour resource id, not a resolved colour int.
        return R.color.color_main_tone;
    }
}
