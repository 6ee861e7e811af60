/*
 * Draws the current text itself while an animator runs, rolling each digit up through 0–9 until it
 * lands on its real value. start() turns the text into per-character step counts, and the animator
 * feeds a shared fraction to onDraw on each frame. onDraw maps that fraction to a digit and a
 * vertical offset and draws non-digits in place. Once the animator ends, or setText or detaching
 * stops it, normal TextView drawing takes over.
 */
package com.belraren.custom.widget.textview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字滚动的 TextView：start() 后当前文字里的每个数字从 0 向上滚动若干圈，停在自己的值上；
 * 非数字字符（小数点、单位）不动。只处理单行文字。
 * setPianyilian 选择各位数字的停止先后（偏移量）：
 * FIRSTF_FIRST 左边的先停，FIRSTF_LAST 右边的先停，ALL 同时停。
 */
public class RandomTextView extends AppCompatTextView {

    public static final int FIRSTF_FIRST = 0;
    public static final int FIRSTF_LAST = 1;
    public static final int ALL = 2;
    public static final long DURATION = 1500;

    /**
     * Any value other than FIRSTF_FIRST or FIRSTF_LAST behaves like ALL. It is read only by
     * start(), so a change affects the next call.
     */
    public int pianyilian = FIRSTF_FIRST;
    public ValueAnimator animator;
    public boolean rolling;
    /**
     * Animated progress from 0 to 1 after the decelerate curve, read by onDraw.
     */
    public float fraction;
    /**
     * 每个字符需要滚过的数字格数；非数字为 -1
     */
    public int[] steps;
    /**
     * Copy of the text taken when start() ran; onDraw draws this and not the current text.
     */
    public String rollingText;

    public RandomTextView(Context context) {
        super(context);
    }

    public RandomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RandomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPianyilian(int pianyilian) {
        this.pianyilian = pianyilian;
    }

    /**
     * 从头开始滚动当前文字；没有数字时什么都不做
     */
    public void start() {
        if (animator != null) {
            // Cancelling fires onAnimationEnd, which clears rolling before it is set again below.
            animator.cancel();
        }
        rollingText = getText().toString();
        int length = rollingText.length();
        steps = new int[length];
        int digitCount = 0;
        for (int i = 0; i < length; i++) {
            if (Character.isDigit(rollingText.charAt(i))) {
                digitCount++;
            }
        }
        if (digitCount == 0) {
            rolling = false;
            invalidate();
            return;
        }
        int digitIndex = 0;
        for (int i = 0; i < length; i++) {
            char c = rollingText.charAt(i);
            if (!Character.isDigit(c)) {
                steps[i] = -1;
                continue;
            }
            int rounds;
            if (pianyilian == FIRSTF_FIRST) {
                rounds = 1 + digitIndex;
            } else if (pianyilian == FIRSTF_LAST) {
                rounds = digitCount - digitIndex;
            } else {
                rounds = 2;
            }
            // Packs the turn count and the final digit into one int: for "12", FIRSTF_FIRST gives
            // 11 and 22, FIRSTF_LAST gives 21 and 12, and ALL gives 21 and 22.
            steps[i] = rounds * 10 + (c - '0');
            digitIndex++;
        }
        rolling = true;
        fraction = 0;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rolling = false;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // 新文字会中断正在进行的滚动
        if (rolling && animator != null) {
            // Cleared before cancel so that onDraw falls back to the new text at once.
            rolling = false;
            animator.cancel();
        }
        super.setText(text, type);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (!rolling || layout == null || rollingText == null || layout.getLineCount() == 0) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        // super.onDraw is skipped while rolling, so the current text colour is applied to the
        // paint here.
        paint.setColor(getCurrentTextColor());
        float baseline = getTotalPaddingTop() + layout.getLineBaseline(0);
        float lineHeight = layout.getLineBottom(0) - layout.getLineTop(0);
        float top = getTotalPaddingTop() + layout.getLineTop(0);
        int left = getCompoundPaddingLeft();
        int maxRounds = 1;
        // The largest turn count sets the timeline; a non-digit's −1 / 10 is 0 in integer
        // division, so it never raises it.
        for (int s : steps) {
            maxRounds = Math.max(maxRounds, s / 10);
        }
        canvas.save();
        // Clipping to the first line hides each digit while it is above or below its cell.
        canvas.clipRect(left, top, getWidth() - getCompoundPaddingRight(), top + lineHeight);
        for (int i = 0; i < rollingText.length() && i < steps.length; i++) {
            // Each character keeps the x position the real layout gave it, so the digits roll in
            // place.
            float x = left + layout.getPrimaryHorizontal(i);
            String ch = String.valueOf(rollingText.charAt(i));
            if (steps[i] < 0) {
                canvas.drawText(ch, x, baseline, paint);
                continue;
            }
            // A digit with r turns reaches its final step when fraction equals r / maxRounds: for
            // "12" with FIRSTF_FIRST (steps 11 and 22, max 2), the left digit stops at 0.5. At
            // fraction 0.25 the right digit is at 0.25 × 22 = 5.5.
            float position = Math.min(1f, fraction * maxRounds / (steps[i] / 10)) * steps[i];
            int passed = (int) Math.floor(position);
            float offset = (position - passed) * lineHeight;
            // At 5.5, digit 5 is drawn half a line up and 6 half a line below it. At the end,
            // position equals steps, and 22 % 10 gives the real digit 2.
            int current = passed % 10;
            int next = (current + 1) % 10;
            // 当前数字向上移出，下一个数字从下方移入
            canvas.drawText(String.valueOf(current), x, baseline - offset, paint);
            // At a whole step only one digit is drawn.
            if (offset > 0) {
                canvas.drawText(String.valueOf(next), x, baseline - offset + lineHeight, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Cancelling stops the frames and fires onAnimationEnd, which only clears the flag and
            // redraws.
            animator.cancel();
        }
        rolling = false;
    }
}
