package com.telvavex.module_task;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
class ScratchPrint {
    static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName()).append(view.getVisibility() == View.VISIBLE ? "" : " (hidden)");
        if (view.getId() != View.NO_ID) {
            try { line.append(" #").append(view.getResources().getResourceEntryName(view.getId())); } catch (Exception ignored) { }
        }
        if (view instanceof TextView) line.append(" '").append(((TextView) view).getText()).append("'");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }
}
