/*
 * Binds a mixed list of task rows into a RecyclerView. It picks a layout by each item's integer
 * type and fills the row from a TaskListResponse: name, progress, button style, reward text or
 * icon, pulsing buttons and countdowns. Rows of type 4 and 6 instead request one native ad through
 * the ad SDK and fill themselves later in its callbacks; the type 6 row also reports task
 * completion and feeds download stages into a reward dialog. originalData keeps the full list last
 * given to setOriData, and shrinkMore shows only part of it. mCompositeDisposable collects
 * subscriptions until dispose releases them.
 */
package com.telvavex.module_task.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBAppDownloadListener;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.sdk.view.BBNativeAdContainer;
import com.dravitro.adlibrary.utils.ADSizeUtils;
import com.dravitro.adlibrary.utils.LogUtils;
import com.telvavex.module_task.R;
import com.telvavex.module_task.ui.widget.DownLoadADLayout;
import com.belraren.common.adapter.TaskLikeListAdapter;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.dialog.AdRewardDialog;
import com.belraren.common.utils.AutoCountDownUtils;
import com.belraren.common.utils.BoxCountDownUtils;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.LocalRewardTaskEmitter;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.PMUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.widget.HorizontalProgressBar;
import com.belraren.custom.widget.textview.SuperTextView;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.entity.SpecialTaskInfoEntity;
import com.belraren.net.http.response.entity.TaskAccEntity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Every type registered in the constructor has its own branch in convert, keyed by the same
 * getItemType value. Row views are recycled, so helpers here set visibility, colours and
 * animations both ways rather than only in one case.
 */
public class TaskAdapter extends BaseMultiItemQuickAdapter<TaskListResponse, BaseViewHolder> {
    /**
     * Full list last passed to setOriData. shrinkMore reads its entries, and clearData empties
     * this same list object in place before handing it to replaceData.
     */
    public List<TaskListResponse> originalData = null;
    /**
     * When true, bindNormalTask shows a fixed label instead of the (done/limit) counter. Set
     * through setNormalTask.
     */
    public boolean normalTask = false;
    /**
     * Created lazily by add and reset to null by dispose, so an add after dispose starts a new
     * container rather than adding to a disposed one.
     */
    public CompositeDisposable mCompositeDisposable;

    /**
     * Registers one layout per item type and the child view ids whose clicks reach the adapter's
     * child-click listener.
     */
    public TaskAdapter(@Nullable ArrayList<TaskListResponse> data) {
        super(data);
        // Types 10 and 11 share the header layout; convert shows llHeader (group name) for type 10
        // and hides it for type 11.
        addItemType(1, R.layout.module_task_item_task_normal);
        addItemType(7, R.layout.module_task_item_share);
        addItemType(10, R.layout.module_task_item_header);
        addItemType(11, R.layout.module_task_item_header);
        addItemType(8, R.layout.module_task_item_minipro);
        addItemType(9, R.layout.module_task_item_exclusive);
        addItemType(2, R.layout.module_task_item_task_invite);
        addItemType(3, R.layout.module_task_item_task_like);
        addItemType(4, R.layout.module_task_item_task_ad);  //b广告
        addItemType(5, R.layout.module_task_item_task_newer);  //新人任务
        addItemType(6, R.layout.module_task_item_task_coral_download_ad);  //珊瑚下载广告
        // Only these four ids raise child-click events; the ad rows get their clicks through the
        // SDK listeners instead.
        addChildClickViewIds(R.id.rlNormal, R.id.stvInviteCode, R.id.tvLookDetail, R.id.tvShareInvite);
    }

    public void add(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Shows five placeholder rows made from one shared, empty TaskListResponse. Its taskId is
     * null, so if its type is 1 or 5, convert only shows rlNormalEmpty and returns. Passing false
     * to setOriData shows all five instead of shrinking the list.
     */
    public void addEmptyData() {
        ArrayList<TaskListResponse> list = new ArrayList<>();
        TaskListResponse taskListResponse = new TaskListResponse();
        list.add(taskListResponse);
        list.add(taskListResponse);
        list.add(taskListResponse);
        list.add(taskListResponse);
        list.add(taskListResponse);
        setOriData(list, false);
    }

    /**
     * Does nothing until setOriData or addEmptyData has set originalData.
     */
    public void clearData() {
        if (originalData != null) {
            originalData.clear();
            replaceData(originalData);
        }
    }

    /**
     * Safe to call twice: the second call finds null and only reassigns null.
     */
    public void dispose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        mCompositeDisposable = null;
    }

    /**
     * The branch is picked by getItemType; the item's fields drive what each row shows.
     */
    @Override
    public void convert(BaseViewHolder helper, TaskListResponse item) {
        if (item.getItemType() == 1) {
            // A null taskId marks a placeholder row. The early return leaves the other views of
            // the recycled row as they were.
            if (item.taskId == null) {
                helper.setVisible(R.id.rlNormalEmpty, true);
                return;
            } else {
                helper.setVisible(R.id.rlNormalEmpty, false);
                bindNormalTask(helper, item);  //绑定任务名称
                bindButton(helper, item); //绑定按钮
                bindRewardText(helper, item);
                // Buttons of tasks whose title contains any of three keywords pulse; every other
                // row clears an animation a recycled view may still run. title is read without a
                // null check, so a row with a taskId needs a title.
                if ((item.title.contains("广告")) || (item.title.contains("新手") || item.title.contains("新人"))) {
                    startPulseAnimation(helper.getView(R.id.btnTask));
                } else {
                    helper.getView(R.id.btnTask).clearAnimation();
                }
                // For the daily chest task, the button's label TextView goes to BoxCountDownUtils
                // through timeCount.
                if (TextUtils.equals(item.taskId, "day_treasure_chest")) {  //宝箱倒计时和领取宝箱处理一下
                    timeCount(((TextView) helper.getView(R.id.btnTask).findViewById(R.id.tvBtnTask)));
                }
                if (TextUtils.equals(item.taskId, "day_view_ad")) {
                    // For the daily ad-view task, leftSecond and buttonName go to
                    // AutoCountDownUtils together with the same label TextView.
                    AutoCountDownUtils.autoCountDown(item.leftSecond, (TextView) helper.getView(R.id.btnTask).findViewById(R.id.tvBtnTask),item.buttonName);
                }
            }
        } else if (item.getItemType() == 2) { //邀请好友
            // Invite row: name, description, button and reward icon, then the invite-code line
            // formatted with the current user id.
            bindBasicInfo(helper, item);
            bindButton(helper, item);
            bindRewardIcon(helper, item);
            SuperTextView stv = helper.getView(R.id.stvInviteCode);
            stv.setLeftString(String.format("我的邀请码：%s",UserInfoUtil.getUserId()));
        } else if (item.getItemType() == 3) {
            // bindButton styles the button from taskStatus first; the next two lines then override
            // that style, so this row always gets the main-colour button whatever the status.
            bindBasicInfo(helper, item);
            bindButton(helper, item);
            helper.getView(R.id.btnTask).setBackgroundResource(R.drawable.shape_50_color_main);
            helper.setTextColor(R.id.tvBtnTask, Color.parseColor("#ffffff"));
            bindRewardIcon(helper, item);
            bindLikeList(helper, item);
        } else if (item.getItemType() == 4) {  //B端广告处理
            // A new ad request starts on every bind. The row's text and images are set later in
            // the SDK callbacks.
            loadNativeAd2(helper);
        }  else if (item.getItemType() == 6) {
            // The coral row's views and its reward dialog are also set up in the ad load callback,
            // not here.
            loadCoralAd(helper, item);
        } else if (item.getItemType() == 5) {  //新人任务
            // Like type 1, but with a description and reward icon instead of a progress counter
            // and reward text, and without the ad-view countdown.
            if (item.taskId == null) {
                helper.setVisible(R.id.rlNormalEmpty, true);
                return;
            } else {
                helper.setVisible(R.id.rlNormalEmpty, false);
                bindBasicInfo(helper, item);
                bindButton(helper, item); //绑定按钮
                bindRewardIcon(helper, item);
                if ((item.title.contains("广告")) || (item.title.contains("新手") || item.title.contains("新人"))) {
                    startPulseAnimation(helper.getView(R.id.btnTask));
                } else {
                    helper.getView(R.id.btnTask).clearAnimation();
                }
                if (TextUtils.equals(item.taskId, "day_treasure_chest")) {  //宝箱倒计时和领取宝箱处理一下
                    timeCount(((TextView) helper.getView(R.id.btnTask).findViewById(R.id.tvBtnTask)));
                }
            }
        } else if (item.getItemType() == 7) {
            // Share row: reward text plus the bare user id on the invite-code line, with no format
            // string.
            bindRewardText(helper, item);
            SuperTextView stv = helper.getView(R.id.stvInviteCode);
            stv.setLeftString(UserInfoUtil.getUserId());
        } else if (item.getItemType() == 9) {
            ImageLoaderUtil.load(item.img, ((ImageView) helper.getView(R.id.ivTaskIcon)));
            helper.setText(R.id.tvTaskName, item.title);
            bindButton(helper, item); //绑定按钮
            // Only a positive coin shows the number, as a raw count. rmb is not used here, unlike
            // bindRewardText, and a missing rewardDesc hides the field.
            if (item.rewardDesc != null) {
                helper.setGone(R.id.tvTaskRewardNum, false);
                if (item.rewardDesc != null && item.rewardDesc.coin > 0) {
                    helper.setText(R.id.tvTaskRewardNum, String.valueOf(item.rewardDesc.coin));
                } else {
                    helper.setGone(R.id.tvTaskRewardNum, true);
                }
            } else {
                helper.setGone(R.id.tvTaskRewardNum, true);
            }
        } else if (item.getItemType() == 8) {
            // Mini-program row: the title is a fixed string instead of item.title, and rlTask is
            // hidden once taskStatus reaches 3.
            ImageLoaderUtil.load(item.img, ((ImageView) helper.getView(R.id.iv_icon)));
            helper.setText(R.id.tv_title, "玩小程序");
            helper.setVisible(R.id.rlTask,item.taskStatus != 3);
            bindRewardText(helper, item);
            helper.setText(R.id.tvBtnTask, item.buttonName);
        } else if (item.getItemType() == 10) {
            // Group header: the name and description come from the item's group fields, and
            // llHeader is made visible again in case the recycled row had hidden it.
            helper.setText(R.id.groupName, item.getGroupName())
                    .setText(R.id.groupDesc, item.getGroupDesc());
            helper.setGone(R.id.llHeader, false);
        } else if (item.getItemType() == 11) {
            helper.setGone(R.id.llHeader, true);
        }
    }

    /**
     * Builds a nested grid with one column per milestone record, so all milestones fit in one row.
     * A new TaskLikeListAdapter is created on every bind. If specialTaskInfo is null it returns
     * early and leaves the recycled grid as it was.
     */
    public final void bindLikeList(BaseViewHolder helper, TaskListResponse item) {
        if (item == null || item.specialTaskInfo == null) {
            return;
        }
        RecyclerView rv = helper.getView(R.id.rvTaskLikeList);
        rv.setLayoutManager(new GridLayoutManager(getContext(), item.specialTaskInfo.recordList.size()));
        final TaskLikeListAdapter likeAdapter = new TaskLikeListAdapter(item.jc);
        rv.setAdapter(likeAdapter);
        likeAdapter.setInfo(item.specialTaskInfo.hasNum);
        List<TaskAccEntity> list = new ArrayList<>();
        // Each record becomes a TaskAccEntity of needNum and rewardCoins, both converted to int.
        for (int i = 0; i < item.specialTaskInfo.recordList.size(); i++) {
            list.add(new TaskAccEntity(item.specialTaskInfo.recordList.get(i).needNum.intValue(), item.specialTaskInfo.recordList.get(i).rewardCoins.intValue()));
        }
        likeAdapter.setOtherMsg(item.specialTaskInfo.hasNum, item.specialTaskInfo.recordList);
        likeAdapter.replaceData(list);
        // A click emits a local reward only for a reached milestone, meaning its needNum is at
        // most hasNum. The reward carries the entity's coinVal as a string plus the item's
        // balanceCoins. Clicks on milestones not yet reached do nothing.
        likeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskAccEntity taskAccEntity = likeAdapter.getItem(position);
                if (item.specialTaskInfo.hasNum >= taskAccEntity.getNeedNum()) {  //可领取
                    LocalRewardTaskEmitter.emit(getContext(),  "" + taskAccEntity.coinVal, item.balanceCoins);
                }
            }
        });


        // Posted so it runs after the inner RecyclerView lays out its children, because
        // updateProgressBar reads their positions and widths. Any exception thrown there is caught
        // and printed, so binding the row goes on.
        rv.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int progressPosition = findProgressIndex(item.specialTaskInfo.hasNum, item.specialTaskInfo.recordList);
                    HorizontalProgressBar hpTaskLikeProgress = helper.getView(R.id.hpTaskLikeProgress);
                    updateProgressBar(rv, hpTaskLikeProgress, progressPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Returns the highest index whose needNum is at most the count, scanning from the end. Index 0
     * is never tested and is the fallback. Example: needNum 1, 3, 5 with count 4: i=2 fails (4<5),
     * i=1 returns 1. A count of 0 returns 0, and so does a list of one record.
     */
    public final int findProgressIndex(int todayTotalEasyTaskNum, List<SpecialTaskInfoEntity.RecordListBean> recordList) {
        for (int i = recordList.size() - 1; i > 0; i--) {
            if (todayTotalEasyTaskNum >= recordList.get(i).needNum) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 绑定任务名称
     *
     * @param helper
     * @param item
     */
    public final void bindNormalTask(BaseViewHolder helper, TaskListResponse item) {
        ImageLoaderUtil.load(item.img, ((ImageView) helper.getView(R.id.ivTaskIcon)));
        String taskName = item.title;
        // A title ending with this two-character suffix loses only its last character.
        if (item.title.endsWith("赚钱")) {
            taskName = item.title.substring(0, item.title.length() - 1);
        }
        // Without normalTask the counter reads totalSum over totalLimit; for example 2 and 5 give
        // (2/5).
        helper.setText(R.id.tvTaskName, taskName)
                .setText(R.id.tvProgress, normalTask ? "无上限" : String.format("(%s/%s)", item.totalSum, item.totalLimit))
                .setVisible(R.id.bottomLine, item.isShowBottomLine());
    }

    /**
     * 绑定任务名称和描述
     *
     * @param helper
     * @param item
     */
    public final void bindBasicInfo(BaseViewHolder helper, TaskListResponse item) {
        ImageLoaderUtil.load(item.img, ((ImageView) helper.getView(R.id.ivTaskIcon)));
        // Unlike bindNormalTask, the title is used as is and a description is shown instead of a
        // progress counter.
        helper.setText(R.id.tvTaskName, item.title)
                .setText(R.id.tvTaskDesc, item.taskDesc)
                .setVisible(R.id.bottomLine, item.isShowBottomLine());
    }

    public void setNormalTask(boolean normalTask) {
        this.normalTask = normalTask;
    }

    /**
     * A taskStatus below 3 gets the filled main-colour button with white text; 3 and above get the
     * outlined button with translucent black text. The label is always buttonName, whatever the
     * status.
     */
    public final void bindButton(BaseViewHolder helper, TaskListResponse item) {
        helper.setText(R.id.tvBtnTask, item.buttonName);
        if (item.taskStatus < 3) {
            helper.getView(R.id.btnTask).setBackgroundResource(R.drawable.shape_50_color_main);
            helper.setTextColor(R.id.tvBtnTask, Color.parseColor("#ffffff"));
        } else {
            helper.getView(R.id.btnTask).setBackgroundResource(R.drawable.shape_22_stroke_black12);
            helper.setTextColor(R.id.tvBtnTask, Color.parseColor("#59000000"));
        }
    }

    public final void bindRewardText(BaseViewHolder helper, TaskListResponse item) {
        // Cleared first, so a recycled row does not keep the previous item's amount when neither
        // value is positive.
        helper.setText(R.id.tvTaskRewardNum, "");
        if (item.rewardDesc != null) {
            if (item.rewardDesc != null && item.rewardDesc.coin > 0) {
                // Coin takes precedence over rmb. Coin is divided by 100000 and rmb by 100 to show
                // yuan. For example, coin 50000 shows 0.5 and rmb 150 shows 1.5. If neither is
                // positive the text is left empty.
                helper.setText(R.id.tvTaskRewardNum, String.format("%s元", StringUtil.formatDouble(item.rewardDesc.coin / 100000.0)));
            } else if (item.rewardDesc != null && item.rewardDesc.rmb > 0) {
                helper.setText(R.id.tvTaskRewardNum, String.format("%s元", StringUtil.formatDouble(item.rewardDesc.rmb / 100.0)));
            }
        }
    }

    /**
     * A positive coin shows as a raw count with the gold icon, else a positive rmb is divided by
     * 100 and shown with the rmb icon. For example, coin 300 shows +300, and rmb 250 passes 2.5 to
     * formatDouble. With no rewardDesc, or neither value positive, the number and the icon are
     * both hidden.
     */
    public final void bindRewardIcon(BaseViewHolder helper, TaskListResponse item) {
        if (item.rewardDesc != null) {
            setRewardVisible(helper, true);
            if (item.rewardDesc != null && item.rewardDesc.coin > 0) {
                helper.setImageResource(R.id.ivTaskDesc, R.drawable.icon_task_gold_16);
                helper.setText(R.id.tvTaskRewardNum, String.format("+%s", item.rewardDesc.coin));
            } else if (item.rewardDesc != null && item.rewardDesc.rmb > 0) {
                helper.setImageResource(R.id.ivTaskDesc, R.drawable.icon_task_rmb_16);
                helper.setText(R.id.tvTaskRewardNum, String.format("+%s", StringUtil.formatDouble(item.rewardDesc.rmb / 100.0)));
            } else {
                setRewardVisible(helper, false);
            }
        } else {
            setRewardVisible(helper, false);
        }
    }

    /**
     * Toggles the number and the icon together, so one is never shown without the other.
     */
    public final void setRewardVisible(BaseViewHolder helper, boolean visible) {
        helper.setVisible(R.id.tvTaskRewardNum, visible);
        helper.setVisible(R.id.ivTaskDesc, visible);
    }

    /**
     * Stores the list first, because shrinkMore reads originalData. isNormal true shows the shrunk
     * subset; false shows the whole list.
     */
    public void setOriData(List<TaskListResponse> list, boolean isNormal) {
        this.originalData = list;
        if (isNormal) {
            shrinkMore();
        } else {
            replaceData(originalData);
        }
    }

    /**
     * Shows only the first entry of originalData and keeps the full list stored. originalData must
     * hold at least one item, or get(0) throws.
     */
    public void shrinkMore() {
        List<TaskListResponse> shrinkData = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            shrinkData.add(originalData.get(i));
        }
        replaceData(shrinkData);
    }

    /**
     * 开启动画
     */
    public final void startPulseAnimation(View view) {
        // 创建缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Scales about the view's centre from 1.0 to 1.1 over 900 ms, then back, repeating until
        // clearAnimation is called, as convert does for rows that should not pulse.
        scaleAnimation.setDuration(900); // 设置动画时长
        scaleAnimation.setRepeatCount(Animation.INFINITE); // 无限循环
        scaleAnimation.setRepeatMode(Animation.REVERSE); // 反向重复
        // 开启动画
        view.startAnimation(scaleAnimation);
    }

    /**
     * Stretches the bar from the centre of the first milestone icon to the centre of the last one
     * and fills it up to the reached milestone. The inner grid needs at least two laid-out
     * children; the caller's try catches anything thrown here.
     */
    public final void updateProgressBar(RecyclerView rvTaskLikeList, HorizontalProgressBar hpTaskLikeProgress, int progressPosition) {
        ImageView firstItemImage = (ImageView) rvTaskLikeList.getChildAt(0).findViewById(R.id.ivSignStatus);
        int progress_padding = firstItemImage.getWidth() / 2;
        ImageView lastItemImage = (ImageView) rvTaskLikeList.getChildAt(rvTaskLikeList.getChildCount() - 1).findViewById(R.id.ivSignStatus);
        int progress_startX = (int) firstItemImage.getX();
        ViewGroup.LayoutParams layoutParams = hpTaskLikeProgress.getLayoutParams();
        // The width is the on-screen X distance between the two icons. The start is the first
        // icon's X within its parent plus half its width, so the bar starts at that icon's centre.
        int progressWidth = PMUtils.getXOnScreen(lastItemImage) - PMUtils.getXOnScreen(firstItemImage);
        layoutParams.width = progressWidth;
        hpTaskLikeProgress.setLayoutParams(layoutParams);
        hpTaskLikeProgress.setX(progress_startX + progress_padding);
        // Each step between neighbouring milestones gets an equal share. Example: 5 children and
        // width 400 give a span of 100, so progressPosition 2 sets progress 200 out of a max of
        // 400.
        int span = progressWidth / (rvTaskLikeList.getChildCount() - 1);
        hpTaskLikeProgress.setMax(progressWidth);
        hpTaskLikeProgress.setProgress(span * progressPosition);
    }

    public void timeCount(TextView tvTimer) {
        // Hands the label to BoxCountDownUtils, which keeps the reference for its own countdown
        // updates.
        BoxCountDownUtils.setCountDownTextView(tvTimer);
    }


    /**
     * 加载B端广告
     *
     * @param helper
     */
    public final void loadNativeAd2(BaseViewHolder helper) {
        BBNativeAdContainer bbContainAd = helper.getView(R.id.bbContainAd);
        FrameLayout flAD = helper.getView(R.id.flAdImg);
        RelativeLayout rlAd = helper.getView(R.id.rlAd);
        TextView tvAdTitle = helper.getView(R.id.tvAdTitle);
        TextView tvAdDesc = helper.getView(R.id.tvAdDesc);
        TextView tvBtnAd = helper.getView(R.id.tvBtnAd);
        // The container, title and description go to the slot as its clickable views.
        List<View> clickView = new ArrayList<>();
        clickView.add(rlAd);
        clickView.add(tvAdTitle);
        clickView.add(tvAdDesc);
        // Requests one self-rendered ad, with slot width and height of 44 dp in pixels, from the
        // task-page ad position.
        float size = ADSizeUtils.dp2px( 44);
        BBAdSLot bbSplashAd = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_TASK_B_AD)
                .setWidth((int) size)
                .setHeight((int) size)
                .setSelfRendering(true)
                .setLoadDataCount(1)
                .setClickableViews(clickView)
                .setAdContainer(bbContainAd)
                .setAdVidew(flAD)
                .build();

        // Each call creates a new native loader. The listener holds this row's views, which it
        // fills when the result arrives.
        BBAdSdk.getAdManager().createAdNative(getContext()).loadNativeAd(bbSplashAd, new BBAdNative.NativeAdListener() {
            @Override
            public void onNativeAdLoad(List<BBNativeAd> list) {
                // On success, the grey placeholder look from onError is undone (white backgrounds,
                // visible button), even when the list is empty.
                tvBtnAd.setVisibility(View.VISIBLE);
                tvAdTitle.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                tvAdDesc.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                flAD.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                if (list != null && list.size() > 0) {
                    // The last ad in the list is used.
                    BBNativeAd ad = list.get(list.size() - 1);
                    View innerView = ad.getNativeView();
                    // Only a slot that is not self-rendering attaches the SDK's own view. The view
                    // is detached from any old parent first, then becomes flAD's only child.
                    if (innerView != null && !bbSplashAd.isSelfRendering()) {
                        if (innerView.getParent() != null) {
                            ((ViewGroup) innerView.getParent()).removeAllViews();
                        }
                        if (innerView.getParent() == null) {
                            flAD.removeAllViews();
                            flAD.addView(innerView);
                        }
                    }
                    if (ad.getAdInfo() != null) {
                        tvAdDesc.setText(ad.getAdInfo().getText());
                        tvAdTitle.setText(ad.getAdInfo().getAdTitle());
                    }
                    ad.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(AdInfoBean adInfoBean) {
                            // Click and show events each report through two reporting calls with
                            // the ad's report id, pid and data type. The click also records the
                            // page exit tag first.
                            PMReportEventUtils.setViewStackExit0(-1, "t_day_advertise");
                            PMReportEventUtils.reportADClick(getContext(), adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                            PMReportEventUtils.reportClickAd(getContext(), adInfoBean.getReportAdid(), adInfoBean.getPid(), "");
                        }

                        @Override
                        public void onAdShow(AdInfoBean adInfoBean) {
                            PMReportEventUtils.reportADExposure(getContext(), adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                            PMReportEventUtils.reportExposeAd(getContext(), adInfoBean.getReportAdid(), adInfoBean.getPid(),"");
                        }

                        @Override
                        public void onAdSkip() {

                        }

                        @Override
                        public void onAdTimeOver() {

                        }
                    });
                }
            }

            @Override
            public void onError(int code, String message) {
                tvAdTitle.setBackgroundColor(getContext().getResources().getColor(R.color.color_999999));
                tvAdDesc.setBackgroundColor(getContext().getResources().getColor(R.color.color_999999));
                flAD.setBackgroundColor(getContext().getResources().getColor(R.color.color_999999));
                tvBtnAd.setVisibility(View.GONE);
                tvAdTitle.setText("                     ");
                tvAdDesc.setText("                              ");
            }
        });
    }

    /**
     * 珊瑚广告
     * @param helper
     * @param item
     */
    public final void loadCoralAd(BaseViewHolder helper, TaskListResponse item) {
        LogUtils.d("加载广告 loadCoralAdAdata");
        FrameLayout flAd = helper.getView(R.id.flAd);
        // Made visible before the request. onError changes nothing, so a failed load leaves
        // whatever flAd held.
        flAd.setVisibility(View.VISIBLE);
        float size = ADSizeUtils.dp2px( 44);
        BBAdSLot bbSplashAd = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_TASK_CORAL_AD)
                .setWidth((int) size)
                .setHeight((int) size)
                .setSelfRendering(true)
                .setLoadDataCount(1)  //请求1条
                .build();

        BBAdSdk.getAdManager().createAdNative(getContext()).loadNativeAd(bbSplashAd, new BBAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeAdLoad(List<BBNativeAd> list) {
                if (list != null && list.size() > 0) {
                    BBNativeAd ad = list.get(list.size() - 1);
                    // Stays null when the ad has no info; the dialog is still created, with a null
                    // layout.
                    DownLoadADLayout downLoadADLayout = null;
                    if (ad.getAdInfo() != null) {
                        flAd.removeAllViews();
                        downLoadADLayout = new DownLoadADLayout(getContext(), ad, ad.getAdInfo(), item);
                        flAd.addView(downLoadADLayout);
                    }
                    AdRewardDialog rewardDialog = new AdRewardDialog(getContext(), downLoadADLayout, item);
                    ad.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(AdInfoBean adInfoBean) {
                            // A click on an ad flagged for reward check opens the reward dialog.
                            // Any other click loads a new coral ad into the same row through
                            // retryCoralAd. The reporting below runs in both cases.
                            if (rewardDialog != null && adInfoBean.isRewardVerify()) {
                                rewardDialog.showDialog(adInfoBean);
                            } else {
                                retryCoralAd(TaskAdapter.this, helper, item);
                            }
                            PMReportEventUtils.setViewStackExit0(-1, "t_day_shanhu_advertise");
                            PMReportEventUtils.reportADClick(getContext(), adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                            PMReportEventUtils.reportClickAd(getContext(), adInfoBean.getReportAdid(), adInfoBean.getPid(), "day_shanhu_advertise");
                        }

                        @Override
                        public void onAdShow(AdInfoBean adInfoBean) {
                            PMReportEventUtils.reportADExposure(getContext(), adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                            PMReportEventUtils.reportExposeAd(getContext(), adInfoBean.getReportAdid(), adInfoBean.getPid(), "day_shanhu_advertise");
                        }

                        @Override
                        public void onAdSkip() {

                        }

                        @Override
                        public void onAdTimeOver() {

                        }
                    });
                    ad.setOtherInteractListener(new BBNativeAd.OtherAdInteractionListener() {
                        @Override
                        public void onDownloadSucc(AdInfoBean adInfoBean) {
                            LogUtils.d("BBCoralWrapper", "downloadTask onDownloadSucc：" + item.taskStatus + "_taid:" + item.taskId);
                            // TaskFinish is called only when the item's task is not at status 3
                            // and ad info came with the event. The dialog text changes only while
                            // the dialog is showing.
                            if (item.taskStatus != 3 && adInfoBean != null) {
                                TaskUtils.TaskFinish(getContext(), item.taskId, item.recordId);
                            }
                            if (rewardDialog != null && rewardDialog.isShowing()) {
                                rewardDialog.setDownloadStatus("已存到余额");
                            }
                        }
                    });
                    // Maps download stages to dialog status texts for active, finished and
                    // installed. Idle, paused and failed leave the text as it was.
                    ad.setDownloadListener(new BBAppDownloadListener() {
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(int progress) {
                            if (rewardDialog != null) {
                                rewardDialog.setDownloadStatus("下载中...");
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished() {
                            if (rewardDialog != null) {
                                rewardDialog.setDownloadStatus("正在安装...");
                            }
                        }

                        @Override
                        public void onInstalled(String packageName) {
                            if (rewardDialog != null) {
                                rewardDialog.setDownloadStatus("已安装");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Called from the click listener to rerun loadCoralAd with the same adapter, row holder and
     * item. This starts a new ad request, which replaces flAd's content when it loads.
     */
    public static void retryCoralAd(TaskAdapter taskAdapter, BaseViewHolder helper, TaskListResponse item) {
        taskAdapter.loadCoralAd(helper, item);
    }
}
