/*
 * Builds command packets for a Bluetooth-connected watch and passes them to the
 * BletoothConnectUtils singleton. Each sender fills a byte array that starts with a command byte,
 * then starts a new Thread whose only job is to call sendData or sendNoCheckSumData with it, so
 * the write runs off the caller's thread. Some senders then call WaitForSync on the caller's
 * thread, while others return as soon as the thread has started. QR text and notification title
 * and content are split into chunks, with one thread started and one WaitForSync call made for
 * each chunk in loop order.
 */
package com.dortezo.xinyu.util.bletooth;

import android.text.TextUtils;
import android.util.Log;

import com.example.liangmutian.mypicker.DateUtil;
import com.dortezo.xinyu.core.bean.UserSession;

import java.nio.charset.StandardCharsets;

public class WrandDataControal {

    /**
     * 颜色控制
     */
    public static void genColorData(final byte funcode, final byte value1, final byte value2, final byte value3, final byte value4, final byte value5, final byte value6) {
        // Nine bytes: two fixed header bytes, funcode, then six value bytes; showLightControl
        // supplies every combination the code uses.
        final byte[] ledBytes = new byte[]{(byte) 0xb8, 0x07, funcode, value1, value2, value3, value4, value5, value6};
        new Thread() {
            @Override
            public void run() {
                BletoothConnectUtils.getInstance().sendData(ledBytes);
            }
        }.start();
        // WaitForSync is called on the caller's thread right after the sender thread starts, not
        // inside that thread.
        BletoothConnectUtils.getInstance().WaitForSync();
    }

    /**
     * 显示灯
     */
    public static void showLightControl(int type) {
        // Only types 0 to 6 send anything; any other value returns without building a packet.
        // Types 0 and 5 build the same all-zero payload.
        switch (type) {
            case 0:
                genColorData((byte) 0x00, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
                break;
            case 1:
                genColorData((byte) 0x01, (byte) 0x10, (byte) 0x20, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00);
                break;
            case 2:
                genColorData((byte) 0x04, (byte) 0, (byte) 0, (byte) 0x10, (byte) 0x20, (byte) 0x00, (byte) 0x00);
                break;
            case 3:
                genColorData((byte) 0x02, (byte) 0, (byte) 0, (byte) 0x00, (byte) 0x00, (byte) 0x10, (byte) 0x20);
                break;
            case 4:
                genColorData((byte) 0x06, (byte) 0, (byte) 0, (byte) 0x10, (byte) 0x20, (byte) 0x10, (byte) 0x20);
                break;
            case 5:
                genColorData((byte) 0x00, (byte) 00, (byte) 00, (byte) 00, (byte) 00, (byte) 00, (byte) 00);
                break;
            case 6:
                genColorData((byte) 0x05, (byte) 0x10, (byte) 0x20, (byte) 0x10, (byte) 0x20, (byte) 0x00, (byte) 0x00);
                break;
        }
    }

    /**
     * 睡眠数据
     */
    public static byte[] getSleepData() {
        // Only builds and returns the array; nothing is sent here, so sending is left to the
        // caller.
        final byte[] sleepBytes = new byte[]{(byte) 0x9d, (byte) 0x0f, (byte) 0x01, (byte) 0x0b, (byte) 0x1e, (byte) 0x0b, (byte) 0x20, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
        return sleepBytes;
    }

    /**
     * 震动设置
     */
    public static void setShakeData(){
        // No WaitForSync follows, so this returns as soon as the thread has started.
        final byte[] shakeByte = new byte[]{(byte) 0xba, (byte) 0x04, (byte) 0x01, (byte) 0x30, (byte) 0x10, (byte) 0x03};
        new Thread() {
            @Override
            public void run() {
                BletoothConnectUtils.getInstance().sendData(shakeByte);
            }
        }.start();
    }

    /**
     * 发给手表授权信息
     * @param type  0..1都可以连接  1..只允许连接一个  2..取消绑定
     */
    public static void sendAuthConnect(int type, String service_id, String userNumber) throws Exception {
        // A 19-byte frame: header at 0 and 1, service id bytes from index 2, type at 6, user
        // number from 7. Indexes 7 to 18 leave room for at most 12 UTF-8 bytes; a longer number
        // throws ArrayIndexOutOfBoundsException.
        final byte[] auth = new byte[19];
        auth[0] = (byte) 0xb9;
        auth[1] = 0x11;
        // cover(service_id) is called again for the loop bound and for every byte copied.
        for (int i = 0; i < AylaerDataHelp.cover(service_id).length; i++) {
            auth[i + 2] = AylaerDataHelp.cover(service_id)[i];
        }
        auth[6] = (byte) type;
        byte[] useBytes = userNumber.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < useBytes.length; i++) {
            // With type 2, zeros go where the user number bytes would be, one for each byte of the
            // number.
            if (type == 2) {
                auth[i + 7] = 0x00;
            } else {
                auth[i + 7] = useBytes[i];
            }
        }
        new Thread() {
            @Override
            public void run() {
                BletoothConnectUtils.getInstance().sendData(auth);
            }
        }.start();
    }

    /**
     * 读取步数
     */
    public static void readStepData() {
        final byte[] stepByte = new byte[]{(byte) 0xc6, 0x01, 0x08};
        new Thread() {
            @Override
            public void run() {
                BletoothConnectUtils.getInstance().sendData(stepByte);
            }
        }.start();
        // Sets the notify flag for this read, while the notification senders clear it before
        // sending.
        BletoothConnectUtils.getInstance().setHasNofidy(true);
        BletoothConnectUtils.getInstance().WaitForSync();
    }

    /**
     * 设置闹钟数据发送
     */
    public static void setAlermData(int hour, int minute) {
        // hour and minute are cast straight to byte; values 0 to 23 and 0 to 59 fit without loss.
        final byte[] alermByte = new byte[]{(byte) 0x83, (byte) 0x05, (byte) 0x01, (byte) hour, (byte) minute, (byte) 0x3, (byte) 0xff};
        new Thread() {
            @Override
            public void run() {
                BletoothConnectUtils.getInstance().sendData(alermByte);
            }
        }.start();

    }

    /**
     * 时间同步
     */
    public static void setSyncDate() {
        // The year is stored as an offset from 2000 so it fits in one byte; the other fields are
        // read from DateUtil one call at a time.
        final byte[] dateBytes = new byte[]{(byte) 0xc2, 0x07, (byte) (DateUtil.getYear() - 2000), (byte) (DateUtil.getMonth()), (byte) (DateUtil.getDay()), (byte) (DateUtil.getHour()), (byte) (DateUtil.getMinute()), (byte) (DateUtil.getSecond()),
                (byte) (DateUtil.getDayWeekValue())
        };
        new Thread() {
            @Override
            public void run() {
                BletoothConnectUtils.getInstance().sendData(dateBytes);
            }
        }.start();
    }

    /**
     * 同步二维码
     */
    public static void setSyncQrcode(int type) {//1.... 支付界面
        String paycodeStr;
        // Type 1 sends the pay code URL and any other type sends the user id plus "&XINYUWATCH".
        // If the chosen value is empty, the method returns with nothing sent. Both strings end
        // with a NUL char that counts toward the length.
        if (type == 1) {
            if (TextUtils.isEmpty(UserSession.getPaycodeUrl())) {
                return;
            }
            paycodeStr = UserSession.getPaycodeUrl() + "\0";
        } else {
            if (TextUtils.isEmpty(UserSession.getId())) {
                return;
            }
            paycodeStr = UserSession.getId() + "&XINYUWATCH" + '\0';
        }
        if (TextUtils.isEmpty(paycodeStr)) {
            return;
        }
        // This is the ceiling of length / 15. For a 33-char string, 33 % 15 = 3, so allCount = 2 +
        // 1 = 3.
        int allCount = 0;
        if (paycodeStr.length() % 15 == 0) {
            allCount = paycodeStr.length() / 15;
        } else {
            allCount = paycodeStr.length() / 15 + 1;
        }
        for (int i = 0; i < allCount; i++) {
            String sendStr;
            int length;
            // The last chunk takes the remainder, so 33 chars split into chunks of 15, 15 and 3.
            if (allCount - 1 == i) {
                length = paycodeStr.length() - i * 15;
                sendStr = paycodeStr.substring(i * 15);
            } else {
                length = 15;
                sendStr = paycodeStr.substring(i * 15, (i + 1) * 15);
            }
            // Frame layout: 0xb7, chunk length + 2, type, sequence byte, then the chunk bytes.
            byte[] qrCodeByte = new byte[4 + length];
            qrCodeByte[0] = (byte) 0xb7;
            qrCodeByte[1] = (byte) (length + 2);
            qrCodeByte[2] = (byte) type;
            // The high nibble holds the chunk count and the low nibble the index, as long as both
            // stay below 16. Chunk 2 of 3 gives 2 + 3 * 16 = 0x32.
            qrCodeByte[3] = (byte) (i + allCount * 0x10);
            for (int j = 0; j < sendStr.length(); j++) {
                // Copies one byte per char from cover(sendStr), calling cover again each time.
                // cover must yield at least as many bytes as the chunk has chars.
                qrCodeByte[j + 4] = AylaerDataHelp.cover(sendStr)[j];
            }
            new Thread() {
                @Override
                public void run() {
                    BletoothConnectUtils.getInstance().sendData(qrCodeByte);
                }
            }.start();
            // One WaitForSync call is made for each chunk, after that chunk's thread starts.
            BletoothConnectUtils.getInstance().WaitForSync();
        }
    }

    /**
     * 消息同步开始
     */
    public static void setNoticeStart() {
        // Start frame: 0xa4, 0x11, subtype 0 and 16 zero bytes. The second sendData argument 0
        // matches the subtype, just as 1, 2 and 3 match title, content and finish.
        final byte[] noticeBytes = new byte[19];
        noticeBytes[0] = (byte) 0xa4;
        noticeBytes[1] = 0x11;
        noticeBytes[2] = 0x00;
        for (int i = 0; i < 16; i++) {
            noticeBytes[i + 3] = 0x00;
        }
        new Thread() {
            @Override
            public void run() {
                BletoothConnectUtils.getInstance().sendData(noticeBytes, 0);
            }
        }.start();

        BletoothConnectUtils.getInstance().WaitForSync();
    }

    /**
     * 发送标题
     */
    private static void setNoticeTitle() throws Exception {
        // The title is fixed: 4 CJK chars encode to 12 UTF-8 bytes, so allLength is 15 and one
        // chunk is sent.
        String title = "发送消息";
        byte[] stringBytes = title.getBytes(StandardCharsets.UTF_8);
        int allLength = stringBytes.length + 3;
        byte[] infoByte = new byte[allLength];
        infoByte[0] = (byte) 0xa4;
        // The length field holds the payload byte count plus one.
        infoByte[1] = (byte) (stringBytes.length + 1);
        infoByte[2] = 0x01;
        for (int i = 0; i < stringBytes.length; i++) {
            infoByte[i + 3] = stringBytes[i];
        }
        // The chunks are cut from preparePacket's output. Chunk sizes come from its length, while
        // the chunk count comes from allLength.
        byte[] completByte = AylaerDataHelp.preparePacket(infoByte);
        int allCount = 0;
        if (allLength % 20 == 0) {
            allCount = allLength / 20;
        } else {
            allCount = allLength / 20 + 1;
        }
        for (int i = 0; i < allCount; i++) {
            // Each chunk is at most 20 bytes; the last one takes whatever remains of completByte.
            int sendLength=completByte.length-i*20>20?20:completByte.length-i*20;
            final byte[] sendBytes=new byte[sendLength];
            for(int j=0;j<sendLength;j++){
                sendBytes[j]=completByte[i*20+j];
            }
            // The notify flag is cleared before every chunk is sent.
            BletoothConnectUtils.getInstance().setHasNofidy(false);
            final int index=i;
            final  int allCount1=allCount;
            new Thread() {
                @Override
                public void run() {
                    // Only the final chunk is tagged 1; earlier chunks pass -1.
                    if(index==allCount1-1) {
                        BletoothConnectUtils.getInstance().sendNoCheckSumData(sendBytes, 1);
                    }else {
                        BletoothConnectUtils.getInstance().sendNoCheckSumData(sendBytes, -1);
                    }
                }
            }.start();
            BletoothConnectUtils.getInstance().WaitForSync();
        }
    }

    /**
     * 发送内容
     */
    private static void setMsgContent(String content) throws Exception {
        // Uses the same framing as the title, with subtype 2. A 40-byte UTF-8 content gives
        // allLength 43, so allCount is 3, with chunks of 20, 20 and 3 if preparePacket keeps the
        // length.
        byte[] stringBytes = content.getBytes(StandardCharsets.UTF_8);
        int allLength = stringBytes.length + 3;
        byte[] infoByte = new byte[allLength];
        infoByte[0] = (byte) 0xa4;
        infoByte[1] = (byte) (stringBytes.length + 1);
        infoByte[2] = 0x02;
        for (int i = 0; i < stringBytes.length; i++) {
            infoByte[i + 3] = stringBytes[i];
        }
        byte[] completByte = AylaerDataHelp.preparePacket(infoByte);
        int allCount = 0;
        if (allLength % 20 == 0) {
            allCount = allLength / 20;
        } else {
            allCount = allLength / 20 + 1;
        }

        Log.e("循环allCount==", allCount + "--" + completByte.length);
        for (int i = 0; i < allCount; i++) {
            int sendLength=completByte.length-i*20>20?20:completByte.length-i*20;
            final byte[] sendBytes=new byte[sendLength];
            for(int j=0;j<sendLength;j++){
                sendBytes[j]=completByte[i*20+j];
            }
            BletoothConnectUtils.getInstance().setHasNofidy(false);
            final int index=i;
            final  int allCount1=allCount;
            new Thread() {
                @Override
                public void run() {
                    // The final chunk is tagged 2; earlier chunks pass -1.
                    if(index==allCount1-1) {
                        BletoothConnectUtils.getInstance().sendNoCheckSumData(sendBytes, 2);
                    }else {
                        BletoothConnectUtils.getInstance().sendNoCheckSumData(sendBytes, -1);
                    }
                }
            }.start();
            BletoothConnectUtils.getInstance().WaitForSync();
        }
    }

    /**
     * 消息同步结束
     */
    public static void setMsgFinish() {
        // Mirrors the start frame with subtype 3, but no WaitForSync follows the send.
        final byte[] sendBytes = new byte[19];
        sendBytes[0] = (byte) 0xa4;
        sendBytes[1] = 0x11;
        sendBytes[2] = 0x03;
        for (int i = 0; i < 16; i++) {
            sendBytes[i + 3] = 0x00;
        }
        BletoothConnectUtils.getInstance().setHasNofidy(false);
        new Thread() {
            @Override
            public void run() {
                BletoothConnectUtils.getInstance().sendData(sendBytes, 3);
            }
        }.start();
    }

    /**
     * 手机发来推送
     *
     * @param resultStatus 0...title  1... content  2... over
     * @param content      标题|内容
     */
    public static void sendNoticeInfo(int resultStatus, String content) {
        // 0 sends the fixed title and ignores content, 1 sends content, and 2 sends the finish
        // frame; any other value does nothing. Exceptions from title and content are printed and
        // swallowed, so the caller never sees them.
        if (resultStatus == 0) {
            try {
                setNoticeTitle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultStatus == 1) {
            try {
                setMsgContent(content);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (resultStatus == 2) {
            setMsgFinish();
        }
    }

    /**
     * 获取版本信息
     */
    public static void getVersion() {
        // No WaitForSync follows, so any reply has to be handled elsewhere.
        final byte[] versionByte = new byte[]{(byte) 0xfb, (byte) 0x00, (byte) 0x00};
        new Thread() {
            @Override
            public void run() {
                BletoothConnectUtils.getInstance().sendData(versionByte);
            }
        }.start();
    }

    /**
     * 手表开始震动
     */
    public static void setFindWatch() {
        final byte[] findByte = new byte[]{(byte) 0xf3, (byte) 0x01, (byte) 0x01};
        new Thread() {
            @Override
            public void run() {
                BletoothConnectUtils.getInstance().sendData(findByte);
            }
        }.start();
    }

    /**
     * 发送停止震动
     */
    public static void stopFindWatch() {
        // Same command as setFindWatch; only the third byte differs.
        final byte[] findByte = new byte[]{(byte) 0xf3, (byte) 0x01, (byte) 0xa1};
        new Thread() {
            @Override
            public void run() {
                BletoothConnectUtils.getInstance().sendData(findByte);
            }
        }.start();
    }

    /**
     * 修改服务器地址和端口号
     */
    public static void updateServicePort() {
        // Takes no parameters, so every call sends the identical fixed frame.
        final byte[] updateByte = new byte[]{(byte) 0xbb, (byte) 0x6, (byte) 0x2f, (byte) 0x61, (byte) 0xa0, (byte) 0xa4, (byte) 0x28, (byte) 0xbe};
        new Thread() {
            @Override
            public void run() {
                BletoothConnectUtils.getInstance().sendData(updateByte);
            }
        }.start();

    }

    /**
     * 自动睡眠设置
     */
    public static void setAutoSleep(){
        // Starts with the same two bytes as getSleepData's array but has different fields, and
        // unlike that array this one is sent.
        final byte[] autoSleep=new byte[]{(byte) 0x9d, (byte) 0x0f, (byte) 0x01, (byte) 0x15, (byte) 0x00, (byte) 0x08,  (byte) 0x00, (byte) 0x00,  (byte) 0x00, (byte) 0x00,  (byte) 0x00, (byte) 0x00,  (byte) 0x00, (byte) 0x00,  (byte) 0x00, (byte) 0x00,  (byte) 0x00};
        new Thread() {
            @Override
            public void run() {
                BletoothConnectUtils.getInstance().sendData(autoSleep);
            }
        }.start();
    }
}
