/*
 * Spinning prize wheel built from a FrameLayout that holds a rotating PanView and a fixed centre
 * ImageView. Builder holds the shared settings: PanView.onDraw reads them on every frame to draw
 * coloured sectors, labels and optional icons, and setConfig swaps them and asks for a redraw.
 * startRotate works out a target angle from the pan's current rotation and animates the rotation
 * to it. Along the way it calls RotateListener's rotateBefore, rotating and rotateEnd in that
 * order. Only the PanView turns, so the background ring and the centre image stay still.
 */
package com.belraren.custom.widget.luckpan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bbsdk.custom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖转盘。扇区 0 的中线朝正上方，其余扇区顺时针排列；正上方为指针位置。
 * 外圈（mHuanImgRes）画在背景上不转动，扇区盘面转动，中间是"开始"图标 goImg。
 * startRotate(position) 至少转 mMinTimes 圈后让第 position 个扇区（从 1 开始）停在正上方，
 * 然后回调 RotateListener.rotateEnd(position, 该扇区文字)。
 */
public class LuckySurfaceView extends FrameLayout {

    /**
     * mType：只画文字 / 文字和图标
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE_TEXT = 1;
    /**
     * Length of each spin in milliseconds, passed to the animator.
     */
    public static final long ROTATE_DURATION = 4500;

    public PanView panView;
    public ImageView goImg;
    public Builder config = new Builder();
    public RotateListener rotateListener;
    public ValueAnimator rotateAnimator;
    /**
     * Set for the whole spin and cleared in onAnimationEnd or on detach; startRotate returns early
     * while it is true, so a second call during a spin cannot restart it.
     */
    public boolean rotating;

    public LuckySurfaceView(Context context) {
        this(context, null);
    }

    public LuckySurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        panView = new PanView(context);
        addView(panView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after panView, so it is drawn on top of it; only panView's rotation is animated,
        // so this image never turns.
        goImg = new ImageView(context);
        goImg.setImageResource(R.drawable.shape_lucky_pan_go);
        // 56dp converted to pixels by screen density, e.g. 56 × 3.0 = 168px on a density-3 screen.
        int goSize = (int) (56 * getResources().getDisplayMetrics().density);
        addView(goImg, new LayoutParams(goSize, goSize, Gravity.CENTER));
    }

    public void setConfig(Builder builder) {
        // A null builder falls back to the defaults, so config is never null for onDraw and
        // startRotate.
        this.config = builder == null ? new Builder() : builder;
        // A zero resource id leaves the current background in place rather than clearing it.
        if (config.mHuanImgRes != 0) {
            setBackgroundResource(config.mHuanImgRes);
        }
        panView.invalidate();
    }

    public void setRotateListener(RotateListener listener) {
        this.rotateListener = listener;
    }

    /**
     * 转到第 position 个扇区（从 1 开始）；正在转动或没有扇区时忽略
     */
    public void startRotate(final int position) {
        final int count = config.sectorCount();
        if (rotating || count == 0) {
            return;
        }
        // Maps the 1-based position into 0..count-1 even when it is out of range or not positive:
        // with count 6, position 8 gives ((7 % 6) + 6) % 6 = 1 and position 0 gives 5.
        final int index = ((position - 1) % count + count) % count;
        float sectorAngle = 360f / count;
        float current = panView.getRotation();
        // Rounds the current angle down to a whole turn, e.g. 30 gives base 0 and 750 gives 720; a
        // negative angle is truncated toward zero instead.
        float base = current - (current % 360);
        // Sector i is drawn centred i × sectorAngle clockwise from the top, so turning the pan by
        // 360 minus that angle brings it under the pointer; index 0 gives 360 % 360 = 0.
        float stopAngle = (360 - index * sectorAngle) % 360;
        // If the stop angle lies behind the current angle within the turn, one more turn is added,
        // so the wheel keeps moving forward and still makes the full mMinTimes turns.
        if (stopAngle < current - base) {
            stopAngle += 360;
        }
        // Example: 6 sectors, index 1, current 30, mMinTimes 3 gives base 0, stopAngle 300 and
        // target 0 + 1080 + 300 = 1380. A value below 1 for mMinTimes still gives one full turn.
        float target = base + Math.max(1, config.mMinTimes) * 360 + stopAngle;
        if (rotateListener != null) {
            // Called before the animator is created and before rotating is set.
            rotateListener.rotateBefore(goImg);
        }
        rotating = true;
        rotateAnimator = ValueAnimator.ofFloat(current, target);
        rotateAnimator.setDuration(ROTATE_DURATION);
        // A factor of 2 slows the pan more sharply near the end than the default deceleration.
        rotateAnimator.setInterpolator(new DecelerateInterpolator(2f));
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                panView.setRotation((float) animation.getAnimatedValue());
            }
        });
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (rotateListener != null) {
                    rotateListener.rotating((ValueAnimator) animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rotating = false;
                // 保持角度在 0 - 360 之间，便于下次计算
                panView.setRotation(panView.getRotation() % 360);
                if (rotateListener != null) {
                    // When mTypeNum is larger than the number of texts, the landed sector may have
                    // no text, and an empty string is passed instead.
                    String des = config.mDeses != null && index < config.mDeses.length ? config.mDeses[index] : "";
                    // Reports the normalised 1-based position, which differs from the argument
                    // when that was out of range.
                    rotateListener.rotateEnd(index + 1, des);
                }
            }
        });
        rotateAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotateAnimator != null) {
            // Listeners are removed first because cancel still fires onAnimationEnd; without this,
            // rotateEnd would be reported for a spin that never finished.
            rotateAnimator.removeAllListeners();
            rotateAnimator.cancel();
        }
        // Cleared here because the removed listener no longer does it; the pan keeps its partial
        // angle, which the next startRotate accepts as its start.
        rotating = false;
    }

    /**
     * 第 i 个图标旋转 i * 360 / size 度，使它在盘面上朝向圆心外侧（盘面绘制时图标本身不再旋转）
     */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> bitmaps) {
        // Returns a new list, and a null input gives an empty one.
        List<Bitmap> result = new ArrayList<>();
        if (bitmaps == null) {
            return result;
        }
        int size = bitmaps.size();
        for (int i = 0; i < size; i++) {
            Bitmap source = bitmaps.get(i);
            if (source == null) {
                // Null entries are kept as null so each result index still lines up with its
                // sector.
                result.add(null);
                continue;
            }
            Matrix matrix = new Matrix();
            // The angle is based on the list size, e.g. 4 icons turn by 0, 90, 180 and 270
            // degrees; it matches sector i's direction when the list has one entry per sector.
            matrix.postRotate(i * 360f / size);
            // The filter flag smooths the rotated pixels, and the new bitmap is sized to the
            // rotated bounds.
            result.add(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
        }
        return result;
    }

    /**
     * 转动的盘面
     */
    public class PanView extends View {
        /**
         * Paints and rectangles are reused on every draw rather than created in onDraw.
         */
        public final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF oval = new RectF();
        public final RectF iconRect = new RectF();

        public PanView(Context context) {
            super(context);
            // Centre alignment makes the x passed to drawText the middle of each label.
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void onDraw(Canvas canvas) {
            int count = config.sectorCount();
            // With no sectors nothing is drawn, and only the background shows.
            if (count == 0) {
                return;
            }
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // 外圈留给背景图
            float radius = Math.min(cx, cy) * 0.86f;
            // Example: a 400 × 400 view gives radius 200 × 0.86 = 172.
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float sectorAngle = 360f / count;
            for (int i = 0; i < count; i++) {
                // Colours repeat when there are fewer of them than sectors, e.g. 2 colours over 6
                // sectors alternate; a null entry or no array paints white.
                Integer color = config.mColors != null && config.mColors.length > 0
                        ? config.mColors[i % config.mColors.length] : null;
                sectorPaint.setColor(color == null ? 0xffffffff : color);
                // Arc angles run clockwise from the positive x axis, so −90 is straight up.
                // Starting half a sector earlier centres sector i on i × sectorAngle, e.g. with 4
                // sectors, sector 0 spans −135 to −45.
                canvas.drawArc(oval, -90 - sectorAngle / 2 + i * sectorAngle, sectorAngle, true, sectorPaint);
            }
            textPaint.setColor(config.mTextColor);
            // mTextSize is in sp and is converted to pixels on every draw.
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.mTextSize,
                    getResources().getDisplayMetrics()));
            // Each icon is fitted into a square of 0.32 × radius and is stretched if the bitmap is
            // not square.
            float iconSize = radius * 0.32f;
            for (int i = 0; i < count; i++) {
                double angle = Math.toRadians(i * sectorAngle);
                if (config.mDeses != null && i < config.mDeses.length && !TextUtils.isEmpty(config.mDeses[i])) {
                    canvas.save();
                    // Rotating the canvas about the centre lets one drawText near the top serve
                    // every sector; restore undoes it before the next label.
                    canvas.rotate(i * sectorAngle, cx, cy);
                    // The baseline sits 0.78 of the radius above the centre, in the outer part of
                    // the sector.
                    canvas.drawText(config.mDeses[i], cx, cy - radius * 0.78f, textPaint);
                    canvas.restore();
                }
                // Icons appear only in TYPE_IMAGE_TEXT and only for non-null list entries within
                // range.
                if (config.mType == TYPE_IMAGE_TEXT && config.mIcons != null && i < config.mIcons.size()
                        && config.mIcons.get(i) != null) {
                    float distance = radius * 0.5f;
                    // Puts the icon centre halfway out along sector i's centre line, measured
                    // clockwise from the top: at 90 degrees, sin is 1 and cos is 0, which places
                    // it directly right of the centre.
                    float ix = cx + (float) (distance * Math.sin(angle));
                    float iy = cy - (float) (distance * Math.cos(angle));
                    iconRect.set(ix - iconSize / 2, iy - iconSize / 2, ix + iconSize / 2, iy + iconSize / 2);
                    // The canvas is not rotated here, so any turn of the icon must already be in
                    // the bitmap, as rotateBitmaps gives it.
                    canvas.drawBitmap(config.mIcons.get(i), null, iconRect, null);
                }
            }
        }
    }

    /**
     * 转盘配置。各 setter 返回自身，build() 也返回自身。
     */
    public static class Builder {
        /**
         * Integer rather than int so that entries may be null, which are drawn white.
         */
        public Integer[] mColors;
        /**
         * Sector labels; they also give the sector count when mTypeNum is not positive and the
         * text passed to rotateEnd.
         */
        public String[] mDeses;
        /**
         * Per-sector bitmaps, drawn only when mType is TYPE_IMAGE_TEXT.
         */
        public List<Bitmap> mIcons;
        public int mType = TYPE_TEXT;
        public int mTypeNum;
        /**
         * Minimum full turns per spin; startRotate treats values below 1 as 1.
         */
        public int mMinTimes = 3;
        /**
         * Drawable resource set by setConfig as the whole view's background; 0 keeps the current
         * background.
         */
        public int mHuanImgRes;
        public int mTextSize = 12;
        public int mTextColor = 0xff333333;

        public Builder setmColors(Integer[] mColors) {
            this.mColors = mColors;
            return this;
        }

        public Builder setmDeses(String[] mDeses) {
            this.mDeses = mDeses;
            return this;
        }

        public Builder setmIcons(List<Bitmap> mIcons) {
            this.mIcons = mIcons;
            return this;
        }

        public Builder setmType(int mType) {
            this.mType = mType;
            return this;
        }

        public Builder setmTypeNum(int mTypeNum) {
            this.mTypeNum = mTypeNum;
            return this;
        }

        public Builder setmMinTimes(int mMinTimes) {
            this.mMinTimes = mMinTimes;
            return this;
        }

        public Builder setmHuanImgRes(int mHuanImgRes) {
            this.mHuanImgRes = mHuanImgRes;
            return this;
        }

        public Builder setmTextSize(int mTextSize) {
            this.mTextSize = mTextSize;
            return this;
        }

        public Builder setmTextColor(int mTextColor) {
            this.mTextColor = mTextColor;
            return this;
        }

        /**
         * Returns the same instance, so setter calls made after setConfig still change the live
         * config, though the pan only shows them on its next draw.
         */
        public Builder build() {
            return this;
        }

        /**
         * 扇区数：mTypeNum，未设置时取文字个数
         */
        public int sectorCount() {
            // Example: mTypeNum 8 with 6 labels gives 8 sectors, two of them without text;
            // mTypeNum 0 with 6 labels gives 6.
            if (mTypeNum > 0) {
                return mTypeNum;
            }
            return mDeses == null ? 0 : mDeses.length;
        }
    }
}
