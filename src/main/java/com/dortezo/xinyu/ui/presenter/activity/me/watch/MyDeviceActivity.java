/*
 * Runs the paired-wristband screen. It reconnects to a saved BLE band, or binds a new one from a
 * scanned QR code, then shows the connection state, battery, step count and server-side status.
 * Button actions are sent to the band as commands through WrandDataControal. BletoothConnectUtils
 * is a shared singleton: this activity registers as its connect listener in initView and as its
 * scan callback while resumed, and each device reply comes back through those callbacks, which
 * wrap their UI work in runOnUiThread. Two delayed Runnables on scanleHandle limit scans and
 * connection attempts to 30 s, and the success and failure callbacks cancel them. After
 * authorisation, step_sync steps the band through the light, two QR and date settings, one reply
 * at a time.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.watch;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.bean.WatchInfoBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.watch.MyDeviceDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.util.bletooth.BletoothConnectUtils;
import com.dortezo.xinyu.util.bletooth.BytesHexStrTranslate;
import com.dortezo.xinyu.util.bletooth.OnBleConnectListener;
import com.dortezo.xinyu.util.bletooth.ScanLeCallBack;
import com.dortezo.xinyu.util.bletooth.WrandDataControal;
import com.dortezo.xinyu.view.UpdateNameDialog;
import com.dalsato.mvp.util.ToastUtils;

/**
 *
 * 蓝牙连接成功，重新填充UI，设定闹钟、通知、亮灭屏在蓝牙的状态下都是要传到蓝牙的
 * <p>
 */

public class MyDeviceActivity extends BaseActivity<MyDeviceDelegate>
        implements View.OnClickListener, ScanLeCallBack, OnBleConnectListener {

    /**
     * Created in initView before the Bluetooth check, so the timeout Runnables can always be
     * posted and removed, including in onDestroy.
     */
    private Handler scanleHandle;

    /**
     * Stays null when Bluetooth was off at startup, because initView returns before creating it;
     * the msg-notice click checks for that.
     */
    private UpdateNameDialog nameDialog;

    /**
     * Text typed into the notice dialog. It is kept here because the band asks for it later, in
     * one or more onNotice replies, not at confirm time.
     */
    private String contentNotice;

    /**
     * Light setting from the last server response, read from WatchInfoBean.getLight(); the
     * light-sync button resends it to the band.
     */
    private int nowStatus;

    /**
     * Scan timeout in milliseconds; bletoothSearch posts timeScanle after this delay.
     */
    private static final int SCAN_BLE = 30000;

    /**
     * Connection timeout in milliseconds for timeConnect; it is posted after every connect attempt
     * and removed by the connect and auth callbacks.
     */
    private static final int CONNECT_LATER_TIME = 30000;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;

    private LoadingDialog loadingDialog;

    /**
     * Request code for the QR scanner started from the title's right button; onActivityResult only
     * parses the result when this code arrives together with result code 123.
     */
    private static final int BACK_REQUEST_CODE = 1000;

    /**
     * Address of the latest scan hit, held in a field so the Runnable posted to the UI thread can
     * connect to it.
     */
    private String saveAddress;

    /**
     * Auth code sent to the band in auth requests. It is loaded from UserSession in syncActivityUI
     * and overwritten by a QR scan.
     */
    private String authCode;

    /**
     * MAC taken from the scanned QR code; it is saved to UserSession only after onAuthSuccess and
     * only while hasQrBind is set.
     */
    private String macAddress;

    /**
     * True between a successful QR parse and the auth result. It tells onAuthSuccess to store
     * macAddress and authCode, and every failure or disconnect path clears it.
     */
    private boolean hasQrBind = false;

    /**
     * Post-auth setup state: 0 means idle, 101 means the light setting is pending, 102 and 103
     * mean the first and second QR syncs are pending. onLight and onQrcodeSuccess move it forward.
     */
    private int step_sync;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        initView();
    }

    private void initView() {
        // Must be created before the early return below, since later callbacks and onDestroy use
        // it unconditionally.
        scanleHandle = new Handler();

        //没有打开蓝牙
        if (!BletoothConnectUtils.getInstance().hasOpenBluetooth(this)) {
            // Returning here leaves the listener unregistered, nameDialog null and the title
            // button unwired, so the screen shows no device state until it is reopened.
            return;
        }

        syncActivityUI();

        BletoothConnectUtils.getInstance().setOnBleConnectListener(this);

        //消息通知输入框
        nameDialog = new UpdateNameDialog(this);

        nameDialog.setOnUpdateListener(new UpdateNameDialog.OnUpdateListener() {
            @Override
            public void onConfirm(String content) {
                if (TextUtils.isEmpty(content)) {
                    alert("请输入消息内容");
                    return;
                }

                // Stored before the start command, because sending happens when the band answers
                // through onNotice.
                contentNotice = content;

                showDialogLoding("消息发送中...");

                new Thread() {
                    public void run() {
                        // Runs off the UI thread; the band's reply comes back through onNotice,
                        // which sends contentNotice.
                        WrandDataControal.setNoticeStart();
                    }
                }.start();
            }
        });

        mView.getTitle_view().setRtvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //再次绑定
                if (BletoothConnectUtils.getInstance().isConnect()) {
                    alert("您已连接到设备，请勿重绑");
                    return;
                }

                // FastClickUtils.isFastClick() returning false drops the click, so repeated taps
                // do not open the scanner twice.
                if (!FastClickUtils.isFastClick())
                    return;

                Skip.toQR(MyDeviceActivity.this, BACK_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册扫描回调
        BletoothConnectUtils.getInstance().setOnScanLeCallBack(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //取消扫描回调
        BletoothConnectUtils.getInstance().setOnScanLeCallBack(null);
    }

    private void syncActivityUI() {
        // isConnect() reflects the flag set through setConnect(true) in onAuthSuccess; it is
        // separate from the GATT-level isBletoothConnect() used in onUUIDSuccessBack.
        boolean isConnect = BletoothConnectUtils.getInstance().isConnect();
        String watchAddress = UserSession.getWatchAddress();

        // Reloads the stored auth code; an empty code later makes onUUIDSuccessBack send a fresh
        // bind request.
        authCode = UserSession.getAuthCode();

        if (isConnect) {
            showDialogLoding("加载中...");
            //连接状态显示
            mView.getContect_status().setVisibility(View.VISIBLE);

            mView.getRecontect().setVisibility(View.GONE);

            // Starts the battery, then steps chain: onBatteryRead requests steps, and onStep hides
            // this loading dialog.
            BletoothConnectUtils.getInstance().sendBatterySync();
        } else {
            if (!TextUtils.isEmpty(watchAddress)) {
                //未连接
                mView.getContect_status().setVisibility(View.GONE);

                mView.getRecontect().setVisibility(View.VISIBLE);
                //直接重新连接，操作
                showDialogLoding("重新连接中...");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Connects to the stored address; success arrives as onUUidConnect or
                        // onAuthSuccess, and both cancel the timeout posted next.
                        BletoothConnectUtils.getInstance().connectBletooth();
                    }
                });
                //30s连接超时
                scanleHandle.postDelayed(timeConnect, CONNECT_LATER_TIME);
            } else {
                alert("连接失效，请重新绑定");
            }
        }

        //获取手环数据
        requestWatchInfo();
    }

    private void setConnectVisible() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.getContect_status().setVisibility(View.VISIBLE);

                mView.getRecontect().setVisibility(View.GONE);
            }
        });
    }

    private void setConnectGone() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.getContect_status().setVisibility(View.GONE);

                mView.getRecontect().setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 填充步数
     *
     * @param bytes
     */
    private void updateSetpNum(byte[] bytes) {
        // Joins the three step bytes into one hex number. For example, tokens "00", "01" and "2C"
        // at indexes 2 to 4 become "00012C", which parses as 300 steps.
        StringBuffer sb = new StringBuffer();
        String string = BytesHexStrTranslate.byte2HexStr(bytes);
        // Split on spaces, so each token is expected to be one byte as two hex digits; a shorter
        // packet throws ArrayIndexOutOfBoundsException before the empty checks.
        String splitStrc[] = string.split(" ");

        final int stepInt;

        if (TextUtils.isEmpty(splitStrc[2]) || TextUtils.isEmpty(splitStrc[3])
                || TextUtils.isEmpty(splitStrc[4])) {
            return;
        }
        sb.append(splitStrc[2]).append(splitStrc[3]).append(splitStrc[4]);
        // Three bytes give at most FFFFFF, or 16777215, so the parse always fits in an int.
        stepInt = Integer.parseInt(sb.toString(), 16);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //显示步数
                mView.getStep_num().setText(stepInt + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //WAND使用指南
            case R.id.rl_watch_help:

                Skip.toWebString(this, GlobalConfig.watchUserHelp, "手环使用指南");
                break;

            case R.id.rl_light_sync:
                //同步数据
                if (!BletoothConnectUtils.getInstance().isConnect()) {
                    alert("请连接设备");
                    return;
                }
                showDialogLoding("同步数据中...");
                // Resends the server's light value while step_sync is normally 0, so onLight only
                // closes the dialog and sets no QR code.
                WrandDataControal.showLightControl(nowStatus);
                break;

            //重新连接
            case R.id.recontect:
                if (TextUtils.isEmpty(UserSession.getWatchAddress())) {
                    alert("连接失效，请重新绑定");
                    return;
                }

                // A fast repeat tap is ignored after the address check but before any dialog or
                // timeout is created.
                if (!FastClickUtils.isFastClick())
                    return;
                //直接重新连接，操作
                showDialogLoding("重新连接中...");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same reconnect path as in syncActivityUI; the timeout that follows is
                        // cancelled by onUUidConnect, onAuthSuccess, onAuthFail or onAuthAlBind.
                        BletoothConnectUtils.getInstance().connectBletooth();
                    }
                });
                //30s连接超时
                scanleHandle.postDelayed(timeConnect, CONNECT_LATER_TIME);
                break;

            //解绑手环
            case R.id.rl_unbind:
                try {
                    showDialogLoding("解绑中...");
                    //直接写入蓝牙
                    BletoothConnectUtils.getInstance().setHasBindResult(true);
                    WrandDataControal.sendAuthConnect(2, authCode, UserSession.getUserName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            //开始寻找设备
            case R.id.rl_find:
                if (BletoothConnectUtils.getInstance().isConnect()) {
                    WrandDataControal.setFindWatch();
                } else {
                    alert("请连接设备");
                }
                break;

            //停止寻找设备
            case R.id.rl_stop:
                if (BletoothConnectUtils.getInstance().isConnect()) {
                    WrandDataControal.stopFindWatch();
                } else {
                    alert("请连接设备");
                }
                break;

            //断开连接
            case R.id.rl_disconnect:
                if (BletoothConnectUtils.getInstance().isConnect()) {
                    // Closing the link should come back as gattDisConnect, which swaps the status
                    // views and closes any dialog.
                    BletoothConnectUtils.getInstance().close();
                } else {
                    alert("请连接设备");
                }
                break;

            //一键开启、关闭
            case R.id.rl_shake:
                if (BletoothConnectUtils.getInstance().isConnect()) {
                    WrandDataControal.setShakeData();
                } else {
                    alert("请连接设备");
                }
                break;

            //消息通知
            case R.id.rl_msg_notice:
                if (nameDialog == null) {
                    break;
                }
                nameDialog.show();
                // setmTitle is called after show.
                nameDialog.setmTitle();
                break;

            //sos记录
            case R.id.rl_sos:
                if (BletoothConnectUtils.getInstance().isConnect()) {
                    Skip.toSosRecord(this);
                } else {
                    alert("请连接设备");
                }
                break;

            case R.id.rl_qrcode_manager:
                if (BletoothConnectUtils.getInstance().isConnect()) {
                    Skip.toQrcodeManager(this);
                } else {
                    alert("请连接设备");
                }
                break;

            case R.id.rl_alarm:
                if (BletoothConnectUtils.getInstance().isConnect()) {
                    Skip.toAlermEdit(this);
                } else {
                    alert("请连接设备");
                }
                break;

            case R.id.rl_device_update:
                if (BletoothConnectUtils.getInstance().isConnect()) {
                    Skip.toDeviceUpdate(this);
                } else {
                    alert("请连接设备");
                }
                break;

            case R.id.rl_sync_date:
                if (BletoothConnectUtils.getInstance().isConnect()) {
                    showDialogLoding("同步时间中...");
                    // The date command goes out 1 s after the loading dialog appears; onSyncDate
                    // is empty, so this dialog is closed by a later callback such as onChangeData.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WrandDataControal.setSyncDate();
                        }
                    }, 1000L);
                } else {
                    alert("请连接设备");
                }
                break;

            case R.id.step_num:
                if (!BletoothConnectUtils.getInstance().isConnect()) {
                    return;
                }
                //读取步数
                WrandDataControal.readStepData();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_COARSE_LOCATION) {
            // Only a denied first permission ends the activity; an empty result array, as on a
            // cancelled request, leaves it running.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(this, "请打开蓝牙相关权限再试");
                finish();//退出  用户就可以根据应用提示七开启权限
            }
        }
    }

    /**
     * Called after a successful server bind. A matching scan hit arrives in onLeCallBack, and
     * timeScanle gives up after SCAN_BLE ms unless gattConnect removes it first.
     */
    private void bletoothSearch() {
        // 已经绑定， 搜索设备， 建立连接
        BletoothConnectUtils.getInstance().openStartLeScan(true);

        //开启30s定时搜索
        scanleHandle.postDelayed(timeScanle, SCAN_BLE);
    }

    /**
     * Each call builds a new dialog and stores it in loadingDialog, so hideDialogLoding acts only
     * on the one stored last.
     */
    public void showDialogLoding(String msg) {
        // Back is not intercepted, so the user can dismiss the dialog while a command is pending.
        loadingDialog = new LoadingDialog(MyDeviceActivity.this);
        loadingDialog.setInterceptBack(false);
        loadingDialog.setLoadingText(msg)
                .show();
    }

    public void hideDialogLoding() {
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    //搜索设备
    private final Runnable timeScanle = new Runnable() {
        @Override
        public void run() {
            hideDialogLoding();
            // Stops scanning and reports failure only if the band never authorised; it always
            // closes the loading dialog.
            if (!BletoothConnectUtils.getInstance().isConnect()) {
                BletoothConnectUtils.getInstance().openStartLeScan(false);
                alert("未搜索到附近设备");
            }
        }
    };

    private final Runnable timeConnect = new Runnable() {
        @Override
        public void run() {
            alert("连接超时");
            // Closes the BLE link so a late reply from the attempt cannot arrive after the user
            // was told it timed out.
            BletoothConnectUtils.getInstance().close();
            hideDialogLoding();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == BACK_REQUEST_CODE && resultCode == 123) {
            // The scanner returns one string in "result_string"; the part after "?" carries the
            // MAC and auth code.
            String stringExtra = data.getStringExtra("result_string");

            showDialogLoding("设备连接中...");
            try {
                String watchCom[] = stringExtra.split("\\?");

                if (watchCom == null || watchCom.length == 0) {
                    //非法手环信息
                    hideDialogLoding();
                    return;
                }
                // For a second part of 16 characters, the first 12 become the MAC and the last 4
                // the auth code. A missing "?" or a shorter part throws, and the catch below
                // reports a bad QR code.
                macAddress = watchCom[1].substring(0, 12);

                authCode = watchCom[1].substring(watchCom[1].length() - 4);

                hasQrBind = true;
                //second bind
                requestBind(macAddress, authCode);
            } catch (Exception e) {
                //not normal code
                hideDialogLoding();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("您扫描的二维码不正确");
                    }
                });
                return;
            }
        }

        //绑定成功后，重新刷新UI
        if (requestCode == 1001) {
            //未连接状态
            syncActivityUI();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timeouts hold a reference to this activity and must be removed so they cannot fire
        // after it is destroyed.
        scanleHandle.removeCallbacks(timeScanle);
        scanleHandle.removeCallbacks(timeConnect);
        // The scan callback is already cleared in onPause; clearing the connect listener here
        // stops device replies from reaching a finished activity.
        BletoothConnectUtils.getInstance().setOnBleConnectListener(null);
    }

    @Override
    public void onLeCallBack(final String address) {
        if (!TextUtils.isEmpty(address)) {
            if (!TextUtils.isEmpty(UserSession.getWatchAddress())) {
                // A scan hit for a different band clears the saved binding and closes the current
                // link before connecting to the new address.
                if (!UserSession.getWatchAddress().equals(address)) { //bind for another
                    UserSession.clearBleSave();
                    BletoothConnectUtils.getInstance().close();
                }
            }

            //连接设备，连接成功和读取读取uuid写到
            this.saveAddress = address;
            //连接操作
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BletoothConnectUtils.getInstance().connectBletooth(saveAddress);
                }
            });

            //30s连接超时
            scanleHandle.postDelayed(timeConnect, CONNECT_LATER_TIME);
        }
    }

    @Override
    public void gattConnect() {
        //gatt 连接成功，只是表示找到对应蓝牙，并且通过uuid
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GATT success ends the search phase only; the connect timeout stays active until
                // auth or UUID connect succeeds.
                scanleHandle.removeCallbacks(timeScanle);
            }
        });
    }

    @Override
    public void gattDisConnect() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing this keeps a later auth success from saving a QR binding made before
                // the drop.
                hasQrBind = false;

                alert("手环连接断开");
                scanleHandle.removeCallbacks(timeScanle);
                //关闭搜索
                BletoothConnectUtils.getInstance().openStartLeScan(false);
                //only bind to gatt
                setConnectGone();

                hideDialogLoding();
            }
        });
    }

    @Override
    public void onUUIDSuccessBack() {

        // Acts only on a live GATT link, and only when no auth code is saved. Saved bands are
        // handled elsewhere, and this path sends bind command 0 with the code from the QR scan.
        if (!BletoothConnectUtils.getInstance().isBletoothConnect())
            return;

        if (!TextUtils.isEmpty(UserSession.getAuthCode())) {
            //已绑定
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The command goes out 100 ms after the UUID callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //绑定蓝牙链接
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

    /**
     * 绑定手环
     *
     * @param macAddress
     * @param authCode
     */
    private void requestBind(final String macAddress, String authCode) {
        // The second argument, false, is passed to subscribe, and the loading dialog opened in
        // onActivityResult stays up until the BLE flow or onError closes it.
        retrofitHelper.subscribe(this, false, service.watchBindOrUpdate(
                HttpMap.putBindWatch(macAddress, authCode)), new SubscriberInterface<String>() {

            @Override
            public void onNext(String data) {
                //绑定成功
                if (BletoothConnectUtils.getInstance().hasOpenBluetooth(MyDeviceActivity.this)) {
                    //第二种状态，重新绑定
                    BletoothConnectUtils.getInstance().setMacAddress(macAddress);
                    bletoothSearch();
                } else {
                    hideDialogLoding();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                hideDialogLoding();
                alert(throwable.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    /**
     * 获取手环信息
     */
    private void requestWatchInfo() {
        // Called at screen setup and again after each auth success; the second call, with
        // step_sync at 101, starts the band configuration in updateUI.
        retrofitHelper.subscribe(this, false, service.getWatchInfo(HttpMap.noParameter()), new SubscriberInterface<WatchInfoBean>() {
            @Override
            public void onNext(WatchInfoBean data) {
                if (data != null) {
                    updateUI(data);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                alert(throwable.getMessage());
            }
        }, new TypeToken<BaseBean<WatchInfoBean>>() {
        }.getType());
    }

    private void updateUI(final WatchInfoBean watchInfoBean) {
        // Kept for the light-sync button even when the band is not connected.
        this.nowStatus = watchInfoBean.getLight();

        mView.getStatus_view().setText(getAttendanceResult(watchInfoBean.getStatusInfo()));

        mView.getCompany_where().setText("所属场所：" + watchInfoBean.getCompanyName());

        // Pushes the light setting only during post-auth setup, when step_sync is not 0. The
        // band's onLight reply then starts the QR sync.
        if (BletoothConnectUtils.getInstance().isConnect() && step_sync != 0) {
            //同步亮灭屏
            WrandDataControal.showLightControl(watchInfoBean.getLight());
        }
    }

    private String getAttendanceResult(String statusInfo) {
        // Maps status codes "0" to "5" to labels, so "3" gives "上班中", and any other code gives
        // "无". equals is called on statusInfo, so it must not be null.
        return statusInfo.equals("0") ? "未考勤" :
                statusInfo.equals("1") ? "已考勤" :
                        statusInfo.equals("2") ? "已购票" :
                                statusInfo.equals("3") ? "上班中" :
                                        statusInfo.equals("4") ? "已下包未购票" :
                                                statusInfo.equals("5") ? "已下班" : "无";
    }

    //读取电量
    @Override
    public void onBatteryRead(final int battery) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The raw battery value is used as the drawable level, so the battery icon's
                // level-list must be keyed to the same 0 to 100 range as the percentage text.
                mView.getIv_battery().setImageLevel(battery);

                mView.getBattery_value().setText(battery + "%");

                if (!BletoothConnectUtils.getInstance().isConnect()) {
                    return;
                }

                // Steps are read 500 ms after the battery reply, so the two band commands do not
                // overlap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //读取步数
                        WrandDataControal.readStepData();
                    }
                }, 500L);
            }
        });
    }

    @Override
    public void onChangeData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideDialogLoding();
            }
        });
    }

    @Override
    public void onUUidConnect() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanleHandle.removeCallbacks(timeConnect);

                setConnectVisible();

                // onUUidConnect runs after the connect timeout was armed; it cancels it and, if
                // connected, fetches battery, which leads on to steps.
                if (BletoothConnectUtils.getInstance().isConnect())
                    //连接成功，获取手环电量信息
                    BletoothConnectUtils.getInstance().sendBatterySync();

                hideDialogLoding();
            }
        });
    }

    @Override
    public void onAuthSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanleHandle.removeCallbacks(timeConnect);

                //配置数据到硬件
                step_sync = 101;

                if (hasQrBind) {
                    //扫码绑定成功后保存手环地址和授权码
                    UserSession.setWatchAddress(macAddress);

                    UserSession.setAuthCode(authCode);
                }

                setConnectVisible();

                //绑定成功后保存状态
                BletoothConnectUtils.getInstance().setConnect(true);
                BletoothConnectUtils.getInstance().sendBatterySync();
                alert("手环连接成功");

                requestWatchInfo();
            }
        });
    }

    @Override
    public void onAuthFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hasQrBind = false;
                // Both timers are cleared so no timeout alert follows the failure.
                scanleHandle.removeCallbacks(timeScanle);
                scanleHandle.removeCallbacks(timeConnect);

                setConnectGone();
                hideDialogLoding();
            }
        });
    }

    @Override
    public void onAuthUntying() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideDialogLoding();
                alert("手环解绑成功");
                // Unbinding ends the screen; the user has to scan a QR code again to bind.
                finish();
            }
        });
    }

    @Override
    public void onAuthAlBind() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hasQrBind = false;
                scanleHandle.removeCallbacks(timeScanle);
                scanleHandle.removeCallbacks(timeConnect);

                // Null listeners are passed to both buttons.
                showDialog().setText("提示", "当前手环已被绑定，请联系场所管理员 解绑后重试", "我知道了")
                        .setToRightListener(null)
                        .setToLeftListener(null)
                        .show();
                setConnectGone();
                hideDialogLoding();
            }
        });
    }

    @Override
    public void onStep(final byte[] bytes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!BletoothConnectUtils.getInstance().isConnect()) {
                    hideDialogLoding();
                    return;
                }

                // The dialog is closed in both branches; steps are parsed only while connected.
                hideDialogLoding();
                updateSetpNum(bytes);
            }
        });
    }

    @Override
    public void onNotice(final int flag) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!BletoothConnectUtils.getInstance().isConnect()) {
                    hideDialogLoding();
                    return;
                }

                // Only reply flag 3 closes the dialog. Each reply, including 3, still sends
                // contentNotice with that flag on a new thread.
                if (flag == 3) {
                    hideDialogLoding();
                }

                new Thread() {
                    public void run() {
                        WrandDataControal.sendNoticeInfo(flag, contentNotice);
                    }
                }.start();
            }
        });
    }

    @Override
    public void onLight() {
        //亮灭屏设置完成

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!BletoothConnectUtils.getInstance().isConnect()) {
                    hideDialogLoding();
                    return;
                }

                hideDialogLoding();

                try {
                    // Sleeps 300 ms on the UI thread before the next command, holding that thread
                    // for the pause.
                    Thread.sleep(300L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //配置二维码蓝牙
                if (step_sync == 101) {
                    step_sync = 102;
                    //同步二维码
                    WrandDataControal.setSyncQrcode(1);
                } else {
                    step_sync = 0;
                }
            }
        });
    }

    @Override
    public void onSyncDate() {

    }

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
                    Thread.sleep(300L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // 102 to 103 sends QR sync 2, and 103 to 0 sends the date. A reply in any other
                // state is ignored, so outside setup QR confirmations change nothing.
                if (step_sync == 102) {
                    step_sync = 103;
                    //同步二维码
                    WrandDataControal.setSyncQrcode(2);
                } else if (step_sync == 103) {
                    step_sync = 0;
                    //配置时间
                    WrandDataControal.setSyncDate();
                }
            }
        });
    }
}
