/*
 * Runs an over-the-air firmware update of a connected Bluetooth watch from this screen. On start
 * it registers a broadcast receiver for connection, data and version events and asks for the watch
 * version. A button press then sends that version to the server; if a package URL comes back, the
 * file is downloaded and ProcessOTA runs on a worker thread. From there the update is a state
 * machine held in actionType: each write or read callback delivered to the receiver calls
 * OTA_Process_doing, which sends the next command or packet and moves actionType on. Counters,
 * checksums and the file bytes are shared fields, reset by OTA_Process_init on disconnect.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.watch;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.DeviceUpdateBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.watch.DeviceUpdateDelegate;
import com.dortezo.xinyu.util.bletooth.AndroidDownloadManager;
import com.dortezo.xinyu.util.bletooth.AndroidDownloadManagerListener;
import com.dortezo.xinyu.util.bletooth.BletoothConnectUtils;
import com.dortezo.xinyu.util.bletooth.WrandDataControal;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;

public class DeviceUpdateActivity extends BaseActivity<DeviceUpdateDelegate> {

    /**
     * Chooses which callback drives the next step. When false, ACTION_DATA_WRITE advances the
     * update. When true, the write callback only triggers a read, and the following
     * ACTION_DATA_READ advances it. It is set true before a section end and before the final
     * upgrade command, and set false again once a section header is sent.
     */
    private boolean spinner_doingfun_sel = false;
    /**
     * Current step of the update, one of the ACTIONTYPE_ values or 0 when idle; OTA_Process_doing
     * branches on it.
     */
    private int actionType = 0;
    final byte ACTIONTYPE_CMD_FW_WRITE_START = 0x01;//开始烧录
    final byte ACTIONTYPE_CMD_FW_WRITE_END = 0x02;//结束烧录
    final byte ACTIONTYPE_CMD_FW_ERASE = 0x03;//擦除
    final byte ACTIONTYPE_CMD_FW_UPGRADE = 0x05;//升级
    final byte ACTIONTYPE_CMD_FW_FINISH = 0x09;//升级完成
    private int SendPacketAllNum;//总包数
    private int SendPacketID;//包号
    /**
     * Also gives the flash address in each section header, as SendSectionID *
     * MAX_TRANS_SECTIONALL_COUNT.
     */
    private int SendSectionID;//每一个段落编号
    byte[] ReadData = null;//存储读取的文件数据
    private String filePath;
    /**
     * 16-bit running sum of every file byte, sent with the file length in the final upgrade
     * command.
     */
    int CRC = 0;
    /**
     * Sum of the current section's bytes; only its low 16 bits go into the section header.
     */
    int SECTION_CRC = 0;
    private int MAX_TRANS_SECTIONALL_SIZE = 0;
    /**
     * Bytes per data packet.
     */
    final int MAX_TRANS_COUNT_V30 = 20;
    /**
     * Bytes per section, equal to 256 packets of 20 bytes.
     */
    final int MAX_TRANS_SECTIONALL_COUNT = 1024 * 5;
    final int MAX_TRANS_SECTIONALL_PACKET_COUNT = 256;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Registered as not exported, so only broadcasts from this app reach the receiver; it is
        // unregistered in onDestroy.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The version shown on screen and sent to the server is filled in by the ACTION_VERSION
        // branch of the receiver.
        WrandDataControal.getVersion();
    }

    /**
     * Click handler that starts the update check; it stops early with a message when the Bluetooth
     * link is down.
     */
    public void OnVersionUpdate(View view) {
        if (!BletoothConnectUtils.getInstance().isConnect()) {
            alert("设备断开了连接，请重试");
            return;
        }
        requestUpdate();
    }


    private String watchVersion;

    private void requestUpdate() {
        // watchVersion stays null until an ACTION_VERSION broadcast has arrived.
        retrofitHelper.subscribe(this, true, service.getDeviceUpdateInfo(HttpMap.putWatchVersion(watchVersion)),
                new SubscriberInterface<DeviceUpdateBean>() {
                    @Override
                    public void onNext(DeviceUpdateBean updateBean) {
                        // A missing body or an empty package URL means there is no newer firmware,
                        // so the no-update view is shown and the next view hidden.
                        if (updateBean == null || TextUtils.isEmpty(updateBean.getPackageUrl())) {
                            mView.getmNoUpdtae().setVisibility(View.VISIBLE);
                            mView.getNext().setVisibility(View.GONE);
                        } else {
                            startDownLoad(updateBean.getPackageUrl());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getmNoUpdtae().setVisibility(View.VISIBLE);
                        mView.getNext().setVisibility(View.GONE);
                        alert(e.getMessage());
                    }
                },
                new TypeToken<BaseBean<DeviceUpdateBean>>() {
                }.getType());
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.bluetooth.ble.GATT_CONNECTED".equals(action)) {
                // 连接成功
                alert("设备已连接");
            } else if ("com.bluetooth.ble.watch.GATT_DISCONNECTED".equals(action)) {
                // 断开连接
                alert("设备已断开");
                // Clears all counters so that a later update begins again from packet 0.
                OTA_Process_init();
            } else if ("com.bluetooth.ble.ACTION_RSSI_READ".equals(action)) {
                intent.getStringExtra("value");
            } else if ("com.bluetooth.ble.ACTION_DATA_WRITE".equals(action)) {
                final int value = intent.getIntExtra("value", 0);
                final byte[] data = intent.getByteArrayExtra("data");
                // With the flag false, the write callback itself advances the update; with it
                // true, a read is requested and the step waits for ACTION_DATA_READ.
                if (!spinner_doingfun_sel)
                    OTA_Process_doing(value, data);
                else
                    BletoothConnectUtils.getInstance().receiveData();
            } else if ("com.bluetooth.ble.ACTION_DATA_READ".equals(action)) {
                //读回调
                if (spinner_doingfun_sel) {
                    final int value = intent.getIntExtra("value", 0);
                    final byte[] data = intent.getByteArrayExtra("data");
                    OTA_Process_doing(value, data);
                }
            } else if ("com.bluetooth.ble.ACTION_VERSION".equals(action)) {
                // Bytes 10 to 13 of the payload are taken as the version text, decoded with the
                // default charset; the payload must hold at least 14 bytes.
                byte[] version = intent.getByteArrayExtra("value");
                byte[] buf = new byte[]{
                        version[10],
                        version[11],
                        version[12],
                        version[13]};
                final String version_coest = new String(buf);
                watchVersion = version_coest;
                // The text view is updated on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.getmVersion().setText(version_coest);
                    }
                });
            }
        }
    };

    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bluetooth.ble.GATT_CONNECTED");
        intentFilter.addAction("com.bluetooth.ble.watch.GATT_DISCONNECTED");
        intentFilter.addAction("com.bluetooth.ble.ACTION_RSSI_READ");
        intentFilter.addAction("com.bluetooth.ble.ACTION_DATA_READ");
        intentFilter.addAction("com.bluetooth.ble.ACTION_DATA_WRITE");
        intentFilter.addAction("com.bluetooth.ble.ACTION_VERSION");
        return intentFilter;
    }

    private void OTA_Process_init() {
        SendPacketID = 0;
        SendPacketAllNum = 0;
        CRC = 0;//校验和
        ReadData = null;
        actionType = 0;
        SendSectionID = 0;
        SECTION_CRC = 0;
        MAX_TRANS_SECTIONALL_SIZE = 0;
    }

    private void ProcessOTA() {
        // The whole file is loaded into memory, and every later step indexes into ReadData.
        ReadData = ReadBinary();
        for (int i = 0; i < ReadData.length; i++) {
            //ReadData[i]由于高位的原因，会是负值,会影响和的结果!
            CRC = CRC + (ReadData[i] & 0xff);
            // Masking after each add keeps the sum in 0..65535; for example, 65530 + 240 becomes
            // 234.
            CRC = CRC & 0x0000ffff;
        }
        //第一步，先进行擦除操作
        OTA_Erase_Flash();
    }

    /**
     * Copies the downloaded file at filePath into a byte array in 1024-byte chunks until read
     * returns -1.
     */
    byte[] ReadBinary() {
        InputStream zfile = null;
        try {
            zfile = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream arrOut = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int ch;
        try {
            while ((ch = zfile.read(buf, 0, buf.length)) >= 0) {
                arrOut.write(buf, 0, ch);
            }
            zfile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrOut.toByteArray();
    }

    private void OTA_Erase_Flash() {
        actionType = ACTIONTYPE_CMD_FW_ERASE;
        // Erase command sent before any data; its reply arrives as a write callback while
        // actionType is ERASE.
        byte[] EraseBytes = new byte[]{0x16, 0x00};
        BletoothConnectUtils.getInstance().writeOtaData(EraseBytes);
    }

    private void OTA_Process_doing(int value, final byte[] data) {
        //第二步 OTA升级
        if (actionType == ACTIONTYPE_CMD_FW_ERASE) {//擦除
            // Waits one second after the erase reply before sending the first section header.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    OTA_Write_Flash_Start_V30(data);
                }
            }, 1000);

        } else if (actionType == ACTIONTYPE_CMD_FW_WRITE_START) {//开始
            OTA_Write_Section_All_Flash(value);

        } else if (actionType == ACTIONTYPE_CMD_FW_WRITE_END) {//结束
            OTA_Write_Flash_Continue_V30(data);

        } else if (actionType == ACTIONTYPE_CMD_FW_UPGRADE) {//升级
            // The last packet has been acknowledged, so the total length and 16-bit sum are sent.
            OTA_Upgrade_Flash(ReadData.length, CRC);

        } else if (actionType == ACTIONTYPE_CMD_FW_FINISH) {
            // Reached through the read callback, since OTA_Upgrade_Flash set the flag to true.
            alert("OTA升级完成");
            dismissProgressDialog();
            BletoothConnectUtils.getInstance().disconnectGatt();
        }
    }

    //开始分包写入固件
    private void OTA_Write_Flash_Start_V30(byte[] data) {
        //计算须写入多少包数据
        SendPacketAllNum = ReadData.length / MAX_TRANS_COUNT_V30;
        // Rounds the packet count up: a 12345-byte file gives 617 full packets plus 5 bytes, so
        // 618 packets.
        if (ReadData.length % MAX_TRANS_COUNT_V30 != 0) {
            SendPacketAllNum++;
        }

        //开始发送数据
        OTA_Write_Flash_Continue_V30(data);
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 设置精确到小数点后2位
        numberFormat.setMaximumFractionDigits(2);
        // The percentage is SendPacketID / SendPacketAllNum * 100 with up to two decimals; after a
        // reset no packet has been sent yet, so it shows 0%.
        String result = numberFormat.format((float) SendPacketID / (float) SendPacketAllNum * 100) + "%";
        // Opens or resets the dialog before the progress update, so mTv_progress and mPb exist
        // when the update runnable runs.
        getProgressDialog("正在更新升级中");
        updateProgress(result, (int) ((float) SendPacketID / (float) SendPacketAllNum * 100));
    }

    //连续写入数据
    public void OTA_Write_Section_All_Flash(int value) {
        // Byte offset of the next packet in the file; for example, packet 617 starts at 12340.
        int packet_offset_point = SendPacketID * MAX_TRANS_COUNT_V30;
        int packet_size = MAX_TRANS_COUNT_V30;
        byte[] packet_data = new byte[MAX_TRANS_COUNT_V30];

        // Value 0 from the write callback counts as success; any other value stops with an error
        // message.
        if (value == 0) {
            if (SendPacketID == SendPacketAllNum) {//包已最后一包，表示发送完成
                actionType = 0;
            } else {
                // The final packet copies only the remaining bytes (5 in the 12345-byte example),
                // leaves the rest of the 20-byte buffer zero, and switches to the upgrade step.
                if (SendPacketID == SendPacketAllNum - 1) {
                    System.arraycopy(ReadData, packet_offset_point, packet_data, 0, ReadData.length - packet_offset_point);
                    actionType = ACTIONTYPE_CMD_FW_UPGRADE;
                } else {
                    System.arraycopy(ReadData, packet_offset_point, packet_data, 0, packet_size);
                }

                BletoothConnectUtils.getInstance().OTA_Write_Secton_Flash(packet_data);
                // Counted after sending, so SendPacketID is the number of packets already written.
                SendPacketID++;
            }
            //每写满 MAX_TRANS_SECTIONALL_PACKET_COUNT 包即一段写完，转入下一段
            if (actionType != ACTIONTYPE_CMD_FW_UPGRADE && SendPacketID % MAX_TRANS_SECTIONALL_PACKET_COUNT == 0) {
                // After packets 256, 512 and so on, a section is complete: the next
                // acknowledgement goes through a read, and then OTA_Write_Flash_Continue_V30 sends
                // the next header. The last packet is excluded so that the upgrade command follows
                // it.
                actionType = ACTIONTYPE_CMD_FW_WRITE_END;
                spinner_doingfun_sel = true;
            }
            NumberFormat numberFormat = NumberFormat.getInstance();
            // 设置精确到小数点后2位
            numberFormat.setMaximumFractionDigits(2);
            // For example, 309 of 618 packets shows 50%.
            String result = numberFormat.format((float) SendPacketID / (float) SendPacketAllNum * 100) + "%";
            updateProgress(result, (int) ((float) SendPacketID / (float) SendPacketAllNum * 100));
        } else {
            alert("0TA更新失败,请重试");
        }
    }

    //计算下一段的大小和校验和，并发送段信息
    private void OTA_Write_Flash_Continue_V30(byte[] data) {
        // Packet acknowledgements after this header are handled by OTA_Write_Section_All_Flash.
        actionType = ACTIONTYPE_CMD_FW_WRITE_START;
        //每段最多可以烧录 MAX_TRANS_SECTIONALL_PACKET_COUNT * MAX_TRANS_COUNT_V30 = 1024 * 5 = 5kb, 剩余字节少于5kb，则需要调整它的大小
        if (SendPacketAllNum - SendPacketID > MAX_TRANS_SECTIONALL_PACKET_COUNT) {
            // More than 256 packets remain, so this is a full 5120-byte section.
            MAX_TRANS_SECTIONALL_SIZE = MAX_TRANS_SECTIONALL_COUNT;
        } else {
            // Otherwise the section is the file tail: for 12345 bytes, section 2 gets 12345 - 2 *
            // 5120 = 2105 bytes.
            MAX_TRANS_SECTIONALL_SIZE = ReadData.length - SendSectionID * MAX_TRANS_SECTIONALL_COUNT;
        }
        SECTION_CRC = 0;
        // Sums the section bytes as unsigned values, starting at byte SendSectionID * 5120.
        for (int i = 0; i < MAX_TRANS_SECTIONALL_SIZE; i++) {
            SECTION_CRC = SECTION_CRC + (ReadData[SendSectionID * MAX_TRANS_SECTIONALL_COUNT + i] & 0xff);
        }

        OTA_Write_Flash_section_start(SECTION_CRC, MAX_TRANS_SECTIONALL_SIZE, SendSectionID);
        SendSectionID++;
        // Returns to write-driven steps for the packets of this section.
        spinner_doingfun_sel = false;
    }

    private void OTA_Write_Flash_section_start(int crc, int size, int Address) {
        // Layout: 0x14 0x13, a 4-byte little-endian flash address, a 2-byte little-endian size and
        // a 2-byte little-endian checksum. Section 2 of the example gives address 10240 as 00 28
        // 00 00 and size 2105 as 39 08.
        byte[] sendBytes = new byte[10];
        int my_address = Address * MAX_TRANS_SECTIONALL_COUNT;
        sendBytes[0] = 0x14;
        sendBytes[1] = 0x13;
        sendBytes[2] = (byte) (my_address & 0x000000ff);
        sendBytes[3] = (byte) ((my_address & 0x0000ff00) >> 8);
        sendBytes[4] = (byte) ((my_address & 0x00ff0000) >> 16);
        sendBytes[5] = (byte) ((my_address & 0xff000000) >> 24);
        sendBytes[6] = (byte) (size & 0x000000ff);
        sendBytes[7] = (byte) ((size & 0x0000ff00) >> 8);
        sendBytes[8] = (byte) (crc & 0x000000ff);
        sendBytes[9] = (byte) ((crc & 0x0000ff00) >> 8);
        BletoothConnectUtils.getInstance().writeOtaData(sendBytes);
    }

    public void OTA_Upgrade_Flash(int len, int sum) {
        // Layout: 0x15 0x04, a 4-byte little-endian file length, then the low 16 bits of the sum,
        // little-endian.
        byte[] sendBytes = new byte[8];
        sendBytes[0] = 0x15;
        sendBytes[1] = 0x04;
        sendBytes[2] = (byte) (len & 0x000000ff);
        sendBytes[3] = (byte) ((len & 0x0000ff00) >> 8);
        sendBytes[4] = (byte) ((len & 0x00ff0000) >> 16);
        sendBytes[5] = (byte) ((len & 0xff000000) >> 24);
        sendBytes[6] = (byte) (sum & 0x000000ff);
        sendBytes[7] = (byte) ((sum & 0x0000ff00) >> 8);
        actionType = ACTIONTYPE_CMD_FW_FINISH;
        // The reply to this command is read back and ends the update in the FINISH branch.
        spinner_doingfun_sel = true;
        BletoothConnectUtils.getInstance().writeOtaData(sendBytes);
    }

    private TextView mTv_progress;
    private ProgressBar mPb;

    private AlertDialog mProgressDialog = null;

    public void getProgressDialog(final String titleId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built once and reused; a later call resets progress to 0 and
                // retitles it.
                if (mProgressDialog == null) {
                    View view = View.inflate(DeviceUpdateActivity.this, R.layout.layout_progress, null);
                    view.findViewById(R.id.title).setVisibility(View.GONE);
                    view.findViewById(R.id.layout_cancel).setVisibility(View.GONE);
                    mPb = (ProgressBar) view.findViewById(R.id.pb);
                    mTv_progress = (TextView) view.findViewById(R.id.tv_progress);
                    mPb.setMax(100);//最大进度为100
                    mProgressDialog = new AlertDialog.Builder(DeviceUpdateActivity.this)
                            .setView(view)
                            .setTitle(titleId)
                            .setCancelable(false)
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                // Cancel drops the Bluetooth link and closes the screen, which
                                // ends the update.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BletoothConnectUtils.getInstance().disconnectGatt();
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .show();
                } else {
                    updateProgress("0", 0);
                    mProgressDialog.setTitle(titleId);
                    mProgressDialog.show();
                }
            }
        });
    }

    // 更新进度
    private void updateProgress(final String present, final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Relies on getProgressDialog having created these views first.
                mTv_progress.setText(present);
                mPb.setProgress(progress);
            }
        });
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void startDownLoad(String downloadURL) {
        // The download result arrives through the listener set below.
        AndroidDownloadManager manager = new AndroidDownloadManager(this, downloadURL);
        manager.setListener(new AndroidDownloadManagerListener() {
            @Override
            public void onPrepare() {
                Log.d("result", "onPrepare");
            }

            @Override
            public void onSuccess(String apkPath) {
                alert("文件下载完成，开始OTA升级，请勿取消");
                filePath = apkPath;
                Log.d("result", "onSuccess >>>>" + apkPath);
                // ProcessOTA reads and sums the whole file, so it runs off the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        ProcessOTA();
                    }
                }.start();
            }

            @Override
            public void onFailed(Throwable e) {
                alert("下载失败，请重试");
                Log.e("result", "onFailed", e);
            }
        });
        manager.download(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in created.
        unregisterReceiver(mGattUpdateReceiver);
    }

}
