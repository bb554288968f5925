/*
 * Holds the clock-in screen's views. It finds two time labels and two buttons in
 * fragment_sign_layout, gives both buttons to EventHelper.click together with the presenter, and
 * exposes all four views through getters so the presenter can fill in times and handle the
 * buttons.
 */
package com.dortezo.xinyu.ui.view.activity.sign;

import android.widget.Button;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dalsato.mvp.helper.EventHelper;

public class SignDelegate extends BaseAppDelegate {

    private TextView mWorkTime;
    private TextView mOffTime;
    private Button mBtnWork;
    private Button mBtnOff;


    @Override
    public void findView() {
        mWorkTime=findViewById(R.id.work_time);
        mOffTime=findViewById(R.id.off_time);
        mBtnWork=findViewById(R.id.btn_work);
        mBtnOff=findViewById(R.id.btn_off);
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        // Only the two buttons are passed to EventHelper; the two time labels are not.
        EventHelper.click(mPresenter, mBtnWork, mBtnOff);
    }

    public TextView getmWorkTime() {
        return mWorkTime;
    }

    public TextView getmOffTime() {
        return mOffTime;
    }

    public Button getmBtnWork() {
        return mBtnWork;
    }

    public Button getmBtnOff() {
        return mBtnOff;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_layout;
    }
}
