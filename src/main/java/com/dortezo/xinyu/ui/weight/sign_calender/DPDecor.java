package com.dortezo.xinyu.ui.weight.sign_calender;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Custom decoration of calendar days: the month view calls it for every day of the month before
 * drawing that day, with the day's cell and its "yyyy-M-d" key.
 */
public abstract class DPDecor {

    public void drawDecorBG(Canvas canvas, Rect rect, Paint paint, String date) {
    }
}
