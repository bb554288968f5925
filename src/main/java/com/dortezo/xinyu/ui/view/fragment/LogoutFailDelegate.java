/*
 * Finds the back button and the reason container of the fragment_logout_fail layout and exposes
 * both through getters. The getters return null until findView has run, and no listeners or
 * content are set in this class.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.widget.Button;
import android.widget.LinearLayout;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class LogoutFailDelegate extends BaseAppDelegate {


    private Button btnBack;
    private LinearLayout reason_layout;

    @Override
    public void findView() {

        btnBack = (Button) findViewById(R.id.btn_back);
        reason_layout = (LinearLayout) findViewById(R.id.reason_layout);
    }

    public LinearLayout getReason_layout() {
        return reason_layout;
    }

    public Button getBtnBack() {
        return btnBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_logout_fail;
    }
}
