/*
 * Alarm-edit screen view: it puts alarm-specific images on both ends of the title bar and sets up
 * a 24-hour time picker. The picker starts at the current hour and minute from DateUtil. The title
 * bar is bound to the AlermEditActivity presenter, and the picker and title bar are handed out
 * through getters so the chosen time can be read.
 */
package com.dortezo.xinyu.ui.view.activity.me.watch;

import android.widget.TimePicker;

import com.example.liangmutian.mypicker.DateUtil;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.AlermEditActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class AlermEditDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private TimePicker timepicker;
    @Override
    public void findView() {
        title_view=(TitleView) findViewById(R.id.title_view);
        title_view.setLeftImage(R.mipmap.alerm_left);
        title_view.setRightImage(R.mipmap.alerm_right);
        timepicker = (TimePicker) findViewById(R.id.timepicker);
        // Blocking descendant focus keeps the picker's inner fields from taking focus, so the time
        // is changed by scrolling or tapping instead of typing.
        timepicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        timepicker.setIs24HourView(true);
        timepicker.setHour(DateUtil.getHour());
        timepicker.setMinute(DateUtil.getMinute());
        title_view.bindActivity((AlermEditActivity) mPresenter);
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    public TimePicker getTimepicker() {
        return timepicker;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alerm_edit;
    }

}
