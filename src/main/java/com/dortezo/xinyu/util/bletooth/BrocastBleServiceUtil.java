/*
 * Singleton that registers one broadcast receiver and turns Bluetooth LE and push broadcasts into
 * the next command for the watch. UNBIND_STEP records what the last command was, so each
 * ACTION_LIGHT that follows can send the right next step: a notice start, an unbind, a reset or a
 * date sync. A type-5 push stores a light level and notice text and starts a shake. ACTION_SHAKE
 * then sends the light, ACTION_LIGHT starts the notice and ACTION_NOTICE sends the text.
 * startBrocastListener must run before any broadcast arrives, and closeListener unregisters the
 * receiver and drops the instance.
 */
package com.dortezo.xinyu.util.bletooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.PushContentBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.bean.WatchInfoBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.RetrofitHelper;
import com.dortezo.xinyu.core.http.RetrofitService;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.util.NotificationManagerUtil;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dalsato.mvp.presenter.BaseApplication;

public class BrocastBleServiceUtil {

    /**
     * Cleared by closeListener, so the next getter call builds a new instance that must be started
     * again.
     */
    private static BrocastBleServiceUtil brocastBleServiceUtil;

    private BrocastBleServiceUtil() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static BrocastBleServiceUtil getBrocastBleServiceUtil() {
        if (brocastBleServiceUtil == null) {
            synchronized (BrocastBleServiceUtil.class) {
                if (brocastBleServiceUtil == null) {
                    brocastBleServiceUtil = new BrocastBleServiceUtil();
                }
            }
        }
        return brocastBleServiceUtil;
    }

    /**
     * Used to unregister the receiver, show the dialog, get the vibrator and subscribe to
     * requests. It is set by startBrocastListener and cleared by closeListener.
     */
    private Context mCurrentActivity;
    public RetrofitHelper retrofitHelper;
    public RetrofitService service;
    //1000解绑，100震动推送，101/0更新二维码
    private int UNBIND_STEP = -1;
    /**
     * Notice text taken from the last type-5 push. Only syncWatchData assigns it, so it is kept
     * after sending and a later ACTION_NOTICE sends it again.
     */
    private String contentNotice;


    /**
     * Light level sent on ACTION_SHAKE. It stays 6 until a type-5 push sets it.
     */
    private int light = 6;
    /**
     * Created in startBrocastListener; the scan and connect branches post to it, so those
     * broadcasts need the listener to have been started.
     */
    private Handler mConnectHandler;


    /**
     * Becomes true when the find-phone dialog button is pressed, which ends the findPhone loop.
     */
    private boolean hasReset = false;
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Each broadcast first clears the push flag; only the ACTION_SHAKE branch sets it back
            // to true.
            BletoothConnectUtils.getInstance().setIsPush(false);

            // Auto-connect runs only when not connected, auto mode is on and the scanned address
            // in "value" matches the stored watch address. The 30 s timeRunable then stops
            // scanning and closes unless ACTION_UUID_CONNECT cancels it first.
            if (BleConstant.ACTION_LESCAN.equals(action) && !BletoothConnectUtils.getInstance().isConnect() && BletoothConnectUtils.getInstance().isAutoPhone()) {
                if (UserSession.getWatchAddress().equals(intent.getStringExtra("value"))) {
                    BletoothConnectUtils.getInstance().connectBletooth();
                    mConnectHandler.postDelayed(timeRunable, 30000);
                }
            } else if (BleConstant.ACTION_UUID_CONNECT.equals(action)) {
                // Once the connection is confirmed, the timeout is cancelled and the watch info is
                // fetched so its stored light level can be sent.
                if (!BletoothConnectUtils.getInstance().isConnect()) {
                    return;
                }
                mConnectHandler.removeCallbacks(timeRunable);
                requestWatchInfo();

            } else if (BleConstant.ACTION_SHAKE.equals(action)) {
                try {
                    // This waits 100 ms before the light command and blocks the thread running
                    // onReceive, which is the main thread by default.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Step 100 marks the next ACTION_LIGHT as the reply to this shake light command.
                UNBIND_STEP = 100;

                BletoothConnectUtils.getInstance().setIsPush(true);

                WrandDataControal.showLightControl(light);


            } else if (BleConstant.ACTION_LIGHT.equals(action)) {
                // Example of the push sequence: type-5 push, then ACTION_SHAKE (step 100, send
                // light), then ACTION_LIGHT (step -1, notice start), then ACTION_NOTICE (send
                // contentNotice).
                if (UNBIND_STEP == 100) {//震动成功后推送通知
                    UNBIND_STEP = -1;
                    WrandDataControal.setNoticeStart();

                } else if (UNBIND_STEP == 1000 && BletoothConnectUtils.getInstance().isConnect()) {
                    try {
                        BletoothConnectUtils.getInstance().setHasBindResult(true);
                        WrandDataControal.sendAuthConnect(2, UserSession.getAuthCode(), UserSession.getUserName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BletoothConnectUtils.getInstance().closeBleAdapter();
                        }
                    }, 100);
                    UNBIND_STEP = -1;
                } else if (UNBIND_STEP == 0) {
                    UNBIND_STEP = -1;
                } else {
                    // Any other step, including -1, leads to a date sync.
                    UNBIND_STEP = -1;
                    WrandDataControal.setSyncDate();
                }
            } else if (BleConstant.ACTION_CHANGE_DATA.equals(action) && BletoothConnectUtils.getInstance().isConnect()) {

                // This is a two-step QR code update. At step -1 it moves to 101 and syncs with 1;
                // at step 101 it moves to 0 and syncs with 2. Other steps ignore the broadcast.
                if (UNBIND_STEP == -1) {
                    UNBIND_STEP = 101;
                    WrandDataControal.setSyncQrcode(1);
                } else if (UNBIND_STEP == 101) {
                    UNBIND_STEP = 0;
                    WrandDataControal.setSyncQrcode(2);
                }
            } else if (BleConstant.ACTION_FIND_PHONE.equals(action)) {
                // Each request clears hasReset, so the alarm loops again until the new dialog is
                // confirmed.
                hasReset = false;
                showHintDialog();
                findPhone();
            } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                // If the extra is missing, the default 0 matches neither case and nothing happens.
                int adapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (adapterState) {
                    case BluetoothAdapter.STATE_ON:
                        //用户打开蓝牙
                        if (TextUtils.isEmpty(UserSession.getWatchAddress())) {
                            return;
                        }
                        // Turning the adapter on enables auto mode and scans for the stored watch.
                        // A match comes back as ACTION_LESCAN and is connected above.
                        BletoothConnectUtils.getInstance().setIsAutoPhone(true);
                        BletoothConnectUtils.getInstance().setMacAddress(UserSession.getWatchAddress());
                        BletoothConnectUtils.getInstance().openStartLeScan(true);
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // Turning the adapter off disables auto-connect and marks the link as
                        // down; an exception from close is only printed.
                        try {
                            BletoothConnectUtils.getInstance().setIsAutoPhone(false);
                            BletoothConnectUtils.getInstance().setConnect(false);
                            BletoothConnectUtils.getInstance().close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //用户关闭蓝牙
                        break;
                }

            } else if (BleConstant.ACTION_PUSH_MESSAGE.equals(action)) {
                String showContent = intent.getStringExtra("content");
                if (!TextUtils.isEmpty(showContent)) {
                    syncWatchData(showContent);
                }
            } else if (BleConstant.ACTION_NOTICE.equals(action)) {
                //3无功能不显示
                int status = intent.getIntExtra("status", 0);
                if (status == 3) {
                    return;
                }
                // An empty stored text ends the message exchange instead of sending.
                if (!TextUtils.isEmpty(contentNotice)) {

                    WrandDataControal.sendNoticeInfo(status, contentNotice);
                } else {
                    WrandDataControal.setMsgFinish();
                }
            }
        }
    };


    /**
     * Lets other code set the step directly, for example 1000 so the next ACTION_LIGHT unbinds.
     */
    public void setStepInfo(int step) {
        this.UNBIND_STEP = step;

    }


    /**
     * Connect timeout, removed by ACTION_UUID_CONNECT or closeListener. If it runs, it stops the
     * scan and closes the connection.
     */
    private final Runnable timeRunable = new Runnable() {


        @Override
        public void run() {
            BletoothConnectUtils.getInstance().openStartLeScan(false);
            BletoothConnectUtils.getInstance().close();
        }
    };

    /**
     * 注册广播接受
     *
     * @param context
     */
    public void startBrocastListener(Context context) {
        retrofitHelper = RetrofitHelper.getInstance();
        service = retrofitHelper.getService();
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        mConnectHandler = new Handler();

        try {
            mCurrentActivity = context;
            if (context != null) {

                // On Android 13 and later a flag is required. RECEIVER_NOT_EXPORTED blocks other
                // apps from sending these actions, while system broadcasts such as the adapter
                // state change still arrive.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(updateReceiver, updateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(updateReceiver, updateIntentFilter());
                }

            }
        } catch (Exception e) {
            // A failed registration is only printed, so no broadcasts reach the receiver.
            e.printStackTrace();
        }

    }

    /**
     * 广播过滤条件
     *
     * @return
     */
    private IntentFilter updateIntentFilter() {
        // Every action handled in onReceive must be added here.
        // BluetoothAdapter.ACTION_STATE_CHANGED is the same string compared in the adapter branch.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BleConstant.ACTION_LESCAN);

        intentFilter.addAction(BleConstant.ACTION_UUID_CONNECT);
        intentFilter.addAction(BleConstant.ACTION_LIGHT);

        intentFilter.addAction(BleConstant.ACTION_FIND_PHONE);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BleConstant.ACTION_PUSH_MESSAGE);
        intentFilter.addAction(BleConstant.ACTION_CHANGE_DATA);
        intentFilter.addAction(BleConstant.ACTION_SHAKE);
        intentFilter.addAction(BleConstant.ACTION_NOTICE);
        return intentFilter;
    }


    /**
     * 关闭广播以及消息
     */
    public void closeListener() {
        // After the first call mCurrentActivity is null, so a second call skips unregisterReceiver
        // instead of unregistering a receiver that is no longer registered.
        if (mConnectHandler != null && mCurrentActivity != null) {

            mConnectHandler.removeCallbacks(timeRunable);

            mCurrentActivity.unregisterReceiver(updateReceiver);
        }
        mCurrentActivity = null;
        brocastBleServiceUtil = null;

    }

    /**
     * Plays the find sound with vibration. The completion listener releases the player, cancels
     * the vibration and calls findPhone again, so the alarm repeats until hasReset is true or the
     * context is cleared.
     */
    private void findPhone() {
        if (mCurrentActivity == null) return;
        if (hasReset) {
            return;
        }
        final Vibrator mVibrator = (Vibrator) mCurrentActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 0 makes the 200 ms off/on pattern loop until cancel.
        mVibrator.vibrate(new long[]{200, 200, 200, 200, 200}, 0);
        final MediaPlayer player = MediaPlayer.create(mCurrentActivity, R.raw.find);

        player.start();
        player.setVolume(1, 1);

        mVibrator.vibrate(3000);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                mVibrator.cancel();
                findPhone();
            }
        });
    }

    /**
     * The button only sets hasReset; the sound that is playing finishes, and then the loop stops
     * at the next completion.
     */
    private void showHintDialog() {
        new CommonTitleMessageBtnDialog(mCurrentActivity)
                .setText("提示", "手机已经找到啦", "我知道了")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        hasReset = true;
                    }
                }).show();
    }

    /**
     * The light level is sent only if the response is not null and the watch is still connected
     * when it arrives.
     */
    private void requestWatchInfo() {
        if (mCurrentActivity == null) return;
        retrofitHelper.subscribe(mCurrentActivity, false, service.getWatchInfo(HttpMap.noParameter()), new SubscriberInterface<WatchInfoBean>() {
            @Override
            public void onNext(WatchInfoBean watchInfoBean) {
                if (watchInfoBean == null) {
                    return;
                }
                if (!BletoothConnectUtils.getInstance().isConnect()) {
                    return;
                }
                WrandDataControal.showLightControl(watchInfoBean.getLight());
            }
        }, new TypeToken<BaseBean<WatchInfoBean>>() {
        }.getType());
    }

    /**
     * For type 5, content is parsed as the light level (content "3" gives light 3) and contentMsg
     * is stored, then a shake starts. The notification and sound follow unless the "check"
     * preference is true. For other types, content "7" sets step 1000 and sends light 0; any other
     * content is sent as the light level.
     */
    private void syncWatchData(String showContent) {
        if (!BletoothConnectUtils.getInstance().isConnect()) {
            return;
        }
        try {
            PushContentBean pushContentBean = new Gson().fromJson(showContent, PushContentBean.class);
            if (pushContentBean.getType() == 5) {
                light = Integer.parseInt(pushContentBean.getContent());
                contentNotice = pushContentBean.getContentMsg();
                WrandDataControal.setShakeData();


                if ((boolean) SharePreUtils.get(BaseApplication.getApplication(), "check", false)) {
                    return;
                }
                NotificationManagerUtil.getNotificationManagerUtil().initPush(BaseApplication.getApplication(), pushContentBean.getContentMsg());
                startPayMusic();
            } else {
                if (pushContentBean.getContent().equals("7")) {
                    UNBIND_STEP = 1000;
                    WrandDataControal.showLightControl(0);
                } else {
                    WrandDataControal.showLightControl(Integer.parseInt(pushContentBean.getContent()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPayMusic() {

        // Plays the synth sound once and releases the player when it finishes.
        MediaPlayer player = MediaPlayer.create(BaseApplication.getApplication(), R.raw.synth);

        player.start();

        player.setLooping(false);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }
}
