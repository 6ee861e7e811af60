/*
 * Lists topic tags as "#name" chips, and each item's isSelected flag sets the chip's selected
 * state, text colour and background. Taps on tv_theme reach the host's child click listener, so
 * any change of selection goes through the data and a rebind.
 */
package com.telvavex.module_square.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belraren.net.http.response.DynamicTypeResponse;
import com.telvavex.module_square.R;

/**
 * 发布页主题标签（tv_theme），选中的标签高亮
 */
public class DynamicPublishThemeAdapter extends BaseQuickAdapter<DynamicTypeResponse, BaseViewHolder> {

    public Context context;

    public DynamicPublishThemeAdapter(Context context) {
        super(R.layout.module_square_item_publish_theme);
        this.context = context;
        addChildClickViewIds(R.id.tv_theme);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DynamicTypeResponse item) {
        TextView tvTheme = holder.getView(R.id.tv_theme);
        // A null type name shows just "#".
        tvTheme.setText("#" + (item.typeName == null ? "" : item.typeName));
        // Selected state, colour and background are all set on every bind so a recycled chip never
        // keeps the previous item's look.
        tvTheme.setSelected(item.isSelected);
        tvTheme.setTextColor(ContextCompat.getColor(getContext(), item.isSelected ? R.color.white : R.color.color_text2));
        tvTheme.setBackgroundResource(item.isSelected
                ? R.drawable.module_square_shape_theme_selected : R.drawable.module_square_shape_theme_normal);
    }
}
