package com.dortezo.xinyu.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class UiUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Gives a recycled row's view back the text colour it had on its first bind, so a colour that
     * another row's item set (such as the grey of an opened row) does not stay.
     */
    public static void restoreTextColor(TextView view) {
        Object first = view.getTag(view.getId());
        if (first instanceof ColorStateList) {
            view.setTextColor((ColorStateList) first);
        } else {
            view.setTag(view.getId(), view.getTextColors());
        }
    }

    /**
     * Binds a recycled row's amount field: the watcher an earlier bind left is removed before the
     * text is set, so the text is not written into another row's item, and watcher takes its
     * place, listening at once when the field has focus (otherwise its focus listener adds it).
     */
    public static void setTextAndWatcher(EditText field, CharSequence text, TextWatcher watcher) {
        Object old = field.getTag(field.getId());
        if (old instanceof TextWatcher) {
            field.removeTextChangedListener((TextWatcher) old);
        }
        field.setText(text);
        field.setTag(field.getId(), watcher);
        if (field.hasFocus()) {
            field.addTextChangedListener(watcher);
        }
    }

    /**
     * Keeps the first head and last tail characters and stars the rest, e.g. "13812345678" with 3
     * and 4 gives "138****5678"; a text too short for both is starred fully.
     */
    public static String mask(String text, int head, int tail) {
        char[] chars = text.toCharArray();
        boolean tooShort = chars.length <= head + tail;
        for (int i = 0; i < chars.length; i++) {
            if (tooShort || (i >= head && i < chars.length - tail)) {
                chars[i] = '*';
            }
        }
        return new String(chars);
    }
}
