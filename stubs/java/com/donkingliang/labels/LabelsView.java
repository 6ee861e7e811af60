/**
 * Stand-in for LabelsView: a wrapping (flow) layout with one TextView per item and tap-to-select.
 * XML attributes, read by plain lookup in the res-auto namespace (declare them in the app's attrs.xml):
 * selectType ("NONE"/"SINGLE"/"MULTI" or 0/1/2, default NONE), maxSelect (int, 0 = no cap, MULTI only),
 * labelTextColor (colour or colour-state-list reference), labelBackground (drawable reference).
 * A selected label has View.isSelected() true, so state_selected selectors show it.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private static final int SELECT_NONE = 0;
    private static final int SELECT_SINGLE = 1;
    private static final int SELECT_MULTI = 2;

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final List<Object> datas = new ArrayList<>();
    private final int selectType;
    private final int maxSelect;
    private final int backgroundRes;
    private final ColorStateList textColors;
    private final int wordMargin = dp(8);
    private final int lineMargin = dp(8);
    private OnLabelClickListener onLabelClickListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only attributes written on the tag itself are read here, so values set through a style
        // or theme are ignored, unlike the library, which reads its attributes through
        // obtainStyledAttributes.
        selectType = parseSelectType(attrs == null ? null : attrs.getAttributeValue(NS, "selectType"));
        maxSelect = parseInt(attrs == null ? null : attrs.getAttributeValue(NS, "maxSelect"), 0);
        backgroundRes = attrs == null ? 0 : attrs.getAttributeResourceValue(NS, "labelBackground", 0);
        textColors = readTextColors(context, attrs);
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, (label, position, data) -> data);
    }

    /** Replaces all labels; each gets the provider's text and carries its data. Selection is cleared. */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        datas.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = newLabel();
            datas.add(data);
            label.setText(provider.getLabelText(label, i, data));
            addView(label);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    /** Data of the selected labels, in label order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> out = new ArrayList<>();
        for (int i = 0; i < getChildCount() && i < datas.size(); i++) {
            if (getChildAt(i).isSelected()) {
                out.add((T) datas.get(i));
            }
        }
        return out;
    }

    private TextView newLabel() {
        TextView label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setGravity(Gravity.CENTER);
        label.setPadding(dp(12), dp(5), dp(12), dp(5));
        label.setTextColor(textColors);
        label.setBackground(newBackground());
        label.setOnClickListener(this::onLabelTapped);
        return label;
    }

    private void onLabelTapped(View view) {
        TextView label = (TextView) view;
        int position = indexOfChild(label);
        if (position < 0) {
            return;
        }
        if (selectType == SELECT_MULTI) {
            if (label.isSelected()) {
                label.setSelected(false);
            } else if (maxSelect <= 0 || selectedCount() < maxSelect) {
                label.setSelected(true);
            }
        } else if (selectType == SELECT_SINGLE) {
            boolean select = !label.isSelected();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
            label.setSelected(select);
        }
        if (onLabelClickListener != null) {
            onLabelClickListener.onLabelClick(label, position < datas.size() ? datas.get(position) : null, position);
        }
    }

    private int selectedCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int avail = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lineWidth > 0 && lineWidth + wordMargin + w > avail) {
                widest = Math.max(widest, lineWidth);
                height += lineHeight + lineMargin;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? wordMargin : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        widest = Math.max(widest, lineWidth);
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + wordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private Drawable newBackground() {
        if (backgroundRes != 0) {
            return getContext().getDrawable(backgroundRes);
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, rounded(0xFFFF7A45));
        states.addState(new int[0], rounded(0xFFF2F2F2));
        return states;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(dp(14));
        return shape;
    }

    private static ColorStateList readTextColors(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int res = attrs.getAttributeResourceValue(NS, "labelTextColor", 0);
            if (res != 0) {
                return context.getColorStateList(res);
            }
            String value = attrs.getAttributeValue(NS, "labelTextColor");
            if (value != null && value.startsWith("#")) {
                try {
                    return ColorStateList.valueOf(Color.parseColor(value));
                } catch (IllegalArgumentException ignored) {
                    // fall through to the default colours
                }
            }
        }
        return new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.WHITE, 0xFF666666});
    }

    private static int parseSelectType(String value) {
        if (value == null) {
            return SELECT_NONE;
        }
        if ("MULTI".equalsIgnoreCase(value)) {
            return SELECT_MULTI;
        }
        if ("SINGLE".equalsIgnoreCase(value)) {
            return SELECT_SINGLE;
        }
        int n = parseInt(value, SELECT_NONE);
        return n == SELECT_SINGLE || n == SELECT_MULTI ? n : SELECT_NONE;
    }

    private static int parseInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.decode(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
