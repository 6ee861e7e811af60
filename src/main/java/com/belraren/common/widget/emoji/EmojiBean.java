/*
 * Wraps one Unicode code point and builds its display string on every getEmoji call. panelEmojis
 * lists every code point from PANEL_FIRST to PANEL_LAST inclusive, 0x1F64F - 0x1F600 + 1 = 80
 * entries, in ascending order.
 */
package com.belraren.common.widget.emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个 emoji 表情（Unicode 码点）
 */
public class EmojiBean {

    /**
     * 表情面板里的表情：Unicode 表情符号区 U+1F600 - U+1F64F
     */
    public static final int PANEL_FIRST = 0x1F600;
    public static final int PANEL_LAST = 0x1F64F;

    public final int codePoint;

    public EmojiBean(int codePoint) {
        this.codePoint = codePoint;
    }

    public String getEmoji() {
        return newString(codePoint);
    }

    /**
     * 码点转成字符串（辅助平面的码点得到两个 char）
     */
    public static String newString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    /**
     * 表情面板的全部表情
     */
    public static List<EmojiBean> panelEmojis() {
        List<EmojiBean> list = new ArrayList<>();
        for (int code = PANEL_FIRST; code <= PANEL_LAST; code++) {
            list.add(new EmojiBean(code));
        }
        return list;
    }
}
