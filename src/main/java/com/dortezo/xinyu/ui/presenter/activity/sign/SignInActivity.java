/*
 * Hosts the attendance punch-in screen and passes each activity result and permission result on to
 * the first fragment in the delegate's list. On destroy it shuts down the shared beacon helper.
 */
package com.dortezo.xinyu.ui.presenter.activity.sign;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.sign.SingInDelegate;
import com.dortezo.xinyu.util.beacon.BeaconManagerUtil;

/**
 * 考勤打卡
 */
public class SignInActivity extends BaseActivity<SingInDelegate> {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment gets the result directly from here, after the activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);

        ((Fragment)mView.getFragmentArrayList().get(0)).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        ((Fragment)mView.getFragmentArrayList().get(0)).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tears down the beacon helper once this screen ends.
        BeaconManagerUtil.getBeaconManagerUtil().destroyBeacon();
    }
}
