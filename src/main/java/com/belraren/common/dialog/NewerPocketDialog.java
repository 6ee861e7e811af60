/*
 * Shows a pocket dialog that plays a one-shot Lottie animation and reveals its close button after
 * 1200 ms. A tap on the pocket goes to a caller-supplied click listener, after which the dialog is
 * dismissed. The close button, a back press or an outside touch goes through cancel(), which
 * shrinks the pocket view for 500 ms before really cancelling.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.belraren.common.R;
import com.belraren.common.api.RxHelper;
import com.belraren.common.base.BaseDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 新人开红包弹窗
 */
public class NewerPocketDialog extends BaseDialog {
    @BindView(R.id.animViewPocket)
    public LottieAnimationView animViewPocket;
    @BindView(R.id.ivCloseDialog)
    public ImageView close;

    /**
     * Uses the alpha-animation dialog style; views are bound before gravity and outside-touch
     * cancel are applied.
     */
    public NewerPocketDialog(Context context, int type) {
        super(context, R.style.dialog_with_alpha_anim);
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
    }

    public final void initView() {
        setContentView(R.layout.dialog_newer_pocket);
        ButterKnife.bind(this);
        animViewPocket.setRepeatCount(0);
        animViewPocket.playAnimation();
        showCloseButtonDelayed(1200);
    }

    /**
     * Shrinks only the pocket view: to 15% toward a pivot at its right edge and 10% down, 500 ms
     * linear, held at the end. The base cancel then closes the dialog.
     */
    @Override
    public void cancel() {
        close.setVisibility(View.GONE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.15f, 1.0f, 0.15f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.1f);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        animViewPocket.startAnimation(animationSet);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls the base cancel, so the overridden one does not start the animation again.
                superCancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void superCancel() {
        super.cancel();
    }

    /**
     * The pocket forwards the click to videoListener, if set, and then dismisses without
     * animation; every other bound view, here the close icon, takes the animated cancel.
     */
    @OnClick({R.id.animViewPocket, R.id.ivCloseDialog})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.animViewPocket) {
            if(null != videoListener) {
                videoListener.onClick(view);
            }
            // Dismisses even without a listener, so a tap on the pocket always closes the dialog.
            dismiss();
        } else {
            cancel();
        }
    }

    /**
     * Set by the caller to react to the pocket tap; it receives the tapped view.
     */
    public View.OnClickListener videoListener;
    public void setVideoListener(View.OnClickListener listener) {
        videoListener = listener;
    }

    /**
     * 延迟显示关闭按钮
     *
     * @param delayTime 毫秒
     */
    public final void showCloseButtonDelayed(int delayTime) {
        // One timer emission after delayTime ms makes the close button visible, e.g. 1.2 s for the
        // 1200 that initView uses. The subscription goes to add(), and errors leave the button
        // hidden.
        add(Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                .compose(RxHelper.observableIO2Main(mContext))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long hintSec) throws Exception {
                        close.setVisibility(View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }
}
