/*
 * Reformats a phone-number EditText into groups of 3, 4 and 4 digits as the user types. It keeps
 * the cursor after the same number of digits and forwards each user edit to a listener.
 * beforeTextChanged records whether the edit removed a single space, and afterTextChanged then
 * rebuilds the text. The formatting flag stops the watcher's own replace call from re-entering
 * both callbacks.
 */
package com.belraren.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入框：按 "138 1234 5678" 的格式自动加空格，并把变化回调出去。
 */
public class PhoneWatch implements TextWatcher {

    /** 手机号位数 */
    private static final int PHONE_LENGTH = 11;

    private final EditText editText;
    private final TextChangeListener listener;
    /**
     * True while this watcher replaces the text itself; the nested callbacks that the replace
     * triggers return early.
     */
    private boolean formatting;
    /** 本次输入删掉的是一个空格时记下它的位置，否则为 -1 */
    private int deletedSpaceIndex = -1;

    public PhoneWatch(EditText editText, TextChangeListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (formatting) {
            return;
        }
        // A deletion is one character removed with nothing inserted; only when that character is a
        // space is its index remembered.
        deletedSpaceIndex = (count == 1 && after == 0 && start < s.length() && s.charAt(start) == ' ') ? start : -1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String raw = s.toString();
        int selection = Math.max(0, Math.min(editText.getSelectionEnd(), raw.length()));
        // Example: deleting the space at index 3 of "138 1234" leaves "1381234"; removing index 2
        // gives "131234", which formats as "131 234" with the cursor at 2.
        if (deletedSpaceIndex > 0 && deletedSpaceIndex <= raw.length()) {
            // 删除空格时连同它前面的数字一起删掉，否则格式化又会把空格补回来
            raw = raw.substring(0, deletedSpaceIndex - 1) + raw.substring(deletedSpaceIndex);
            selection = deletedSpaceIndex - 1;
        }
        deletedSpaceIndex = -1;
        String formatted = format(raw);
        // Text is replaced only when formatting changes it; otherwise the edit stands as typed.
        if (!formatted.equals(s.toString())) {
            formatting = true;
            // 光标前的数字个数不变，格式化后把光标放回这些数字之后
            int digitsBefore = countDigits(raw.substring(0, Math.min(selection, raw.length())));
            s.replace(0, s.length(), formatted);
            // The position is capped at the field length.
            editText.setSelection(Math.min(positionAfterDigits(formatted, digitsBefore), editText.length()));
            formatting = false;
        }
        // Runs for every user edit, reformatted or not, but not for the watcher's own replace,
        // which returned early above.
        if (listener != null) {
            listener.afterTextChange(s);
        }
    }

    /**
     * 只保留数字（最多 11 位），第 3 位和第 7 位后加空格
     */
    private static String format(String text) {
        // Non-digits are dropped and digits past the 11th are ignored, so pasting "+86
        // 138-1234-5678" keeps "86138123456", formatted as "861 3812 3456".
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9' && digits.length() < PHONE_LENGTH) {
                digits.append(c);
            }
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go before the 4th and 8th digits, so "13812345678" becomes "138 1234 5678".
            if (i == 3 || i == 7) {
                result.append(' ');
            }
            result.append(digits.charAt(i));
        }
        return result.toString();
    }

    private static int countDigits(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the index just after the given count of digits. Zero digits puts the cursor at the
     * start, and more digits than the text holds puts it at the end.
     */
    private static int positionAfterDigits(String text, int digits) {
        if (digits <= 0) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                count++;
                if (count == digits) {
                    return i + 1;
                }
            }
        }
        return text.length();
    }

    public interface TextChangeListener {
        void afterTextChange(Editable editable);
    }
}
