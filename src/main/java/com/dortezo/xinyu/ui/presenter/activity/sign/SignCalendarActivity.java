package com.dortezo.xinyu.ui.presenter.activity.sign;

import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.sign.SignCalendarDelegate;

/**
 * 考勤日历
 */
public class SignCalendarActivity extends BaseActivity<SignCalendarDelegate> {
}
