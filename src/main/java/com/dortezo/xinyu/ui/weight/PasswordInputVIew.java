package com.dortezo.xinyu.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Six-digit payment password field drawn as six boxes with a dot for each digit typed. getText()
 * gives the digits.
 */
public class PasswordInputVIew extends AppCompatEditText {
    protected static final int LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputVIew(Context context) {
        this(context, null);
    }

    public PasswordInputVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        setTextColor(Color.TRANSPARENT);
        setLongClickable(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        contentPaint.setColor(Color.parseColor("#333333"));
        contentPaint.setTextAlign(Paint.Align.CENTER);
        contentPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderPaint.getStrokeWidth() / 2;
        float cell = (getWidth() - 2 * half) / LENGTH;
        float h = getHeight();
        canvas.drawRect(half, half, getWidth() - half, h - half, borderPaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(half + cell * i, 0, half + cell * i, h, borderPaint);
        }
        CharSequence text = getText();
        int count = text == null ? 0 : text.length();
        for (int i = 0; i < count; i++) {
            drawChar(canvas, new RectF(half + cell * i, 0, half + cell * (i + 1), h), text.charAt(i));
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        // Input always goes at the end.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    /**
     * Draws the i-th typed character in its box; here a dot.
     */
    protected void drawChar(Canvas canvas, RectF box, char c) {
        canvas.drawCircle(box.centerX(), box.centerY(), Math.min(box.width(), box.height()) / 8, contentPaint);
    }
}
