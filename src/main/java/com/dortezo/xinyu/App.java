package com.dortezo.xinyu;

import android.app.Activity;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.dalsato.mvp.presenter.AppManager;
import com.dalsato.mvp.presenter.BaseApplication;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.util.CloudPush;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.bletooth.BletoothConnectUtils;

import xyz.adscope.amps.AMPSSDK;

/**
 * The application: restores the login session at start and, once the user has accepted the privacy
 * agreement (prefs "agree"), starts the map, location, push and ad SDKs.
 */
public class App extends BaseApplication {

    private boolean sdkStarted;

    public static App getApplication() {
        return (App) BaseApplication.getApplication();
    }

    public static App getAppInstance() {
        return getApplication();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UserSession.init();
        BletoothConnectUtils.getInstance().initBleManager(this);
        if (!TextUtils.isEmpty((String) SharePreUtils.get(this, "agree", ""))) {
            appInit();
        }
    }

    /** The activity in front, or null when none is alive. */
    public Activity getTopActivity() {
        return AppManager.getAppManager().currentActivity();
    }

    /** Starts the third-party SDKs; runs once, after the privacy agreement. */
    public synchronized void appInit() {
        if (sdkStarted) return;
        sdkStarted = true;
        SDKInitializer.setAgreePrivacy(this, true);
        SDKInitializer.initialize(this);
        LocationClient.setAgreePrivacy(true);
        JPushInterface.init(this);
        PushServiceFactory.init(this);
        CloudPush.getInstance().initPushService();
        AMPSSDK.init(this, "YOUR_AMPS_APP_ID");
    }
}
