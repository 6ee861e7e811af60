/*
 * A bottom bar with three tabs: square, task and mine. A click maps to an index and goes through
 * setSelect to the listener, which decides whether the new tab's text styling is applied. switchBg
 * swaps the light and dark looks and reapplies the indicator for selectedIndex. The square tab can
 * be swapped for a spinning refresh icon via startAnim or showFresh, and cancelAnim restores it.
 * Only the constructor that takes attributes inflates the layout and binds the views, so the other
 * constructor leaves every view field null.
 */
package com.telvavex.module_app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.telvavex.module_app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MainBottomTabBar extends FrameLayout implements View.OnClickListener {
    public LinearLayout bottomBar;
    public RelativeLayout squareTab, taskTab, mineTab;
    public TextView squareText, taskText, mineText;
    public RelativeLayout squareIndex, taskIndex, mineIndex;
    public ImageView freshIcon;
    /**
     * 0 is square, 1 is task and 2 is mine. switchBg and cancelAnim read it to decide the selected
     * text and which indicator is visible.
     */
    public int selectedIndex;
    public ColorStateList unselectedColor;
    public ColorStateList selectedColor;
    public OnSelectChangedListener selectListener;

    /**
     * Loaded lazily on the first switchBg call: the black list when dark, the white list when
     * light.
     */
    private void getcolorList() {
        selectedColor = getContext().getResources().getColorStateList(R.color.select_black_black60);
        unselectedColor = getContext().getResources().getColorStateList(R.color.select_white_white60);
    }


    public final boolean isSmallScreen() {
        // Uses integer division, so 1920/1080 gives 1 (small) while 2400/1080 gives 2 (not small).
        // Math.max avoids dividing by a zero width.
        return ScreenUtils.getScreenHeight() / (Math.max(1, ScreenUtils.getScreenWidth())) < 2;
    }

    public MainBottomTabBar(@NonNull Context context) {
        super(context);
    }

    public MainBottomTabBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.inflate(context, R.layout.module_app_main_bottom_tab_bar, this);

        initViews();
    }

    public final void initViews() {
        bottomBar = findViewById(R.id.llBottomBar);
        squareTab = findViewById(R.id.rl_square);
        taskTab = findViewById(R.id.rl_task);
        mineTab = findViewById(R.id.rl_mine);
        squareText = findViewById(R.id.tv_square);
        mineText = findViewById(R.id.tv_mine);
        squareIndex = findViewById(R.id.index_square);
        taskIndex = findViewById(R.id.index_task);
        mineIndex = findViewById(R.id.index_mine);
        taskText = findViewById(R.id.tv_task);
        freshIcon = findViewById(R.id.ivFresh);

        squareTab.setOnClickListener(this);
        taskTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        // Picks one of two selector backgrounds by aspect ratio. The selected state set in
        // switchBg then chooses between the white and black variants.
        bottomBar.setBackground(isSmallScreen() ? getResources().getDrawable(R.drawable.select_background_white_black) : getResources().getDrawable(R.drawable.select_background_white_black2));

        // Applies the light look once so the colours, indicators and fresh icon start out
        // consistent.
        switchBg(false);
    }

    public void setSelectListener(OnSelectChangedListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setSelectPoition(int position) {
        // Goes through performClick, so a programmatic selection follows the same onClick path,
        // including click tracking. Positions outside 0 to 2 do nothing.
        switch (position) {
            case 0:
                squareTab.performClick();
                break;
            case 1:
                taskTab.performClick();
                break;
            case 2:
                mineTab.performClick();
                break;
        }

    }

    public void setSomeThingInvisible() {
        taskTab.setVisibility(View.GONE);
        // Hides the task tab completely (GONE, so it takes no space) and replaces the mine tab's
        // label with a fixed string.
        mineText.setText("我的");
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.rl_square)
            setSelect(0, true);
        else if (view.getId() == R.id.rl_task)
            setSelect(1, true);
        else if (view.getId() == R.id.rl_mine)
            setSelect(2, true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 设置点击Tab动画
     */
    public void startAnim() {
        squareText.setVisibility(GONE);
        squareIndex.setVisibility(GONE);
        // Rotates about the icon's centre. A repeat count of 2 gives three 400 ms turns, 1200 ms
        // in all, after which onAnimationEnd calls cancelAnim.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setRepeatCount(2);
        freshIcon.setVisibility(VISIBLE);
        freshIcon.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cancelAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 取消点击Tab动画
     */
    public void cancelAnim() {
        if (freshIcon != null) {
            if (freshIcon.getAnimation() != null) freshIcon.clearAnimation();
        }
        // Restores the square label, but its indicator only when square is the selected tab,
        // keeping it in line with switchBg.
        squareText.setVisibility(VISIBLE);
        squareIndex.setVisibility(selectedIndex == 0 ? VISIBLE : GONE);
        freshIcon.setVisibility(GONE);
    }

    /**
     * 是否点击Tab动画中
     */
    public boolean isFreshIng() {
        // Differs from isShow: after showFresh the icon is visible with no animation, so isShow is
        // true while this is false.
        return freshIcon != null && freshIcon.getVisibility() == VISIBLE && freshIcon.getAnimation() != null;
    }

    /**
     * 是否显示了Tab动画
     */
    public boolean isShow() {
        return freshIcon != null && freshIcon.getVisibility() == VISIBLE;
    }

    /**
     * 显示一个加载的Tab
     */
    public void showFresh() {
        // Shows the refresh icon in place of the square label without rotating it. It stays until
        // cancelAnim or switchBg runs.
        squareText.setVisibility(GONE);
        squareIndex.setVisibility(GONE);
        freshIcon.setVisibility(VISIBLE);
    }

    public void switchBg(boolean isBlack) {
        // The bar's selected state doubles as the dark flag for the background selector. The text
        // colour lists are swapped to match.
        bottomBar.setSelected(isBlack);
        if (unselectedColor == null || selectedColor == null) getcolorList();
        squareText.setTextColor(isBlack ? selectedColor : unselectedColor);
        taskText.setTextColor(isBlack ? selectedColor : unselectedColor);
        mineText.setTextColor(isBlack ? selectedColor : unselectedColor);
        squareText.setSelected(selectedIndex == 0);
        taskText.setSelected(selectedIndex == 1);
        mineText.setSelected(selectedIndex == 2);
        squareIndex.setVisibility(selectedIndex == 0 ? VISIBLE : GONE);
        taskIndex.setVisibility(selectedIndex == 1 ? VISIBLE : GONE);
        mineIndex.setVisibility(selectedIndex == 2 ? VISIBLE : GONE);
        // Switches the refresh icon to the image for the current look, then cancelAnim ends any
        // refresh in progress.
        freshIcon.setImageResource(isBlack ? R.drawable.tab_loading_black : R.drawable.tab_loading);
        cancelAnim();
    }

    /**
     * Does nothing without a listener, not even updating selectedIndex. With a listener,
     * selectedIndex changes before the callback even if it returns false. Only a true result
     * applies the selected state and bold text to the chosen label and normal text to the others.
     */
    public void setSelect(int index, boolean isAnim) {
        if (selectListener != null) {
            selectedIndex = index;
            if (this.selectListener.onSelectChanged(index, isAnim)) {
                squareText.setSelected(index == 0);
                squareText.setTypeface(Typeface.defaultFromStyle(index == 0 ? Typeface.BOLD : Typeface.NORMAL));
                taskText.setSelected(index == 1);
                taskText.setTypeface(Typeface.defaultFromStyle(index == 1 ? Typeface.BOLD : Typeface.NORMAL));
                mineText.setSelected(index == 2);
                mineText.setTypeface(Typeface.defaultFromStyle(index == 2 ? Typeface.BOLD : Typeface.NORMAL));
            }
        }
    }

    public interface OnSelectChangedListener {
        /**
         * Return true to accept the change and let the bar restyle the labels. isAnim is true for
         * clicks.
         */
        boolean onSelectChanged(int index, boolean isAnim);
    }
}
