/*
 * Validates feedback text. It shows a short toast and returns false for blank input, or for fewer
 * than FEEDBACK_MIN_LENGTH characters after trimming.
 */
package com.belraren.common.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 输入内容校验，不通过时给出提示。
 */
public class CheckUtils {

    /** 反馈内容最少字数 */
    public static final int FEEDBACK_MIN_LENGTH = 5;

    /**
     * 校验反馈内容：不能为空，不少于 {@link #FEEDBACK_MIN_LENGTH} 个字。
     */
    public static boolean checkFeedBack(String content) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            ToastUtils.showShort("请输入反馈内容");
            return false;
        }
        // Length counts the UTF-16 chars of the trimmed text, so "  abcd  " fails with 4.
        if (content.trim().length() < FEEDBACK_MIN_LENGTH) {
            ToastUtils.showShort("反馈内容不能少于" + FEEDBACK_MIN_LENGTH + "个字");
            return false;
        }
        return true;
    }
}
