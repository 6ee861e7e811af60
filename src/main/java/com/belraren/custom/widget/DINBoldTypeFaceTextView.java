/*
 * A TextView that uses a bold condensed system typeface, and can show an amount with its decimal
 * part drawn smaller through setCustomText.
 */
package com.belraren.custom.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字字体的 TextView（金额、金币数）。项目中没有 DIN Bold 字体文件，
 * 这里用系统的窄体粗体（sans-serif-condensed, BOLD）代替。
 */
public class DINBoldTypeFaceTextView extends AppCompatTextView {

    /**
     * setCustomText 中小数部分相对整数部分的字号比例
     */
    public static final float DECIMAL_SCALE = 0.7f;

    public DINBoldTypeFaceTextView(Context context) {
        this(context, null);
    }

    public DINBoldTypeFaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DINBoldTypeFaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so this typeface replaces any typeface applied from XML or a style.
        setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }

    /**
     * 显示金额：小数点及其后的部分缩小显示，如 "12.50" 中的 ".50"。null 显示为空。
     */
    public void setCustomText(String text) {
        if (TextUtils.isEmpty(text)) {
            setText("");
            return;
        }
        // Only the first dot counts. For "12.50" dot is 2 and the span covers indices 2 to 5, so
        // ".50" is drawn at 0.7 of the size.
        int dot = text.indexOf('.');
        if (dot < 0) {
            setText(text);
            return;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new RelativeSizeSpan(DECIMAL_SCALE), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(span);
    }
}
