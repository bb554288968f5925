/*
 * Supplies only the identity-check layout; findView looks nothing up, so this delegate exposes no
 * views.
 */
package com.dortezo.xinyu.ui.view.activity;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

/**
 * 个人身份核验页面
 */
public class InfoCheckDelegate extends BaseAppDelegate {
    @Override
    public void findView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_info_check;
    }
}
