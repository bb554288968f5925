/*
 * Security-settings menu: each click is routed through Skip to another screen, and this activity
 * keeps no state of its own.
 */
package com.dortezo.xinyu.ui.presenter.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.setting.SettingSafeDelagate;

/**
 * 安全管理
 **/

public class SettingSafeActivity extends BaseActivity<SettingSafeDelagate> implements View.OnClickListener {


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
    }

    /**
     * Ids not listed here fall through with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.updateLogin://更改登录密码
                Skip.toUpdataLogin(this);
                break;
            case R.id.paySetting:
                Skip.toPaySetting(this);
                break;
            case R.id.logout://注销管理
                Skip.toLogoutManager(this);
                break;
            case R.id.reload_image://更换基础人脸识别
                // The caller's class name is passed as a string for the target screen to read.
                Skip.toPreCaram(this,"SettingSafeActivity");
                break;
            case R.id.replce_phone://更换手机号
                Skip.toReplacePhone(this);
                break;
        }
    }
}
