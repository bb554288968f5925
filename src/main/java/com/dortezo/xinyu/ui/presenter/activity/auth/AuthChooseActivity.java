/*
 * Lets the user pick one of two verification routes: tapping layout_device opens device
 * verification and tapping layout_phone opens face verification, with repeated quick taps dropped.
 * On creation it joins AppManager's auth group, the group AuthInfoConfirmActivity later ends with
 * finishAuthActivity.
 */
package com.dortezo.xinyu.ui.presenter.activity.auth;

import android.os.Bundle;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.auth.AuthChooseDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dalsato.mvp.presenter.AppManager;

/*
身份验证选择

 */
public class AuthChooseActivity extends BaseActivity<AuthChooseDelegate> implements View.OnClickListener {

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        AppManager.getAppManager().addAuthActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Continues only when FastClickUtils.isFastClick() returns true; the same check is used
        // elsewhere to keep taps in quick succession from firing twice.
        if (!FastClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.layout_device:
                Skip.toAuthDevice(this);
                break;
            case R.id.layout_phone:
                Skip.toAuthFace(this);
                break;
        }
    }
}
