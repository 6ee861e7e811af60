/*
 * Builds a card view for an app-install ad. It inflates a fixed layout into itself, fills the
 * icon, title, button text and reward from the ad info and the task entry, then hands the Coral ad
 * object to the inner ADContainer. setStatus later rewrites the button text once binding has set
 * it up.
 */
package com.telvavex.module_task.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.telvavex.module_task.R;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.StringUtil;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.entity.TaskRewardEntity;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ui.ADContainer;

public class DownLoadADLayout extends FrameLayout {
    public Context context;
    public TextView ctaView;
    public ADContainer adContainer;
    /**
     * context is stored before bindAd runs because the inflater is built from it; all three
     * arguments are dereferenced during binding, so none may be null.
     */
    public DownLoadADLayout(@NonNull Context context, BBNativeAd ad,AdInfoBean resp,TaskListResponse taskListResponse) {
        super(context);
        this.context = context;
        bindAd(ad,resp,taskListResponse);
    }


    public final void bindAd(BBNativeAd ad, AdInfoBean resp,TaskListResponse taskListResponse) {
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.module_task_download_ad_layout, this);

        ImageView icon = findViewById(R.id.iv_icon);
        TextView title = findViewById(R.id.tv_title);
        ctaView = findViewById(R.id.tv_cta);
        TextView tvTaskReward = findViewById(R.id.tvTaskRewardNum);
        ImageLoaderUtil.load(resp.getUrl(), icon);
        icon.postInvalidateDelayed(100);
        title.setText("安装App");
        ctaView.setText(taskListResponse.buttonName);
        // A positive coin reward wins over rmb when both are positive, and the reward text is left
        // untouched when neither is; e.g. coin 50000 gives 0.5 and rmb 250 gives 2.5 before
        // formatDouble and the 元 suffix.
        TaskRewardEntity rewardDesc = taskListResponse.rewardDesc;
        if (rewardDesc!=null){
            if (rewardDesc!=null&& rewardDesc.coin>0){
                tvTaskReward.setText(String.format("%s元",StringUtil.formatDouble((double)rewardDesc.coin/100000.00)));
            }else  if (taskListResponse.rewardDesc!=null&& taskListResponse.rewardDesc.rmb>0){
                tvTaskReward.setText(String.format("%s元",StringUtil.formatDouble((double)taskListResponse.rewardDesc.rmb/(double)100)));
            }
        }
        adContainer = this.findViewById(R.id.ad_container);
        // The ad object is cast to CoralAD, so the value from getOtherAd must be of that type or
        // the cast throws.
        adContainer.setAdModel((CoralAD) ad.getAdInfo().getOtherAd(), new CoralADListener() {
            @Override
            public void bindTask(RewardTask task) {
                super.bindTask(task);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Does nothing until bindAd has assigned ctaView.
     */
    public void setStatus(String status){
        if (ctaView!=null){
         ctaView.setText(status);
        }
    }
}
