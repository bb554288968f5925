/*
 * Bottom-sheet dialog that lets the user pick either one day or a range of days on a CalendarView,
 * then reports the choice as strings to a DialogSelectListener. The constructor wires every view
 * and listener once. changeDateText seeds the shown month and the highlighted day or days; until
 * it runs, year and month keep their default of zero. The hasDefault flag is shared state: the two
 * mode tabs write it, while the day-click handler, the confirm handler and showDialogLayout read
 * it to decide which CalendarView getters and which tab styling apply.
 */
package com.dortezo.xinyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.view.CalendarView;
import com.dalsato.mvp.util.DateUtils;

/**
 * 时间选择组件
 */
public class DateSelectDialog {
    private Context mContext;
    private Dialog dialog;
    private CalendarView calendarView;
    private TextView cancel_date;
    private TextView confirm_date;
    private TextView current_date;
    private ImageView swich_left;
    private ImageView swich_right;

    /**
     * The month shown in the header, with month running from 1 to 12; changeDateText parses it,
     * and forntMonth and nextMonth step it before it is passed to swichMonth.
     */
    private int year;
    private int month;
    private TextView month_select;
    private TextView day_select;
    private String startDate;
    /**
     * The confirm handler reads this flag to choose which CalendarView getters to use, so
     * switching tabs mid-selection changes what is reported.
     */
    private int hasDefault = 1; //0 范围 1单日
    private String endDate;

    public interface DialogSelectListener {
        void onConfirm(String startDate, String endDate);

        void onCancel();
    }

    public DateSelectDialog(Context context, DialogSelectListener listener) {
        createDialog(context, listener);
    }

    private void createDialog(Context context, DialogSelectListener listener) {
        this.mContext = context;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        //获取自定义Dialog布局中的控件
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_date_select, null);
        cancel_date = inflate.findViewById(R.id.cancel_date);
        confirm_date = inflate.findViewById(R.id.confirm_date);
        current_date = inflate.findViewById(R.id.current_date);
        month_select = inflate.findViewById(R.id.month_select);
        day_select = inflate.findViewById(R.id.day_select);
        swich_left = inflate.findViewById(R.id.swich_left);
        swich_right = inflate.findViewById(R.id.swich_right);
        calendarView = inflate.findViewById(R.id.calendar_view);

        //将布局设置给Dialog
        dialog.setContentView(inflate);
        cancel_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dialog.dismiss();
            }
        });

        confirm_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In single-day mode the checked day wins; if no day is checked, the current date
                // from DateUtils is reported instead, and endDate is cleared so the listener gets
                // an empty end.
                if (hasDefault == 1) {
                    if (calendarView.getCheckDay() != null) {
                        startDate = calendarView.getCheckDay().getDate();
                    } else {
                        startDate = DateUtils.getCurrentDateSpec();
                    }
                    endDate = "";
                } else {
                    // In range mode a missing start is reported as an empty string rather than
                    // falling back to today.
                    if (calendarView.getStartDay() != null) {
                        startDate = calendarView.getStartDay().getDate();
                    } else {
                        startDate = "";
                    }
                    if (calendarView.getEndDay() != null) {
                        endDate = calendarView.getEndDay().getDate();
                    } else {
                        // A range with no end drops back to single-day mode, so the next show()
                        // styles the tabs for a single day.
                        hasDefault = 1;
                        endDate = "";
                    }
                }

                listener.onConfirm(startDate, endDate);
                dialog.dismiss();
            }
        });


        swich_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are stepped first so that swichMonth receives the new month; for
                // example, year Y and month 1 becomes year Y-1 and month 12.
                forntMonth();
                calendarView.swichMonth(year, month);
            }
        });

        swich_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextMonth();
                calendarView.swichMonth(year, month);
            }
        });

        // Closing with the back key or an outside touch also reports onCancel, the same as the
        // cancel button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                listener.onCancel();
            }
        });

        month_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showDialogLayout reads hasDefault to pick the styling, so the flag must be set
                // before that call.
                hasDefault = 0;
                calendarView.setIntervalSelect(true, true);
                showDialogLayout();
            }
        });

        day_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasDefault = 1;
                // Leaving range mode after an end was picked resets the calendar and clears
                // endDate, so the range highlight does not carry into single-day mode; a start
                // picked on its own is not reset.
                if (!TextUtils.isEmpty(endDate)) {
                    calendarView.reset();
                    endDate = "";
                }
                showDialogLayout();
            }
        });
        calendarView.setOnCalendarDayClickListener(new CalendarView.OnCalendarDayClickListener() {
            @Override
            public void onCalendarDayClick(CalendarView view, CalendarView.Day day, CalendarView.Day dayStart, CalendarView.Day dayEnd) {
                // These fields only follow the latest click, because the confirm handler reads the
                // calendar again and overwrites them.
                if (hasDefault == 1) {
                    startDate = day.getDate();
                } else {
                    if (dayStart != null) {
                        startDate = dayStart.getDate();
                    }
                    if (dayEnd != null) {
                        endDate = dayEnd.getDate();
                    }
                }
            }
        });


        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        // A transparent background, bottom gravity, zero decor padding and a MATCH_PARENT width
        // together make the layout a full-width sheet at the bottom of the screen.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


    /**
     * Expects date as three dash-separated numbers in year-month-day order, otherwise parseInt or
     * the array index throws; for example "Y-3-5" sets month 3 and shows "Y年3月". Only the day part
     * of interval is used, and the year and month both come from date.
     */
    public void changeDateText(String date, String interval) {
        startDate = date;
        String[] arr = date.split("-");
        year = Integer.parseInt(arr[0]);
        month = Integer.parseInt(arr[1]);
        int day = Integer.parseInt(arr[2]);
        current_date.setText(year + "年" + month + "月");
        if (!TextUtils.isEmpty(interval)) {
            String[] arr1 = interval.split("-");
            int day2 = Integer.parseInt(arr1[2]);
            calendarView.setIntervalDays(year, month, day, day2);
        } else {
            calendarView.setDays(year, month, day);
        }
    }

    /**
     * 显示或隐藏动态布局 是显示月份 还是 日
     */
    public void showDialogLayout() {
        // Range mode (0) highlights month_select and enables interval selection; single-day mode
        // highlights day_select and disables it.
        if (hasDefault == 0) {
            calendarView.setIntervalSelect(true, true);
            day_select.setTextColor(mContext.getResources().getColor(R.color.msg_text));
            month_select.setTextColor(mContext.getResources().getColor(R.color.white));
            day_select.setBackground(mContext.getResources().getDrawable(R.drawable.date_dialog_title));
            month_select.setBackground(mContext.getResources().getDrawable(R.drawable.month_dialog_left_title));
        } else {
            calendarView.setIntervalSelect(false, false);
            day_select.setTextColor(mContext.getResources().getColor(R.color.white));
            month_select.setTextColor(mContext.getResources().getColor(R.color.msg_text));
            day_select.setBackground(mContext.getResources().getDrawable(R.drawable.date_dialog_right_title));
            month_select.setBackground(mContext.getResources().getDrawable(R.drawable.month_dialog_title));
        }
    }

    /**
     * 展示
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
            // Runs after dialog.show() so the tabs match whatever mode is left from an earlier
            // opening or confirm.
            showDialogLayout();
        }
    }

    /**
     * 获取前一个月
     */
    public void forntMonth() {
        // Below 1 the month wraps to 12 of the previous year; a month of 0, left when
        // changeDateText has not run, also wraps this way.
        if (month <= 1) {
            year = year - 1;
            month = 12;
        } else {
            month = month - 1;
        }
        current_date.setText(year + "年" + month + "月");
    }

    /**
     * 获取后一个月
     */
    public void nextMonth() {
        // Above 11 the month wraps to 1 of the next year.
        if (month >= 12) {
            year = year + 1;
            month = 1;
        } else {
            month = month + 1;
        }
        current_date.setText(year + "年" + month + "月");
    }

}
