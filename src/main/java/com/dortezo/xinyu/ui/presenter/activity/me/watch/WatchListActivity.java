/*
 * Lists the user's bound wristband devices from the server and runs the flow for binding a new
 * one. A scanned QR result gives a MAC address and an auth code, and the server bind call is made
 * with them. A BLE scan, GATT connection and auth handshake then follow, each step reported back
 * to this activity through BletoothConnectUtils callbacks. Two runnables on scanleHandle act as
 * 30-second timeouts for scanning and for connecting, and the three auth-result callbacks cancel
 * both. After auth succeeds, step_sync moves through 101, 102, 103 and then 0, so the light, the
 * two QR-sync writes, the date sync and the auto-sleep setup happen one at a time, each started by
 * the callback for the step before it.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.watch;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.bean.WatchDeviceBean;
import com.dortezo.xinyu.core.bean.WatchInfoBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.WatchDeviceAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.watch.WatchListDelegate;
import com.dortezo.xinyu.util.CloudPush;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.util.bletooth.BletoothConnectUtils;
import com.dortezo.xinyu.util.bletooth.OnBleConnectListener;
import com.dortezo.xinyu.util.bletooth.ScanLeCallBack;
import com.dortezo.xinyu.util.bletooth.WrandDataControal;

import java.util.List;

public class WatchListActivity extends BaseActivity<WatchListDelegate> implements ScanLeCallBack, OnBleConnectListener {
    /**
     * Request code for the coarse-location runtime permission, which BLE scanning needs from
     * Android 6 onward.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;// 定位授权请求码
    /**
     * Request code for the screen opened by Skip.toQR; onActivityResult acts only on results that
     * carry this code.
     */
    private static final int BACK_REQUEST_CODE = 1000;
    /**
     * Delay in milliseconds (30 s) after which timeScanle gives up on the scan.
     */
    private static final int SCAN_BLE = 30000;
    /**
     * Delay in milliseconds (30 s) after which timeConnect aborts the connect attempt started in
     * onLeCallBack.
     */
    private static final int CONNECT_LATER_TIME = 30000;
    /**
     * Main-thread handler that owns both timeout runnables; onDestroy removes them so they cannot
     * fire after the activity is gone.
     */
    private Handler scanleHandle;
    private WatchDeviceAdapter mDeviceAdapter;
    /**
     * Post-auth sync stage: 101 after auth, 102 after the first QR write, 103 after the second,
     * and 0 once date sync has been sent; as an int field it also starts at 0.
     */
    private int step_sync;
    /**
     * Address reported by the scan, read by the runnable in onLeCallBack that connects to it.
     */
    private String saveAddress;//保存手环的蓝牙地址
    /**
     * MAC parsed from the scanned QR, saved to UserSession once auth succeeds.
     */
    private String macAddress;//手环mac地址
    /**
     * Four-character code taken from the end of the QR payload, sent in the auth handshake and
     * saved on success.
     */
    private String authCode;//手环验证码
    /**
     * Replaced by each showDialogLoding call, so hideDialogLoding closes only the most recent
     * dialog.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Must run before setListener, because it creates mDeviceAdapter, which setListener
        // attaches its item-click listener to.
        applyPerssion();
        setListener();
    }

    /**
     * Asks for location permission on API 23+ without waiting for the answer, then builds the
     * list, starts the first device fetch and registers as the BLE connection listener.
     */
    private void applyPerssion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {//未开启定位权限
                //开启定位权限
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
            }
        }
        scanleHandle = new Handler();
        mDeviceAdapter = new WatchDeviceAdapter(R.layout.watch_device_item);
        mView.getRecy_watch().setAdapter(mDeviceAdapter);
        // Binding to the RecyclerView lets setEmptyView(layoutId) in requestWatchDevices inflate
        // its layout into this list.
        mDeviceAdapter.bindToRecyclerView(mView.getRecy_watch());
        requestWatchDevices();//请求我的设备

        //注册蓝牙监听  设置
        BletoothConnectUtils.getInstance().setOnBleConnectListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scan results reach onLeCallBack only while this screen is in the foreground; onPause
        // clears the callback again.
        BletoothConnectUtils.getInstance().setOnScanLeCallBack(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BletoothConnectUtils.getInstance().setOnScanLeCallBack(null);
    }

    private void setListener() {
        //添加手环
        mView.getAdd_device().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BletoothConnectUtils.getInstance().hasOpenBluetooth(WatchListActivity.this))
                    return;
                // Continues only when isFastClick returns true, so rapid repeat taps do not open
                // the scanner twice.
                if (!FastClickUtils.isFastClick())
                    return;
                // The scan result comes back through onActivityResult under BACK_REQUEST_CODE.
                Skip.toQR(WatchListActivity.this, 1, BACK_REQUEST_CODE);
            }
        });

        //打开页面
        mDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!FastClickUtils.isFastClick())
                    return;
                WatchDeviceBean bean = (WatchDeviceBean) adapter.getData().get(position);
                // Only a device whose isLight is 1 opens the device screen; tapping any other row
                // does nothing.
                if (bean != null && bean.getIsLight() == 1) {//手环已点亮
                    Skip.toMyDevice(WatchListActivity.this);
                }

            }
        });
        //刷新
        mView.getRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refetches after 500 ms and stops the spinner right away, without waiting for the
                // response to arrive.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //网络请求
                        requestWatchDevices();

                        mView.getRefreshLayout().setRefreshing(false);
                    }
                }, 500);
            }
        });

        //点击帮助
        mView.getTitle_view().setRightImageOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Skip.toWebString(WatchListActivity.this, GlobalConfig.watchUserHelp, "手环使用指南");
            }
        });
    }

    //请求绑定手环
    private void requestBind(final String macAddress, String pinCode) {
        // Once the server accepts the bind, Bluetooth is checked again: if it is off, the dialog
        // closes and the flow stops; otherwise the MAC is passed to BletoothConnectUtils before
        // scanning, and the loading dialog stays up until a BLE callback or a timeout hides it.
        retrofitHelper.subscribe(this, false,
                service.watchBindOrUpdate(HttpMap.putBindWatch(macAddress, pinCode)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        if (!BletoothConnectUtils.getInstance().hasOpenBluetooth(WatchListActivity.this)) {
                            hideDialogLoding();
                            return;
                        }
                        BletoothConnectUtils.getInstance().setMacAddress(macAddress);
                        bletoothSearch();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideDialogLoding();
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());


    }

    //请求手环信息
    private void requestWatchDevices() {
        // Called at start, on pull-to-refresh and after auth succeeds; a null or empty list clears
        // the saved BLE data and shows the empty layout, while a non-empty list is shown and then
        // requestWatchInfo is chained.
        retrofitHelper.subscribe(this, false,
                service.getWatchDevices(HttpMap.noParameter()),
                new SubscriberInterface<List<WatchDeviceBean>>() {
                    @Override
                    public void onNext(List<WatchDeviceBean> watchDeviceBeans) {
                        if (watchDeviceBeans == null || watchDeviceBeans.size() == 0) {//手环未绑定；
                            UserSession.clearBleSave();
                            mDeviceAdapter.setNewData(null);
                            mDeviceAdapter.setEmptyView(R.layout.empty_scan);
                        } else {//手环已绑定
                            mDeviceAdapter.setNewData(watchDeviceBeans);
                            requestWatchInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideDialogLoding();
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<List<WatchDeviceBean>>>() {
                }.getType());
    }

    //请求获取手环信息
    private void requestWatchInfo() {
        // Sends the server's light setting to the band only when a connection exists; a null body
        // is ignored.
        retrofitHelper.subscribe(this, false, service.getWatchInfo(HttpMap.noParameter()),
                new SubscriberInterface<WatchInfoBean>() {
                    @Override
                    public void onNext(WatchInfoBean watchInfoBean) {
                        if (watchInfoBean == null)
                            return;
                        if (!BletoothConnectUtils.getInstance().isConnect())
                            return;
                        //设置背景灯
                        WrandDataControal.showLightControl(watchInfoBean.getLight());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideDialogLoding();
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<WatchInfoBean>>() {
                }.getType());
    }

    //蓝牙搜索处理
    private void bletoothSearch() {
        //扫描附近蓝牙 同步手环数据；
        BletoothConnectUtils.getInstance().openStartLeScan(true);
        //开启不断扫描,并未搜索到
        scanleHandle.postDelayed(timeScanle, SCAN_BLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 123 from the QR screen is handled; any other result is dropped.
        if (requestCode == BACK_REQUEST_CODE && resultCode == 123) {
            String result_string = data.getStringExtra("result_string");
            try {
                // A result without the expected device prefix gets the wrong-code alert instead of
                // a bind attempt.
                if (result_string.contains("HTTPS://QR.DEVICE.EXAMPLE")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialogLoding("设备连接中...");
                        }
                    });
                    // Example: if the text after the first '?' is "AABBCCDDEEFF-9876", then
                    // macAddress is "AABBCCDDEEFF" and authCode is "9876"; with no '?', split[1]
                    // throws, and so does a tail shorter than 12 characters, and the catch closes
                    // the dialog and shows the wrong-code alert.
                    String[] split = result_string.split("\\?");
                    if (split == null || split.length == 0)
                        return;
                    macAddress = split[1].substring(0, 12);
                    authCode = split[1].substring(split[1].length() - 4);
                    requestBind(macAddress, authCode);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("您扫描的二维码不正确");
                        }
                    });
                }
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialogLoding();
                        alert("您扫描的二维码不正确");
                    }
                });
            }
        }
    }


    //阿里云推送绑定账号
    private void pushRefresh() {
        // Binds the push account to the company id only when the push service exists and both the
        // company id and the watch address are non-empty; on success the device id is sent to the
        // server.
        final CloudPushService pushService = CloudPush.getInstance().getPushService();
        if (pushService != null && !TextUtils.isEmpty(UserSession.getUserCompanyId()) && !TextUtils.isEmpty(UserSession.getWatchAddress())) {
            pushService.bindAccount(UserSession.getUserCompanyId(), new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    String deviceId = pushService.getDeviceId();
                    requestAliyunPush(deviceId);
                }

                @Override
                public void onFailed(String s, String s1) {
                    //注册失败
                }
            });
        }
    }

    //请求阿里云推送
    private void requestAliyunPush(String deviceId) {
        // Success is only logged; failures are shown as an alert.
        retrofitHelper.subscribe(this, false,
                service.updateAliyunPush(HttpMap.putPushDevices(deviceId)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        Log.e("s", "更新成功==");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanleHandle.removeCallbacks(timeScanle);
        scanleHandle.removeCallbacks(timeConnect);
        // Unregisters so later BLE events do not call back into a destroyed activity.
        BletoothConnectUtils.getInstance().setOnBleConnectListener(null);

    }

    @Override
    public void onLeCallBack(final String deviceAddress) {
        // The scan found a match, so the 30-second no-result timeout is cancelled.
        scanleHandle.removeCallbacks(timeScanle);//防止不断扫描
        // If a different band was saved before, its stored data is cleared and the old connection
        // closed before connecting to the new address.
        if (!TextUtils.isEmpty(UserSession.getWatchAddress()) && !UserSession.getWatchAddress().equals(deviceAddress)) {//更换手环连接
            UserSession.clearBleSave();
            BletoothConnectUtils.getInstance().close();
        }
        saveAddress = deviceAddress;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BletoothConnectUtils.getInstance().connectBletooth(saveAddress);
            }
        });
        //手环在30s内未连接成功
        scanleHandle.postDelayed(timeConnect, CONNECT_LATER_TIME);
    }

    /**
     * Always closes the dialog, but stops the scan and alerts only if no connection exists by
     * then.
     */
    private final Runnable timeScanle = new Runnable() {//手机在30s内未搜索到匹配的蓝牙地址
        @Override
        public void run() {
            hideDialogLoding();//手机在30s内未搜索到匹配的蓝牙地址
            if (!BletoothConnectUtils.getInstance().isConnect()) {
                BletoothConnectUtils.getInstance().openStartLeScan(false);
                alert("未搜索到附近设备");
            }
        }
    };

    /**
     * Fires 30 s after onLeCallBack unless an auth result cancels it first, then closes the
     * connection.
     */
    private final Runnable timeConnect = new Runnable() {
        @Override
        public void run() {
            alert("连接超时");
            hideDialogLoding();
            BletoothConnectUtils.getInstance().close();
        }
    };

    /**
     * Skips the handshake when UserSession already holds an auth code; otherwise, after 100 ms, it
     * resets the bind-result flag and sends the QR auth code with the user name, and the outcome
     * arrives as onAuthSuccess, onAuthFail or onAuthAlBind.
     */
    @Override
    public void onUUIDSuccessBack() {
        if (!BletoothConnectUtils.getInstance().isBletoothConnect())
            return;
        //校验绑定状态
        if (!TextUtils.isEmpty(UserSession.getAuthCode())) {//如果手环已经绑定，不用校验
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BletoothConnectUtils.getInstance().setHasBindResult(false);
                            WrandDataControal.sendAuthConnect(0, authCode, UserSession.getUserName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);

            }
        });

    }

    public void showDialogLoding(String message) {
        loadingDialog = new LoadingDialog(this);
        // Passing false here means the dialog does not intercept the back key.
        loadingDialog.setInterceptBack(false);
        loadingDialog.setLoadingText(message)
                .show();
    }

    public void hideDialogLoding() {
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    @Override
    public void onUUidConnect() {
    }

    /**
     * Cancels only the scan timeout, so timeConnect keeps running until auth completes.
     */
    @Override
    public void gattConnect() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanleHandle.removeCallbacks(timeScanle);
            }
        });

    }

    @Override
    public void gattDisConnect() {
        // Also cancels only the scan timeout, so a pending timeConnect can still fire later and
        // show its timeout alert.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanleHandle.removeCallbacks(timeScanle);

                alert("手环连接断开");
                BletoothConnectUtils.getInstance().openStartLeScan(false);
                hideDialogLoding();
            }
        });
    }

    @Override
    public void onAuthSuccess() {//手环连接成功
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanleHandle.removeCallbacks(timeScanle);
                scanleHandle.removeCallbacks(timeConnect);
                // Arms the sync chain; onLight advances it only from 101.
                step_sync = 101;
                hideDialogLoding();
                alert("手环连接成功");
                // Saved before pushRefresh, which needs a non-empty watch address.
                UserSession.setWatchAddress(macAddress);
                UserSession.setAuthCode(authCode);

                pushRefresh();//阿里云推送绑定
                //请求我的设备信息
                requestWatchDevices();
            }
        });

    }

    @Override
    public void onAuthFail() {//手环连接错误
        // Unlike onAuthAlBind, shows no alert: it only cancels the timeouts, closes the link and
        // hides the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanleHandle.removeCallbacks(timeScanle);
                scanleHandle.removeCallbacks(timeConnect);
                //断开连接
                try {
                    BletoothConnectUtils.getInstance().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideDialogLoding();
            }
        });
    }

    @Override
    public void onAuthAlBind() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanleHandle.removeCallbacks(timeScanle);
                scanleHandle.removeCallbacks(timeConnect);
                alert("手环已被绑定，请先解绑");
                try {
                    BletoothConnectUtils.getInstance().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideDialogLoding();
            }
        });
    }

    @Override
    public void onAuthUntying() {

    }

    @Override
    public void onStep(byte[] stepBytes) {

    }

    @Override
    public void onBatteryRead(int battery) {
    }

    @Override
    public void onChangeData() {
    }

    /**
     * Advances only from step 101: it waits 300 ms, then moves to 102 and sends the first QR sync;
     * it hides the dialog and stops if the link is down.
     */
    @Override
    public void onLight() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!BletoothConnectUtils.getInstance().isConnect()) {
                    hideDialogLoding();
                    return;
                }
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //屏幕亮度
                if (step_sync == 101) {
                    step_sync = 102;
                    BletoothConnectUtils.getInstance().setHasNofidy(true);
                    WrandDataControal.setSyncQrcode(1);
                }

            }
        });
    }

    /**
     * Trace: at 102 it sends the second QR sync and moves to 103; at 103 it hides the dialog,
     * resets to 0 and sends the date sync; any other value does nothing.
     */
    @Override
    public void onQrcodeSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!BletoothConnectUtils.getInstance().isConnect()) {
                    hideDialogLoding();
                    return;
                }
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (step_sync == 102) {
                    step_sync = 103;
                    BletoothConnectUtils.getInstance().setHasNofidy(true);
                    WrandDataControal.setSyncQrcode(2);
                } else if (step_sync == 103) {
                    hideDialogLoding();
                    step_sync = 0;
                    WrandDataControal.setSyncDate();
                }
            }
        });
    }

    /**
     * Runs directly on the calling thread; because 0 is also the starting value, any date-sync
     * reply that comes while no chain is running still sends setAutoSleep.
     */
    @Override
    public void onSyncDate() {
        if (step_sync == 0) {
            //同步时间成功后，设置自动检测时间
            WrandDataControal.setAutoSleep();
        }
    }

    @Override
    public void onNotice(int noticeStatus) {

    }
}
