/*
 * Builds the device authentication screen from activity_auth_device, and the only setup it adds is
 * binding the title bar to the presenter, which must be an AuthDeviceActivity or the cast throws
 * ClassCastException.
 */
package com.dortezo.xinyu.ui.view.activity.auth;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.auth.AuthDeviceActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class AuthDeviceDelegate extends BaseAppDelegate {
    private TitleView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_device;
    }

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        titleView.bindActivity((AuthDeviceActivity) mPresenter);
    }
}
