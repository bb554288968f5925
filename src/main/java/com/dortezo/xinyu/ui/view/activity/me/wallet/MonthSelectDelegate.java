/*
 * Holds the views of a month picker: a DatePicker, a month label, two line views, a remove icon
 * and a select label. findView looks them up and then tries to hide the picker's year control by
 * reflection. The getters hand every view to the presenter, which does the rest.
 */
package com.dortezo.xinyu.ui.view.activity.me.wallet;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

import java.lang.reflect.Field;

public class MonthSelectDelegate extends BaseAppDelegate {

    private DatePicker datePicker;
    private TextView Select;
    private View date_line;
    private View line;
    private ImageView iv_remove;
    private TextView select_month;


    @Override
    public void findView() {
        Select = (TextView) findViewById(R.id.tv_select);
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        select_month = (TextView) findViewById(R.id.select_month);
        date_line = (View) findViewById(R.id.date_line);
        line = (View) findViewById(R.id.line);
        iv_remove = (ImageView) findViewById(R.id.iv_remove);

        // Hide the year spinner of the DatePicker via reflection
        try {
            // getDeclaredFields lists only the fields declared by the picker's own runtime class,
            // not by its superclasses, so the names are matched there alone. When no field
            // matches, nothing is hidden.
            Field[] datePickerFields = datePicker.getClass().getDeclaredFields();
            // Any SecurityException, IllegalArgumentException or IllegalAccessException from the
            // lookup is swallowed, so the screen still opens with the year shown.
            for (Field datePickerField : datePickerFields) {
                // Both names are tried, and every field that matches is hidden.
                if (datePickerField.getName().equals("mYearPicker")||datePickerField.getName().equals("mYearSpinner")) {
                    // setAccessible lets the private field be read; without it, get would throw
                    // IllegalAccessException, which is then swallowed.
                    datePickerField.setAccessible(true);
                    Object yearPicker = datePickerField.get(datePicker);
                    ((View) yearPicker).setVisibility(View.GONE);
                }
            }
        } catch (SecurityException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }


    public DatePicker getDatePicker() {
        return datePicker;
    }

    public TextView getTv_select() {
        return Select;
    }

    public View getDate_line() {
        return date_line;
    }

    public View getLine() {
        return line;
    }

    public ImageView getIv_remove() {
        return iv_remove;
    }

    public TextView getSelect_month() {
        return select_month;
    }

    @Override
    public int getLayoutId() {

        return R.layout.month_select_fragment;
    }
}
