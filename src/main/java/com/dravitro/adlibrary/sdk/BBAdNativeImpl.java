/*
 * Wraps one loaded feed ad for the host app. Third-party ads only store a view and listeners. Own
 * creatives are rendered here: getNativeView builds an ImageView on the main thread the first time
 * it is asked. That view reports a page view once when it first attaches to a window. Every click
 * on it, or on the slot's clickable views, reports a click, notifies the listener and opens the
 * creative's link. The listener fields are only set here, so a listener must be registered before
 * the view attaches or it misses onAdShow.
 */
package com.dravitro.adlibrary.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.net.BBCoroutineScope;
import com.dravitro.adlibrary.net.BBDispatcher;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.utils.ADImageUtil;
import com.dravitro.adlibrary.utils.LogUtils;

import java.util.List;

/**
 * {@link BBNativeAd} 的实现。
 * <ul>
 * <li>三方平台广告：包装平台渲染好的视图（或自渲染时为 null），曝光/点击由各平台 wrapper 回调到
 * {@link #getAdInteractionListener()}；</li>
 * <li>自有图片创意（DEFAULT_IMG / DJS img）：本类把素材图渲染成视图，自己上报曝光与点击。</li>
 * </ul>
 * Context、视图与监听只在内存中持有，不参与序列化。
 */
public class BBAdNativeImpl implements BBNativeAd {
    private static final String TAG = "BBAdNativeImpl";

    /**
     * adInfo and ownCreative are the only non-transient instance fields, so they are all that
     * serialization can keep.
     */
    private final AdInfoBean adInfo;
    private transient Context context;
    private transient BBAdSLot adSlot;
    private transient View mViewLayout;
    private transient AdInteractionListener adInteractionListener;
    private transient OtherAdInteractionListener otherAdInteractionListener;
    private transient BBAppDownloadListener bbAppDownloadListener;
    /** 是否自有创意（由本类渲染与上报） */
    private final boolean ownCreative;
    /**
     * Guards the page-view report to once per instance. Being transient, a deserialized copy
     * starts at false again.
     */
    private transient boolean exposed;

    /**
     * 自有图片创意。
     */
    public BBAdNativeImpl(BBAdSLot adSlot, AdInfoBean adInfo, Context context) {
        this.adSlot = adSlot;
        this.adInfo = adInfo;
        this.context = context;
        this.ownCreative = true;
        // 自渲染广告位由广告库把素材放进 adVidew，需在主线程创建视图
        if (adSlot != null && adSlot.isSelfRendering() && adSlot.getAdVidew() != null) {
            // Posted to the main thread because getNativeView only builds the view when called on
            // the main looper.
            BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
                @Override
                public void run() {
                    View view = getNativeView();
                    ViewGroup adVidew = BBAdNativeImpl.this.adSlot.getAdVidew();
                    // A null view (for example, no context) is skipped. A view that already has a
                    // parent is not re-added, since addView would throw IllegalStateException.
                    if (view != null && view.getParent() == null) {
                        adVidew.removeAllViews();
                        adVidew.addView(view);
                    }
                }
            });
        }
    }

    /**
     * 三方平台渲染好的模板视图。
     */
    public BBAdNativeImpl(AdInfoBean adInfo, View nativeView, Context context) {
        this.adInfo = adInfo;
        this.mViewLayout = nativeView;
        this.context = context;
        // ownCreative false means getNativeView never builds a view and registerViewForInteraction
        // only stores the listener.
        this.ownCreative = false;
    }

    /**
     * 三方平台自渲染广告（视图由平台绑定到广告位容器）或稍后 {@link #setmViewLayout} 的广告。
     */
    public BBAdNativeImpl(AdInfoBean adInfo, Context context) {
        this.adInfo = adInfo;
        this.context = context;
        this.ownCreative = false;
    }

    @Override
    public AdInfoBean getAdInfo() {
        return adInfo;
    }

    /**
     * 点击后的交互：下载类（linkedType 5 或新义 action 6）为 4，其余按落地页为 3。
     */
    @Override
    public int getInteractionType() {
        // Without a strategy there is no interaction type, so 0 is returned.
        if (adInfo == null) {
            return 0;
        }
        // TextUtils.equals is null-safe, so a null linkedType just fails this half and the action
        // is still checked.
        if (TextUtils.equals(adInfo.getLinkedType(), AdConstants.AD_LINKED_TYPE.TYPE_JUMP_DOWNLOAD)
                || adInfo.getAction() == AdConstants.AD_ACTION_XYLM.ACTION_APP_DOWLOAN) {
            return 4;
        }
        return 3;
    }

    /**
     * 信息流广告没有倒计时。
     */
    @Override
    public void setNotAllowSdkCountdown() {
    }

    @Override
    public void setInteractionListener(AdInteractionListener interactionListener) {
        this.adInteractionListener = interactionListener;
    }

    /**
     * 设置监听；自有创意还让 clickView 的点击按广告点击处理。
     */
    @Override
    public void registerViewForInteraction(ViewGroup clickView, AdInteractionListener interactionListener) {
        // Replaces any listener set earlier. setOnClickListener below likewise replaces any click
        // handler clickView already had.
        this.adInteractionListener = interactionListener;
        if (ownCreative && clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOwnCreativeClick();
                }
            });
        }
    }

    @Override
    public void setOtherInteractListener(OtherAdInteractionListener interactListener) {
        this.otherAdInteractionListener = interactListener;
    }

    @Override
    public void setDownloadListener(BBAppDownloadListener appDownloadListener) {
        this.bbAppDownloadListener = appDownloadListener;
    }

    public AdInteractionListener getAdInteractionListener() {
        return adInteractionListener;
    }

    public OtherAdInteractionListener getOtherAdInteractionListener() {
        return otherAdInteractionListener;
    }

    public BBAppDownloadListener getBbAppDownloadListener() {
        return bbAppDownloadListener;
    }

    /**
     * For an own creative, a view set here stops buildCreativeView from ever running, since
     * getNativeView only builds when mViewLayout is null.
     */
    public void setmViewLayout(View viewLayout) {
        this.mViewLayout = viewLayout;
    }

    /**
     * 自有创意第一次在主线程取视图时创建。
     */
    @Override
    public View getNativeView() {
        // Off the main thread, or without a context, this returns whatever is stored (possibly
        // null) without building. Once built, the view is cached and reused.
        if (mViewLayout == null && ownCreative && context != null && Looper.myLooper() == Looper.getMainLooper()) {
            mViewLayout = buildCreativeView();
        }
        return mViewLayout;
    }

    /**
     * 素材图按广告位宽度铺满（有比例时按比例定高），展示到窗口时上报曝光。
     */
    private View buildCreativeView() {
        final ImageView imageView = new ImageView(context);
        imageView.setId(View.generateViewId());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Without a positive slot width, the view fills its parent and wraps its content, and the
        // ratio and height settings are ignored.
        int width = adSlot != null && adSlot.getWidth() > 0 ? adSlot.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (adSlot != null && adSlot.getWidth() > 0) {
            if (adSlot.getRatioWidth() > 0 && adSlot.getRatioHeight() > 0) {
                // Multiplying before dividing keeps precision. Example: width 1080 with ratio 16:9
                // gives 1080*9/16 = 9720/16 = 607 after integer division.
                height = adSlot.getWidth() * adSlot.getRatioHeight() / adSlot.getRatioWidth();
            } else if (adSlot.getHeight() > 0) {
                height = adSlot.getHeight();
            }
        }
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        if (adInfo != null) {
            // When the width is unset these record the layout constants MATCH_PARENT (-1) and
            // WRAP_CONTENT (-2), not pixel sizes.
            adInfo.setRenderWidth(width);
            adInfo.setRenderHeight(height);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOwnCreativeClick();
            }
        });
        // Clickable views supplied on the slot behave exactly like the image. Each click reports
        // again, since clicks are not deduplicated.
        List<View> clickableViews = adSlot != null ? adSlot.getClickableViews() : null;
        if (clickableViews != null) {
            for (View view : clickableViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onOwnCreativeClick();
                        }
                    });
                }
            }
        }
        // Exposure is tied to attachment rather than construction. The exposed flag keeps
        // detach-and-reattach cycles from reporting twice.
        imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onOwnCreativeShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (adInfo != null) {
            // The image loads only after the click and attach listeners are in place.
            ADImageUtil.loadPicsFitWidth(context, adInfo.getUrl(), imageView);
        }
        return imageView;
    }

    private void onOwnCreativeShow() {
        if (exposed || adInfo == null) {
            return;
        }
        exposed = true;
        LogUtils.i(TAG, "onAdShow:" + adInfo.getName());
        ADRequstDispatcher.reportPv(adInfo);
        // If no listener is registered yet, the report still happens and exposed is set, so a
        // listener added later never gets onAdShow.
        if (adInteractionListener != null) {
            adInteractionListener.onAdShow(adInfo);
        }
    }

    private void onOwnCreativeClick() {
        if (adInfo == null) {
            return;
        }
        LogUtils.i(TAG, "onAdClicked:" + adInfo.getName());
        // The click is reported and the listener told before the link opens, so a failed launch
        // does not undo either.
        ADRequstDispatcher.reportClick(adInfo);
        if (adInteractionListener != null) {
            adInteractionListener.onAdClicked(adInfo);
        }
        openClickLink(context, adInfo.getClickLink());
    }

    /**
     * 打开创意的点击地址（浏览器 / 外部 scheme）。
     */
    static void openClickLink(Context context, String clickLink) {
        // A missing context or empty link makes the click a no-op beyond reporting.
        if (context == null || TextUtils.isEmpty(clickLink)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickLink));
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context; without it startActivity throws.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, "open " + clickLink + " failed: " + e);
        }
    }
}
