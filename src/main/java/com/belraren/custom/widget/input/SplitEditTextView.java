/*
 * Turns an EditText into a row of count square boxes. The real text stays as the input model but
 * is made transparent, and onDraw draws each character centered in its own box. A length filter
 * caps the text at count characters. onSelectionChanged pins the cursor to the end, so typing and
 * deleting always act on the last box. onTextChanged calls the listener when the text becomes
 * full.
 */
package com.belraren.custom.widget.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.bbsdk.custom.R;

/**
 * 分格验证码输入框：split_count 个方格（默认 6），每格显示一位数字，下一个要填的格子高亮。
 * 填满时回调 OnInputListener.onInputFinished。
 */
public class SplitEditTextView extends AppCompatEditText {

    public int count = 6;
    public float spacing;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF box = new RectF();
    public int borderColor = 0xffdddddd;
    public int focusColor = 0xff333333;
    public OnInputListener onInputListener;

    public SplitEditTextView(Context context) {
        this(context, null);
    }

    public SplitEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SplitEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        spacing = 10 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SplitEditTextView);
            // At least one box, which keeps the division in onDraw from using a zero count.
            count = Math.max(1, a.getInt(R.styleable.SplitEditTextView_split_count, count));
            spacing = a.getDimension(R.styleable.SplitEditTextView_split_spacing, spacing);
            borderColor = a.getColor(R.styleable.SplitEditTextView_split_borderColor, borderColor);
            focusColor = a.getColor(R.styleable.SplitEditTextView_split_focusColor, focusColor);
            a.recycle();
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The text holds at most count digits, so a full text has exactly count characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        // 原生文字不显示，数字由 onDraw 画进格子
        setTextColor(Color.TRANSPARENT);
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 构造过程中 count 尚未赋值，此时不回调
        if (text != null && count > 0 && text.length() == count && lengthAfter > lengthBefore && onInputListener != null) {
            onInputListener.onInputFinished(text.toString());
        }
        // Redraws the boxes after every change, deletions included.
        invalidate();
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // 光标始终在末尾
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            // setSelection calls this method again with both positions at the end, and that call
            // reaches super.
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text and hint are never drawn.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The box side is the smaller of the inner height and the width per box. Width 360,
        // spacing 30 and count 6 give (360 - 150) / 6 = 35, so with height 50 the boxes are 35px.
        float side = Math.min(height, (width - spacing * (count - 1)) / count);
        if (side <= 0) {
            return;
        }
        float totalWidth = side * count + spacing * (count - 1);
        // The row is centered. In that example totalWidth is 35 * 6 + 150 = 360, so the row starts
        // at the left padding.
        float startX = getPaddingLeft() + (width - totalWidth) / 2;
        float top = getPaddingTop() + (height - side) / 2;
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(focusColor);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float radius = 4 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            float left = startX + i * (side + spacing);
            box.set(left, top, left + side, top + side);
            // The box at index length is the next one to fill, and it is highlighted only while
            // the view has focus. When all count boxes are filled, no box is highlighted.
            borderPaint.setColor(i == length && isFocused() ? focusColor : borderColor);
            canvas.drawRoundRect(box, radius, radius, borderPaint);
            if (i < length) {
                // Subtracting the average of ascent and descent centers the glyph vertically in
                // the box.
                float baseline = box.centerY() - (fm.ascent + fm.descent) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, textPaint);
            }
        }
    }
}
