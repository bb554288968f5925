/*
 * Lazily creates one wrapper around Alibaba Cloud's CloudPushService. initPushService fetches the
 * service, registers the app, and binds the company id from UserSession as the push account when
 * one is set. getPushService returns null until initPushService has run.
 */
package com.dortezo.xinyu.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dortezo.xinyu.App;
import com.dortezo.xinyu.core.bean.UserSession;

/**
 * @Description:阿里云推送
 */
public class CloudPush {
    private CloudPushService pushService;

    private static CloudPush cloudPush;

    public static CloudPush getInstance() {
        if (cloudPush == null) {
            cloudPush = new CloudPush();
        }
        return cloudPush;
    }


    /**
     * 云推送的初始化，并绑定当前公司账号
     */
    public void initPushService() {
        pushService = PushServiceFactory.getCloudPushService();
        // The registration result is only written to the log; neither outcome changes any state
        // here.
        pushService.register(App.getAppInstance(), new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("alipush", "init cloudchannel success==");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e("alipush", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });




        // Binding is skipped when the company id is null or empty; both bind callbacks have empty
        // bodies, so the bind result is not checked.
        if(!TextUtils.isEmpty(UserSession.getUserCompanyId())){
            pushService.bindAccount(UserSession.getUserCompanyId(), new CommonCallback() {
                @Override
                public void onSuccess(String response) {

                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {

                }
            });

        }

    }


    public CloudPushService getPushService() {
        return pushService;
    }
}
