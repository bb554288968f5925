/*
 * Shows the device QR management screen and reports the result of a QR setting, which arrives as a
 * success or failure broadcast. The receiver is registered in created and unregistered in
 * onDestroy, so the two calls must stay paired.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.watch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.watch.QrcodeManagerDelegate;

/**
 * 设备二维码管理
 */
public class QrcodeManagerActivity extends BaseActivity<QrcodeManagerDelegate> implements View.OnClickListener {

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bluetooth.ble.ACTION_QRCODE_SUCCESS");
        intentFilter.addAction("com.bluetooth.ble.ACTION_QRCODE_FAIL");
        return intentFilter;
    }

    /**
     * The loading dialog is hidden for either action before the matching message is shown.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            hideLoadingDialog();
            if ("com.bluetooth.ble.ACTION_QRCODE_SUCCESS".equals(action)) {
                alert("设置成功");
            } else if ("com.bluetooth.ble.ACTION_QRCODE_FAIL".equals(action)) {
                alert("设置失败，请重试");
            }
        }

    };

    /**
     * The switch has no cases, so clicks have no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in created; leaving the receiver registered would leak the
        // activity.
        unregisterReceiver(mGattUpdateReceiver);
    }
}
