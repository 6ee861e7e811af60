/*
 * Shows a centered Lottie pop-up described by a PopEntity. showTaskPopDialog picks a remote link
 * or a local asset name, loops the animation, and after the first pass limits playback to a frame
 * window. Tapping the animation opens the entity's appScheme and closes the dialog; the close icon
 * or an outside touch just closes it. showTaskPopDialog must run before the animation is tapped,
 * because the click handler reads popEntity.
 */
package com.belraren.common.dialog;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.utils.PMUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.net.http.response.entity.PopEntity;

public class TaskPopDialog extends BaseDialog {

    @BindView(R2.id.ivCloseDialog)
    public ImageView ivCloseDialog;
    @BindView(R2.id.animView)
    public LottieAnimationView animView;

    public PopEntity popEntity;

    public TaskPopDialog(Context context) {
        super(context);
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
    }


    public final void initView() {
        setContentView(R.layout.dialog_task_pop);
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.ivCloseDialog, R2.id.animView})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivCloseDialog) {
            dismiss();
        } else if (view.getId() == R.id.animView) {
            // Within 2000 ms of a prior tap, the scheme is skipped, but the dialog still
            // dismisses.
            if (!DoubleUtils.isFastDoubleClick(2000)) {
                SchemeUtils.goScheme(getActivity(), popEntity.appScheme);
            }
            dismiss();
        }
    }

    public void showTaskPopDialog(PopEntity popEntity) {
        if (popEntity == null) {
            return;
        }
        this.popEntity = popEntity;
        // -1 means infinite repeats, so onAnimationRepeat fires after every pass.
        animView.setRepeatCount(-1);
        String json = popEntity.dynamicJson;
        // The link takes priority over dynamicJson; with neither usable, the method returns before
        // playing, leaving popEntity set but the animation idle.
        if (!TextUtils.isEmpty(popEntity.link)) {
            animView.setAnimationFromUrl(popEntity.link);
        } else if (!TextUtils.isEmpty(json) && PMUtils.isFileExists(mContext, json)) {
            // The existence check above uses the name as stored; only the loaded asset gets the
            // suffix, so "pop" becomes "pop.json".
            if (!json.endsWith(".json")) json = json + ".json";
            animView.setAnimation(json);
        } else {
            return;
        }

        animView.playAnimation();
        animView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // From the second pass on, only frames 36 to 72 play, so the opening frames show
                // once and the rest loops.
                animView.setMinAndMaxFrame(36, 72);
                animView.playAnimation();
            }
        });
    }
}
