/*
 * Finds the single managerInfo text view of the fragment_logout_success layout and exposes it
 * through getManagerInfo, which returns null until findView has run.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

/**
 * 登出成功
 */
public class LoginSuccessDelegate extends BaseAppDelegate {

    private TextView managerInfo;

    @Override
    public void findView() {
        managerInfo = (TextView) findViewById(R.id.managerInfo);
    }

    public TextView getManagerInfo() {
        return managerInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_logout_success;
    }
}
