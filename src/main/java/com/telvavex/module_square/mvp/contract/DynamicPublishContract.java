/*
 * View contract for the post publishing screen: the presenter hands it the topic list and the
 * Qiniu upload token along with its url prefix.
 */
package com.telvavex.module_square.mvp.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.net.http.response.DynamicTypeResponse;

import java.util.List;

/**
 * 发布动态
 */
public interface DynamicPublishContract {

    interface View extends BaseMvpContract.IVIew {
        /**
         * 主题列表
         */
        void setDynamicTypeList(List<DynamicTypeResponse> data);

        /**
         * 七牛上传凭证，获取失败时 token 为空
         */
        void setQiniuToken(String token, String urlPrefix);
    }
}
