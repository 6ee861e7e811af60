/*
 * Binds withdrawal records with load-more paging. Each row shows the reason on the right, the
 * amount on the left and the apply time under it. Tapping a row opens the withdrawal record page
 * for that order.
 */
package com.telvavex.module_mine.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_mine.R;
import com.belraren.common.utils.StringUtil;
import com.belraren.custom.widget.textview.SuperTextView;
import com.belraren.net.http.response.entity.IncomeEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WithDrawRecordAdapter extends BaseQuickAdapter<IncomeEntity, BaseViewHolder> implements LoadMoreModule {

    public WithDrawRecordAdapter() {
        super(R.layout.module_mine_item_withdraw_record);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, IncomeEntity entity) {
        SuperTextView superTextView = (SuperTextView) baseViewHolder.getView(R.id.stvIncome);
        superTextView.setRightString(entity.reason);
        // Both branches build the same text: money divided by 100 through formatDouble plus the
        // withdrawal suffix, so 250 becomes 2.5.
        superTextView.setLeftString(String.format("%s", entity.money > 0 ? String.format("%s元提现", StringUtil.formatDouble(entity.money / 100.0)) : String.format("%s元提现", StringUtil.formatDouble(entity.money / 100.0))));
        superTextView.setLeftBottomString(entity.applyTime);
        // The listener is set again on each bind, so a recycled row always opens the record of the
        // entity it currently shows, passed as withdraw_id.
        baseViewHolder.getView(R.id.stvIncome).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/module_mine/activity/withdrawrecord_control")
                        .withString("withdraw_id", entity.orderId)
                        .navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
