/*
 * Builds a SpannableStringBuilder piece by piece. Each append marks the appended range, and
 * setForegroundColor colors only that latest range. create returns the same live instance, so
 * later appends on the Builder still change it.
 */
package com.belraren.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

/**
 * 拼接带颜色的文字：
 * SpannableStringUtils.getBuilder("").append("已完成").setForegroundColor(white).append("50%").setForegroundColor(yellow).create()
 */
public class SpannableStringUtils {

    public static Builder getBuilder(String text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /** 最近一次 append 的文字的起止位置，样式作用在这段文字上 */
        private int start;
        private int end;

        /**
         * The initial text counts as the first append, so a color set right after getBuilder
         * applies to it.
         */
        Builder(String text) {
            append(text == null ? "" : text);
        }

        public Builder append(CharSequence text) {
            // A null append adds nothing but still moves start and end to the current length, so a
            // following color call does nothing.
            start = builder.length();
            builder.append(text == null ? "" : text);
            end = builder.length();
            return this;
        }

        /**
         * 设置最近一次 append 的文字颜色
         */
        public Builder setForegroundColor(@ColorInt int color) {
            // An empty last range is skipped; EXCLUSIVE_EXCLUSIVE keeps the color from spreading
            // to text appended later.
            if (end > start) {
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public SpannableStringBuilder create() {
            return builder;
        }
    }
}
