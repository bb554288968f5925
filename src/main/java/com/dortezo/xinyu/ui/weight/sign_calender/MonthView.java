/*
 * Draws one calendar month as a grid of 46dp week rows, seven columns wide, and turns touches into
 * selections and month changes. The shown year and month drive firstColumn, daysIn and rows, which
 * set both onMeasure's height and onDraw's cell loop, so setDate asks for a new layout as well as
 * a redraw. Touches go through a GestureDetector. Taps become day keys in onTap and update either
 * the single or the multiple selection. Flings page the month when pagesOnFling allows it and then
 * call onScrolled. Each drawn day reads its marks from the shared DPCManager and its colours from
 * DPTManager, with one Paint reused for every cell.
 */
package com.dortezo.xinyu.ui.weight.sign_calender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month as a grid of weeks starting on Sunday. Days are keyed "yyyy-M-d" (unpadded), the form
 * the DPCManager marks use: under each day a dot shows an exception (red), leave (orange) or a
 * normal day (green), and a bar a safety report; days with records are bold. Tapping a day selects
 * it (SINGLE: reported to the OnDatePickedListener; MULTIPLE: toggled, and the selected days reported
 * to the OnDateSelectedListener). A horizontal fling shows
 * the next (to the left) or previous month, a vertical one likewise, and is reported to the
 * OnDateScrollChangeListener with the month now shown.
 */
public class MonthView extends View {
    private final DPTManager mTManager = DPTManager.getInstance();
    private final DPCManager mCManager = DPCManager.getInstance();
    /**
     * Reused for every shape and text in onDraw, so any style change made for one element must be
     * undone before the next.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    /**
     * Height of one week row in pixels; the view is rows() times this tall.
     */
    private final int cellHeight;
    /**
     * The shown month is 1-12, not Calendar's 0-11; package-visible so subclasses can report it to
     * their listeners.
     */
    int year, month;
    /**
     * Selection in SINGLE mode, a "yyyy-M-d" key or null.
     */
    private String selected;
    /**
     * Selection in MULTIPLE mode; onDraw highlights a day found either here or in selected.
     */
    private final List<String> selectedList = new ArrayList<>();
    private DPMode mode = DPMode.SINGLE;
    private DPDecor decor;
    private boolean festivalDisplay = true, todayDisplay = true, holidayDisplay = true, deferredDisplay = true;
    private boolean isSelChangeColor;
    private int selChangeTextColor;
    private DatePicker.OnDatePickedListener onDatePickedListener;
    private DatePicker.OnDateSelectedListener onDateSelectedListener;
    private OnDateScrollChangeListener onDateScrollChangeListener;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cellHeight = MeasureUtil.dp2px(context, 46);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        // Calendar months are 0-based, this view's are 1-based.
        month = now.get(Calendar.MONTH) + 1;
        mCManager.register(this);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to this view;
                // without it no tap or fling would be detected.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The larger velocity axis decides the direction; a negative velocity, a swipe
                // left or up, means the next month.
                boolean horizontal = Math.abs(vx) > Math.abs(vy);
                boolean next = horizontal ? vx < 0 : vy < 0;
                // Paging happens before onScrolled, so the listener gets the month now shown;
                // subclasses returning false report the unchanged month.
                if (pagesOnFling()) {
                    if (next) setDown();
                    else setUp();
                }
                onScrolled(horizontal, next);
                return true;
            }
        });
    }

    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        // The row count changes with the month (4 to 6 weeks), so the height must be measured
        // again, not only redrawn.
        requestLayout();
        invalidate();
    }

    /** Shows the previous month. */
    public void setUp() {
        // January wraps back to December of the previous year; setDown likewise wraps December to
        // January of the next.
        if (month == 1) setDate(year - 1, 12);
        else setDate(year, month - 1);
    }

    /** Shows the next month. */
    public void setDown() {
        if (month == 12) setDate(year + 1, 1);
        else setDate(year, month + 1);
    }

    /** Clears the selected day(s). */
    public void cleanCirDpr() {
        selected = null;
        selectedList.clear();
        invalidate();
    }

    public void setDPMode(DPMode mode) {
        this.mode = mode;
        // Both selections are cleared so that a choice made in one mode does not stay highlighted
        // in the other.
        cleanCirDpr();
    }

    public DPMode getDPMode() {
        return mode;
    }

    public void setDPDecor(DPDecor decor) {
        this.decor = decor;
        invalidate();
    }

    /** Festival names under the fixed-date festivals. */
    public void setFestivalDisplay(boolean display) {
        festivalDisplay = display;
        invalidate();
    }

    /** The ring around today. */
    public void setTodayDisplay(boolean display) {
        todayDisplay = display;
        invalidate();
    }

    /** Weekend days in the holiday colour. */
    public void setHolidayDisplay(boolean display) {
        holidayDisplay = display;
        invalidate();
    }

    /** Greyed days of the previous and next months filling the first and last weeks. */
    public void setDeferredDisplay(boolean display) {
        deferredDisplay = display;
        invalidate();
    }

    /** Selected days drawn with textColor (when change is true) on the selection circle. */
    public void setIsSelChangeColor(boolean change, int textColor) {
        isSelChangeColor = change;
        selChangeTextColor = textColor;
        invalidate();
    }

    public void setOnDatePickedListener(DatePicker.OnDatePickedListener listener) {
        onDatePickedListener = listener;
    }

    public void setOnDateSelectedListener(DatePicker.OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public void setOnDateScrollChangeListener(OnDateScrollChangeListener listener) {
        onDateScrollChangeListener = listener;
    }

    /**
     * Sets the SINGLE selection without notifying any listener.
     */
    protected void selectDay(String date) {
        selected = date;
        invalidate();
    }

    /**
     * Subclasses return false to keep the month fixed on a fling and only report the gesture.
     */
    protected boolean pagesOnFling() {
        return true;
    }

    protected void onScrolled(boolean horizontal, boolean next) {
        if (onDateScrollChangeListener == null) return;
        // Horizontal flings map to left (next) and right (previous); vertical ones map to top
        // (next) and bottom (previous).
        if (horizontal && next) onDateScrollChangeListener.scrollLeft(year, month);
        else if (horizontal) onDateScrollChangeListener.scrollRight(year, month);
        else if (next) onDateScrollChangeListener.scrollTop(year, month);
        else onDateScrollChangeListener.scrollBottom(year, month);
    }

    /** Sunday-based column of the 1st. */
    private int firstColumn() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time of day and other fields, so only the date set next
        // counts.
        c.clear();
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so Sunday maps to column 0; a month
        // starting on a Wednesday gives 3.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysIn(int y, int m) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        // Leap years are handled: February 2024 gives 29.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int rows() {
        // Ceiling division of the leading blanks plus the days by 7: a 31-day month starting on
        // Saturday needs (6 + 31 + 6) / 7 = 6 rows, a 28-day February starting on Sunday (0 + 28 +
        // 6) / 7 = 4.
        return (firstColumn() + daysIn(year, month) + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified spec can give a width of 0; the screen width is used instead so the cells
        // are not zero-wide.
        if (width == 0) width = getResources().getDisplayMetrics().widthPixels;
        setMeasuredDimension(width, rows() * cellHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        // Row times 7 plus column, less the leading blanks: with the 1st in column 3, a tap in row
        // 1, column 2 gives 7 + 2 - 3 + 1 = day 7. The column is capped at 6 for taps on the right
        // edge.
        int day = (int) (y / cellHeight) * 7 + Math.min(6, (int) (x / (getWidth() / 7f))) - firstColumn() + 1;
        // Taps on the greyed days of neighbouring months and below the last row are ignored.
        if (day < 1 || day > daysIn(year, month)) return;
        String date = year + "-" + month + "-" + day;
        if (mode == DPMode.MULTIPLE) {
            // List.remove reports whether the key was present, so a second tap on a day deselects
            // it.
            if (!selectedList.remove(date)) selectedList.add(date);
            invalidate();
            // The listener gets a copy, so changing that list leaves the selection as it is.
            if (onDateSelectedListener != null) onDateSelectedListener.onDateSelected(new ArrayList<>(selectedList));
            return;
        }
        selectDay(date);
        if (onDatePickedListener != null) onDatePickedListener.onDatePicked(date);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float density = getResources().getDisplayMetrics().density;
        Calendar now = Calendar.getInstance();
        // Built in the same unpadded form as the cell keys, so equals can match them.
        String today = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
        int first = firstColumn(), days = daysIn(year, month), cells = rows() * 7;
        // Length of the previous month (December of the prior year when January is shown), used to
        // number the leading greyed days.
        int prevDays = daysIn(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
        Rect rect = new Rect();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < cells; i++) {
            int day = i - first + 1;
            rect.set((int) (i % 7 * cellWidth), i / 7 * cellHeight, (int) ((i % 7 + 1) * cellWidth), (i / 7 + 1) * cellHeight);
            float cx = rect.exactCenterX(), cy = rect.top + cellHeight * 0.42f;
            // Each cell resets typeface and size, because the previous cell may have left them
            // bold or at the smaller festival size.
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize(15 * density);
            if (day < 1 || day > days) {
                if (!deferredDisplay) continue;
                paint.setColor(mTManager.colorDisable());
                // With the 1st in column 3 and a 30-day previous month, cell 0 has day -2 and
                // shows 30 - 2 = 28; trailing cells count 1, 2, ... past the last day.
                drawCentered(canvas, String.valueOf(day < 1 ? prevDays + day : day - days), cx, cy);
                continue;
            }
            String date = year + "-" + month + "-" + day;
            // Called before the day's own drawing, so the decoration lies beneath the number and
            // marks.
            if (decor != null) decor.drawDecorBG(canvas, rect, paint, date);
            boolean isSelected = date.equals(selected) || selectedList.contains(date);
            float radius = Math.min(cellWidth, cellHeight) * 0.36f;
            int textColor = mTManager.colorText();
            // Columns 0 and 6 are Sunday and Saturday.
            if (holidayDisplay && (i % 7 == 0 || i % 7 == 6)) textColor = mTManager.colorHoliday();
            // Days after today are greyed; today is not, because its midnight start is before now.
            // The selected text colour and the today colour below still override this.
            if (now.getTime().before(dayStart(day))) textColor = mTManager.colorDisable();
            if (isSelected) {
                paint.setColor(mTManager.colorSelected());
                canvas.drawCircle(cx, cy, radius, paint);
                if (isSelChangeColor) textColor = selChangeTextColor;
            } else if (todayDisplay && date.equals(today)) {
                paint.setColor(mTManager.colorToday());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density);
                canvas.drawCircle(cx, cy, radius, paint);
                // Fill style is restored, or the shared paint would draw the dots and bars below
                // as outlines.
                paint.setStyle(Paint.Style.FILL);
                textColor = mTManager.colorToday();
            }
            paint.setColor(textColor);
            if (mCManager.hasData(date)) paint.setTypeface(Typeface.DEFAULT_BOLD);
            drawCentered(canvas, String.valueOf(day), cx, cy);
            String festival = festivalDisplay ? DPLManager.getInstance().festival(month, day) : null;
            float markY = rect.top + cellHeight * 0.86f;
            // Festival names are hidden on a selected day.
            if (festival != null && !isSelected) {
                paint.setTextSize(9 * density);
                paint.setColor(mTManager.colorFestival());
                drawCentered(canvas, festival, cx, cy + radius * 0.75f);
            }
            // One dot per day at most, chosen in order: exception, then leave, then normal; 0
            // means no dot, which no theme colour equals because all are opaque.
            int dot = mCManager.isAbnormal(date) ? mTManager.colorAbnormal() : mCManager.isLeave(date) ? mTManager.colorLeave()
                    : mCManager.isNormal(date) ? mTManager.colorNormal() : 0;
            if (dot != 0) {
                paint.setColor(dot);
                canvas.drawCircle(cx, markY, 2.5f * density, paint);
            }
            if (mCManager.isSafe(date)) {
                paint.setColor(mTManager.colorSafe());
                canvas.drawRect(cx - 6 * density, markY + 4 * density, cx + 6 * density, markY + 5.5f * density, paint);
            }
        }
    }

    /**
     * Local midnight at the start of the given day of the shown month.
     */
    private java.util.Date dayStart(int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    private void drawCentered(Canvas canvas, String text, float cx, float cy) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so shifting the baseline by half of ascent + descent centres the
        // glyphs vertically on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, paint);
    }

    /**
     * Each method receives the month shown after the fling, or the unchanged month when the view
     * does not page.
     */
    public interface OnDateScrollChangeListener {
        void scrollTop(int year, int month);

        void scrollBottom(int year, int month);

        void scrollLeft(int year, int month);

        void scrollRight(int year, int month);
    }
}
