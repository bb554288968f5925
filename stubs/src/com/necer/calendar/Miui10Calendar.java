// Stand-in for NCalendar (com.necer.calendar), written for this project.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A month grid (Sunday first) with a dot under each day in the point list ("yyyy-MM-dd").
 * Tapping the left or right half of the title row shows the previous or next month.
 */
public class Miui10Calendar extends FrameLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar mMonth = Calendar.getInstance();
    private final List<String> mPoints = new ArrayList<>();
    private final float mDp;

    public Miui10Calendar(Context context) {
        this(context, null);
    }

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * mDp);
    }

    public void setPointList(List<String> pointList) {
        mPoints.clear();
        if (pointList != null) mPoints.addAll(pointList);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (8 * 44 * mDp);
        setMeasuredDimension(width, height);
    }

    /**
     * Here the month changes only on a tap in the top eighth of the view. NCalendar instead pages
     * months by swiping and folds to a week view on a vertical drag, and this stub does neither.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() < getHeight() / 8f) {
            mMonth.add(Calendar.MONTH, event.getX() < getWidth() / 2f ? -1 : 1);
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 8f;
        float textOffset = (mPaint.descent() + mPaint.ascent()) / 2;
        mPaint.setColor(Color.parseColor("#333333"));
        canvas.drawText(String.format(Locale.US, "‹   %d年%d月   ›", mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1),
                getWidth() / 2f, cellH / 2 - textOffset, mPaint);
        mPaint.setColor(Color.parseColor("#999999"));
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH * 1.5f - textOffset, mPaint);
        Calendar today = Calendar.getInstance();
        int first = mMonth.get(Calendar.DAY_OF_WEEK) - 1;
        int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float x = cellW * (cell % 7 + 0.5f);
            float y = cellH * (cell / 7 + 2.5f);
            boolean isToday = today.get(Calendar.YEAR) == mMonth.get(Calendar.YEAR)
                    && today.get(Calendar.MONTH) == mMonth.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) == day;
            mPaint.setColor(isToday ? Color.parseColor("#3D71FF") : Color.parseColor("#333333"));
            canvas.drawText(String.valueOf(day), x, y - textOffset, mPaint);
            String key = String.format(Locale.US, "%04d-%02d-%02d", mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1, day);
            if (mPoints.contains(key)) {
                mPaint.setColor(Color.parseColor("#3D71FF"));
                canvas.drawCircle(x, y + cellH * 0.3f, 2.5f * mDp, mPaint);
            }
        }
    }
}
