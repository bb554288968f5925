/*
 * Custom View that keeps its own copy of the bar list and draws everything from it in onDraw. A
 * baseline runs under the bars, with value text above each bar and name text below. Sizes are
 * given in dp and converted by screen density.
 */
package com.dortezo.xinyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dortezo.xinyu.core.bean.BarData;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart: one bar per BarData, scaled to max (or the largest value when max is not positive),
 * with the value above and the name below each bar.
 */
public class MyBarChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<BarData> data = new ArrayList<>();
    private double max;

    public MyBarChartView(Context context) {
        super(context);
    }

    public MyBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarChartData(ArrayList<BarData> data, double max) {
        this.data.clear();
        // Copies the entries into the view's own list, so later changes to the caller's list do
        // not reach the chart until the next call.
        this.data.addAll(data);
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) return;
        float density = getResources().getDisplayMetrics().density;
        // The scale top is the larger of max and every value, so no bar rises above the chart
        // area. If it is still not positive it becomes 1, which avoids dividing by zero.
        double top = max;
        for (BarData d : data) top = Math.max(top, d.getValue());
        if (top <= 0) top = 1;
        float labelHeight = 20 * density, valueHeight = 16 * density;
        // The bottom 20dp holds the names and the top 16dp the values; bars use the height
        // between.
        float chartBottom = getHeight() - labelHeight, chartHeight = chartBottom - valueHeight;
        // Each bar gets an equal slot and is half the slot wide, up to 24dp. Example: a 300-pixel
        // view at density 2 with 5 bars has 60-pixel slots and 30-pixel bars.
        float slot = getWidth() / (float) data.size(), barWidth = Math.min(slot * 0.5f, 24 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * density);
        paint.setColor(0xFFEEEEEE);
        canvas.drawLine(0, chartBottom, getWidth(), chartBottom, paint);
        for (int i = 0; i < data.size(); i++) {
            BarData d = data.get(i);
            float cx = slot * (i + 0.5f);
            // Example: value 50 with top 200 and chartHeight 400 puts the bar's top 100 pixels
            // above the baseline.
            float barTop = chartBottom - (float) (d.getValue() / top) * chartHeight;
            paint.setColor(0xFF2F80ED);
            canvas.drawRect(cx - barWidth / 2, barTop, cx + barWidth / 2, chartBottom, paint);
            paint.setColor(0xFF333333);
            canvas.drawText(String.valueOf(d.getValue()), cx, barTop - 4 * density, paint);
            paint.setColor(0xFF999999);
            canvas.drawText(d.getName() == null ? "" : d.getName(), cx, getHeight() - 6 * density, paint);
        }
    }
}
