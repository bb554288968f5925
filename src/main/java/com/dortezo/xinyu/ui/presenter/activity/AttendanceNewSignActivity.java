package com.dortezo.xinyu.ui.presenter.activity;

import android.content.Intent;

import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.AttendanceNewSignDelegate;
import com.dortezo.xinyu.util.beacon.BeaconManagerUtil;

/**
 * Clock-in with two tabs (clock-in, statistics). The clock-in page asks for permissions and
 * starts the face check through this activity, so both results are passed on to it.
 */
public class AttendanceNewSignActivity extends BaseActivity<AttendanceNewSignDelegate> {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mView.getFragmentArrayList().get(0).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mView.getFragmentArrayList().get(0).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BeaconManagerUtil.getBeaconManagerUtil().destroyBeacon();
    }
}
