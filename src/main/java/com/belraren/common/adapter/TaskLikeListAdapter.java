/*
 * Binds one row per milestone of a cumulative task: it shows the needed count followed by the unit
 * text jc and the coin reward. It marks ivSignStatus as selected once hasNum has reached that
 * milestone. hasNum is set through setInfo or setOtherMsg and is read only when a row is bound, so
 * rows already on screen keep their old state until they are rebound.
 */
package com.belraren.common.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belraren.common.R;
import com.belraren.net.http.response.entity.SpecialTaskInfoEntity;
import com.belraren.net.http.response.entity.TaskAccEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 累计类任务的档位列表（任务列表中的点赞/累计行）：每个档位显示所需次数和奖励金币，
 * 已达到的档位点亮 ivSignStatus。TaskAdapter 用 ivSignStatus 的位置摆放进度条。
 */
public class TaskLikeListAdapter extends BaseQuickAdapter<TaskAccEntity, BaseViewHolder> {

    /**
     * 次数单位文案，跟在所需次数后面
     */
    public String jc;
    /**
     * 已完成次数
     */
    public int hasNum;
    public List<SpecialTaskInfoEntity.RecordListBean> recordList;

    public TaskLikeListAdapter(String jc) {
        super(R.layout.item_task_like);
        this.jc = jc;
    }

    public void setInfo(int hasNum) {
        this.hasNum = hasNum;
    }

    public void setOtherMsg(int hasNum, List<SpecialTaskInfoEntity.RecordListBean> recordList) {
        this.hasNum = hasNum;
        this.recordList = recordList;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, TaskAccEntity item) {
        // A milestone is reached once the done count is at or above its needed count.
        boolean reached = hasNum >= item.getNeedNum();
        // An empty or null jc adds nothing: needNum 5 with jc "x" shows "5x", and with no jc it
        // shows "5".
        holder.setText(R.id.tvLikeNeedNum, item.getNeedNum() + (TextUtils.isEmpty(jc) ? "" : jc))
                .setText(R.id.tvLikeCoin, String.format("+%s", item.coinVal));
        holder.getView(R.id.ivSignStatus).setSelected(reached);
    }
}
