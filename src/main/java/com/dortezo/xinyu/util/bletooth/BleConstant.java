/*
 * Shared constants for the Bluetooth LE code. The action strings name broadcasts that the
 * connection code sends and BrocastBleServiceUtil filters on. The UUIDs name the GATT services,
 * characteristics and descriptor used to write to the watch, get notifications, update it and read
 * its battery.
 */
package com.dortezo.xinyu.util.bletooth;

import java.util.UUID;

public class BleConstant {

    /**
     * These strings are used as Intent actions. A receiver only gets an action if its IntentFilter
     * adds the exact same string, so changing one value here changes both the sender and the
     * receiver.
     */
    public static final String GATT_CONNECTED = "com.bluetooth.ble.GATT_CONNECTED";
    public static final String GATT_DISCONNECTED = "com.bluetooth.ble.watch.GATT_DISCONNECTED";
    public static final String ACTION_DATA_WRITE = "com.bluetooth.ble.ACTION_DATA_WRITE";
    public static final String ACTION_DATA_READ = "com.bluetooth.ble.ACTION_DATA_READ";
    public static final String ACTION_RSSI_READ = "com.bluetooth.ble.ACTION_RSSI_READ";
    public static final String ACTION_BATTERY_READ = "com.bluetooth.ble.ACTION_BATTERY_READ";
    public static final String ACTION_LESCAN = "com.bluetooth.ble.ACTION_LESCAN";
    public static final String ACTION_UUID_CONNECT = "com.bluetooth.ble.ACTION_UUID_CONNECT";
    public static final String ACTION_AUTH_SUCCESS = "com.bluetooth.ble.ACTION_AUTH_SUCCESS";
    public static final String ACTION_AUTH_FAIL = "com.bluetooth.ble.ACTION_AUTH_FAIL";
    public static final String ACTION_QRCODE_SUCCESS = "com.bluetooth.ble.ACTION_QRCODE_SUCCESS";
    public static final String ACTION_QRCODE_FAIL = "com.bluetooth.ble.ACTION_QRCODE_FAIL";
    public static final String ACTION_AUTH_ALBIND = "com.bluetooth.ble.ACTION_AUTH_ALBIND";
    public static final String ACTION_AUTH_UNTYING = "com.bluetooth.ble.ACTION_AUTH_UNTYING";
    public static final String ACTION_STEP = "com.bluetooth.ble.ACTION_STEP";
    public static final String ACTION_LIGHT = "com.bluetooth.ble.ACTION_LIGHT";
    public static final String ACTION_FIND_PHONE = "com.bluetooth.ble.ACTION_FIND_PHONE";
    public static final String ACTION_PUSH_MESSAGE = "com.bluetooth.ble.ACTION_PUSH_MESSAGE";
    public static final String ACTION_CHANGE_DATA = "com.bluetooth.ble.ACTION_CHANGE_DATA";
    public static final String ACTION_ALERM_SUCCESS = "com.bluetooth.ble.ACTION_ALERM_SUCCESS";
    public static final String ACTION_SHAKE = "com.bluetooth.ble.ACTION_SHAKE";
    public static final String ACTION_ALERM_FAIL = "com.bluetooth.ble.ACTION_ALERM_FAIL";
    public static final String ACTION_NOTICE = "com.bluetooth.ble.ACTION_NOTICE";
    public static final String ACTION_VERSION = "com.bluetooth.ble.ACTION_VERSION";


    /**
     * Service and characteristic UUIDs for the update channel, built once as UUID objects.
     */
    public static final UUID UPDATE_SERVICE_UUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final UUID UPDATE_CHARACTERISTIC_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");


    /**
     * The service, write and notify UUIDs are kept as plain, non-final strings, so code can
     * reassign them at runtime and callers must convert them with UUID.fromString.
     */
    public static String SERVICESUUID = "00000001-0000-1000-8000-00805f9b34fb";
    public static String WRITEUUID = "00000002-0000-1000-8000-00805f9b34fb";
    public static String NOTIFYUUID = "00000003-0000-1000-8000-00805f9b34fb";
    //电量
    public static String BATTERY_LEVEL_UUID = "00002a19-0000-1000-8000-00805f9b34fb";
    /**
     * 0x180F is the standard Bluetooth Battery Service, and 0x2A19 above is its standard Battery
     * Level characteristic.
     */
    public static String BATTERY_SERVICE_UUID = "0000180f-0000-1000-8000-00805f9b34fb";
    /**
     * 0x2902 is the standard Client Characteristic Configuration descriptor; notifications are
     * turned on by writing to it.
     */
    public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";


    /**
     * A single final object that every class can see, so it can serve as a common monitor for
     * synchronized blocks.
     */
    public static final Object sendObject = new Object();

}
