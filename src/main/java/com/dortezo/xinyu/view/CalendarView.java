/*
 * Draws one month as a grid under a row of seven weekday titles, and lets the user tap to pick
 * either one day or a start–end range. Each onDraw rebuilds the list of Day cells for the current
 * year and month. It stamps each cell with its date text, its midnight time in milliseconds and
 * its screen position, then paints circles for today, the checked day or the range beneath the
 * number. onTouchEvent hit-tests against the positions stored by the last draw, updates checkDay,
 * startDay and endDay, notifies the listener and asks for a redraw. The isFirst flag decides
 * whether a draw in range mode resets the range to the whole month.
 */
package com.dortezo.xinyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalsato.mvp.util.DateUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarView extends View {
    private final int weekTextColor = Color.parseColor("#ADADAD");
    /**
     * Text sizes are density-scaled pixels, so 10 here means 10 dp; at density 3 the titles are 30
     * px.
     */
    private final int weekTextSize = (int) (getResources().getDisplayMetrics().density * 10);
    /**
     * unitWidth is one column's width and unitHeight one row's height; onMeasure sets both, every
     * drawing and hit-test method reads them, and they stay zero until the first measure.
     */
    private int unitWidth;
    private int unitHeight;

    private int year = DateUtils.getYear();
    /**
     * month is 1-based: getLastMonthEndDays and getNowMonthDays pass month - 1 to Calendar, and
     * formatDate prints it as is.
     */
    private int month = DateUtils.getMonth();

    private int monthDayTextSize = (int) (getResources().getDisplayMetrics().density * 14);

    private int lastMonthDayTextColor = Color.parseColor("#838383");
    private int nowMonthDayTextColor = Color.parseColor("#333333");
    private int nextMonthDayTextColor = Color.parseColor("#838383");

    private boolean showToday = true;
    private int nowDayCircleColor = Color.parseColor("#EA3B3B");

    /**
     * checkDay is the last tapped or set day and is highlighted in single mode; startDay and
     * endDay hold the range used when intervalSelect is true.
     */
    private Day checkDay;

    private Day startDay;
    private Day endDay;
    /**
     * Becomes true the first time drawDayOfMonth matches the checked day by type and date; nothing
     * shown clears it, so after that the date-only match block is skipped.
     */
    private boolean defaultCheck;

    private int checkDayCircleColor = Color.parseColor("#3D71FF");

    /**
     * Rebuilt on every draw and searched by findTouchDay, so touches use the layout of the last
     * drawn frame.
     */
    private List<Day> days;

    /**
     * While this is true and range mode is on, each getCalendarDays call replaces startDay and
     * endDay with the month's first and last day; a touch or setIntervalDays clears it.
     */
    private boolean isFirst = true;

    private boolean intervalSelect = false;
    private int checkDayIntervalColor = Color.parseColor("#F4F0FF");

    private OnCalendarDayClickListener onCalendarDayClickListener;
    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The seven titles split the width evenly; with 700 px measured, unitWidth is 100 and
        // unitHeight is 70.
        unitWidth = getMeasuredWidth() / getCalendarTitle().length;
        unitHeight = (int) (unitWidth * 0.7f);

        int modeW,modeH;
        int sizeW,sizeH;

        int need_modeW,need_modeH;
        int need_sizeW,need_sizeH;
        need_modeW = getMeasuredWidth();
        // Wanted height is seven and a half rows; with unitHeight 70 that is 525 px, which covers
        // the title band (unitWidth, 100) plus six grid rows (420).
        need_modeH = unitHeight * 7 + unitHeight / 2;

        sizeW = MeasureSpec.getSize(widthMeasureSpec);
        modeW = MeasureSpec.getMode(widthMeasureSpec);

        sizeH = MeasureSpec.getSize(heightMeasureSpec);
        modeH = MeasureSpec.getMode(heightMeasureSpec);

        // A dimension given as AT_MOST or UNSPECIFIED takes the calendar's own wanted size, and an
        // EXACTLY dimension keeps the parent's size; the wanted height is not clamped to an
        // AT_MOST limit.
        if (((modeW == MeasureSpec.AT_MOST) || (modeW == MeasureSpec.UNSPECIFIED))
                && ((modeH == MeasureSpec.AT_MOST) || (modeH == MeasureSpec.UNSPECIFIED))) {
            need_sizeW = need_modeW;
            need_sizeH = need_modeH;
        } else if ((modeW == MeasureSpec.AT_MOST) || (modeW == MeasureSpec.UNSPECIFIED)) {
            need_sizeW = need_modeW;
            need_sizeH = sizeH;
        } else if ((modeH == MeasureSpec.AT_MOST) || (modeH == MeasureSpec.UNSPECIFIED)) {
            need_sizeW = sizeW;
            need_sizeH = need_modeH;
        } else {
            need_sizeW = sizeW;
            need_sizeH = sizeH;
        }

        setMeasuredDimension(need_sizeW, need_sizeH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN changes the selection; returning true for every event keeps the
        // gesture's later events coming to this view.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                checkDay = findTouchDay(event.getX(), event.getY());
                // Any touch clears isFirst, even one that misses every cell, so the next draw no
                // longer resets the range to the whole month.
                isFirst = false;
                if (checkDay == null){
                    return true;
                }
                // Range taps cycle. With a full range, a tap starts a new range at that day. With
                // only a start, the tap becomes the end, and the two are swapped if the tap is
                // earlier by time. With no start, the tap becomes the start. For example, a start
                // on the 10th followed by a tap on the 4th gives start 4th, end 10th.
                if (intervalSelect){
                    if (endDay != null && startDay != null){
                        startDay = checkDay;
                        endDay = null;
                    }else {
                        if (endDay == null && startDay != null){
                            if (startDay.getTime() > checkDay.getTime()){
                                endDay = startDay;
                                startDay = checkDay;
                            }else {
                                endDay = checkDay;
                            }
                        }
                        if (startDay == null){
                            startDay = checkDay;
                        }
                    }
                }
                // The listener gets the tapped day plus the current range; in single mode startDay
                // and endDay are passed unchanged.
                if (onCalendarDayClickListener != null){
                    onCalendarDayClickListener.onCalendarDayClick(this, checkDay, startDay, endDay);
                }
                invalidate();
                break;
        }
        return true;
    }

    private Day findTouchDay(float x, float y) {
        Paint paint = new Paint();
        paint.setTextSize(monthDayTextSize);
        for (int i = 0; i < days.size(); i++) {
            String text = String.valueOf(days.get(i).getDay());
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Adds half the text width plus 2 px to reach the same center drawDayCircle uses, and
            // subtracts half the text height from the baseline for the vertical center.
            float tempX = days.get(i).getX() + bounds.width() / 2f + 2;
            float tempY = days.get(i).getY() - bounds.height() / 2f;
            // The hit box is a square of side unitHeight around the day's circle. It uses the
            // positions stored by the last onDraw.
            if (x < (tempX + unitHeight / 2) && x > (tempX - unitHeight / 2)
                    && y < (tempY + unitHeight / 2) && y > (tempY - unitHeight / 2)){
                return days.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWeekText(canvas);
        drawDayOfMonth(canvas, year, month);
    }

    private void drawWeekText(Canvas canvas){
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(weekTextSize);
        paint.setColor(weekTextColor);
        String[] weekTitles = getCalendarTitle();
        for (int i = 0; i < weekTitles.length; i++) {
            String text = weekTitles[i];
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Centers each title in its column; the baseline sits at half of unitWidth, inside the
            // band above the day grid.
            float x = (unitWidth / 2f - bounds.width() / 2f) + unitWidth * i;
            float y = unitWidth / 2f;
            canvas.drawText(text, x, y, paint);
        }
    }

    private void drawDayOfMonth(Canvas canvas, int year, int month) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(monthDayTextSize);

        //获取这个月的日期
        days = getCalendarDays(year, month);

        //获取当前日期
        String nowDate = DateUtils.getCurrentDate();
        // offset counts the blank leading cells before day 1 in a Monday-first row, so day 1 lands
        // in that column. For a month starting on Wednesday, offset is 2: index 0 goes to row 0,
        // column 2, and index 5 goes to row 1, column 0.
        int offset = getLastMonthEndDays(year, month).length;
        for (int i = 0; i < days.size(); i++) {
            int row = (i + offset) / 7;
            int column = (i + offset) % 7;
            int type = days.get(i).getType();
            int currentDay = days.get(i).getDay();

            paint.setColor(nowMonthDayTextColor);
            // Date text and time are stamped here because the Day objects are new on every draw;
            // the range test below compares these times with startDay and endDay.
            days.get(i).setDate(formatDate(year, month, currentDay));
            days.get(i).setTime(parseDate(days.get(i).getDate()).getTime());

            String text = String.valueOf(days.get(i).getDay());
            String checkDate = days.get(i).getDate();
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            float x = (unitWidth / 2f - bounds.width() / 2f) + unitWidth * column;
            // The grid starts one unitWidth down, below the titles, and the baseline is offset so
            // the text sits near the middle of its row.
            float y = unitWidth + unitHeight * row + (unitHeight / 2f - bounds.height() / 2f);

            days.get(i).setX(x);
            days.get(i).setY(y);

            days.get(i).setPosition(i);


            float drawCircleX = x + bounds.width() / 2f;
            float drawCircleY = y - bounds.height() / 2f;
            if (showToday){
                if (type == Day.NOW_MONTH){
                    // Today is found by text equality with DateUtils.getCurrentDate(), so that
                    // value has to use the same form formatDate builds.
                    if (checkDate.equals(nowDate)){
                        drawDayCircle(canvas, drawCircleX, drawCircleY, nowDayCircleColor);
                        paint.setColor(Color.WHITE);
                    }
                }
            }
            // In single mode, the first block matches by type and date and sets defaultCheck; the
            // second matches by date alone and runs only until defaultCheck has been set.
            if (!intervalSelect){
                if (checkDay != null && type == checkDay.getType()){
                    if (checkDate.equals(checkDay.getDate())){
                        defaultCheck = true;
                        drawDayCircle(canvas, drawCircleX, drawCircleY, checkDayCircleColor);
                        paint.setColor(Color.WHITE);
                    }
                }
            }
            if (!intervalSelect){
                if (checkDay != null && !defaultCheck){
                    if (checkDate.equals(checkDay.getDate())){
                        drawDayCircle(canvas, drawCircleX, drawCircleY, checkDayCircleColor);
                        paint.setColor(Color.WHITE);
                    }
                }
            }
            // Range mode paints the start circle, then the lighter fill for days strictly between
            // start and end by time, then the end circle. When start and end are the same day,
            // both circles fall on one cell. Every highlighted day gets white text.
            if (intervalSelect){
                long dayTime = days.get(i).getTime();
                boolean isStart = false;
                boolean isEnd = false;
                if (startDay != null && dayTime == startDay.getTime()){
                    isStart = true;
                }
                if (endDay != null && dayTime == endDay.getTime()){
                    isEnd = true;
                }
                if (isStart){
                    drawDayCircle(canvas, drawCircleX, drawCircleY, checkDayCircleColor);
                    paint.setColor(Color.WHITE);
                }

                if (startDay != null && endDay != null){
                    long startDayTime = startDay.getTime();
                    long endDayTime = endDay.getTime();
                    if (dayTime > startDayTime && dayTime < endDayTime){
                        drawDayCircle(canvas, drawCircleX, drawCircleY, checkDayIntervalColor);
                        paint.setColor(Color.WHITE);
                    }
                }

                if (isEnd){
                    drawDayCircle(canvas, drawCircleX, drawCircleY, checkDayCircleColor);
                    paint.setColor(Color.WHITE);
                }
            }
            // Text is drawn last so it sits above whichever circle was painted for the cell.
            canvas.drawText(text, x, y, paint);
        }
    }


    /**
     * Pads month and day to two digits, so month 3 and day 7 become "03" and "07"; the result fits
     * the yyyy-MM-dd pattern that parseDate reads.
     */
    public String formatDate(int year, int month, int day){
        DecimalFormat df = new DecimalFormat("00");
        return year + "-" + df.format(month) + "-" + df.format(day);
    }

    /**
     * Parses in the default time zone, so the time is local midnight of that day; on a parse
     * failure it logs and returns the current moment instead.
     */
    public Date parseDate(String date){
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    private void drawDayCircle(Canvas canvas, float x, float y, int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        float cx = x + 2;
        float cy = y;
        // The integer division runs first: unitHeight 70 gives a radius of 35 - 10 = 25 px, and
        // the center is shifted 2 px right to match the hit test.
        float radius = unitHeight / 2 - 10;
        canvas.drawCircle(cx, cy, radius, paint);
    }

    /**
     * Returns the closing day numbers of the previous month that fill the blank cells before day 1
     * in a Monday-first grid. DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so dayWeek - 2
     * gives 0 for Monday and 2 for Wednesday, and Sunday's -1 becomes 6.
     */
    public int[] getLastMonthEndDays(int year, int month){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int day = dayWeek - 1 - 1;
        if (day == -1){
            day = 6;
        }
        int[] result = new int[day];

        // Moving the month back one while the date is still 1 reaches the previous month without
        // day overflow; for January, month - 2 is -1, which the lenient Calendar rolls into
        // December of the year before.
        calendar.set(Calendar.MONTH, month - 2);
        int max = calendar.getActualMaximum(Calendar.DATE);
        // Fills from the last day downward and then sorts; with a 31-day previous month and two
        // blanks, the array is [31, 30] and then [30, 31].
        for (int i = max; i > max - result.length; i--) {
            result[max - i] = i;
        }
        Arrays.sort(result);
        return result;
    }

    /**
     * Returns 1 through the month's length, for example 1 to 29 for a 29-day month.
     */
    public int[] getNowMonthDays(int year, int month){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int day = calendar.getActualMaximum(Calendar.DATE);
        int[] result = new int[day];
        for (int i = 0; i < result.length; i++) {
            result[i] = i + 1;
        }
        return result;
    }

    public int[] geNextMonthStartDays(int lastMonthLen, int nowMonthLen){
        // 6 rows of 7 days
        int endLen = 42 - (lastMonthLen + nowMonthLen);
        int[] result = new int[endLen];
        for (int i = 0; i < result.length; i++) {
            result[i] = i + 1;
        }
        return result;
    }

    /**
     * getLastMonthEndDays's offset puts Monday in column 0; onMeasure divides the width by this
     * array's length.
     */
    public String[] getCalendarTitle(){
        String[] result = new String[]{
                "一",
                "二",
                "三",
                "四",
                "五",
                "六",
                "日"
        };
        return result;
    }

    /**
     * Builds only the current month's days, each typed NOW_MONTH; onDraw calls this on every draw.
     */
    public List<Day> getCalendarDays(int year, int month){
        List<Day> result = new ArrayList<>();

        int[] nowDays = getNowMonthDays(year, month);

        for (int i = 0; i < nowDays.length; i++) {
            Day day = new Day();
            day.setType(Day.NOW_MONTH);
            day.setDay(nowDays[i]);

            result.add(day);
        }

        // While isFirst stays true, this resets the range to the month's first and last day on
        // every draw, which overwrites values given through setStartDay or setEndDay.
        if (intervalSelect && isFirst){
            Day day = result.get(0);
            Day endDay = result.get(result.size() - 1);
            day.setDate(formatDate(year, month, day.getDay()));
            endDay.setDate(formatDate(year, month, endDay.getDay()));
            day.setTime(parseDate(day.getDate()).getTime());
            endDay.setTime(parseDate(endDay.getDate()).getTime());
            startDay = result.get(0);
            this.endDay = result.get(result.size() - 1);
        }
        return result;
    }

    /**
     * Day of the month for the current moment, from a default-zone Calendar.
     */
    public int getNowDay(){
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);
        return day;
    }

    public void setOnCalendarDayClickListener(OnCalendarDayClickListener onCalendarDayClickListener){
        this.onCalendarDayClickListener = onCalendarDayClickListener;
    }

    /**
     * Sets isFirst so that in range mode the next draw selects the whole new month; setYear,
     * setMonth and setYearMonth leave isFirst alone.
     */
    public void swichMonth(int year, int month){
        this.year = year;
        this.month = month;
        isFirst = true;
        invalidate();
    }

    public int getYear(){
        return year;
    }

    public int getMonth(){
        return month;
    }

    /**
     * With range mode on, the restored isFirst makes the next draw select the whole month again
     * instead of leaving the range empty.
     */
    public void reset(){
        startDay = null;
        endDay = null;
        checkDay = null;
        isFirst = true;
        invalidate();
    }

    public void setShowToday(boolean is){
        showToday = is;
        invalidate();
    }
    public void setCheckDay(Day day){
        checkDay = day;
        invalidate();
    }

    public Day getCheckDay(){
        return checkDay;
    }
    public void setStartDay(Day day){
        startDay = day;
        invalidate();
    }

    public Day getStartDay(){
        return startDay;
    }

    /**
     * Sets the shown month and a checked day; the Day's type keeps its default 0, which equals
     * NOW_MONTH, so the type-and-date match in drawDayOfMonth can pick it up.
     */
    public void setDays(int year,int month,int day){
        this.year = year;
        this.month = month;
        Day mday = new Day();
        mday.setDate(formatDate(year, month, day));
        mday.setTime(parseDate(mday.getDate()).getTime());
        mday.setDay(day);
        checkDay = mday;
        invalidate();
    }

    /**
     * Clears isFirst so the given range survives the next draw instead of being replaced by the
     * whole month; both ends share one year and month, and their order is not checked here.
     */
    public void setIntervalDays(int year,int month,int startDay,int endDay){
        this.year = year;
        this.month = month;
        Day start = new Day();
        start.setDate(formatDate(year, month, startDay));
        start.setTime(parseDate(start.getDate()).getTime());
        start.setDay(startDay);
        this.startDay = start;
        Day end = new Day();
        end.setDate(formatDate(year, month, endDay));
        end.setTime(parseDate(end.getDate()).getTime());
        end.setDay(endDay);
        this.endDay = end;
        isFirst = false;
        invalidate();
    }

    public void setEndDay(Day day){
        endDay = day;
        invalidate();
    }

    public Day getEndDay(){
        return endDay;
    }

    /**
     * first decides whether the coming draws in range mode reset the selection to the whole month.
     */
    public void setIntervalSelect(boolean is, boolean first){
        intervalSelect = is;
        isFirst = first;
        invalidate();
    }

    public void setYear(int year){
        this.year = year;
        invalidate();
    }

    public void setMonth(int month){
        this.month = month;
        invalidate();
    }

    public void setYearMonth(int year, int month){
        this.year = year;
        this.month = month;
        invalidate();
    }

    public void setMonthDayTextSize(int monthDayTextSize) {
        this.monthDayTextSize = monthDayTextSize;
        invalidate();
    }

    public void setLastMonthDayTextColor(int lastMonthDayTextColor) {
        this.lastMonthDayTextColor = lastMonthDayTextColor;
        invalidate();
    }

    public void setNowMonthDayTextColor(int nowMonthDayTextColor) {
        this.nowMonthDayTextColor = nowMonthDayTextColor;
        invalidate();
    }

    public void setNextMonthDayTextColor(int nextMonthDayTextColor) {
        this.nextMonthDayTextColor = nextMonthDayTextColor;
        invalidate();
    }

    public void setNowDayCircleColor(int nowDayCircleColor) {
        this.nowDayCircleColor = nowDayCircleColor;
        invalidate();
    }

    public void setCheckDayCircleColor(int checkDayCircleColor) {
        this.checkDayCircleColor = checkDayCircleColor;
        invalidate();
    }

    public void setCheckDayIntervalColor(int checkDayIntervalColor) {
        this.checkDayIntervalColor = checkDayIntervalColor;
        invalidate();
    }

    /**
     * Called on each ACTION_DOWN that hits a cell, after the selection has been updated.
     */
    public interface OnCalendarDayClickListener{
        void onCalendarDayClick(CalendarView calendarView, Day day, Day startDay, Day endDay);
    }


    /**
     * Inner, non-static class, so a Day is created through a CalendarView instance. date holds
     * yyyy-MM-dd text for the today and single-day matches, time holds its millisecond value for
     * range comparisons, and x and y hold the text baseline from the last draw.
     */
    public class Day{
        public static final int LAST_MONTH = -1;
        public static final int NOW_MONTH = 0;
        public static final int NEXT_MONTH = 1;

        private int day;
        private int type;
        private int position;
        float x;
        float y;
        private String date;
        private long time;

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
