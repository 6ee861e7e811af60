/*
 * Binds each withdrawal entry to a list row: amount, description, a progress bar fed both the
 * target and collected amounts, and an action button whose label and background depend on whether
 * the collected amount has reached the target.
 */
package com.belraren.common.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belraren.common.R;
import com.belraren.common.utils.StringUtil;
import com.belraren.custom.widget.EnhancedProgressBar;
import com.belraren.net.http.response.entity.WithDrawEntity;

import org.jetbrains.annotations.NotNull;

public class WithDrawSheetAdapter extends BaseQuickAdapter<WithDrawEntity, BaseViewHolder> {

    public WithDrawSheetAdapter() {
        super(R.layout.item_withdraw_sheet);
        // Taps on tvBtn reach the adapter's child click listener, so the screen decides what each
        // button state does.
        addChildClickViewIds(R.id.tvBtn);

    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, WithDrawEntity withDrawEntity) {
        // Both the label and the background test for exact equality: the button reads 提现 on green
        // only when hasGetMoney equals money, and any other value gives 看视频. The amount is shown
        // divided by 100, so money 150 is formatted from 1.5.
        holder.setText(R.id.tvBtn, withDrawEntity.hasGetMoney == withDrawEntity.money ? "提现" : "看视频")
                .setText(R.id.tvDesc, withDrawEntity.cashoutDesc)
                .setText(R.id.tvWithMoney, StringUtil.formatDoubleOnePoint3(withDrawEntity.money / 100d) + "元")
                .setBackgroundResource(R.id.tvBtn, withDrawEntity.hasGetMoney == withDrawEntity.money ? R.drawable.shape_50_green : R.drawable.shape_50_color_main);
        EnhancedProgressBar enhancedProgressBar = holder.getView(R.id.progress);
        enhancedProgressBar.setProgressMoney(withDrawEntity.money, withDrawEntity.hasGetMoney);
        // tvNewr is hidden only when type is exactly "1". TextUtils.equals returns false for a
        // null type, so that row keeps it visible.
        holder.setGone(R.id.tvNewr, TextUtils.equals("1", withDrawEntity.type));
    }
}
