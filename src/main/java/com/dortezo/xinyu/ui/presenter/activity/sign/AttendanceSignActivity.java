/*
 * Sign-in screen that adds no logic of its own beyond the base activity setup, so its content
 * comes from its delegate.
 */
package com.dortezo.xinyu.ui.presenter.activity.sign;

import android.os.Bundle;

import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.sign.AttendanceSignDelegate;

public class AttendanceSignActivity extends BaseActivity<AttendanceSignDelegate> {


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);


    }


}
