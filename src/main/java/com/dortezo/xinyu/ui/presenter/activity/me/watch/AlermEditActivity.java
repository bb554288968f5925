/*
 * Lets the user pick an alarm time, send it through WrandDataControal, and wait for a broadcast
 * that reports success or failure. The hour and minute start from DateUtil.getHour and getMinute
 * and follow the time picker. Pressing the title bar's right image shows a loading dialog and
 * sends them only when BletoothConnectUtils reports a connection. The receiver is registered in
 * initView and unregistered in onDestroy. It closes the dialog and either shows the outcome or
 * finishes the screen.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.watch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;
import com.example.liangmutian.mypicker.DateUtil;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.watch.AlermEditDelegate;
import com.dortezo.xinyu.util.bletooth.BletoothConnectUtils;
import com.dortezo.xinyu.util.bletooth.WrandDataControal;

/**
 * 闹钟编辑
 */
public class AlermEditActivity extends BaseActivity<AlermEditDelegate> {

    /**
     * Alarm time the save handler sends: the latest picker value, or the initial DateUtil values
     * if the picker was never moved.
     */
    private int mHour;
    private int mMinute;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        setListener();
    }

    private void initView() {
        mHour = DateUtil.getHour();
        mMinute = DateUtil.getMinute();
        // Not exported, so outside apps cannot deliver these actions to the receiver; this
        // registration pairs with the unregister in onDestroy.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void setListener() {
        mView.getTimepicker().setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                mHour = hourOfDay;
                mMinute = minute;
            }
        });
        mView.getTitle_view().setRightImageOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onClick already runs on the UI thread, so runOnUiThread shows the dialog at
                // once, before the connection check below.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                    }
                });
                if (BletoothConnectUtils.getInstance().isConnect()) {
                    // The dialog stays open here and is closed by mGattUpdateReceiver when a
                    // success or fail broadcast arrives.
                    WrandDataControal.setAlermData(mHour, mMinute);
                } else {
                    hideLoadingDialog();
                    alert("设置失败，请重试");
                }
            }
        });
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Every delivered action closes the dialog. Success then finishes the screen, while
            // failure keeps it open so the user can try again.
            hideLoadingDialog();
            if ("com.bluetooth.ble.ACTION_ALERM_SUCCESS".equals(action)) {
                alert("设置成功");
                finish();
            } else if ("com.bluetooth.ble.ACTION_ALERM_FAIL".equals(action)) {
                alert("设置失败，请重试");
            } else {
                finish();
            }
        }
    };

    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bluetooth.ble.ACTION_ALERM_SUCCESS");
        intentFilter.addAction("com.bluetooth.ble.ACTION_ALERM_FAIL");
        return intentFilter;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initView, so no broadcast reaches this screen after
        // it is destroyed.
        unregisterReceiver(mGattUpdateReceiver);
    }
}
