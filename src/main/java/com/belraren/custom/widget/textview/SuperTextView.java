/*
 * Builds one settings-row layout entirely in code. initViews creates an icon, a vertical pair of
 * texts, a centred text, a right text, a right icon and an optional bottom line, all placed with
 * RelativeLayout rules. The constructor adds default padding and height, builds the children and
 * then applies XML attributes through the same setters used from code, so initViews must run
 * before any setter. Setters return this for chaining, and the right icon passes clicks on to the
 * registered listener.
 */
package com.belraren.custom.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bbsdk.custom.R;

/**
 * 设置项一行：左图标、左文字（下方可有一行小字）、居中文字、右文字、右图标，可选底部分割线。
 * 文字和图标可在布局里用 super_* 属性给出，也可在代码里设置。
 * 右图标只在设置了图片后显示，点击回调 OnRightImageViewClickListener。
 */
public class SuperTextView extends RelativeLayout {

    public static final int DEFAULT_TEXT_COLOR = 0xff333333;
    /**
     * Also used for the small text under the left text.
     */
    public static final int DEFAULT_RIGHT_TEXT_COLOR = 0xff999999;

    public ImageView leftIconIV;
    public LinearLayout leftTextLayout;
    public TextView leftTV;
    public TextView leftBottomTV;
    public TextView centerTV;
    public TextView rightTV;
    public ImageView rightIconIV;
    public View bottomLine;
    public OnRightImageViewClickListener rightImageViewClickListener;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 16dp of horizontal padding is added only when neither side was set; padding on one side
        // alone is kept as given.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp2px(16), getPaddingTop(), dp2px(16), getPaddingBottom());
        }
        // At density 2 this is 100 pixels, so the row never measures shorter than that.
        setMinimumHeight(dp2px(50));
        initViews(context);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
            // A missing or zero size keeps each view's own default (15sp for left and centre, 14sp
            // for right), and the small bottom text is never resized.
            float textSize = a.getDimension(R.styleable.SuperTextView_super_textSize, 0);
            if (textSize > 0) {
                leftTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                centerTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                rightTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            // Colours are always applied and fall back to the defaults when the attribute is
            // missing.
            leftTV.setTextColor(a.getColor(R.styleable.SuperTextView_super_leftTextColor, DEFAULT_TEXT_COLOR));
            centerTV.setTextColor(a.getColor(R.styleable.SuperTextView_super_centerTextColor, DEFAULT_TEXT_COLOR));
            rightTV.setTextColor(a.getColor(R.styleable.SuperTextView_super_rightTextColor, DEFAULT_RIGHT_TEXT_COLOR));
            // A missing string gives null, which shows as empty text and, for the bottom text,
            // keeps it hidden.
            setLeftString(a.getString(R.styleable.SuperTextView_super_leftText));
            setLeftBottomString(a.getString(R.styleable.SuperTextView_super_leftBottomText));
            setCenterString(a.getString(R.styleable.SuperTextView_super_centerText));
            setRightString(a.getString(R.styleable.SuperTextView_super_rightText));
            // The icons stay hidden unless a resource is given, because only the setters make them
            // visible.
            int leftIcon = a.getResourceId(R.styleable.SuperTextView_super_leftIcon, 0);
            if (leftIcon != 0) {
                setLeftIcon(leftIcon);
            }
            int rightIcon = a.getResourceId(R.styleable.SuperTextView_super_rightIcon, 0);
            if (rightIcon != 0) {
                setRightIcon(rightIcon);
            }
            bottomLine.setVisibility(a.getBoolean(R.styleable.SuperTextView_super_bottomLine, false) ? VISIBLE : GONE);
            a.recycle();
        }
    }

    public final void initViews(Context context) {
        leftIconIV = new ImageView(context);
        // Generated ids let the text views refer to the icons in their RIGHT_OF and LEFT_OF rules.
        leftIconIV.setId(View.generateViewId());
        leftIconIV.setVisibility(GONE);
        LayoutParams leftIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftIconParams.addRule(ALIGN_PARENT_LEFT);
        leftIconParams.addRule(CENTER_VERTICAL);
        leftIconParams.rightMargin = dp2px(10);
        addView(leftIconIV, leftIconParams);

        leftTextLayout = new LinearLayout(context);
        leftTextLayout.setOrientation(LinearLayout.VERTICAL);
        leftTV = newText(context, 15, DEFAULT_TEXT_COLOR);
        leftBottomTV = newText(context, 12, DEFAULT_RIGHT_TEXT_COLOR);
        leftBottomTV.setVisibility(GONE);
        leftTextLayout.addView(leftTV);
        leftTextLayout.addView(leftBottomTV);
        LayoutParams leftTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftTextParams.addRule(RIGHT_OF, leftIconIV.getId());
        leftTextParams.addRule(CENTER_VERTICAL);
        addView(leftTextLayout, leftTextParams);

        centerTV = newText(context, 15, DEFAULT_TEXT_COLOR);
        centerTV.setGravity(Gravity.CENTER);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole row, independent of the views on either side.
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerTV, centerParams);

        rightIconIV = new ImageView(context);
        rightIconIV.setId(View.generateViewId());
        rightIconIV.setVisibility(GONE);
        // The handler checks the listener on each click, so it can be set or cleared at any time.
        rightIconIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightImageViewClickListener != null) {
                    rightImageViewClickListener.onClickListener(rightIconIV);
                }
            }
        });
        LayoutParams rightIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightIconParams.addRule(ALIGN_PARENT_RIGHT);
        rightIconParams.addRule(CENTER_VERTICAL);
        rightIconParams.leftMargin = dp2px(6);
        addView(rightIconIV, rightIconParams);

        rightTV = newText(context, 14, DEFAULT_RIGHT_TEXT_COLOR);
        // Single line with an end ellipsis, so a long value is cut off with … instead of wrapping.
        rightTV.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightTV.setSingleLine(true);
        rightTV.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Sits left of the right icon; setRightViewInRight replaces this rule.
        rightTextParams.addRule(LEFT_OF, rightIconIV.getId());
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(rightTV, rightTextParams);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(getResources().getColor(R.color.line_color));
        bottomLine.setVisibility(GONE);
        // The divider is at least 1 pixel high: at density 0.75, 0.5dp rounds to 0 and is raised
        // to 1.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp2px(0.5f)));
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lineParams);
    }

    public final TextView newText(Context context, int sizeSp, int color) {
        TextView tv = new TextView(context);
        // The size is in sp, so it scales with the user's font setting.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(color);
        return tv;
    }

    public SuperTextView setLeftString(CharSequence text) {
        leftTV.setText(text);
        return this;
    }

    /**
     * 左文字下方的小字，空时隐藏
     */
    public SuperTextView setLeftBottomString(CharSequence text) {
        leftBottomTV.setText(text);
        leftBottomTV.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setCenterString(CharSequence text) {
        centerTV.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        rightTV.setText(text);
        return this;
    }

    public String getRightString() {
        // Returns the displayed text as a String, empty when none was set.
        return rightTV.getText().toString();
    }

    public SuperTextView setLeftIcon(int resId) {
        leftIconIV.setImageResource(resId);
        // Also makes the icon visible; neither icon setter can hide it again.
        leftIconIV.setVisibility(VISIBLE);
        return this;
    }

    public SuperTextView setRightIcon(int resId) {
        rightIconIV.setImageResource(resId);
        rightIconIV.setVisibility(VISIBLE);
        return this;
    }

    public ImageView getRightIconIV() {
        return rightIconIV;
    }

    /**
     * 右文字改为贴最右侧（右图标隐藏时用），不再排在右图标左边
     */
    public SuperTextView setRightViewInRight() {
        // Edits the existing params and sets them back, so the layout is redone with the new rule.
        LayoutParams params = (LayoutParams) rightTV.getLayoutParams();
        params.removeRule(LEFT_OF);
        params.addRule(ALIGN_PARENT_RIGHT);
        rightTV.setLayoutParams(params);
        return this;
    }

    public SuperTextView setRightImageViewClickListener(OnRightImageViewClickListener listener) {
        this.rightImageViewClickListener = listener;
        return this;
    }

    public final int dp2px(float dp) {
        // Rounds to the nearest pixel: 0.5dp at density 1.5 is 0.75 + 0.5 = 1.25, truncated to 1.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Callback for taps on the right icon; it receives that ImageView.
     */
    public interface OnRightImageViewClickListener {
        void onClickListener(ImageView imageView);
    }
}
