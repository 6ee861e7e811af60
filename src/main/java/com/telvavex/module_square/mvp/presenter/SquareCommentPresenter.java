/*
 * Backs the comment dialog of one dynamic: paged top-level comments, per-comment reply pages,
 * posting and comment likes. pageNo tracks the last top-level page and childPageNo the last reply
 * page for each commentId; a successful first-page reload clears childPageNo so reply paging
 * starts over. Top-level lists, post results and like results go to SquareCommentContract.View,
 * while reply pages are written straight into the SquareCommentChildAdapter the caller passes in.
 * List, post and reply requests are handed to the base presenter's add method.
 */
package com.telvavex.module_square.mvp.presenter;

import android.content.Context;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.ChildCommentResponse;
import com.belraren.net.http.response.CommentReleaseResponse;
import com.belraren.net.http.response.CommentResponse;
import com.belraren.net.http.response.PraiseResponse;
import com.telvavex.module_square.mvp.contract.SquareCommentContract;
import com.telvavex.module_square.ui.adapter.SquareCommentChildAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广场评论弹窗：评论列表（core/comment/list，分页从 0 开始）、子回复（/core/comment/childList）、
 * 发表评论与回复（core/comment/release）、评论点赞。
 */
public class SquareCommentPresenter extends BaseMvpPresent<SquareCommentContract.View> {

    /**
     * Page size for top-level comments.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Reply page size; a reply page shorter than this ends paging for that comment.
     */
    public static final int CHILD_PAGE_SIZE = 10;

    public Context context;
    /**
     * 已加载到的一级评论页码
     */
    public int pageNo = 0;
    /**
     * 每条一级评论已加载到的子回复页码
     */
    public final Map<String, Integer> childPageNo = new HashMap<>();

    public SquareCommentPresenter(SquareCommentContract.View view, Context context) {
        super(view);
        this.context = context;
    }

    /**
     * @param isFirst true 重新加载第一页，false 加载下一页
     */
    public void getCommentList(String dynamicId, final boolean isFirst) {
        // Example: pageNo 1 with isFirst false requests page 2; isFirst true always requests page
        // 0.
        final int page = isFirst ? 0 : pageNo + 1;
        add(ApiUtils.getCommentList(context, dynamicId, String.valueOf(page), String.valueOf(PAGE_SIZE),
                new DefaultObserver<BaseResponse<List<CommentResponse>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<CommentResponse>> response) {
                        // Updated before the view check, so the counter advances even if no view
                        // receives the page.
                        pageNo = page;
                        if (isFirst) {
                            // Replies loaded for the old list no longer apply, so every comment
                            // restarts at reply page 0.
                            childPageNo.clear();
                        }
                        if (mvpView != null) {
                            mvpView.setCommentList(response.getData(), isFirst);
                        }
                    }

                    @Override
                    public void onFail(BaseResponse<List<CommentResponse>> response) {
                        super.onFail(response);
                        // 失败时页码不前进：第一页显示空，加载更多结束
                        if (mvpView != null) {
                            mvpView.setCommentList(null, isFirst);
                        }
                    }
                }));
    }

    /**
     * 发表评论或回复
     *
     * @param replayId     一级评论时为动态 id，回复时为被回复的评论 id
     * @param replayType   "0" 评论动态，"1" 回复评论
     * @param replayUserId 被评论/回复的用户
     */
    public void sendComment(String dynamicId, String content, String img, String imgRatio, String replayId,
                            String replayType, String replayUserId) {
        add(ApiUtils.commentRelease(context, content, dynamicId, img, imgRatio, replayId, replayType, replayUserId,
                new DefaultObserver<BaseResponse<CommentReleaseResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<CommentReleaseResponse> response) {
                        if (mvpView != null) {
                            mvpView.setSendCommentResult(response.getData());
                        }
                    }
                }));
    }

    /**
     * 评论点赞 / 取消点赞
     *
     * @param operateType "2" 点赞，"1" 取消
     * @param praiseType  "2" 评论
     * @param content     评论内容（只用于区分同一条评论的多次点击，不上传）
     */
    public void praise(String operateType, String praiseType, String praisedId, String praisedUserId, final int position,
                       String content) {
        ApiUtils.praise(context, operateType, praiseType, praisedId, praisedUserId,
                new DefaultObserver<BaseResponse<PraiseResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<PraiseResponse> response) {
                        if (mvpView != null) {
                            // position is echoed back so the view updates the right row.
                            mvpView.praiseResult(response.getData(), position);
                        }
                    }
                });
    }

    /**
     * 展开一条评论的回复：每次加载下一页追加到这条评论的子回复列表
     */
    public void getChildCommentList(String dynamicId, final SquareCommentChildAdapter childAdapter, final CommentResponse comment) {
        // A null adapter or comment leaves nowhere to put replies, so no request is made.
        if (childAdapter == null || comment == null) {
            return;
        }
        final String commentId = comment.commentId;
        Integer loaded = childPageNo.get(commentId);
        // Example: no entry for this commentId gives page 0; an entry of 1 gives page 2.
        final int page = loaded == null ? 0 : loaded + 1;
        add(ApiUtils.queryCommentChildList(context, dynamicId, commentId, String.valueOf(page), String.valueOf(CHILD_PAGE_SIZE),
                new DefaultObserver<BaseResponse<List<ChildCommentResponse>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ChildCommentResponse>> response) {
                        List<ChildCommentResponse> data = response.getData();
                        // An empty page ends paging without being recorded, so the stored page
                        // stays where it was.
                        if (data == null || data.isEmpty()) {
                            childAdapter.setNoMore(true);
                            return;
                        }
                        // Recorded only for a non-empty page.
                        childPageNo.put(commentId, page);
                        if (page == 0) {
                            // Page 0 replaces whatever the adapter showed; later pages append.
                            childAdapter.setList(data);
                        } else {
                            childAdapter.addData(data);
                        }
                        // Example with commentNum 25: pages of 10 bring the total to 10, then 20,
                        // then a page of 5 makes 25, which meets commentNum and is also short, so
                        // paging ends; either condition alone is enough.
                        childAdapter.setNoMore(childAdapter.getData().size() >= comment.commentNum || data.size() < CHILD_PAGE_SIZE);
                    }
                }));
    }
}
