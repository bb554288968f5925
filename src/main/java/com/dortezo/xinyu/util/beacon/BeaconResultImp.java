package com.dortezo.xinyu.util.beacon;

/**
 * Beacon的结果
 */
public interface BeaconResultImp {

    /**
     * 搜索Beacon的到的结果
     * @param major 工单号
     * @param minor 设备编号
     * @param mac   蓝牙地址
     */
    void searchSuccess(String major,String minor,String mac);

    /**
     * 搜索Beacon的结果失败
     * @param major 工单号
     * @param minor 设备编号
     */
    void searchFail(String major,String minor);

    /**
     * 搜索Beacon的结果发生错误
     *
     */
    void searchError();
}
