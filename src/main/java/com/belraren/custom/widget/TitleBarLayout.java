/*
 * Builds a title bar in code as a RelativeLayout holding three children created in init. These are
 * a back ImageView on the left, a centered single-line title, and a horizontal LinearLayout on the
 * right that collects text buttons from addAction. onMeasure fixes the height to the bar height
 * plus vertical padding. setImmersive adds or removes the status bar height as top padding, so
 * turning it on makes the bar taller by that amount. The button color and enabled state are stored
 * in fields so that buttons added later match the existing ones.
 */
package com.belraren.custom.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 通用标题栏：左侧返回图标，居中标题，右侧文字按钮（Action）。
 * setImmersive(true) 时在顶部留出状态栏高度，配合透明状态栏使用。
 */
public class TitleBarLayout extends RelativeLayout {

    /**
     * 标题栏本身的高度（不含状态栏），dp
     */
    public static final int BAR_HEIGHT_DP = 48;
    public static final int DEFAULT_TITLE_COLOR = 0xff333333;
    public static final int DEFAULT_ACTION_COLOR = 0xff333333;

    public ImageView leftImage;
    public TextView titleText;
    public LinearLayout rightLayout;

    /**
     * True while the status bar height is part of the top padding.
     */
    public boolean immersive;
    public int statusBarHeight;
    public int barHeight;
    public int actionTextColor = DEFAULT_ACTION_COLOR;
    public boolean actionTextEnable = true;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // 48dp in pixels, for example 126px at density 2.625.
        barHeight = dp2px(BAR_HEIGHT_DP);
        statusBarHeight = readStatusBarHeight();

        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The 16dp side padding widens the icon's touch area. CENTER_INSIDE scales the image only
        // when it is larger than the view.
        leftImage.setPadding(dp2px(16), 0, dp2px(16), 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftImage, leftParams);

        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setMaxWidth(dp2px(220));
        titleText.setTextColor(DEFAULT_TITLE_COLOR);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centered on the whole bar rather than between the side views, so side widths do not
        // shift it. The 220dp max width with an end ellipsis keeps long titles short.
        titleParams.addRule(CENTER_HORIZONTAL);
        addView(titleText, titleParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.setPadding(0, 0, dp2px(6), 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, rightParams);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度固定为标题栏高度加上（沉浸时的）状态栏高度，除非布局给了确切高度。
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Immersive mode works through getPaddingTop. At density 3 with a 72px status bar, the
            // height becomes 144 + 72 = 216px.
            int height = barHeight + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 沉浸式：顶部留出状态栏高度
     */
    public void setImmersive(boolean immersive) {
        // Without this guard, a repeated call would add the status bar height twice.
        if (this.immersive == immersive) {
            return;
        }
        this.immersive = immersive;
        // With top padding 0 and a 72px status bar, enabling gives 72 and disabling gives 0 again.
        // Math.max keeps the padding from going negative if it was changed in between.
        int top = getPaddingTop() + (immersive ? statusBarHeight : -statusBarHeight);
        setPadding(getPaddingLeft(), Math.max(0, top), getPaddingRight(), getPaddingBottom());
        requestLayout();
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleSize(float size) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftVisible(boolean visible) {
        leftImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    /**
     * 右侧文字按钮的颜色，已添加和之后添加的都生效
     */
    public void setActionTextColor(int color) {
        actionTextColor = color;
        // Only TextView children are recolored.
        for (int i = 0; i < rightLayout.getChildCount(); i++) {
            View child = rightLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /**
     * 右侧按钮是否可点击，已添加和之后添加的都生效
     */
    public void setActionTextEnable(boolean enable) {
        actionTextEnable = enable;
        for (int i = 0; i < rightLayout.getChildCount(); i++) {
            // Every child is enabled or disabled, not only TextViews; a disabled button does not
            // deliver clicks.
            rightLayout.getChildAt(i).setEnabled(enable);
        }
    }

    /**
     * 在右侧追加一个按钮，点击时回调 action.performAction
     */
    public View addAction(final Action action) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        // The text is read from the action once, so this button keeps the value it got here.
        view.setText(action.getText());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(actionTextColor);
        view.setPadding(dp2px(10), 0, dp2px(10), 0);
        // The color and enabled state come from the last setActionTextColor and
        // setActionTextEnable calls.
        view.setEnabled(actionTextEnable);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        rightLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // getActionViewByIndex later finds this same view at its position in the order of adding.
        return view;
    }

    /**
     * 按添加顺序取右侧按钮的 View，越界返回 null
     */
    public View getActionViewByIndex(int index) {
        if (index < 0 || index >= rightLayout.getChildCount()) {
            return null;
        }
        return rightLayout.getChildAt(index);
    }

    public final int readStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Looks up the platform's status_bar_height dimension and falls back to 24dp when it is
        // not found.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dp2px(24);
    }

    public final int dp2px(float dp) {
        // Rounds to the nearest pixel. For example, 10dp at density 2.625 gives 26.25 + 0.5, which
        // is cast down to 26.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 标题栏右侧的一个行为
     */
    public interface Action {
        String getText();

        void performAction(View view);
    }

    /**
     * 文字按钮，子类只需实现 performAction
     */
    public abstract static class TextAction implements Action {
        public final String text;

        public TextAction(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }
    }
}
