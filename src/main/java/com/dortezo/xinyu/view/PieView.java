/*
 * Custom View that draws a ring chart in its left half and a legend in its right half. Both come
 * from lists copied in by setData and setColors, with colours matched to entries by index. Slice
 * angles are shares of the sum of entry values. The centre shows the separately passed total under
 * a fixed caption, so the two need not agree.
 */
package com.dortezo.xinyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dortezo.xinyu.core.bean.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Donut chart: slices by PieEntry value (percent) in the setColors colours (grey when missing),
 * the total in the middle, and a legend (label and description) on the right for labelled slices.
 */
public class PieView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<PieEntry> entries = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    /**
     * Only shown as text in the ring's centre; slice angles ignore it.
     */
    private double total;

    public PieView(Context context) {
        super(context);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(ArrayList<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
        invalidate();
    }

    public void setData(ArrayList<PieEntry> entries, double total) {
        this.entries.clear();
        this.entries.addAll(entries);
        this.total = total;
        invalidate();
    }

    private int colorAt(int i) {
        // Entries beyond the colour list fall back to light grey.
        return i < colors.size() ? colors.get(i) : 0xFFDDDDDD;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        // The ring's outer size fits in both the left half and the height, less a 16dp margin. A
        // view too small for that draws nothing.
        float size = Math.min(getWidth() / 2f, getHeight()) - 16 * density;
        if (size <= 0) return;
        // The stroke is a fifth of the size and is centred on the oval's edge, so the oval is
        // inset by half a stroke to keep the ring within size. Example: size 200 gives stroke 40
        // and an oval 160 wide.
        float stroke = size / 5;
        float left = 8 * density + stroke / 2, top = (getHeight() - size) / 2 + stroke / 2;
        RectF oval = new RectF(left, top, left + size - stroke, top + size - stroke);
        float sum = 0;
        for (PieEntry e : entries) sum += e.getValue();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // Starts at -90 degrees, the top of the ring, and runs clockwise.
        float start = -90;
        for (int i = 0; i < entries.size(); i++) {
            // Example: values 30, 50 and 20 sum to 100, giving sweeps of 108, 180 and 72 degrees.
            // With a zero sum every sweep is 0 and no ring shows.
            float sweep = sum > 0 ? entries.get(i).getValue() * 360 / sum : 0;
            paint.setColor(colorAt(i));
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF999999);
        paint.setTextSize(12 * density);
        canvas.drawText("总收入", oval.centerX(), oval.centerY() - 4 * density, paint);
        paint.setColor(0xFF333333);
        paint.setTextSize(16 * density);
        // String.valueOf prints the double in Java's default form, e.g. 1200.0.
        canvas.drawText(String.valueOf(total), oval.centerX(), oval.centerY() + 16 * density, paint);

        paint.setTextAlign(Paint.Align.LEFT);
        // The legend starts just right of the middle, level with the oval's top.
        float x = getWidth() / 2f + 8 * density, y = top;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            // Unlabelled entries keep their slice but get no legend row. The loop index still
            // advances, so legend dots keep the colours of their slices.
            if (e.getLabel() == null || e.getLabel().isEmpty()) continue;
            paint.setColor(colorAt(i));
            canvas.drawCircle(x + 4 * density, y - 4 * density, 4 * density, paint);
            paint.setColor(0xFF333333);
            paint.setTextSize(13 * density);
            // Values are rounded for display, e.g. 33.4 shows as 33%.
            canvas.drawText(e.getLabel() + " " + Math.round(e.getValue()) + "%", x + 14 * density, y, paint);
            paint.setColor(0xFF999999);
            paint.setTextSize(12 * density);
            canvas.drawText(e.getDesc() == null ? "" : e.getDesc(), x + 14 * density, y + 18 * density, paint);
            // Each legend row takes 44dp: the label line, the description 18dp lower, then
            // spacing.
            y += 44 * density;
        }
    }
}
