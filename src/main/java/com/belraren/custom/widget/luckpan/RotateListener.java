/*
 * Callbacks for a wheel rotation: before it starts, while its animator runs, and at the end with a
 * position and description.
 */
package com.belraren.custom.widget.luckpan;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotateListener {
    //开始转动之前
    public void rotateBefore(ImageView goImg);
    //转动动画完成后
    public void rotateEnd(int position,String des);
    //正在转动
    public void rotating(ValueAnimator ObjectAnimator);
}
