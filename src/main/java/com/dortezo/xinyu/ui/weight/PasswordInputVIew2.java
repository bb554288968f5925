package com.dortezo.xinyu.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Six-box input for SMS codes: like PasswordInputVIew but the digits are shown.
 */
public class PasswordInputVIew2 extends PasswordInputVIew {

    public PasswordInputVIew2(Context context) {
        this(context, null);
    }

    public PasswordInputVIew2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected void drawChar(Canvas canvas, RectF box, char c) {
        Paint.FontMetrics fm = contentPaint.getFontMetrics();
        canvas.drawText(String.valueOf(c), box.centerX(), box.centerY() - (fm.ascent + fm.descent) / 2, contentPaint);
    }
}
