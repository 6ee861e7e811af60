/*
 * Callback that receives the entered text once every box is filled.
 */
package com.belraren.custom.widget.input;

/**
 * SplitEditTextView 填满所有格子时回调
 */
public interface OnInputListener {
    void onInputFinished(String content);
}
