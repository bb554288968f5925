// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), written for this project.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

/** A bottom dialog with one wheel per field shown by the builder's type; submit reports the picked Date. */
public class TimePickerView {
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    /**
     * This stub always shows a Dialog. The library, by default, adds its view to the activity's
     * decor view and uses a dialog only when told to.
     */
    private final Dialog mDialog;
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final Calendar mStart;
    private final Calendar mEnd;
    private final OnTimeSelectListener mListener;

    public TimePickerView(TimePickerBuilder builder) {
        Context context = builder.context;
        mListener = builder.listener;
        mStart = builder.startDate != null ? builder.startDate : at(1900, 0, 1, 0, 0, 0);
        mEnd = builder.endDate != null ? builder.endDate : at(2100, 11, 31, 23, 59, 59);
        float dp = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor("#f5f5f5"));
        TextView cancel = button(context, "取消", builder.cancelColor, dp);
        TextView submit = button(context, "确定", builder.submitColor, dp);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * dp)));
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < mWheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setVisibility(i < builder.type.length && builder.type[i] ? View.VISIBLE : View.GONE);
            if (i < 2) {
                wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        refresh();
                    }
                });
            }
            mWheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(row);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The View argument is always null here. The library passes the view given to
                // show(View), which this stub lacks.
                if (mListener != null) mListener.onTimeSelect(picked().getTime(), null);
            }
        });
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void setDate(Calendar date) {
        Calendar c = clamp(date != null ? date : Calendar.getInstance());
        setRange(0, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), c.get(Calendar.YEAR));
        setRange(1, 1, 12, c.get(Calendar.MONTH) + 1);
        setRange(2, 1, 31, c.get(Calendar.DAY_OF_MONTH));
        setRange(3, 0, 23, c.get(Calendar.HOUR_OF_DAY));
        setRange(4, 0, 59, c.get(Calendar.MINUTE));
        setRange(5, 0, 59, c.get(Calendar.SECOND));
        refresh();
    }

    /** Narrows the month and day wheels to the range and to the length of the picked month. */
    private void refresh() {
        int y = mWheels[0].getValue();
        boolean firstYear = y == mStart.get(Calendar.YEAR);
        boolean lastYear = y == mEnd.get(Calendar.YEAR);
        setRange(1, firstYear ? mStart.get(Calendar.MONTH) + 1 : 1, lastYear ? mEnd.get(Calendar.MONTH) + 1 : 12, mWheels[1].getValue());
        int m = mWheels[1].getValue();
        int days = at(y, m - 1, 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH);
        int minDay = firstYear && m == mStart.get(Calendar.MONTH) + 1 ? mStart.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = lastYear && m == mEnd.get(Calendar.MONTH) + 1 ? Math.min(days, mEnd.get(Calendar.DAY_OF_MONTH)) : days;
        setRange(2, minDay, maxDay, mWheels[2].getValue());
    }

    private void setRange(int index, int min, int max, int value) {
        NumberPicker wheel = mWheels[index];
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (index == 0 ? String.valueOf(min + i) : String.format(Locale.US, "%02d", min + i)) + UNITS[index];
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(min, Math.min(max, value)));
    }

    private Calendar picked() {
        return clamp(at(mWheels[0].getValue(), mWheels[1].getValue() - 1, mWheels[2].getValue(),
                mWheels[3].getValue(), mWheels[4].getValue(), mWheels[5].getValue()));
    }

    private Calendar clamp(Calendar c) {
        return c.before(mStart) ? mStart : c.after(mEnd) ? mEnd : c;
    }

    private static Calendar at(int y, int m, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m, d, h, mi, s);
        return c;
    }

    private static TextView button(Context context, String text, int color, float dp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
