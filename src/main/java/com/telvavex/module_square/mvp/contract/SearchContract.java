/*
 * Declares the view side of search. It receives two result lists, dynamics and users, each with a
 * first-page flag, plus the outcome of a follow or unfollow on one user row.
 */
package com.telvavex.module_square.mvp.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.net.http.response.DynamicListResponse;
import com.belraren.net.http.response.SearchUserResponse;

import java.util.List;

/**
 * 搜索：动态、用户两个结果页
 */
public interface SearchContract {

    interface View extends BaseMvpContract.IVIew {
        void setSearchDynamicList(List<DynamicListResponse> list, boolean firstPage);

        void setSearchUserList(List<SearchUserResponse.ListEntity> list, boolean firstPage);

        /**
         * @param focusType "1" 关注，"2" 取消关注
         */
        void setFocusResult(boolean result, String focusType, int position);
    }
}
