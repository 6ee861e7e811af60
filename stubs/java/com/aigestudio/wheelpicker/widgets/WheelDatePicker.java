/** Stand-in for WheelPicker's date picker: year, month (1-12) and day wheels side by side; days follow the month. */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.Calendar;

public class WheelDatePicker extends LinearLayout implements DateWheel.OnValueChangedListener {
    private static final int YEAR_START = 1900;

    private final DateWheel yearWheel;
    private final DateWheel monthWheel;
    private final DateWheel dayWheel;
    private int selectedItemTextColor = Color.BLACK;
    private int itemTextColor = Color.GRAY;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Calendar today = Calendar.getInstance();
        yearWheel = addWheel(context, YEAR_START, today.get(Calendar.YEAR) + 100, today.get(Calendar.YEAR));
        monthWheel = addWheel(context, 1, 12, today.get(Calendar.MONTH) + 1);
        dayWheel = addWheel(context, 1, 31, today.get(Calendar.DAY_OF_MONTH));
        updateDays();
    }

    private DateWheel addWheel(Context context, int min, int max, int value) {
        DateWheel wheel = new DateWheel(context);
        wheel.setRange(min, max);
        wheel.setValue(value);
        wheel.setColors(selectedItemTextColor, itemTextColor);
        wheel.setOnValueChangedListener(this);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setVisibleItemCount(int count) {
        yearWheel.setVisibleCount(count);
        monthWheel.setVisibleCount(count);
        dayWheel.setVisibleCount(count);
    }

    /** Last year the year wheel offers (the first is 1900). */
    public void setYearEnd(int yearEnd) {
        yearWheel.setRange(YEAR_START, yearEnd);
    }

    public void setSelectedYear(int year) {
        yearWheel.setValue(year);
    }

    /** month is 1-based (1 = January). */
    public void setSelectedMonth(int month) {
        monthWheel.setValue(month);
    }

    public void setSelectedDay(int day) {
        dayWheel.setValue(day);
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        applyColors();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        applyColors();
    }

    public int getCurrentYear() {
        return yearWheel.getValue();
    }

    /** 1-based. */
    public int getCurrentMonth() {
        return monthWheel.getValue();
    }

    public int getCurrentDay() {
        return dayWheel.getValue();
    }

    @Override
    public void onValueChanged(DateWheel wheel, int value) {
        // A changed value only resizes the day wheel and is never passed on to the app, whereas
        // the library's picker reports the chosen date through its OnDateSelectedListener.
        if (wheel != dayWheel) {
            updateDays();
        }
    }

    private void applyColors() {
        yearWheel.setColors(selectedItemTextColor, itemTextColor);
        monthWheel.setColors(selectedItemTextColor, itemTextColor);
        dayWheel.setColors(selectedItemTextColor, itemTextColor);
    }

    /** Limits the day wheel to the length of the chosen month (leap years included). */
    private void updateDays() {
        if (yearWheel == null || monthWheel == null || dayWheel == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        dayWheel.setRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
