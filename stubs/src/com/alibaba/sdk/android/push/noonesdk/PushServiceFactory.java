// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push), written for this project.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

/**
 * No push channel here. The device id is the system property "xinyu.pushId" (empty when unset);
 * register succeeds doing nothing; bindAccount succeeds only when there is a device id.
 */
public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void register(Context context, CommonCallback callback) {
            if (callback != null) callback.onSuccess("success");
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (callback == null) return;
            if (getDeviceId().isEmpty()) callback.onFailed("-1", "no push device id");
            else callback.onSuccess("success");
        }

        @Override
        public String getDeviceId() {
            return System.getProperty("xinyu.pushId", "");
        }
    };

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
