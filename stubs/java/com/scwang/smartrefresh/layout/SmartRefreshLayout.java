/** Stand-in for SmartRefreshLayout's refresh layout: hosts one content child, a header and a footer; pull down / autoRefresh starts a refresh. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshInitializer sInitializer;
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private static final float DRAG_RATE = 0.5f;
    private static final long ANIM_MS = 250;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;

    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    /**
     * Like the five flags after it, this is only stored and never read. The layout has no pull-up
     * load more and no overscroll handling, whereas the library's layout consults these settings
     * while dragging and loading.
     */
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollDrag = false;
    private boolean enableOverScrollBounce = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableScrollContentWhenRefreshed = true;
    private boolean enableHeaderTranslationContent = true;
    private int[] primaryColors;

    private boolean refreshing;
    private boolean dragging;
    private float downX, downY, dragStartY, dragStartOffset;
    private float offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (sInitializer != null) {
            sInitializer.initialize(context, this);
        }
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        sInitializer = initializer;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---- settings ----

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        if (!enabled && dragging) {
            dragging = false;
            animateTo(refreshing ? triggerHeight() : 0);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        // Enabling load more only shows the footer. Nothing here drags the footer up or calls a
        // load-more listener, unlike the library, where pulling the footer up starts loading the
        // next page.
        if (footer != null && footer.getView() != null) {
            footer.getView().setVisibility(enabled ? VISIBLE : GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        enableScrollContentWhenRefreshed = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        enableHeaderTranslationContent = enabled;
        applyOffset();
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        primaryColors = colors;
        // Only the first color is used, as the background of the header and footer views. The
        // library instead passes the whole array to the header and footer through their own
        // primary-color setters.
        applyPrimaryColor();
        return this;
    }

    // ---- refresh control ----

    /** Starts a refresh on the next main-loop turn. */
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Waits {@code delayed} ms, then opens the header and calls the refresh listener. */
    public boolean autoRefresh(int delayed) {
        if (!enableRefresh || refreshing) {
            return false;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (enableRefresh && !refreshing) {
                    ensureHeaderAndFooter();
                    startRefresh();
                }
            }
        }, Math.max(0, delayed));
        return true;
    }

    /** Ends the refreshing state and slides the header back. */
    public RefreshLayout finishRefresh() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finishRefresh();
                }
            });
            return this;
        }
        // The header slides back at once and gets no finish or result callback. In the library,
        // finishing a refresh also informs the header, which can hold itself open briefly to show
        // the result.
        refreshing = false;
        if (!dragging) {
            animateTo(0);
        }
        return this;
    }

    private void startRefresh() {
        refreshing = true;
        dragging = false;
        animateTo(triggerHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    // ---- children ----

    private View headerView() {
        return header == null ? null : header.getView();
    }

    private View footerView() {
        return footer == null ? null : footer.getView();
    }

    /** The first child that is neither the header nor the footer. */
    private View contentView() {
        View h = headerView();
        View f = footerView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != h && child != f) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A header/footer declared in XML is used instead of the global creators.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (footer == null && child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
            }
        }
        if (headerView() != null) {
            headerView().bringToFront();
        }
        applyPrimaryColor();
        setEnableLoadMore(enableLoadMore);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderAndFooter();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        dragging = false;
        setOffset(refreshing ? triggerHeight() : 0);
    }

    private void ensureHeaderAndFooter() {
        if (header == null && sHeaderCreator != null) {
            header = sHeaderCreator.createRefreshHeader(getContext(), this);
            adopt(headerView());
        }
        if (footer == null && sFooterCreator != null) {
            footer = sFooterCreator.createRefreshFooter(getContext(), this);
            adopt(footerView());
        }
        applyPrimaryColor();
        setEnableLoadMore(enableLoadMore);
    }

    private void adopt(View view) {
        if (view == null || view.getParent() == this) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(view, lp); // added last, so it draws over the content
    }

    private void applyPrimaryColor() {
        if (primaryColors == null || primaryColors.length == 0) {
            return;
        }
        if (headerView() != null) {
            headerView().setBackgroundColor(primaryColors[0]);
        }
        if (footerView() != null) {
            footerView().setBackgroundColor(primaryColors[0]);
        }
    }

    // ---- measure / layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = contentView();
        int wantW = getPaddingLeft() + getPaddingRight();
        int wantH = getPaddingTop() + getPaddingBottom();
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            wantW += content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            wantH += content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int w = resolveSize(Math.max(wantW, getSuggestedMinimumWidth()), widthMeasureSpec);
        int h = resolveSize(Math.max(wantH, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(w, h);
        int innerW = Math.max(0, w - getPaddingLeft() - getPaddingRight());
        measureEdge(headerView(), innerW);
        measureEdge(footerView(), innerW);
    }

    private void measureEdge(View view, int innerW) {
        if (view == null || view.getVisibility() == GONE) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int hSpec = lp != null && lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY), hSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = contentView();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        View h = headerView();
        if (h != null && h.getVisibility() != GONE) {
            h.layout(left, top - h.getMeasuredHeight(), left + h.getMeasuredWidth(), top);
        }
        View f = footerView();
        if (f != null && f.getVisibility() != GONE) {
            int bottom = (b - t) - getPaddingBottom();
            f.layout(left, bottom, left + f.getMeasuredWidth(), bottom + f.getMeasuredHeight());
        }
        applyOffset();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    // ---- pulling ----

    private int triggerHeight() {
        View h = headerView();
        if (h != null && h.getMeasuredHeight() > 0) {
            return h.getMeasuredHeight();
        }
        return DensityUtil.dp2px(60);
    }

    private boolean canPull() {
        return isEnabled() && enableRefresh && !refreshing && contentView() != null;
    }

    /** True when the view under (x, y) (in the parent's coordinates of {@code v}) can still scroll up. */
    private static boolean canScrollUp(View v, float x, float y) {
        if (v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            float lx = x - v.getLeft() - v.getTranslationX() + v.getScrollX();
            float ly = y - v.getTop() - v.getTranslationY() + v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (lx >= child.getLeft() && lx < child.getRight()
                        && ly >= child.getTop() && ly < child.getBottom()
                        && canScrollUp(child, lx, ly)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean tryStartDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (dy > touchSlop && dy > Math.abs(dx) && canPull()
                && !canScrollUp(contentView(), downX, downY)) {
            dragging = true;
            dragStartY = ev.getY();
            dragStartOffset = offset;
            if (animator != null) {
                animator.cancel();
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || tryStartDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !tryStartDrag(ev)) {
                    return true;
                }
                float max = Math.max(triggerHeight() * 2.5f, getHeight() / 2f);
                float pulled = dragStartOffset + (ev.getY() - dragStartY) * DRAG_RATE;
                setOffset(Math.max(0, Math.min(max, pulled)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && enableRefresh && offset >= triggerHeight()) {
                        startRefresh();
                    } else {
                        animateTo(0);
                    }
                }
                return true;
            default:
                return dragging;
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == target) {
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIM_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        applyOffset();
    }

    private void applyOffset() {
        View h = headerView();
        if (h != null) {
            // The header only moves with the offset and receives no moving or state callbacks,
            // unlike headers in the library, and the footer is never translated.
            h.setTranslationY(offset);
        }
        View content = contentView();
        if (content != null) {
            content.setTranslationY(enableHeaderTranslationContent ? offset : 0);
        }
    }
}
