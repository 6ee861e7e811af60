/*
 * Declares the view callbacks of the square comment dialog: a page of comments to show, the result
 * of posting a comment or reply, and a comment praise result tied to its list position.
 */
package com.telvavex.module_square.mvp.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.net.http.response.CommentReleaseResponse;
import com.belraren.net.http.response.CommentResponse;
import com.belraren.net.http.response.PraiseResponse;

import java.util.List;

/**
 * 广场评论弹窗
 */
public class SquareCommentContract {

    /**
     * Each callback carries exactly what the view needs to update the list: a page with its
     * first-page flag, the release response, or a praise response with the row position.
     */
    public interface View extends BaseMvpContract.IVIew {
        /**
         * 评论列表
         *
         * @param isFirst 第一页（替换数据），否则追加
         */
        void setCommentList(List<CommentResponse> list, boolean isFirst);

        /**
         * 发表评论/回复的结果
         */
        void setSendCommentResult(CommentReleaseResponse response);

        /**
         * 评论点赞结果
         */
        void praiseResult(PraiseResponse response, int position);
    }
}
