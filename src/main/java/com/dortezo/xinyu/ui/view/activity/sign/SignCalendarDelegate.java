/*
 * Shows a Miui10Calendar from the activity_sign_calendar layout and marks a fixed list of dates on
 * it when the view is created.
 */
package com.dortezo.xinyu.ui.view.activity.sign;

import com.necer.calendar.Miui10Calendar;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

import java.util.Arrays;
import java.util.List;

public class SignCalendarDelegate extends BaseAppDelegate {
    private Miui10Calendar miui10Calendar;
    @Override
    public void findView() {
        miui10Calendar = findViewById(R.id.miui10Calendar);
    }

    @Override
    public void created() {
        super.created();
        // The marked dates are five fixed year-month-day strings written here, not values taken
        // from the presenter. setPointList marks each of them on the calendar.
        List<String> datas = Arrays.asList("2019-01-01", "2019-01-19", "2019-01-20", "2019-02-23", "2019-01-31");
        miui10Calendar.setPointList(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_calendar;
    }
}
