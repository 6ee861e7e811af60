package com.belraren.common.utils;

/**
 * 评论长按弹窗的点击回调
 */
public interface PopupWindowCommentClickListener {

    /**
     * @param data "comment_copy" 复制，"comment_delete" 删除，"comment_report" 举报
     */
    void commentPopupWindowClick(String data);
}
