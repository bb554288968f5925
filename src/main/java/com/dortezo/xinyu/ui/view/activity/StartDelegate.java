/*
 * Backs the start screen: findView looks up the button layout and the register and login buttons,
 * and bindEvent passes clicks on those two buttons to the presenter. Only btn_layout is handed
 * out, through getBtn_layout.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.Button;
import android.widget.LinearLayout;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dalsato.mvp.helper.EventHelper;

/**
 * 启动页面
 */
public class StartDelegate extends BaseAppDelegate {

    private LinearLayout btn_layout;

    private Button btn_register ,btn_login;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void findView() {
        btn_layout = (LinearLayout) findViewById(R.id.btn_layout);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_login = (Button) findViewById(R.id.btn_login);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        EventHelper.click(mPresenter, btn_register, btn_login);

    }

    public LinearLayout getBtn_layout() {
        return btn_layout;
    }

}
