/*
 * Builds the comment input panel from a layout and switches between soft keyboard and emoji grid
 * input. Every mode change goes through setInputMode, whether it comes from the switch button, a
 * tap on the input field or an outside caller. That method keeps focus in the field, toggles the
 * emoji grid and updates the switch button's icon and description. Emoji taps are inserted at the
 * cursor through insertEmoji, and the send button hands the trimmed text to the single
 * OnSendListener.
 */
package com.belraren.common.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.common.R;
import com.belraren.common.widget.emoji.EmojiBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 评论输入面板：输入框、表情/键盘切换按钮、发送按钮，以及表情面板。
 * TEXT 模式弹出软键盘、收起表情面板；EMOJI 模式收起软键盘、显示表情面板，点表情插入到光标处。
 */
public class KeyBoardView extends LinearLayout {

    /**
     * With the 80 panel emojis this gives 10 full rows.
     */
    public static final int EMOJI_COLUMNS = 8;

    public EditText etInput;
    public ImageView ivSwitch;
    public TextView tvSend;
    public RecyclerView rvEmoji;
    public InputMode inputMode = InputMode.TEXT;
    public OnSendListener onSendListener;

    public KeyBoardView(Context context) {
        this(context, null);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        LayoutInflater.from(context).inflate(R.layout.layout_keyboard_view, this);
        etInput = findViewById(R.id.etKeyboardInput);
        ivSwitch = findViewById(R.id.ivKeyboardSwitch);
        tvSend = findViewById(R.id.tvKeyboardSend);
        rvEmoji = findViewById(R.id.rvKeyboardEmoji);

        EmojiAdapter adapter = new EmojiAdapter();
        rvEmoji.setLayoutManager(new GridLayoutManager(context, EMOJI_COLUMNS));
        rvEmoji.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> insertEmoji(adapter.getItem(position)));

        // The button flips between the two modes.
        ivSwitch.setOnClickListener(v -> setInputMode(inputMode == InputMode.TEXT ? InputMode.EMOJI : InputMode.TEXT));
        tvSend.setOnClickListener(v -> {
            if (onSendListener != null) {
                onSendListener.onSend(getText());
            }
        });
        // Tapping the field while the emoji grid is open returns to keyboard input.
        etInput.setOnClickListener(v -> setInputMode(InputMode.TEXT));
    }

    public void setOnSendListener(OnSendListener listener) {
        this.onSendListener = listener;
    }

    public void setInputMode(InputMode mode) {
        // Null falls back to TEXT, matching KeyBoardDialog's default.
        inputMode = mode == null ? InputMode.TEXT : mode;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested in both modes, so the cursor stays in the field for emoji insertion
        // as well as typing.
        etInput.requestFocus();
        if (inputMode == InputMode.EMOJI) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
            }
            rvEmoji.setVisibility(VISIBLE);
            // The button shows the mode it will switch to, so in EMOJI mode it offers the
            // keyboard.
            ivSwitch.setImageResource(R.drawable.icon_keyboard_text);
            ivSwitch.setContentDescription(getResources().getString(R.string.keyboard_text));
        } else {
            rvEmoji.setVisibility(GONE);
            ivSwitch.setImageResource(R.drawable.icon_keyboard_emoji);
            ivSwitch.setContentDescription(getResources().getString(R.string.keyboard_emoji));
            // 视图挂到窗口后才能弹出软键盘
            etInput.post(() -> {
                // The mode is checked again when the posted task runs, so switching to EMOJI right
                // after TEXT does not bring the keyboard back up.
                if (imm != null && inputMode == InputMode.TEXT) {
                    imm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    public String getText() {
        // Leading and trailing whitespace is removed, so a field holding only spaces sends and
        // saves an empty string.
        return etInput.getText().toString().trim();
    }

    /**
     * 设置文字并把光标放到末尾
     */
    public void setText(String text) {
        etInput.setText(text == null ? "" : text);
        // Applies to the text actually set, so a null argument leaves the cursor at 0.
        etInput.setSelection(etInput.getText().length());
    }

    public void setHint(String hint) {
        etInput.setHint(hint);
    }

    public final void insertEmoji(EmojiBean emoji) {
        if (emoji == null) {
            return;
        }
        Editable editable = etInput.getText();
        // A missing selection (-1) is clamped to 0, and end is never before start. With the cursor
        // at 3 the emoji is inserted at 3; with 2–6 selected, those characters are replaced.
        int start = Math.max(0, etInput.getSelectionStart());
        int end = Math.max(start, etInput.getSelectionEnd());
        editable.replace(start, end, emoji.getEmoji());
    }

    public enum InputMode {
        TEXT, EMOJI
    }

    public interface OnSendListener {
        void onSend(String text);
    }

    /**
     * 表情面板的适配器
     */
    public static class EmojiAdapter extends BaseQuickAdapter<EmojiBean, BaseViewHolder> {
        public EmojiAdapter() {
            // The grid is filled once, at construction, with the fixed panel list.
            super(R.layout.item_keyboard_emoji, EmojiBean.panelEmojis());
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, EmojiBean item) {
            holder.setText(R.id.tvEmoji, item.getEmoji());
        }
    }
}
