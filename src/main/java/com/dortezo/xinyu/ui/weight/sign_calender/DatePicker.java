package com.dortezo.xinyu.ui.weight.sign_calender;

import java.util.List;

/**
 * Listener types of the calendar pickers (DatePicker2, InvestDatePicker) and their month views.
 */
public class DatePicker {

    public interface OnDatePickedListener {
        /**
         * @param date the picked day, "yyyy-M-d" without padding
         */
        void onDatePicked(String date);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(List<String> date);
    }
}
