/*
 * Draws outlined text using a second TextView that is never added to the view tree. Its paint is
 * styled as a stroke, and it is painted onto this view's canvas just before the normal text.
 * onMeasure and onLayout size the outline view to match this one, and syncOutline copies text and
 * styling into it. onDraw repeats both steps so the two layers stay aligned even when the text
 * changes without a new layout.
 */
package com.belraren.custom.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bbsdk.custom.R;

/**
 * 描边文字：先用一个同样排版、只描边的 TextView 画出轮廓，再画正常文字。
 * 描边颜色和宽度来自 stroke_textColor / stroke_textWidth（默认白色 2dp）。
 */
public class StrokeTextView extends AppCompatTextView {

    public TextView outlineView;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int strokeColor = 0xffffffff;
        float strokeWidth = 2 * getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
            strokeColor = a.getColor(R.styleable.StrokeTextView_stroke_textColor, strokeColor);
            strokeWidth = a.getDimension(R.styleable.StrokeTextView_stroke_textWidth, strokeWidth);
            a.recycle();
        }
        // Built from the same attributes and style, so it starts with the same text settings as
        // this view.
        outlineView = new TextView(context, attrs, defStyleAttr);
        Paint paint = outlineView.getPaint();
        // The stroke is centred on each glyph edge, and the fill drawn afterwards covers its inner
        // half, so the visible outline is about half of strokeWidth.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        outlineView.setTextColor(strokeColor);
    }

    /**
     * 把文字、字号、字体、对齐方式同步到描边层
     */
    public final void syncOutline() {
        // Comparing first avoids calling setText and setTextSize, which can request a new layout,
        // on every measure and draw.
        if (!TextUtils.equals(outlineView.getText(), getText())) {
            outlineView.setText(getText());
        }
        if (outlineView.getTextSize() != getTextSize()) {
            outlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        }
        outlineView.setTypeface(getTypeface());
        outlineView.setGravity(getGravity());
        outlineView.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        syncOutline();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Exact specs force the outline view to the size just measured for this view.
        outlineView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Laid out at (0, 0) in this view's own coordinates because it is drawn onto this view's
        // canvas.
        outlineView.layout(0, 0, right - left, bottom - top);
    }

    @Override
    public void onDraw(Canvas canvas) {
        syncOutline();
        // Corrects a size mismatch left when no measure or layout pass has run since the size
        // changed, so the outline still lines up.
        if (outlineView.getWidth() != getWidth() || outlineView.getHeight() != getHeight()) {
            outlineView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            outlineView.layout(0, 0, getWidth(), getHeight());
        }
        // The outline goes first and the fill on top; the reverse order would cover the text with
        // the stroke.
        outlineView.draw(canvas);
        super.onDraw(canvas);
    }
}
