/*
 * Button that paints a rounded progress fill over itself, sized by progress between minProgress
 * and maxProgress. setProgress swaps the background to backDrawable and redraws. onDraw draws the
 * fill inset by progressMargin and, once progress reaches maxProgress, restores buttonDrawable and
 * sets complete. After that, setProgress is ignored and no fill is drawn until reset() clears the
 * flag.
 */
package com.belraren.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.bbsdk.custom.R;

public class ProgressButton extends AppCompatButton {

    public float progressMargin = 0;
    public float cornerRadius = 0;
    public int progress;
    public GradientDrawable buttonDrawable;
    public GradientDrawable backDrawable;
    public GradientDrawable progressDrawable;
    public boolean complete;
    public int maxProgress = 100;
    public int minProgress = 0;


    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        backDrawable = new GradientDrawable();
        progressDrawable = new GradientDrawable();
        buttonDrawable = new GradientDrawable();
        // These resource colours are the fallbacks when the matching attribute is missing.
        int buttonBackColor = getResources().getColor(R.color.line_color);
        int progressMainColor = getResources().getColor(R.color.main);
        int progressBackColor = getResources().getColor(R.color.line_color);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);

        try {
            progressMargin = typedArray.getDimension(R.styleable.ProgressButton_progressMargin, progressMargin);
            cornerRadius = typedArray.getDimension(R.styleable.ProgressButton_cornerRadius, cornerRadius);
            buttonBackColor = typedArray.getColor(R.styleable.ProgressButton_buttonColor, buttonBackColor);
            buttonDrawable.setColor(buttonBackColor);
            progressBackColor = typedArray.getColor(R.styleable.ProgressButton_progressBackColor, progressBackColor);
            backDrawable.setColor(progressBackColor);
            progressMainColor = typedArray.getColor(R.styleable.ProgressButton_progressColor1, progressMainColor);
            progressDrawable.setColor(progressMainColor);
            progress = typedArray.getInteger(R.styleable.ProgressButton_progress1, progress);
            minProgress = typedArray.getInteger(R.styleable.ProgressButton_minProgress, minProgress);
            maxProgress = typedArray.getInteger(R.styleable.ProgressButton_maxProgress, maxProgress);
        } finally {
            typedArray.recycle();
        }
        buttonDrawable.setCornerRadius(cornerRadius);
        backDrawable.setCornerRadius(cornerRadius);
        // The fill's radius shrinks by the margin, so its corners follow the outer outline inset
        // by that margin.
        progressDrawable.setCornerRadius(cornerRadius - progressMargin);
        setBackgroundDrawable(buttonDrawable);
        complete = false;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    /**
     * Clears only the flag and the value; the background and the display stay as they are until
     * the next setProgress.
     */
    public void reset() {
        complete = false;
        progress = minProgress;
    }

    public void setProgress(int progress) {
        if (!complete) {
            this.progress = progress;
            setBackgroundDrawable(backDrawable);
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The fill is drawn only strictly above minProgress, so the minimum shows the empty track.
        // When min equals max this check never passes, so the division below never divides by
        // zero.
        if (progress > minProgress && progress <= maxProgress && !complete) {
            // Example: width 300, min 0, max 100 and progress 40 give 120px of fill.
            float w = getMeasuredWidth()
                    * ((float) (progress - minProgress) / (maxProgress - minProgress));

            // The fill is never narrower than two corner radii, so a small progress still shows a
            // full rounded end.
            float minWidth = cornerRadius * 2;

            progressDrawable.setBounds((int) progressMargin,
                    (int) progressMargin, (int) (w < minWidth ? minWidth
                            - progressMargin : w - progressMargin), getMeasuredHeight()
                    - (int) progressMargin);
            progressDrawable.draw(canvas);
            // Completion is detected while drawing, so the background switches back and complete
            // is set on the first draw at maxProgress.
            if (progress == maxProgress) {
                setBackgroundDrawable(buttonDrawable);
                complete = true;
            }

        }
        super.onDraw(canvas);
    }
}
