/*
 * Shows a bottom-sheet menu with five share targets and a cancel row, and passes the chosen
 * platform name to ShareManage.share along with the content given to show. onCreate inflates the
 * layout, stores each row in a field and makes the dialog the one click listener for all of them.
 * onClick maps the clicked view id to a platform and dismisses the dialog if so configured. The
 * share content and the dismiss-on-share flag live on the instance, so the content must be
 * supplied through show(ShareContent, ...) before a row is tapped.
 */
package com.belraren.common.mob.share;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belraren.common.R;
import com.belraren.net.http.response.entity.ShareContent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonShareDialog extends BottomSheetDialog implements View.OnClickListener  {

    /**
     * Set only by show(ShareContent, boolean). It stays null if the dialog is opened through the
     * plain show(), and is passed as it stands to every share.
     */
    public ShareContent shareContent;
    public Context context;

    public LinearLayout wechatLayout,wechatMomentsLayout,sinaLayout,qqLayout,qqZoneLayout;
    public TextView cancelView;

    /**
     * When true, tapping a platform row closes the dialog after the share starts; the cancel row
     * closes it either way. Only the three-argument boolean constructor sets this, so every other
     * constructor leaves it false.
     */
    public boolean dismissOnShare;

    public CommonShareDialog(@NonNull Context context) {
        this(context,false,false);
    }

    public CommonShareDialog(@NonNull Context context, boolean dismissOnShare, boolean transparent) {
        // The transparent flag only chooses between the two bottom-sheet styles.
        super(context, transparent?R.style.BottomSheetEditTrans:R.style.BottomSheetEdit);
        this.context = context;
        this.dismissOnShare = dismissOnShare;
    }

    public CommonShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public CommonShareDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Shares the current shareContent to the named platform with no callback, because null is
     * passed as the last argument.
     */
    public final void shareTo(String platformName){
        ShareManage.share(context,shareContent,platformName,null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // An id that matches no branch falls through to the tracking call without sharing or
        // dismissing.
        int i = v.getId();
        if (i == R.id.ll_wechat) {
            shareTo(Wechat.NAME);
            if(dismissOnShare){
                dismiss();
            }

        } else if (i == R.id.ll_wechat_friend) {
            shareTo(WechatMoments.NAME);
            if(dismissOnShare){
                dismiss();
            }

        } else if (i == R.id.ll_sina) {
            shareTo(SinaWeibo.NAME);
            if(dismissOnShare){
                dismiss();
            }

        } else if (i == R.id.ll_qq) {
            shareTo(QQ.NAME);
            if(dismissOnShare){
                dismiss();
            }

        } else if (i == R.id.ll_qq_zone) {
            shareTo(QZone.NAME);
            if(dismissOnShare){
                dismiss();
            }

        } else if (i == R.id.share_tv_cancel) {
            dismiss();

        }
        // Runs for every click, after any share or dismiss, so the analytics event is recorded
        // whichever row was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_share);

        // These lookups only work after setContentView. The fields stay null until the first show
        // runs onCreate.
        wechatLayout = (LinearLayout) findViewById(R.id.ll_wechat);
        wechatMomentsLayout = (LinearLayout) findViewById(R.id.ll_wechat_friend);
        sinaLayout = (LinearLayout) findViewById(R.id.ll_sina);
        qqLayout = (LinearLayout) findViewById(R.id.ll_qq);
        qqZoneLayout = (LinearLayout) findViewById(R.id.ll_qq_zone);
        cancelView = (TextView) findViewById(R.id.share_tv_cancel);

        wechatLayout.setOnClickListener(this);
        wechatMomentsLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        qqZoneLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void show(ShareContent shareContent) {
        show(shareContent,false);
    }

    public void show(ShareContent shareContent,boolean onlyWeChat) {
        this.shareContent = shareContent;
        // show() has to run before the visibility changes. Dialog.show() calls onCreate on first
        // display, and onCreate is what fills the row fields, so touching them earlier on a new
        // dialog would hit null.
        show();
        // With onlyWeChat set, the four other platform rows are hidden, leaving only the
        // Wechat.NAME row and cancel. The else branch makes them visible again so a reused dialog
        // does not keep an earlier restriction.
        if(onlyWeChat){
            qqLayout.setVisibility(View.GONE);
            sinaLayout.setVisibility(View.GONE);
            qqZoneLayout.setVisibility(View.GONE);
            wechatMomentsLayout.setVisibility(View.GONE);
        } else {
            qqLayout.setVisibility(View.VISIBLE);
            sinaLayout.setVisibility(View.VISIBLE);
            qqZoneLayout.setVisibility(View.VISIBLE);
            wechatMomentsLayout.setVisibility(View.VISIBLE);
        }
    }
}
