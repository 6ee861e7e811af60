package com.telvavex.module_mine.contract;

import com.belraren.common.basemvp.activity.IRecyclerView;
import com.belraren.common.basemvp.contract.BaseMvpContract;

/**
 * 提现记录
 */
public class WithDrawRecordContract {

    /**
     * 提现记录列表页：分页、刷新与加载更多由列表基类提供
     */
    public interface IRecordView<T> extends BaseMvpContract.IVIew, IRecyclerView<T> {
    }
}
