/*
 * Binds the top-level comments of the comment dialog and reports user actions to a
 * CommentDialogListener. Each row gets a nested reply list whose adapter is looked up, or created,
 * in childAdapters by commentId, so loaded replies survive row recycling. The expand link passes
 * that adapter to loadChildComment, and calling setNoMore on it re-runs the row's expand check.
 * Touches on the comment text and on replies record the finger-down event, so long presses and
 * reply taps can hand the listener a MotionEvent for placing a menu.
 */
package com.telvavex.module_square.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_square.R;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.StringUtil;
import com.belraren.net.http.response.ChildCommentResponse;
import com.belraren.net.http.response.CommentResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论弹窗的一级评论列表。每条评论下面可以展开它的回复（{@link SquareCommentChildAdapter}），
 * 点评论回复它，长按评论或回复弹出复制/举报菜单（菜单出现在手指的位置）。
 */
public class SquareCommentDialogAdapter extends BaseQuickAdapter<CommentResponse, BaseViewHolder> implements LoadMoreModule {

    /**
     * Used to read the expand-link strings.
     */
    public Activity activity;
    public CommentDialogListener listener;
    /**
     * 每条评论的回复列表，按评论 id 保存，行被复用后已展开的回复还在
     */
    public final Map<String, SquareCommentChildAdapter> childAdapters = new HashMap<>();

    public SquareCommentDialogAdapter(Activity activity, CommentDialogListener listener) {
        super(R.layout.module_square_item_comment);
        this.activity = activity;
        this.listener = listener;
        // Like and avatar taps go through the host's child click listener, while the comment text
        // and the reply link get their own listeners below.
        addChildClickViewIds(R.id.ll_like, R.id.civ_head);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentResponse item) {
        ImageView head = helper.getView(R.id.civ_head);
        if (item.userInfo != null) {
            ImageLoaderUtil.loadCircleImage(item.userInfo.headPic, head);
            helper.setText(R.id.tvCommentNickName, item.userInfo.nickName);
            // 1 男 2 女
            helper.setGone(R.id.ivCommentSex, TextUtils.isEmpty(item.userInfo.sex));
            helper.setImageResource(R.id.ivCommentSex, "2".equals(item.userInfo.sex) ? R.drawable.icon_square_sex_female : R.drawable.icon_square_sex_male);
        } else {
            head.setImageResource(R.drawable.icon_default_head);
            helper.setText(R.id.tvCommentNickName, "");
            helper.setGone(R.id.ivCommentSex, true);
        }
        helper.setText(R.id.tvCommentContent, item.content);
        helper.setText(R.id.tvCommentTime, item.addTime);
        // Zero or negative counts show nothing; other counts go through StringUtil's formatter.
        helper.setText(R.id.tvCommentLikeNum, item.praiseNum > 0 ? StringUtil.formatIntegerNum2TenThousand(item.praiseNum, false) : "");
        helper.setImageResource(R.id.ivCommentLike, item.praiseFlag ? R.drawable.icon_like_on : R.drawable.icon_like_off);

        bindContentTouch(helper.getView(R.id.tvCommentContent), () -> {
            if (listener != null) {
                listener.clickReplyComment(item);
            }
        }, event -> {
            // The position is looked up when the long press happens, so it stays correct after
            // rows above change. A result of -1, meaning the item is gone, is ignored.
            int position = getItemPosition(item);
            if (listener != null && position >= 0) {
                listener.clickRoot(position, event);
            }
        });
        helper.getView(R.id.tvCommentReply).setOnClickListener(v -> {
            if (listener != null) {
                listener.clickReplyComment(item);
            }
        });

        bindChildren(helper, item);
    }

    /**
     * 回复列表和"展开 N 条回复"
     */
    public final void bindChildren(BaseViewHolder helper, CommentResponse item) {
        RecyclerView rvChild = helper.getView(R.id.rvChildComment);
        TextView tvExpand = helper.getView(R.id.tvExpandReply);
        // The same id returns the same adapter, so a row scrolled back into view shows the replies
        // already loaded.
        SquareCommentChildAdapter childAdapter = childAdapters.get(item.commentId);
        if (childAdapter == null) {
            childAdapter = new SquareCommentChildAdapter();
            childAdapters.put(item.commentId, childAdapter);
        }
        final SquareCommentChildAdapter adapter = childAdapter;
        // The layout manager is set only once per RecyclerView; recycled rows keep theirs.
        if (rvChild.getLayoutManager() == null) {
            rvChild.setLayoutManager(new LinearLayoutManager(rvChild.getContext()));
            rvChild.setNestedScrollingEnabled(false);
        }
        // Puts this comment's adapter in place of the one from the row's previous comment.
        rvChild.setAdapter(adapter);
        rvChild.setVisibility(adapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
        // Re-registers the item click listener, which reads lastDownEvent from this same adapter.
        bindChildTouch(adapter);

        Runnable updateExpand = () -> {
            // If the row now shows another comment, a callback from this adapter would write to
            // the wrong views, so it does nothing.
            if (rvChild.getAdapter() != adapter) {
                return;
            }
            // With commentNum 12 and 5 loaded, 7 are left and the "more replies" text shows unless
            // noMore is set. With 0 loaded, the text carries the count 12.
            int left = item.commentNum - adapter.getData().size();
            boolean showExpand = !adapter.isNoMore() && left > 0;
            tvExpand.setVisibility(showExpand ? View.VISIBLE : View.GONE);
            tvExpand.setText(adapter.getData().isEmpty()
                    ? activity.getString(R.string.module_square_expand_reply, item.commentNum)
                    : activity.getString(R.string.module_square_expand_more_reply));
            // The reply list stays hidden until at least one reply is loaded.
            rvChild.setVisibility(adapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
        };
        // Replaces the callback from any earlier row that bound this adapter, so only the current
        // row reacts.
        adapter.setOnNoMoreChanged(updateExpand);
        updateExpand.run();
        // Each tap asks the listener for the next page, using the adapter stored for this comment.
        tvExpand.setOnClickListener(v -> {
            if (listener != null) {
                listener.loadChildComment(adapter, item);
            }
        });
    }

    /**
     * 回复：点击弹出菜单，菜单位置取按下时的手指位置
     */
    public final void bindChildTouch(SquareCommentChildAdapter adapter) {
        adapter.setOnItemClickListener((a, view, position) -> {
            if (listener != null) {
                // Passes the adapter's stored copy, which the next ACTION_DOWN on a reply
                // recycles, so its coordinates need to be read right away.
                listener.clickReplyRoot(adapter.getItem(position), adapter.lastDownEvent);
            }
        });
    }

    /**
     * 评论内容：点击回复，长按弹出菜单（菜单位置取按下时的手指位置）
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void bindContentTouch(View view, Runnable onClick, EventCallback onLongClick) {
        // The one-element array lets the lambdas replace the stored event, and each call gets its
        // own slot.
        final MotionEvent[] lastDown = new MotionEvent[1];
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                if (lastDown[0] != null) {
                    lastDown[0].recycle();
                }
                lastDown[0] = MotionEvent.obtain(event);
            }
            // Returning false keeps the click and long-click listeners below working.
            return false;
        });
        view.setOnClickListener(v -> onClick.run());
        view.setOnLongClickListener(v -> {
            // Passes the copy of the down event that started this press, or null if no ACTION_DOWN
            // reached the touch listener.
            onLongClick.onEvent(lastDown[0]);
            // Returning true consumes the long press, so the reply click does not also fire.
            return true;
        });
    }

    /**
     * Receives the finger-down event recorded for a long press.
     */
    public interface EventCallback {
        void onEvent(MotionEvent event);
    }

    /**
     * Actions the comment list reports to its host. The adapter itself only forwards them.
     */
    public interface CommentDialogListener {
        /**
         * 点了某条回复
         */
        void clickReplyRoot(ChildCommentResponse childCommentResponse, MotionEvent event);

        /**
         * 回复这条评论
         */
        void clickReplyComment(CommentResponse commentResponse);

        /**
         * 长按了第 position 条评论
         */
        void clickRoot(int position, MotionEvent event);

        /**
         * 展开这条评论的回复（加载下一页）
         */
        void loadChildComment(SquareCommentChildAdapter commentChildAdapter, CommentResponse commentResponse);
    }
}
