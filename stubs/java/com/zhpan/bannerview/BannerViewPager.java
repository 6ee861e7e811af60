/** Stand-in for BannerViewPager 2.x: an androidx ViewPager with one holder-built page per item, optional loop/autoplay, neighbour reveal and a page indicator. */
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends ViewHolder<T>> extends RelativeLayout {
    /** Page style showing parts of the neighbouring pages (reveal width + page margin at each side). */
    public static final int PAGE_STYLE_MULTI_PAGE = 8;
    /** Transformer style shrinking pages away from the centre. */
    public static final int TRANSFORMER_SCALE = 32;

    private static final int LOOP_FACTOR = 500;
    /**
     * The interval is fixed here. The library also defaults to 3000 ms, but callers can change it
     * with setInterval.
     */
    private static final long AUTO_PLAY_INTERVAL = 3000;

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public interface OnPageLongClickListener {
        void onPageLongClick(int position);
    }

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> data = new ArrayList<>();

    private boolean autoPlay = true;
    private boolean canLoop = true;
    private boolean playing;
    private int indicatorStyle = IndicatorView.STYLE_CIRCLE;
    private int indicatorVisibility = View.VISIBLE;
    private IndicatorView indicatorView;
    private IndicatorView builtInIndicator;
    private int roundCorner;
    private int sliderNormalWidth = -1;
    private int sliderCheckedWidth = -1;
    private int sliderGap = -1;
    private Integer sliderNormalColor;
    private Integer sliderCheckedColor;
    private int pageStyle;
    private int transformerStyle;
    private int pageMargin;
    private int revealWidth;
    private OnPageClickListener pageClickListener;
    private OnPageLongClickListener pageLongClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private HolderCreator<VH> holderCreator;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next >= count ? 0 : next, next < count);
            }
            handler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setClipChildren(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null && !data.isEmpty()) {
                    pageChangeListener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (!data.isEmpty()) {
                    BannerViewPager.this.onPageSelected(realPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** 0 circles, 2 dashes, 4 rounded bars (see IndicatorView). */
    public BannerViewPager<T, VH> setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    /** Visibility of the built-in indicator; an indicator given by setIndicatorView keeps the caller's visibility. */
    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        this.indicatorVisibility = visibility;
        if (builtInIndicator != null) {
            builtInIndicator.setVisibility(data.size() > 1 ? visibility : View.GONE);
        }
        return this;
    }

    /** Uses the given view (placed by the caller's layout) instead of the built-in indicator. */
    public BannerViewPager<T, VH> setIndicatorView(IndicatorView indicatorView) {
        this.indicatorView = indicatorView;
        return this;
    }

    /** Corner radius of the page area, in pixels. */
    public BannerViewPager<T, VH> setRoundCorner(int radius) {
        this.roundCorner = radius;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        this.sliderNormalWidth = normalWidth;
        this.sliderCheckedWidth = checkedWidth;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderGap(int gap) {
        this.sliderGap = gap;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.sliderNormalColor = normalColor;
        this.sliderCheckedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageLongClickListener(OnPageLongClickListener listener) {
        this.pageLongClickListener = listener;
        return this;
    }

    /** Receives page events with positions in the item list (0 until size - 1). */
    public BannerViewPager<T, VH> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    /** 8 shows parts of the neighbouring pages; anything else shows one page at full width. */
    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    /** 32 shrinks the pages beside the centre one; anything else slides pages unchanged. */
    public BannerViewPager<T, VH> setPageTransformerStyle(int transformerStyle) {
        this.transformerStyle = transformerStyle;
        return this;
    }

    /** Gap between pages, in pixels. */
    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    /** How much of each neighbouring page shows in the multi-page style, in pixels. */
    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    /** Builds one page per item with the holder creator and shows the first item. */
    public void create(List<T> items) {
        if (holderCreator == null) {
            throw new IllegalStateException("setHolderCreator must be called before create");
        }
        stopAutoPlay();
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        setupPager();
        setupIndicator();
        startAutoPlay();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Moves to the page of the given item position (smoothly). */
    public void setCurrentItem(int item) {
        if (item < 0 || item >= data.size()) {
            return;
        }
        int current = viewPager.getCurrentItem();
        viewPager.setCurrentItem(current - realPosition(current) + item);
    }

    /** Marks the item position as current in the indicator and passes it to the page change listener. */
    public void onPageSelected(int position) {
        IndicatorView indicator = activeIndicator();
        if (indicator != null) {
            indicator.setCurrentPosition(position);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    private boolean looping() {
        return canLoop && data.size() > 1;
    }

    private int realPosition(int pagerPosition) {
        return data.isEmpty() ? 0 : pagerPosition % data.size();
    }

    private IndicatorView activeIndicator() {
        return indicatorView != null ? indicatorView : builtInIndicator;
    }

    private void setupPager() {
        if (pageStyle == PAGE_STYLE_MULTI_PAGE) {
            int side = revealWidth + pageMargin;
            viewPager.setPadding(side, 0, side, 0);
            viewPager.setClipToPadding(false);
            viewPager.setOffscreenPageLimit(2);
        } else {
            viewPager.setPadding(0, 0, 0, 0);
            viewPager.setClipToPadding(true);
            viewPager.setOffscreenPageLimit(1);
        }
        viewPager.setPageMargin(pageMargin);
        if (transformerStyle == TRANSFORMER_SCALE) {
            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    int client = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
                    float fromCentre = client > 0 ? position - (float) viewPager.getPaddingLeft() / client : position;
                    float scale = 1f - 0.15f * Math.min(1f, Math.abs(fromCentre));
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            });
        } else {
            viewPager.setPageTransformer(false, null);
        }
        if (roundCorner > 0) {
            final float radius = roundCorner;
            viewPager.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            viewPager.setClipToOutline(true);
        } else {
            viewPager.setClipToOutline(false);
        }
        viewPager.setAdapter(new PageAdapter());
        int start = 0;
        if (looping()) {
            int half = data.size() * LOOP_FACTOR / 2;
            start = half - half % data.size();
        }
        viewPager.setCurrentItem(start, false);
    }

    private void setupIndicator() {
        IndicatorView indicator;
        if (indicatorView != null) {
            if (builtInIndicator != null) {
                removeView(builtInIndicator);
                builtInIndicator = null;
            }
            indicator = indicatorView;
        } else {
            if (builtInIndicator == null) {
                builtInIndicator = new IndicatorView(getContext());
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.addRule(CENTER_HORIZONTAL);
                lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
                addView(builtInIndicator, lp);
            }
            builtInIndicator.setVisibility(data.size() > 1 ? indicatorVisibility : View.GONE);
            indicator = builtInIndicator;
        }
        indicator.setIndicatorStyle(indicatorStyle);
        if (sliderNormalWidth >= 0) {
            indicator.setSliderWidth(sliderNormalWidth, sliderCheckedWidth);
        }
        if (sliderGap >= 0) {
            indicator.setSliderGap(sliderGap);
        }
        if (sliderNormalColor != null) {
            indicator.setSliderColor(sliderNormalColor, sliderCheckedColor);
        }
        indicator.setPageSize(data.size());
        indicator.setCurrentPosition(realPosition(viewPager.getCurrentItem()));
    }

    private void startAutoPlay() {
        if (autoPlay && !playing && data.size() > 1 && isAttachedToWindow()) {
            playing = true;
            handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    private void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /** One page per item; in loop mode the items repeat over a long run of pages. */
    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return looping() ? data.size() * LOOP_FACTOR : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = realPosition(position);
            VH holder = holderCreator.createViewHolder();
            View page = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
            holder.onBind(page, data.get(real), real, data.size());
            if (pageClickListener != null) {
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pageClickListener != null) {
                            pageClickListener.onPageClick(real);
                        }
                    }
                });
            }
            if (pageLongClickListener != null) {
                page.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (pageLongClickListener != null) {
                            pageLongClickListener.onPageLongClick(real);
                        }
                        return true;
                    }
                });
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
