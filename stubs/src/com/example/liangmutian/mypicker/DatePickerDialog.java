// Stand-in for the mypicker library (com.example.liangmutian.mypicker), written for this project.
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/** A bottom dialog with year, month and (unless created with type 1) day wheels, capped at the max date. */
public class DatePickerDialog extends Dialog {
    private static final int MIN_YEAR = 1900;
    private final Builder mBuilder;
    private final NumberPicker[] mWheels = new NumberPicker[3];

    private DatePickerDialog(Context context, Builder builder, int type) {
        super(context);
        mBuilder = builder;
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", dp);
        TextView confirm = button(context, "确定", dp);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * dp)));
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refresh();
                }
            });
            mWheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (type == 1) mWheels[2].setVisibility(View.GONE);
        root.addView(row);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mBuilder.listener != null) mBuilder.listener.onCancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mBuilder.listener != null) {
                    mBuilder.listener.onDateSelected(new int[]{mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue()});
                }
            }
        });
        Calendar now = Calendar.getInstance();
        int maxYear = Math.max(MIN_YEAR, builder.maxYear);
        setRange(0, MIN_YEAR, maxYear, builder.year > 0 ? builder.year : now.get(Calendar.YEAR), "年");
        setRange(1, 1, 12, builder.month > 0 ? builder.month : now.get(Calendar.MONTH) + 1, "月");
        setRange(2, 1, 31, builder.day > 0 ? builder.day : now.get(Calendar.DAY_OF_MONTH), "日");
        refresh();
    }

    private void refresh() {
        int y = mWheels[0].getValue();
        boolean lastYear = y >= mBuilder.maxYear;
        setRange(1, 1, lastYear ? Math.max(1, Math.min(12, mBuilder.maxMonth)) : 12, mWheels[1].getValue(), "月");
        int m = mWheels[1].getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int maxDay = lastYear && m >= mBuilder.maxMonth ? Math.max(1, Math.min(days, mBuilder.maxDay)) : days;
        setRange(2, 1, maxDay, mWheels[2].getValue(), "日");
    }

    private void setRange(int index, int min, int max, int value, String unit) {
        NumberPicker wheel = mWheels[index];
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) labels[i] = (min + i) + unit;
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(min, Math.min(max, value)));
    }

    private static TextView button(Context context, String text, float dp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#3D71FF"));
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public interface OnDateSelectedListener {
        /** {year, month 1-12, day} */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private int year;
        private int month;
        private int day;
        private int maxYear = 2100;
        private int maxMonth = 12;
        private int maxDay = 31;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Takes a zero-based index: the selected year is index + 1. */
        public Builder setSelectYear(int index) {
            year = index + 1;
            return this;
        }

        /** Zero-based: 0 is January. */
        public Builder setSelectMonth(int index) {
            month = index + 1;
            return this;
        }

        /** Zero-based: 0 is the first day. */
        public Builder setSelectDay(int index) {
            day = index + 1;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMaxDay(int maxDay) {
            this.maxDay = maxDay;
            return this;
        }

        /** type 1 picks a year and month only. */
        public DatePickerDialog create(int type) {
            return new DatePickerDialog(context, this, type);
        }
    }
}
