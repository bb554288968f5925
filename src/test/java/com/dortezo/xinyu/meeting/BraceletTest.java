package com.dortezo.xinyu.meeting;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.revise.ReviseHomeActivity;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.ui.presenter.activity.ElricQrcordActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.DeviceUpdateActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.MyDeviceActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.WatchListActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.WatchUnBindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dortezo.xinyu.meeting.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 58: the smart bracelet: pair by scanning its code, the device screen, unbinding by a manager; no band is ever in Bluetooth reach. */
@RunWith(RobolectricTestRunner.class)
public class BraceletTest {

    @Test
    public void pairingScansTheBandBindsItAndFindsNoBandNearby() throws Exception {
        Activity list = tile("13800000001", "my_device");
        assertEquals(WatchListActivity.class, list.getClass());
        bluetooth(true);
        tap(list.findViewById(R.id.add_device));
        assertEquals(1, shadowOf(list).peekNextStartedActivityForResult().intent.getIntExtra("open", 0));
        scanFor(list, "HTTPS://QR.DEVICE.EXAMPLE?1122334455665678");
        Backend.await(() -> store().find("watches", "mac", "112233445566").get("userId").getAsInt() == 1);
        assertEquals("未搜索到附近设备", toast(() -> pass(31)));
    }

    @Test
    public void pairingRefusesOtherCodesAndBandsOfOthers() throws Exception {
        Activity list = tile("13800000001", "my_device");
        bluetooth(false);
        tap(list.findViewById(R.id.add_device));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(list).getNextStartedActivityForResult().intent.getAction());
        bluetooth(true);
        tap(list.findViewById(R.id.add_device));
        assertEquals("您扫描的二维码不正确", toast(() -> scanFor(list, "https://example.com/other")));
        tap(list.findViewById(R.id.add_device));
        assertEquals("手环已被他人绑定，请联系场所管理员解绑", toast(() -> scanFor(list, "HTTPS://QR.DEVICE.EXAMPLE?AABBCCDDEEFF1234")));
    }

    @Test
    public void deviceScreenShowsTheServerStateAndAsksForAConnection() throws Exception {
        Activity list = tile("13800000002", "my_device");
        awaitText(list, "WAND-01手环");
        bluetooth(false);
        tap(root(list), "WAND-01手环");
        Activity off = Backend.next(list);
        assertEquals(MyDeviceActivity.class, off.getClass());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(off).getNextStartedActivityForResult().intent.getAction());

        bluetooth(true);
        tap(root(list), "WAND-01手环");
        Activity dev = Backend.next(list);
        awaitText(dev, "上班中");
        assertEquals("所属场所：鑫娱KTV（西湖店）", text(dev, R.id.company_where));
        assertEquals("请连接设备", toast(() -> tap(dev.findViewById(R.id.rl_sos))));
    }

    @Test
    public void managerUnbindsAScannedBandOthersCannot() throws Exception {
        Activity home = Backend.logIn("13800000001");
        ((ReviseHomeActivity) home).onActivityResult(888, 123, new Intent().putExtra("result_string", "HTTPS://QR.DEVICE.EXAMPLE?A1B2C3D4E5F60001"));
        Activity unbind = Backend.next(home);
        assertEquals(WatchUnBindActivity.class, unbind.getClass());
        awaitText(unbind, "艺名：阿伟");
        assertEquals("解绑成功", toast(() -> tap(unbind.findViewById(R.id.btn_unbind))));
        assertEquals(0, store().find("watches", "mac", "A1B2C3D4E5F6").get("userId").getAsInt());

        Activity other = Backend.logIn("13800000002");
        ((ReviseHomeActivity) other).onActivityResult(888, 123, new Intent().putExtra("result_string", "HTTPS://QR.DEVICE.EXAMPLE?AABBCCDDEEFF1234"));
        Activity refused = Backend.next(other);
        assertEquals("手环无法解绑", toast(() -> tap(refused.findViewById(R.id.btn_unbind))));
    }

    @Test
    public void updateNeedsAConnectionAndTheDeviceCodeShowsAsQr() throws Exception {
        Activity home = Backend.logIn("13800000002");
        Skip.toDeviceUpdate(home);
        DeviceUpdateActivity update = (DeviceUpdateActivity) Backend.next(home);
        assertEquals("设备断开了连接，请重试", toast(() -> update.OnVersionUpdate(null)));
        Skip.toElricQrcord(home, "XY-DEVICE-0001");
        Activity qr = Backend.next(home);
        assertEquals(ElricQrcordActivity.class, qr.getClass());
        assertNotNull(((android.widget.ImageView) qr.findViewById(R.id.qrcord_elric)).getDrawable());
    }
}
