/*
 * Hosts a KeyBoardView in a bottom-aligned, transparent, undimmed dialog and links it to a
 * KeyBoardListener. Draft text, hint and input mode live in fields of the fragment, so setters
 * called while no view exists are stored and then applied in onCreateView and onStart. Each setter
 * also pushes its value straight into the view when one exists. On dismiss, the view's current
 * text becomes the stored draft and is reported to the listener, and onDestroyView drops the view
 * reference so the setters go back to storing only.
 */
package com.belraren.common.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 底部评论输入弹窗（内容为 KeyBoardView）。
 * 点发送：把文字交给 KeyBoardListener.sendComment，清空后关闭；关闭时把当前草稿交给
 * KeyBoardListener.onDialogDismiss。草稿、提示语和输入模式在弹窗未显示时也可设置，显示时生效。
 */
public class KeyBoardDialog extends DialogFragment {

    public KeyBoardListener keyBoardListener;
    public KeyBoardView keyBoardView;
    public KeyBoardView.InputMode inputMode = KeyBoardView.InputMode.TEXT;
    /**
     * The current draft; onShowDialog, clearText and onDismiss keep it in step with the view.
     */
    public String text = "";
    public String hintText;
    /**
     * 评论栏未输入时显示的占位文字，不算草稿
     */
    public static final String PLACEHOLDER = "说点什么...";

    /**
     * 系统重建 Fragment 时使用；此时没有监听者
     */
    public KeyBoardDialog() {
    }

    public KeyBoardDialog(KeyBoardListener listener) {
        this.keyBoardListener = listener;
    }

    /**
     * 以 text 作为初始草稿显示弹窗；已显示时只更新草稿
     */
    public void onShowDialog(FragmentManager manager, String tag, String text) {
        // A null draft or one equal to the placeholder is stored as empty, so the placeholder is
        // never shown as typed text.
        this.text = text == null || PLACEHOLDER.equals(text) ? "" : text;
        if (keyBoardView != null) {
            keyBoardView.setText(this.text);
        }
        // Showing is skipped when the fragment is already added, or after the manager has saved
        // state, because committing a fragment transaction at that point throws.
        if (isAdded() || manager.isStateSaved()) {
            return;
        }
        show(manager, tag);
    }

    public void setInputMode(KeyBoardView.InputMode mode) {
        this.inputMode = mode == null ? KeyBoardView.InputMode.TEXT : mode;
        if (keyBoardView != null) {
            keyBoardView.setInputMode(inputMode);
        }
    }

    public void setHintText(String hint) {
        this.hintText = hint;
        if (keyBoardView != null) {
            keyBoardView.setHint(hint);
        }
    }

    public void clearText() {
        text = "";
        if (keyBoardView != null) {
            keyBoardView.setText("");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title area, and 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        keyBoardView = new KeyBoardView(inflater.getContext());
        // Values set before the view existed are applied here; the input mode is applied later in
        // onStart.
        keyBoardView.setText(text);
        if (hintText != null) {
            keyBoardView.setHint(hintText);
        }
        keyBoardView.setOnSendListener(new KeyBoardView.OnSendListener() {
            @Override
            public void onSend(String content) {
                if (keyBoardListener != null) {
                    keyBoardListener.sendComment(content);
                }
                // 已发送的文字不再留作草稿
                clearText();
                // Since clearText has just emptied the field, the dismiss callback that follows
                // reports an empty draft.
                dismissAllowingStateLoss();
            }
        });
        return keyBoardView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The window is resized above the soft keyboard, and the keyboard is asked to appear
            // when the dialog opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            window.setDimAmount(0f);
        }
        if (keyBoardView != null) {
            // The mode is applied here rather than in onCreateView, so the keyboard request runs
            // once the dialog window is set up.
            keyBoardView.setInputMode(inputMode);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (keyBoardView != null) {
            // The draft is taken from the view while it still exists; without a view, the last
            // stored text is reported.
            text = keyBoardView.getText();
        }
        if (keyBoardListener != null) {
            keyBoardListener.onDialogDismiss(text);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once this is cleared, setters only store values until the next onCreateView builds a new
        // view.
        keyBoardView = null;
    }

    public interface KeyBoardListener {
        void sendComment(String content);

        void onDialogDismiss(String text);
    }
}
