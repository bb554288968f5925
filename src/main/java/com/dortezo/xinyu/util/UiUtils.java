package com.dortezo.xinyu.util;

import android.content.Context;
import android.content.res.ColorStateList;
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
}
