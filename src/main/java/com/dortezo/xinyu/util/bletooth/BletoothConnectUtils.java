/*
 * Keeps one process-wide BLE GATT client for a watch: it scans for a device advertising the main
 * service, connects by address, discovers the write, notify, update and battery characteristics,
 * and routes each reply either to a registered listener or to a broadcast limited to this app's
 * package. initBleManager must run first, because it sets the context and adapter that scanning,
 * connecting and every broadcast use. The GATT callback sets isBletoothConnect on connection,
 * starts service discovery, and sets isConnect only after the required characteristics are found
 * and notifications are enabled. The send methods write only once discovery has filled the
 * characteristic fields. WaitForSync and NotifyForSync let a sending thread block until a write or
 * notification callback wakes it, while flags such as hasBindResult, IsFirst, hasNofidy and
 * NOTICE_STATUS are set by callers and read inside callbacks.
 */
package com.dortezo.xinyu.util.bletooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.dortezo.xinyu.core.bean.UserSession;

import java.util.List;
import java.util.UUID;

/**
 * Singleton whose instance fields hold the one connection and every flag, so all callers of
 * getInstance share the same GATT client and state.
 */
@SuppressLint("NewApi")
public class BletoothConnectUtils {

	/**
	 * Set by initBleManager; connectGatt and every broadcastUpdate use it, so it must be set
	 * before a connection or callback happens.
	 */
	private Context mContext;
	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;

	/**
	 * The single live GATT client; each connect closes and replaces it, and the connection
	 * callback closes and nulls it on any state other than connected.
	 */
	private BluetoothGatt bluetoothGatt;
	/**
	 * Characteristic found inside the update service during discovery; OTA writes and reads target
	 * it, and it stays null when that service is absent.
	 */
	private BluetoothGattCharacteristic mCharacteristic;
	private BluetoothGattService bluetoothGattService;
	/**
	 * Write and notify characteristics come from the main service; discovery disconnects if either
	 * is missing.
	 */
	private BluetoothGattCharacteristic writeCharacteristic;
	private BluetoothGattCharacteristic notifyCharacteristic;
	private BluetoothGattService mService;
	/**
	 * Optional battery level characteristic; notifications whose UUID matches it are parsed as a
	 * battery value.
	 */
	private BluetoothGattCharacteristic mBatteryLeverlCharac;

	private OnBleConnectListener onBleConnectListener;

	/**
	 * 系统是否支持蓝牙
	 */
	private boolean isBluetooth = true;
	/**
	 * When set, scan matches and first-time discovery go to this callback instead of the listener
	 * or a broadcast.
	 */
	private ScanLeCallBack mScanLeCallBack;

	/**
	 * Becomes true after discovery or an auth success reply, and false on disconnect, close and
	 * auth failure or unbind.
	 */
	private boolean isConnect = false;// 是否连接智能手表成功
	/** 是否双向连接正常 */
	private boolean isBletoothConnect = false;
	private boolean isAutoPhone = false;// 是否找到我的手机在运行
	/**
	 * When a listener is registered, true also sends the light broadcast alongside the listener
	 * call.
	 */
	private boolean isPush;
	/** 是否自动连接 */
	private boolean isAutoConnect = false;
	/**
	 * Stored without colons so it can be compared with scanned addresses stripped the same way.
	 */
	private String macAddress;

	/**
	 * Holds the raw signed first byte of the battery notification.
	 */
	private int mBatteryValue = -1;// 电池电量

	/**
	 * -1 means no status recorded; the two-argument send methods set it, and it is echoed back in
	 * the notice broadcast.
	 */
	private int NOTICE_STATUS = -1;

	/**
	 * When true, the auth success reply is handled as an unbind: the connection closes and the
	 * saved binding is cleared.
	 */
	private boolean hasBindResult = false;
	/**
	 * True only for connects made through connectBletooth(String) with an address; it decides
	 * whether discovery reports to the scan callback.
	 */
	private boolean IsFirst = true;
	/**
	 * While false, every write callback wakes threads blocked in WaitForSync.
	 */
	private boolean hasNofidy = false;

	/**
	 * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
	 */
	private static volatile BletoothConnectUtils mBleInstance = null;

	public void setOnBleConnectListener(OnBleConnectListener onBleConnectListener) {
		this.onBleConnectListener = onBleConnectListener;
	}

	public void setIsPush(boolean isPush) {
		this.isPush = isPush;
	}

	/**
	 * macAddress must be non-null; for example "AA:BB:CC:DD:EE:FF" is stored as "AABBCCDDEEFF".
	 */
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
		if (macAddress.contains(":")) {
			this.macAddress = this.macAddress.replaceAll(":", "");
		}
	}

	public void setHasBindResult(boolean hasBindResult) {
		this.hasBindResult = hasBindResult;
	}

	public void setHasNofidy(boolean hasNofidy) {
		this.hasNofidy = hasNofidy;
	}

	/**
	 * The second null check inside the lock stops two threads that both saw null from creating two
	 * instances.
	 */
	public static BletoothConnectUtils getInstance() {
		if (mBleInstance == null) {
			synchronized (BletoothConnectUtils.class) {
				if (mBleInstance == null) {
					mBleInstance = new BletoothConnectUtils();
				}
			}
		}
		return mBleInstance;
	}

	private BletoothConnectUtils() {
	}

	public boolean isAutoPhone() {
		return isAutoPhone;
	}

	public void setIsAutoPhone(boolean isAutoPhone) {
		this.isAutoPhone = isAutoPhone;
	}

	/**
	 * The context is replaced on every call, but the manager and adapter are fetched only once; a
	 * device with no adapter leaves isBluetooth false so scanning returns early.
	 */
	public void initBleManager(Context context) {
		mContext = context;
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		}
		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = mBluetoothManager.getAdapter();
		}
		if (mBluetoothAdapter == null) {
			isBluetooth = false;
		}
	}

	/**
	 * 判断系统是否开启蓝牙
	 * 
	 * @return
	 */
	public boolean hasOpenBluetooth(Activity activity) {
		// If the adapter is off, starts the system enable dialog with request code 1001, whose
		// outcome reaches the activity's onActivityResult, and returns false at once.
		if (!mBluetoothAdapter.isEnabled()) {
			// 请求启用蓝牙
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			activity.startActivityForResult(enableBtIntent, 1001);
			return false;
		} else {
			mBluetoothAdapter.enable();
			return true;
		}
	}

	/**
	 * 设备是否支持蓝牙并开启
	 * 
	 * @return
	 */
	public boolean enableBleAdapter() {
		// Returns false both when the device has no adapter and when the adapter is off.
		if (mBluetoothAdapter != null) {
			return mBluetoothAdapter.isEnabled();
		} else {
			return false;
		}
	}

	/**
	 * 关闭蓝牙Adapter
	 */
	public void closeBleAdapter() {
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.disable();
		}
	}

	/****
	 * 开始扫描蓝牙设备
	 * 
	 * @param isscan
	 */
	public void openStartLeScan(final boolean isscan) {
		// Starts or stops the scan on a new thread; both use the same callback instance, which
		// stopLeScan needs in order to match the scan it stops.
		if (!isBluetooth) {
			return;
		}
		if (!mBluetoothAdapter.isEnabled()) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				// 打开扫描
				if (isscan) {
					mBluetoothAdapter.startLeScan(mLeScanCallback);
				} else {
					// 关闭扫描
					mBluetoothAdapter.stopLeScan(mLeScanCallback);
				}
			}
		}.start();
	}

    public boolean isBletoothConnect() {
        return isBletoothConnect;
    }

    /**
     * Connects to the address saved in the session; IsFirst is cleared so the discovery result
     * goes to the listener or a broadcast rather than the scan callback.
     */
    public boolean connectBletooth() {
        String address = UserSession.getWatchAddress();
        hasBindResult = false;
        IsFirst = false;
        hasNofidy = false;
        if (mBluetoothAdapter == null || TextUtils.isEmpty(address)) {
            return false;
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            return false;
        }
        // An existing client is closed and the calling thread sleeps one second before
        // reconnecting, so this call blocks its caller.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // autoConnect false makes a direct connection attempt; results arrive in
        // bluetoothGattCallback.
        bluetoothGatt = device.connectGatt(mContext, false, bluetoothGattCallback);
        return true;
    }

    /**
     * GATT客户端与GATT服务端建立连接
     * 
     * @param address
     */
    public boolean connectBletooth(String address) {
        hasBindResult = false;
        hasNofidy = false;
        // IsFirst becomes true whenever an address is given, routing the discovery result to the
        // scan callback if one is set.
        IsFirst = !TextUtils.isEmpty(address);
        if (mBluetoothAdapter == null || TextUtils.isEmpty(address)) {
            return false;
        }
        // 获取远程的蓝牙设备
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);

        // Returns false without connecting while isAutoConnect is still set from an earlier
        // successful connection.
        if (device != null && !isAutoConnect) {
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
                bluetoothGatt = null;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            bluetoothGatt = device.connectGatt(mContext, false, bluetoothGattCallback);
            return true;
        }
        return false;
    }

    /**
     * Only requests a disconnect; closing and nulling the client happens later in the disconnect
     * callback. Resetting isAutoConnect here is what lets connectBletooth(String) connect again.
     */
    public void close() {
        isAutoConnect = false;
        hasNofidy = false;
        isConnect = false;
        try {
            if (bluetoothGatt != null) {
                bluetoothGatt.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Unlike close, leaves every flag unchanged; any exception, including one from a null client,
	 * is caught and printed.
	 */
	public void disconnectGatt() {
		try {
			bluetoothGatt.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送电池信号通知
	 */
	public void sendBatteryNotification() {
		// Enables notifications locally, then writes the client configuration descriptor so the
		// device starts sending; battery values arrive in onCharacteristicChanged.
		if (bluetoothGatt == null || mBatteryLeverlCharac == null) {
			return;
		}
		bluetoothGatt.setCharacteristicNotification(mBatteryLeverlCharac, true);
		BluetoothGattDescriptor descriptor = mBatteryLeverlCharac.getDescriptor(UUID.fromString(BleConstant.CLIENT_CHARACTERISTIC_CONFIG));
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		bluetoothGatt.writeDescriptor(descriptor);
	}

	/**
	 * 手动刷新电池电量
	 */
	public void sendBatterySync() {
		// Runs the notification request on a new thread so the caller does not wait on the GATT
		// calls.
		new Thread() {
			@Override
			public void run() {
				sendBatteryNotification();
			}
		}.start();
	}

	/**
	 * Frames the command with preparePacket before writing; nothing is sent before discovery has
	 * found the write characteristic, and exceptions are swallowed.
	 */
	public void sendData(byte[] auth) {
		// 主机向从机写入命令
		try {
			auth = AylaerDataHelp.preparePacket(auth);
			Log.e("sendData==>", BytesHexStrTranslate.byte2HexStr(auth));
			if (null != writeCharacteristic) {
				if (bluetoothGatt != null) {
					writeCharacteristic.setValue(auth);
					bluetoothGatt.writeCharacteristic(writeCharacteristic);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same framing, but records status so the matching reply can broadcast it; this variant has no
	 * catch, so exceptions reach the caller.
	 */
	public void sendData(byte[] auth, int status) {
		NOTICE_STATUS = status;
		// 主机向从机写入命令
		auth = AylaerDataHelp.preparePacket(auth);
		Log.e("sendData==>", BytesHexStrTranslate.byte2HexStr(auth));
		if (null != writeCharacteristic && bluetoothGatt != null) {
			writeCharacteristic.setValue(auth);
			bluetoothGatt.writeCharacteristic(writeCharacteristic);
		}
	}

	/**
	 * Sends the bytes as given, without preparePacket framing.
	 */
	public void sendNoCheckSumData(byte[] auth) {
		// 主机向从机写入命令
		Log.e("sendData==>", BytesHexStrTranslate.byte2HexStr(auth));
		if (null != writeCharacteristic && bluetoothGatt != null) {
			writeCharacteristic.setValue(auth);
			bluetoothGatt.writeCharacteristic(writeCharacteristic);
		}
	}

	public void sendNoCheckSumData(byte[] auth, int status) {
		NOTICE_STATUS = status;
		// 主机向从机写入命令
		Log.e("sendData==>", BytesHexStrTranslate.byte2HexStr(auth));
		if (null != writeCharacteristic && bluetoothGatt != null) {
			writeCharacteristic.setValue(auth);
			bluetoothGatt.writeCharacteristic(writeCharacteristic);
		}
	}

	/**
	 * 写入升级ota请求
	 * 
	 * @param value
	 */
	public void writeOtaData(byte[] value) {
		// Uses WRITE_TYPE_DEFAULT so the device acknowledges; the write type is stored on the
		// shared mCharacteristic, so each OTA method sets its own before writing.
		Log.e("value", "==" + BytesHexStrTranslate.bytesToHexFun1(value));
		if (mCharacteristic == null || bluetoothGatt == null) {
			return;
		}
		mCharacteristic.setValue(value);
		mCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
		bluetoothGatt.writeCharacteristic(mCharacteristic);
	}

	// 连接成功后，主机发送命令接收从机信息
	public void receiveData() {
		// The value arrives in onCharacteristicRead and is broadcast as a data-read action.
		if (null != mCharacteristic) {
			bluetoothGatt.readCharacteristic(mCharacteristic);
		}
	}

	/**
	 * 发送升级包数据
	 * 
	 * @param ProgramData
	 */
	public void OTA_Write_Secton_Flash(byte[] ProgramData) {
		// Writes without response, so there is no device acknowledgement; pacing relies on
		// callers, for example WaitForSync woken by the write callback.
		if (null != mCharacteristic) {
			mCharacteristic.setValue(ProgramData);
			mCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
			bluetoothGatt.writeCharacteristic(mCharacteristic);
		}
	}

	/**
	 * GATT客户端属性回调
	 */
	private final BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
				int newState) {
			// Any newState other than connected, including disconnecting, goes to the else branch
			// and tears the client down.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// 连接成功
				Log.d("onConnectionStateChange", "连接成功");
				isBletoothConnect = true;
				isAutoConnect = true;
				if (onBleConnectListener != null) {
					// 连接成功
					onBleConnectListener.gattConnect();
				} else {
				    broadcastUpdate("com.bluetooth.ble.GATT_CONNECTED");
				}
				try {
					// Sleeps half a second on the callback thread before asking for service
					// discovery, whose result arrives in onServicesDiscovered.
					Thread.sleep(500);
					// 发现蓝牙设备上的服务
					bluetoothGatt.discoverServices();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				// 连接失败
				isConnect = false;
				isBletoothConnect = false;
				isAutoPhone = false;
				Log.d("onConnectionStateChange", "连接断开");
				// The client is closed and nulled here. The sendData and sendNoCheckSumData methods
				// and writeOtaData check bluetoothGatt for null first.
				if (bluetoothGatt != null) {
					bluetoothGatt.close();
					bluetoothGatt = null;
				}
				if (onBleConnectListener != null) {
					// 连接失败
					onBleConnectListener.gattDisConnect();
				} else {
				    broadcastUpdate("com.bluetooth.ble.watch.GATT_DISCONNECTED");
				}
			}
		}

		// When hasNofidy is false, wakes blocked senders and then pauses 200 ms; the write-status
		// broadcast is sent in every case.
		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			super.onCharacteristicWrite(gatt, characteristic, status);
			if (!hasNofidy) {
				Log.d("onCharacteristicWrite", "写入成功");
				NotifyForSync();
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			broadcastUpdate("com.bluetooth.ble.ACTION_DATA_WRITE", status);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			super.onCharacteristicRead(gatt, characteristic, status);
			// Broadcasts the read status together with the value held in mCharacteristic.
			broadcastUpdate("com.bluetooth.ble.ACTION_DATA_READ", status, mCharacteristic.getValue());
		}

        /**
         * 从设备发现回调
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Order: find the OTA characteristic, then require the main service, write and notify
            // characteristics, disconnecting and returning at the first one missing, so isConnect
            // stays false; then enable notifications, look up the optional battery characteristic
            // and report success.
            Log.d("onServicesDiscovered", "写入成功");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> gattServices = bluetoothGatt.getServices();
                for (int i = 0; i < gattServices.size(); i++) {
                    Log.i("success",
                            "1:BluetoothGattService UUID=:" + gattServices.get(i).getUuid());
                    List<BluetoothGattCharacteristic> bluetoothGattCharactis = gattServices.get(i)
                            .getCharacteristics();
                    for (int j = 0; j < bluetoothGattCharactis.size(); j++) {
                        Log.i("success",
                                "2:   BluetoothGattCharacteristic UUID=:"
                                        + bluetoothGattCharactis.get(j).getUuid());
                    }
                    if (BleConstant.UPDATE_SERVICE_UUID.equals(gattServices.get(i).getUuid())) {
                        List<BluetoothGattCharacteristic> gattCharacteristics = gattServices.get(i)
                                .getCharacteristics();
                        for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
                            if (BleConstant.UPDATE_CHARACTERISTIC_UUID.equals(characteristic
                                    .getUuid())) {
                                // 获取特征值characteristic
                                mCharacteristic = characteristic;
                            }
                        }
                    }
                }
            } else {
                Log.e("fail", "onservicesdiscovered收到: " + status);
            }
            // Runs even when discovery status was a failure; a missing main service then leads to
            // a disconnect.
            bluetoothGattService = bluetoothGatt.getService(UUID
                    .fromString(BleConstant.SERVICESUUID));
            if (bluetoothGattService == null) { // 直接断开
                disconnectGatt();
                return;
            }
            writeCharacteristic = bluetoothGattService.getCharacteristic(UUID
                    .fromString(BleConstant.WRITEUUID));
            if (writeCharacteristic == null) { // 直接断开
                disconnectGatt();
                return;
            }
            notifyCharacteristic = bluetoothGattService.getCharacteristic(UUID
                    .fromString(BleConstant.NOTIFYUUID));
            if (notifyCharacteristic == null) { // 直接断开
                disconnectGatt();
                return;
            }
            // Both steps are needed: the local flag lets Android deliver notifications, and the
            // descriptor write tells the device to send them.
            bluetoothGatt.setCharacteristicNotification(notifyCharacteristic, true);
            BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(UUID
                    .fromString(BleConstant.CLIENT_CHARACTERISTIC_CONFIG));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
            Log.d("uuidconnectsuccess", "uuid连接成功");
            // 电池电量是否给通知
            mService = gatt.getService(UUID.fromString(BleConstant.BATTERY_SERVICE_UUID));
            if (mService != null) {
                mBatteryLeverlCharac = mService.getCharacteristic(UUID
                        .fromString(BleConstant.BATTERY_LEVEL_UUID));
            }
            isConnect = true;
            // Exactly one receiver is told: the scan callback only when IsFirst is set, otherwise
            // the listener, otherwise a broadcast.
            if (mScanLeCallBack != null && IsFirst) {
                mScanLeCallBack.onUUIDSuccessBack();
            } else if (onBleConnectListener != null) {
				onBleConnectListener.onUUidConnect();
            } else {
				broadcastUpdate("com.bluetooth.ble.ACTION_UUID_CONNECT");
			}
        }

		/**
		 * 远程特征通知回调
		 */
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// Wakes blocked senders first, then dispatches on the battery UUID, then on exact hex
			// strings of the payload, then on the first byte. Order matters: payload "480000" has
			// first byte 0x48, which is 72, so it would also match the later 72 branch, but the
			// exact match is checked first.
			NotifyForSync();
			byte[] data = characteristic.getValue();
			Log.e("ReceiveSuccess", BytesHexStrTranslate.bytesToHexFun1(data) + "--" + (data[0] & 0xff));
			String dataHex = BytesHexStrTranslate.bytesToHexFun1(data);
			if (mBatteryLeverlCharac != null && mBatteryLeverlCharac.getUuid().equals(characteristic.getUuid())) {
				// Stored as a signed byte, so a first byte above 127 gives a negative value.
				mBatteryValue = data[0];
				if (onBleConnectListener != null) {
					onBleConnectListener.onBatteryRead(mBatteryValue);
				} else {
					broadcastUpdate("com.bluetooth.ble.ACTION_BATTERY_READ", mBatteryValue);
				}

			} else if (dataHex.equals("49010000")) {
				// 连接成功
				if (!hasBindResult) {
					isConnect = true;
					if (onBleConnectListener != null) {
						onBleConnectListener.onAuthSuccess();
					} else {
						broadcastUpdate("com.bluetooth.ble.ACTION_AUTH_SUCCESS");
					}
				} else {
					isConnect = false;
					// close() disconnects and resets flags before the saved binding is cleared and
					// the unbind is reported.
					close();
					UserSession.clearBleSave();

					if (onBleConnectListener != null) {
						onBleConnectListener.onAuthUntying();
					} else {
						broadcastUpdate("com.bluetooth.ble.ACTION_AUTH_UNTYING");
					}
				}

			} else if (dataHex.equals("49010101") || dataHex.equals("49010303")) {// 连接失败
				isConnect = false;
				disconnectGatt();
				if (onBleConnectListener != null) {
					onBleConnectListener.onAuthFail();
				} else {
					broadcastUpdate("com.bluetooth.ble.ACTION_AUTH_FAIL");
				}

			} else if (dataHex.equals("49010202")) {// 手表已被绑定，要先解绑
				isConnect = false;
				// Stops scanning and disconnects before reporting that the watch is already bound.
				openStartLeScan(false);
				disconnectGatt();
				if (onBleConnectListener != null) {
					onBleConnectListener.onAuthAlBind();
				} else {
					broadcastUpdate("com.bluetooth.ble.ACTION_AUTH_ALBIND");
				}

			} else if (dataHex.equals("480000")) {// 点亮手表
				if (onBleConnectListener != null) {
					onBleConnectListener.onLight();
					if (isPush) {
						broadcastUpdate("com.bluetooth.ble.ACTION_LIGHT");
					}
				} else {
					broadcastUpdate("com.bluetooth.ble.ACTION_LIGHT");
				}
			} else if (dataHex.equals("a40000")) {// 发送消息给手表
				// The reply is broadcast only when a send recorded a status; otherwise it is
				// dropped.
				if (NOTICE_STATUS != -1) {
					broadcastUpdate("com.bluetooth.ble.ACTION_NOTICE", NOTICE_STATUS);
				}
			} else if (dataHex.equals("230000")) {// 报警成功
				broadcastUpdate("com.bluetooth.ble.ACTION_ALERM_SUCCESS");
			} else if (dataHex.equals("030000")) {// 报警失败
				broadcastUpdate("com.bluetooth.ble.ACTION_ALERM_FAIL");
			} else if ((data[0] & 0xff) == 0xFB) {// 固件版本号和蓝牙版本号
				broadcastUpdate("com.bluetooth.ble.ACTION_VERSION", data);
			} else if ((data[0] & 0xff) == 0x26) {// 运动步数据
				if (onBleConnectListener != null) {
					onBleConnectListener.onStep(data);
				} else {
					broadcastUpdate("com.bluetooth.ble.ACTION_STEP", data);

				}
			} else if ((data[0] & 0xff) == 0x47) {// 二维码上传应答
				if (onBleConnectListener != null) {
					onBleConnectListener.onQrcodeSuccess();
				} else {
					broadcastUpdate("com.bluetooth.ble.ACTION_QRCODE_SUCCESS");
				}
			} else if ((data[0] & 0xff) == 0x67) {// 二维码显示应答
				broadcastUpdate("com.bluetooth.ble.ACTION_QRCODE_FAIL");
			} else if (((data[0] & 0xff) == 0x4A)) {// 摇一摇
				broadcastUpdate("com.bluetooth.ble.ACTION_SHAKE");
			} else if (((data[0] & 0xFf) == 0xf3) && data.length == 4) {
				if ((data[3] & 0xff) == 0xa1) {
					return;
				} else {
					broadcastUpdate("com.bluetooth.ble.ACTION_FIND_PHONE", data);
				}
			} else if ((data[0] & 0xFF) == 72) {
				if (onBleConnectListener != null) {
					onBleConnectListener.onChangeData();
				} else {
					broadcastUpdate("com.bluetooth.ble.ACTION_CHANGE_DATA");
				}
			} else if ((data[0] & 0xFF) == 0x22) {
				if (onBleConnectListener != null) {
					onBleConnectListener.onSyncDate();
				} else {
					broadcastUpdate("com.bluetooth.ble.ACTION_CHANGE_DATA");
				}
			} else if (NOTICE_STATUS != -1) {
				if (onBleConnectListener != null) {
					onBleConnectListener.onChangeData();
				} else {
					broadcastUpdate("com.bluetooth.ble.ACTION_CHANGE_DATA");
				}
			}
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			super.onReadRemoteRssi(gatt, rssi, status);
			Log.i("SYD_OTA", "disconnect  device." + rssi);
			// The signal strength is sent under the "status" extra of the int overload.
			broadcastUpdate("com.bluetooth.ble.ACTION_RSSI_READ", rssi);
		}
	};

	public void setOnScanLeCallBack(ScanLeCallBack mScanLeCallBack) {
		this.mScanLeCallBack = mScanLeCallBack;
	}

	/** 扫描回调 **/
	@SuppressWarnings("deprecation")
	private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		/**
		 * 扫描蓝牙设备回调
		 * 
		 * @param device
		 *            扫描到的设备
		 * @param rssi
		 *            信号强度
		 * @param scanRecord
		 *            广播包数据
		 */
		@SuppressLint("NewApi")
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi,
				final byte[] scanRecord) {
			// Only advertisements listing the main service UUID are considered; with macAddress
			// empty no match is ever reported.
			SpecScanRecord record = SpecScanRecord
					.parseFromBytes(scanRecord);
			if (record.getServiceUuids() != null
					&& record.getServiceUuids().contains(
							new ParcelUuid(UUID
									.fromString(BleConstant.SERVICESUUID)))) {
				if (!TextUtils.isEmpty(macAddress)) {
					// Compares addresses with colons removed on both sides; on a match it reports
					// the original colon form and stops scanning.
					if (device.getAddress().replaceAll(":", "").equals(macAddress)) {
						if (mScanLeCallBack != null) {
							mScanLeCallBack.onLeCallBack(device.getAddress());
						} else {
							broadcastUpdate("com.bluetooth.ble.ACTION_LESCAN", device.getAddress());
						}
						openStartLeScan(false);
					} else {
						return;
					}
				}
			}
		}
	};

	/**
	 * 蓝牙连接状态
	 * 
	 * @return
	 */
	public boolean isConnect() {
		return isConnect;
	}

	public void setConnect(boolean isConnect) {
		this.isConnect = isConnect;
	}

	/**
	 * 发送命令从机命令阻塞
	 */
	public void WaitForSync() {
		// Blocks with no timeout until some thread calls NotifyForSync; a notify that happens
		// before the wait starts is not remembered.
		synchronized (BleConstant.sendObject) {
			try {
				BleConstant.sendObject.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 唤醒等待发送的线程
	 */
	public void NotifyForSync() {
		synchronized (BleConstant.sendObject) {
			// notifyAll wakes every thread waiting on the shared lock, not just one.
			BleConstant.sendObject.notifyAll();
		}
	}

	private void broadcastUpdate(final String action) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action, String value) {
        Intent intent = new Intent(action);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("value", value);
        mContext.sendBroadcast(intent);
    }

    /**
     * Int values travel under the "status" extra, not "value".
     */
    private void broadcastUpdate(final String action, int value) {
        final Intent intent = new Intent(action);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("status", value);
        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action, byte[] data) {
        final Intent intent = new Intent(action);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("value", data);
        mContext.sendBroadcast(intent);
    }

    /**
     * Here the int goes under "value" and the bytes under "data", unlike the single-value
     * overloads.
     */
    private void broadcastUpdate(final String action, int value, byte[] data) {
        final Intent intent = new Intent(action);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("value", value);
        intent.putExtra("data", data);
        mContext.sendBroadcast(intent);
    }

}
