/*
 * Callbacks through which the Bluetooth connection code reports GATT connect and disconnect, auth
 * results, step data, light and date sync, QR code and data changes, notices and battery level.
 */
package com.dortezo.xinyu.util.bletooth;

public interface OnBleConnectListener {
    /**
     * 建立啦连接
     */
    void gattConnect();

    /**
     * 连接断开
     */
    void gattDisConnect();

    /**
     * 认证失败
     */
    void onAuthFail();

    /**
     * 认证解绑成功
     */
    void onAuthUntying();

    /**
     * 认证通过
     */
    void onAuthSuccess();

    void onAuthAlBind();

    void onStep(byte[] data);


    void onUUidConnect();

    void onLight();

    void onSyncDate();

    /**
     * 更新二维码
     */
    void onQrcodeSuccess();

    void onChangeData();

    /**
     * 通知消息
     *
     * @param status
     */
    void onNotice(int status);

    /**
     * Receives the battery level as an int.
     */
    void onBatteryRead(int battery);
}
