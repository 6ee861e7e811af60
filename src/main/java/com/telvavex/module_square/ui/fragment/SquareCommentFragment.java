/*
 * Shows one post's comments in a bottom sheet, where the user can page through them, like them,
 * reply to a comment or the post, and copy or report a comment. newInstance stores the post id,
 * the post owner's id and the starting count as arguments. onCreateView reads them back, binds the
 * views, builds the adapter and asks the presenter for the first page. The presenter answers
 * through setCommentList, setSendCommentResult and praiseResult. Typed text comes from a
 * KeyBoardDialog, and replyTarget decides whether the next send is a reply to a comment or a
 * top-level comment.
 */
package com.telvavex.module_square.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.module_square.R;
import com.telvavex.module_square.R2;
import com.telvavex.module_square.mvp.contract.SquareCommentContract;
import com.telvavex.module_square.mvp.presenter.SquareCommentPresenter;
import com.telvavex.module_square.ui.adapter.SquareCommentChildAdapter;
import com.telvavex.module_square.ui.adapter.SquareCommentDialogAdapter;
import com.belraren.common.dialog.ReportDialog;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.utils.PMUtils;
import com.belraren.common.utils.PopupWindowCommentClickListener;
import com.belraren.common.utils.PopupWindowUtils;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.common.widget.dialog.KeyBoardDialog;
import com.belraren.common.widget.dialog.KeyBoardView;
import com.belraren.common.widget.emoji.EmojiBean;
import com.belraren.net.http.response.ChildCommentResponse;
import com.belraren.net.http.response.CommentReleaseResponse;
import com.belraren.net.http.response.CommentResponse;
import com.belraren.net.http.response.CommentUserInfoEntity;
import com.belraren.net.http.response.PraiseResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 广场评论弹窗
 */
public class SquareCommentFragment extends BottomSheetDialogFragment implements SquareCommentDialogAdapter.CommentDialogListener,
        OnLoadMoreListener, SquareCommentContract.View, KeyBoardDialog.KeyBoardListener, OnItemChildClickListener {
    /**
     * Holds the top-level comments. praiseResult, clickRoot and onItemChildClick index its data
     * list by the adapter position they receive.
     */
    public SquareCommentDialogAdapter commentAdapter;
    public Unbinder unbinder;
    /**
     * Created in onCreateView and set to null in onDestroyView; sendComment checks it for null
     * before use.
     */
    public SquareCommentPresenter commentPresenter;
    public View rootView;
    public Context hostContext;
    @BindView(R2.id.rlCommentDialogRoot)
    public RelativeLayout rlCommentDialogRoot;
    @BindView(R2.id.recyclerComment)
    public RecyclerView recyclerComment;
    /**
     * Built with this fragment, which implements KeyBoardDialog.KeyBoardListener; each opening
     * goes through onShowDialog with the bottom bar's current text.
     */
    public KeyBoardDialog keyBoardDialog;
    @BindView(R2.id.tvCommentNum)
    public TextView tvCommentNum;
    @BindView(R2.id.tv_comment_content)
    public TextView tvCommentContent;
    @BindView(R2.id.iv_praise)
    public ImageView ivPraise;
    @BindView(R2.id.tv_send)
    public TextView tvSend;
    @BindView(R2.id.ll_comment_bottom)
    public LinearLayout llCommentBottom;
    public View emptyView;
    public TextView emptyTip;
    public ImageView emptyImage;
    /**
     * Written only by onDialogDismiss: true once the bar shows the placeholder. onViewClicked
     * reads it to drop a leftover replyTarget.
     */
    public boolean isInputEmpty = false;//输入框是否为空
    public String dynamicId;//动态id
    public String dynamicUserId;//动态userId
    /**
     * Starts from the "commentNum" argument and grows by one for each top-level comment added
     * locally; replies do not change it.
     */
    public int commentCount;//评论数量
    /**
     * Non-null means sendComment goes down the reply path. Set by clickReplyComment, cleared after
     * a successful reply or when the bar is tapped while empty.
     */
    public CommentResponse replyTarget;//回复的回复对象
    /**
     * Set only on the top-level path, because only that branch of setSendCommentResult builds a
     * local item and needs the text back.
     */
    public String pendingContent;//待发送的评论内容

    /**
     * The three keys written here must match the ones onCreateView reads; the fragment has no
     * other source for these values.
     */
    public static SquareCommentFragment newInstance(String dynamicId, String dynamicUserId, int commentNum) {
        SquareCommentFragment fragment = new SquareCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dynamicId", dynamicId);
        bundle.putString("dynamicUserId", dynamicUserId);
        bundle.putInt("commentNum", commentNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain BottomSheetDialog; onStart casts getDialog() to BottomSheetDialog, which depends
        // on this type.
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: bind before tvCommentNum is used, and build emptyView before
        // initCommentList hands it to the adapter. With commentNum 12 the header reads "12条评论".
        // The first page is requested with isFirst true.
        hostContext = getContext();
        rootView = inflater.inflate(R.layout.module_square_fragment_square_comment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        dynamicId = getArguments().getString("dynamicId");
        dynamicUserId = getArguments().getString("dynamicUserId");
        commentCount = getArguments().getInt("commentNum");
        tvCommentNum.setText(commentCount + "条评论");
        commentPresenter = new SquareCommentPresenter(this, hostContext);
        initEmptyView();
        initCommentList();
        commentPresenter.getCommentList(dynamicId, true);
        keyBoardDialog = new KeyBoardDialog(this);
        return rootView;
    }

    /**
     * 初始化空布局
     */
    public final void initEmptyView() {
        // Inflated with no parent because the adapter, not this fragment, attaches it as the
        // list's empty view.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyTip = (TextView) emptyView.findViewById(R.id.tvEmptyTip);
        emptyImage = (ImageView) emptyView.findViewById(R.id.ivEmpty);
        emptyImage.setImageResource(R.drawable.icon_empty_comment);
        emptyTip.setText("还没有人对他评论哦，快抢沙发～");
    }

    /**
     * 初始化评论列表
     */
    public final void initCommentList() {
        // The adapter gets this fragment as its CommentDialogListener, so clickRoot,
        // clickReplyRoot, clickReplyComment and loadChildComment come back here.
        commentAdapter = new SquareCommentDialogAdapter(getActivity(), this);
        recyclerComment.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerComment.setItemAnimator(null);
        recyclerComment.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(this);
        // When the list reaches its end, the load-more module calls onLoadMore, which asks for the
        // next page with isFirst false.
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        commentAdapter.setEmptyView(emptyView);
    }

    /**
     * 底部弹出框默认高度
     *
     * @return 默认高度
     */
    public int getPeekHeight() {
        int peekHeight = getResources().getDisplayMetrics().heightPixels;
        // The result is a fixed 487 dp converted to pixels, whatever the screen size. onStart uses
        // it as both the sheet height and the peek height.
        return SizeUtils.dp2px(487);
    }


    @Override
    public void setCommentList(List<CommentResponse> response, boolean isFirst) {
        // A first page replaces the adapter data and an empty first page leaves it untouched. A
        // later page is appended, and an empty one calls loadMoreEnd so no more pages are
        // requested.
        if (isFirst) {
            if (response == null || response.size() == 0) {
                showEmptyLayout();
            } else {
                showContentLayout();
                commentAdapter.setNewData(response);
                commentAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            if (response == null || response.size() == 0) {
                commentAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                commentAdapter.addData(response);
                commentAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void sendComment(String content) {
        // Empty or null content sends nothing. The field is copied into a local so both arguments
        // below come from the same target.
        if (!TextUtils.isEmpty(content)) {
            CommentResponse currentReplyTarget = replyTarget;
            if (currentReplyTarget != null) {
                //回复评论
                if (commentPresenter != null) {
                    // Reply path: passes the target comment's id, "1" and the replied user's id,
                    // or "" when userInfo is missing. The top-level path below passes dynamicId,
                    // "0" and dynamicUserId in the same slots.
                    commentPresenter.sendComment(dynamicId, content, null, null,
                            currentReplyTarget.commentId,
                            "1", currentReplyTarget.userInfo != null ? currentReplyTarget.userInfo.userId : "");
                }
            } else {
                //直接回复
                pendingContent = content;
                // Storing the text here lets setSendCommentResult show it in the locally built
                // item without waiting for a reload.
                if (commentPresenter != null) {
                    commentPresenter.sendComment(dynamicId, content, null, null,
                            dynamicId,
                            "0", dynamicUserId);
                }
            }
        }
    }

    @Override
    public void setSendCommentResult(CommentReleaseResponse response) {
        // On a null result nothing changes: the bar, replyTarget and the keyboard text all stay as
        // they were.
        if (response == null) {
            return;
        }
        // A reply is not inserted locally. replyTarget is cleared, the first page is reloaded,
        // which replaces the whole list, and the events are posted.
        if (replyTarget != null) {
            ToastUtils.showShort("回复成功！");
            replyTarget = null;
            //更新本地的列表数据
            commentPresenter.getCommentList(dynamicId, true);
            //通知主列表
            EventBus.getDefault().post(new BaseEvent<String>(6));
            EventBus.getDefault().post(new TaskRewardEvent(response.taskReward));
        } else {
            if (response != null) {
                // A top-level comment is shown at once. The item takes the server's commentId, the
                // current time, the stored user profile and pendingContent, and goes in at index
                // 0. The count rises, for example 12 to 13 ("13条评论"), and the list scrolls to the
                // top.
                CommentResponse tmpResponse = new CommentResponse();
                tmpResponse.addTime = TimeUtils.getNowString();
                tmpResponse.commentId = response.commentId;
                tmpResponse.userInfo = new CommentUserInfoEntity();
                tmpResponse.userInfo.headPic = UserInfoUtil.getUserInfo("headPic");
                tmpResponse.userInfo.nickName = UserInfoUtil.getUserInfo("nickName");
                tmpResponse.userInfo.userId = UserInfoUtil.getUserId();
                tmpResponse.userInfo.sex = UserInfoUtil.getUserInfo("sex");
                tmpResponse.commentNum = 0;
                tmpResponse.content = pendingContent;
                commentAdapter.addData(0, tmpResponse);
                commentCount++;
                tvCommentNum.setText(String.format("%d条评论", commentCount));
                recyclerComment.scrollToPosition(0);
                EventBus.getDefault().post(new BaseEvent<String>(6));
                EventBus.getDefault().post(new TaskRewardEvent(response.taskReward));
            }
        }
        // Passing "" resets the bar to the placeholder and sets isInputEmpty to true, so the next
        // tap on the bar starts a top-level comment.
        onDialogDismiss("");
        if (keyBoardDialog != null) {
            // The keyboard text is cleared 300 ms later through a Handler on the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    keyBoardDialog.clearText();
                }
            }, 300);
        }
    }

    @Override
    public void praiseResult(PraiseResponse response, int position) {
        // praiseNum moves by one in the direction of the new flag: with praiseNum 4, true gives 5
        // and false gives 3. position is the value onItemChildClick passed to praise.
        if (response != null) {
            //更新点赞数和点赞状态
            commentAdapter.getData().get(position).praiseNum = response.praiseFlag ? commentAdapter.getData().get(position).praiseNum + 1 : commentAdapter.getData().get(position).praiseNum - 1;
            commentAdapter.getData().get(position).praiseFlag = response.praiseFlag;
            commentAdapter.notifyItemChanged(position);
            EventBus.getDefault().post(new TaskRewardEvent(response.taskReward));
        }
    }

    @Override
    public void clickReplyRoot(final ChildCommentResponse childCommentResponse, MotionEvent event) {
        // A null child shows no popup. Otherwise the popup is anchored to rlCommentDialogRoot at
        // the touch event, and copy and report act on this child's content, commentId and author
        // id.
        if (null == childCommentResponse) return;
        PopupWindowUtils.showCommentPopupWindow(hostContext, rlCommentDialogRoot, event, "comment_report",
                new PopupWindowCommentClickListener() {
                    @Override
                    public void commentPopupWindowClick(String data) {
                        switch (data) {
                            case "comment_copy":
                                PMUtils.copyToClipboard(getActivity(), childCommentResponse.content, true);
                                break;
                            case "comment_delete":
                                ToastUtils.showShort("删除");
                                break;
                            case "comment_report":
                                // The author id falls back to "" when userInfo is missing;
                                // commentId is passed as is.
                                new ReportDialog.Builder(hostContext, "1", "4").setReportUserId(childCommentResponse.userInfo != null ? childCommentResponse.userInfo.userId : "").setReportId(childCommentResponse.commentId).build().show();
                                break;
                        }

                    }
                });

    }

    @Override
    public void clickReplyComment(CommentResponse commentResponse) {
        // replyTarget is set before the keyboard opens, so any send from this opening takes the
        // reply path. The hint falls back to "回复@" when there is no nickname.
        replyTarget = commentResponse;
        keyBoardDialog.setInputMode(KeyBoardView.InputMode.TEXT);
        keyBoardDialog.onShowDialog(getChildFragmentManager(), "comment", tvCommentContent.getText().toString().trim());
        if (null != replyTarget && null != replyTarget.userInfo && !TextUtils.isEmpty(replyTarget.userInfo.nickName)) {
            setHintText("回复@" + replyTarget.userInfo.nickName);
        } else {
            setHintText("回复@");
        }
    }

    public final void setHintText(final String str) {
        //延迟300ms后设置输入弹窗的提示文本
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                keyBoardDialog.setHintText(str);
            }
        }, 300);
    }

    @Override
    public void clickRoot(final int position, MotionEvent event) {
        // The item is read once for the null check and for report, while copy looks up the
        // position again at click time.
        final CommentResponse commentResponse = commentAdapter.getData().get(position);
        if (null == commentResponse) return;
        PopupWindowUtils.showCommentPopupWindow(hostContext, rlCommentDialogRoot, event, "comment_report",
                new PopupWindowCommentClickListener() {
                    @Override
                    public void commentPopupWindowClick(String data) {
                        switch (data) {
                            case "comment_copy":
                                PMUtils.copyToClipboard(getActivity(), commentAdapter.getData().get(position).content, true);
                                break;
                            case "comment_delete":
                                ToastUtils.showShort("删除");
                                break;
                            case "comment_report":
                                new ReportDialog.Builder(hostContext, "1", "4").setReportUserId(commentResponse.userInfo != null ? commentResponse.userInfo.userId : "").setReportId(commentResponse.commentId).build().show();
                                break;
                        }
                    }
                });
    }

    @Override
    public void loadChildComment(SquareCommentChildAdapter commentChildAdapter, CommentResponse commentResponse) {
        // The child adapter is passed through so the presenter can fill the child list of that one
        // comment.
        commentPresenter.getChildCommentList(dynamicId, commentChildAdapter, commentResponse);
    }

    @Override
    public void showLoadingDialog(String msg) {

    }


    @Override
    public void showEmptyLayout() {

    }

    @Override
    public void showEmptyLayout(int emptyResId, String tipMsg) {

    }

    @Override
    public void showEmptyLayout(String tipMsg) {

    }

    @Override
    public void showContentLayout() {

    }

    @Override
    public boolean showNetErrorView() {
        return false;
    }

    @Override
    public void showErrorLayout() {

    }

    @Override
    public void showNetErrorLayout() {

    }

    @Override
    public void showLoadingLayout() {

    }

    @Override
    public void onReloadClick() {

    }

    @Override
    public void onNetWorkErrorClick() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed and dropped first, then the views are unbound, so later
        // callbacks must not rely on either.
        super.onDestroyView();
        if (commentPresenter != null) {
            commentPresenter.onDestroy();
            commentPresenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onLoadMore() {
        // The same presenter call as the first load, only with isFirst false; setCommentList then
        // appends or ends loading.
        commentPresenter.getCommentList(dynamicId, false);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Like: typefeed is "1" when the item is already praised and "2" otherwise. The position
        // goes along so praiseResult can update the same row.
        if (view.getId() == R.id.ll_like) {
            //点赞
            String typefeed = commentAdapter.getData().get(position).praiseFlag ? "1" : "2";
            commentPresenter.praise(typefeed, "2", commentAdapter.getData().get(position).commentId, commentAdapter.getData().get(position).userInfo != null ? commentAdapter.getData().get(position).userInfo.userId : "", position, commentAdapter.getData().get(position).content);

        } else if (view.getId() == R.id.civ_head) {
            //查看用户信息
            if (null == commentAdapter.getData().get(position).userInfo || TextUtils.isEmpty(commentAdapter.getData().get(position).userInfo.userId)) {
                // Without userInfo or with an empty userId a toast is shown. Otherwise ARouter
                // opens the user page with that id.
                ToastUtils.showShort("该用户不存在");
            } else {
                ARouter.getInstance().build("/module_mine/activity/userInfo")
                        .withString("userId", commentAdapter.getData().get(position).userInfo.userId)
                        .navigation();
            }
        }
    }

    @Override
    public void onDialogDismiss(String text) {
        // Non-empty text is shown in the bar and swaps the praise icon for the send button. Empty
        // text restores the placeholder and the icon and sets isInputEmpty to true.
        if (!TextUtils.isEmpty(text)) {
            isInputEmpty = false;
            tvCommentContent.setText(text);
            ivPraise.setVisibility(View.GONE);
            tvSend.setVisibility(View.VISIBLE);
        } else {
            tvCommentContent.setText("说点什么...");
            ivPraise.setVisibility(View.VISIBLE);
            tvSend.setVisibility(View.GONE);
            isInputEmpty = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the window dim to zero and makes the sheet container transparent, so only the
        // layout's own background is seen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        Window window1 = dialog.getWindow();
        View view = window1.findViewById(R.id.design_bottom_sheet);
        view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        // The sheet is given the height from getPeekHeight and opened fully expanded. The close
        // icon hides it through the behavior. onStart runs on every start, so these settings and
        // the listener are applied again each time.
        if (bottomSheet != null) {
            //设置弹窗高度
            ViewGroup.MarginLayoutParams params1 = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            params1.height = getPeekHeight();
            bottomSheet.setLayoutParams(params1);
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            ImageView ivClose = rootView.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });
        }
    }

    @OnClick({R2.id.ll_comment_bottom, R2.id.iv_emoji, R2.id.iv_praise, R2.id.tv_send})
    public void onViewClicked(View view) {
        // While the bar shows the placeholder, any old replyTarget is dropped and the send becomes
        // top-level. Otherwise a reply draft keeps its target and the "回复@" hint is shown again.
        if (view.getId() == R.id.ll_comment_bottom) {
            if (isInputEmpty) {
                replyTarget = null;
            }
            keyBoardDialog.setInputMode(KeyBoardView.InputMode.TEXT);
            keyBoardDialog.onShowDialog(getChildFragmentManager(), "comment", tvCommentContent.getText().toString().trim());
            if (null != replyTarget) {
                if (null != replyTarget.userInfo && !TextUtils.isEmpty(replyTarget.userInfo.nickName)) {
                    setHintText("回复@" + replyTarget.userInfo.nickName);
                } else {
                    setHintText("回复@");
                }
            }
        } else if (view.getId() == R.id.iv_emoji) {
            //表情
            keyBoardDialog.setInputMode(KeyBoardView.InputMode.EMOJI);
            // Opens the keyboard in emoji mode with the current bar text and leaves replyTarget as
            // it is.
            keyBoardDialog.onShowDialog(getChildFragmentManager(), "comment", tvCommentContent.getText().toString().trim());
        } else if (view.getId() == R.id.iv_praise) {
            //发送三个点赞表情作为评论
            if (!DoubleUtils.isFastDoubleClick()) {
                // The fixed three-emoji string goes through sendComment, so it is sent as a reply
                // if replyTarget is still set. Fast repeat taps are ignored.
                sendComment(EmojiBean.newString(0x1F44D) + EmojiBean.newString(0x1F44D) + EmojiBean.newString(0x1F44D));
            }

        } else if (view.getId() == R.id.tv_send) {
            //发送
            if (!DoubleUtils.isFastDoubleClick()) {
                // tv_send is visible only after onDialogDismiss got non-empty text, so this sends
                // the text of the last edit.
                sendComment(tvCommentContent.getText().toString());
            }

        }
    }
}
