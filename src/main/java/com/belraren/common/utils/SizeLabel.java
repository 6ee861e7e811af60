/*
 * Html.TagHandler that applies an AbsoluteSizeSpan to text inside custom size tags. The opening
 * tag records the current output length, and the closing tag spans from there to the new end.
 */
package com.belraren.common.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml 的标签处理：&lt;size&gt;…&lt;/size&gt; 中的文字使用指定字号（sp）。
 */
public class SizeLabel implements Html.TagHandler {

    private static final String TAG_SIZE = "size";

    private final int size;
    /**
     * Only one start is kept, so each closing tag uses the most recent opening tag's position.
     */
    private int startIndex = 0;

    /**
     * @param size 字号，单位 sp
     */
    public SizeLabel(int size) {
        this.size = size;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG_SIZE.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            startIndex = output.length();
        } else {
            int endIndex = output.length();
            // An empty tag pair adds no span; the true flag makes the size density-independent
            // rather than raw pixels.
            if (endIndex > startIndex) {
                output.setSpan(new AbsoluteSizeSpan(size, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
