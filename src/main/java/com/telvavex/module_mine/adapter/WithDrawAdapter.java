/*
 * Lists withdrawal options in two item types: type 1 uses the quick layout and type 2 the money
 * layout. Only type 2 rows are bound. The row whose adapter position equals selectedPosition gets
 * an orange border, orange amount text and a check mark. Other rows get a grey border and black
 * text.
 */
package com.telvavex.module_mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_mine.R;
import com.belraren.common.utils.SizeLabel;
import com.belraren.common.utils.StringUtil;
import com.belraren.net.http.response.entity.WithDrawEntity;

import org.jetbrains.annotations.NotNull;

public class WithDrawAdapter extends BaseMultiItemQuickAdapter<WithDrawEntity, BaseViewHolder> {

    /**
     * Starts at the first row. It is compared with each row's adapter position on every bind.
     */
    public int selectedPosition = 0;

    public WithDrawAdapter() {
        addItemType(1, R.layout.module_mine_item_withdraw_quick);
        addItemType(2, R.layout.module_mine_item_withdraw_money);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, WithDrawEntity item) {
        // Type 1 rows get no binding here, so their layout shows its inflated content.
        if (item.getItemType() == 2) {
            baseViewHolder.setGone(R.id.rlBorder, false);
            if (baseViewHolder.getAdapterPosition() == selectedPosition) {
                setBorderBackground(getContext(), (RelativeLayout) baseViewHolder.getView(R.id.rlBorder), getContext().getResources().getDrawable(R.drawable.shape_5_stroke_1_orange));
                bindMoney(getContext(), (TextView) baseViewHolder.getView(R.id.tvMoney), (TextView) baseViewHolder.getView(R.id.tvMoneyToCoin), true, item);
                baseViewHolder.setVisible(R.id.ivSelected, true);
            } else {
                setBorderBackground(getContext(), (RelativeLayout) baseViewHolder.getView(R.id.rlBorder), getContext().getResources().getDrawable(R.drawable.shape_5_stroke_1_black20));
                bindMoney(getContext(), (TextView) baseViewHolder.getView(R.id.tvMoney), (TextView) baseViewHolder.getView(R.id.tvMoneyToCoin), false, item);
                baseViewHolder.setVisible(R.id.ivSelected, false);
            }
        }
    }

    /**
     * The amount is money divided by 100, so money 150 passes 1.5 to formatDouble. It is followed
     * by the currency unit in a size tag, which the SizeLabel(14) tag handler renders.
     */
    public final void bindMoney(Context context, TextView money, TextView moneyToCoin, boolean isSelected, WithDrawEntity item) {
        if (isSelected) {
            money.setTextColor(Color.parseColor("#FF6A19"));
            money.setText(Html.fromHtml("<font color='#FF6A19'>" + StringUtil.formatDouble(item.money / 100d) + "</font> <size> 元</size>", null, new SizeLabel(14)));
        } else {
            money.setTextColor(Color.parseColor("#000000"));
            money.setText(Html.fromHtml("<font color='#000000'>" + StringUtil.formatDouble(item.money / 100d) + "</font><size> 元</size>", null, new SizeLabel(14)));
        }
        // The coin figure is money divided by 10, written before the ten-thousand-coin unit.
        moneyToCoin.setText("=" + item.money / 10 + "万金币");
    }

    public final void setBorderBackground(Context mContext, RelativeLayout view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Only stores the position. The caller must notify the adapter so the old and new rows rebind
     * with the right styling.
     */
    public void setSelectPosition(int position) {
        this.selectedPosition = position;
    }
}
