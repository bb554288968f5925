/*
 * Supplies only the login layout; findView is empty, so no views are cached or wired here.
 */
package com.dortezo.xinyu.ui.view.activity.change;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class LoginNewDelegate extends BaseAppDelegate {
    @Override
    public void findView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_new;
    }
}
