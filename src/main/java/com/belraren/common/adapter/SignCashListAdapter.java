package com.belraren.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belraren.common.R;
import com.belraren.net.http.response.entity.SignListDate;

import org.jetbrains.annotations.NotNull;

/**
 * 7日签到日历（DaySignResponse.signStatusVoList），横向列表，每项一天。
 */
public class SignCashListAdapter extends BaseQuickAdapter<SignListDate, BaseViewHolder> {

    public SignCashListAdapter() {
        super(R.layout.item_sign_cash);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, SignListDate item) {
        // The list holds one entry per calendar day in order, so the entry's index gives the day.
        holder.setText(R.id.tvSignDate, String.format("第%s天", getItemPosition(item) + 1));
    }
}
