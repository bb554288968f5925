/*
 * Converts dp to whole pixels using the context's screen density, rounding to nearest.
 */
package com.dortezo.xinyu.ui.weight.sign_calender;

import android.content.Context;

public class MeasureUtil {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
