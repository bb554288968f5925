// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push), written for this project.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    String getDeviceId();
}
