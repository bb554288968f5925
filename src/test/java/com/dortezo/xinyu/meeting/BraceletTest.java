/*
 * Tests the smart bracelet screens: pairing by scanned code, the connected device screen with its
 * alarm, firmware update and QR screen, unbinding by the wearer, and unbinding by a manager's
 * scan. Scanned codes carry the band's twelve-hex-digit MAC followed by a four-digit code, and the
 * tests check the watches rows in the store keyed by that MAC. Bracelet.install() exposes what the
 * app wrote to the simulated band, such as the alarm. The @After step clears the xinyu.bracelet
 * property so a band from one test is not seen in the next.
 */
package com.dortezo.xinyu.meeting;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.TimePicker;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Bracelet;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.AlermEditActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.DeviceUpdateActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.MyDeviceActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.QrcodeManagerActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.WatchListActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.WatchUnBindActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.dortezo.xinyu.meeting.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 58: the smart bracelet: pair it by scanning its code and connect, set an alarm, update its firmware, its QR screen, unbind; unbinding by a manager's scan. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BraceletTest {

    @After
    public void outOfReach() {
        System.clearProperty("xinyu.bracelet");
    }

    @Test
    public void wearerConnectsSetsAnAlarmAndUnbinds() throws Exception {
        Activity device = connected("13800000002", "AABBCCDDEEFF", "1234", "WAND-01手环");
        assertEquals(MyDeviceActivity.class, device.getClass());
        // contect_status is visible only while the band is connected.
        assertEquals(View.VISIBLE, device.findViewById(R.id.contect_status).getVisibility());
        awaitText(device, "上班中");

        tap(device.findViewById(R.id.rl_alarm));
        Activity alarm = Backend.next(device);
        assertEquals(AlermEditActivity.class, alarm.getClass());
        ((TimePicker) alarm.findViewById(R.id.timepicker)).setHour(7);
        ((TimePicker) alarm.findViewById(R.id.timepicker)).setMinute(30);
        tap(alarm.findViewById(R.id.title_right_img));
        live(alarm::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The band keeps the alarm as zero-padded hours and minutes, so 7 and 30 read back as
        // "07:30".
        assertEquals("07:30", Bracelet.install().alarm());

        tap(device.findViewById(R.id.rl_device_update));
        Activity update = Backend.next(device);
        assertEquals(DeviceUpdateActivity.class, update.getClass());
        live(() -> text(update, R.id.watch_version).equals("V1.3"));
        pass(1); // the device screen's step read, half a second after the battery, is done before the update
        tap(update.findViewById(R.id.next));
        // The update is done once the completion toast appears. Closing the screen then lets the
        // device screen notice that the link dropped and show recontect.
        live(() -> ShadowToast.showedToast("OTA升级完成"));
        close(update);
        live(() -> device.findViewById(R.id.recontect).isShown());
        tap(device.findViewById(R.id.recontect));
        live(() -> device.findViewById(R.id.contect_status).isShown());
        tap(device.findViewById(R.id.rl_device_update));
        Activity updated = Backend.next(device);
        // After reconnecting, the band reports V1.4 in place of V1.3, and tapping next now ends on
        // tv_no_update.
        live(() -> text(updated, R.id.watch_version).equals("V1.4"));
        tap(updated.findViewById(R.id.next));
        Backend.await(() -> updated.findViewById(R.id.tv_no_update).isShown());
        close(updated);
        tap(device.findViewById(R.id.rl_qrcode_manager));
        Activity qrcodes = Backend.next(device);
        assertEquals(QrcodeManagerActivity.class, qrcodes.getClass());
        close(qrcodes);

        pass(1); // and the step read that follows the battery of the new connection
        tap(device.findViewById(R.id.rl_unbind));
        live(device::isFinishing);
        assertEquals(true, ShadowToast.showedToast("手环解绑成功"));
    }

    @Test
    public void pairingRefusesOtherCodesBandsOfOthersAndBandsOutOfReach() throws Exception {
        Activity list = tile("13800000001", "我的手环");
        assertEquals(WatchListActivity.class, list.getClass());
        bluetooth(false);
        tap(list.findViewById(R.id.add_device));
        // With Bluetooth off, adding a device asks to turn it on instead of scanning.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(list).getNextStartedActivityForResult().intent.getAction());
        bluetooth(true);
        assertEquals("您扫描的二维码不正确", toast(() -> scanFor(list, list.findViewById(R.id.add_device), "https://example.com/other")));
        // The MAC AABBCCDDEEFF belongs to the band worn by 13800000002 in the other tests, so this
        // manager is refused it.
        assertEquals("手环已被他人绑定，请联系场所管理员解绑", toast(() -> scanFor(list, list.findViewById(R.id.add_device), "HTTPS://QR.DEVICE.EXAMPLE?AABBCCDDEEFF1234")));
        scanFor(list, list.findViewById(R.id.add_device), "HTTPS://QR.DEVICE.EXAMPLE?1122334455665678");
        // From 1122334455665678, the MAC 112233445566 is stored against user 1 before any
        // connection is tried.
        Backend.await(() -> store().find("watches", "mac", "112233445566").get("userId").getAsInt() == 1);
        // That band is bound but never answers, so the search ends with the not-found toast.
        assertEquals("未搜索到附近设备", toast(() -> pass(31)));
    }

    @Test
    public void deviceScreenShowsTheServerStateAndAsksForAConnection() throws Exception {
        Activity list = tile("13800000002", "我的手环");
        awaitText(list, "WAND-01手环");
        bluetooth(false);
        tap(root(list), "WAND-01手环");
        Activity off = Backend.next(list);
        assertEquals(MyDeviceActivity.class, off.getClass());
        // The device screen also asks for Bluetooth on opening, before showing anything from the
        // band.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(off).getNextStartedActivityForResult().intent.getAction());

        bluetooth(true);
        tap(root(list), "WAND-01手环");
        Activity dev = Backend.next(list);
        awaitText(dev, "上班中");
        assertEquals("所属场所：鑫娱KTV（西湖店）", text(dev, R.id.company_where));
        // The work status and shop come from the server without a link, but SOS needs a connected
        // band.
        assertEquals("请连接设备", toast(() -> tap(dev.findViewById(R.id.rl_sos))));
    }

    @Test
    public void managerUnbindsAScannedBandOthersCannot() throws Exception {
        Activity home = Backend.logIn("13800000001");
        Activity qr = scanning("HTTPS://QR.DEVICE.EXAMPLE?A1B2C3D4E5F60001", () -> Backend.tile(home, "扫码解绑手环"));
        // The QR screen's result is handed to home, which then opens the unbind screen for the
        // scanned band.
        Backend.result(home, qr);
        Activity unbind = Backend.next(home);
        assertEquals(WatchUnBindActivity.class, unbind.getClass());
        awaitText(unbind, "艺名：阿伟");
        assertEquals("解绑成功", toast(() -> tap(unbind.findViewById(R.id.btn_unbind))));
        // userId 0 in the watches row means the band is no longer bound.
        assertEquals(0, store().find("watches", "mac", "A1B2C3D4E5F6").get("userId").getAsInt());

        Activity other = Backend.logIn("13800000002");
        Activity qr2 = scanning("HTTPS://QR.DEVICE.EXAMPLE?AABBCCDDEEFF1234", () -> Backend.tile(other, "扫码解绑手环"));
        Backend.result(other, qr2);
        Activity refused = Backend.next(other);
        // 13800000002 reaches the unbind screen too, but the server refuses the unbind.
        assertEquals("手环无法解绑", toast(() -> tap(refused.findViewById(R.id.btn_unbind))));
    }

    /** Back closes the screen, and Android destroys it, so its receivers stop listening. */
    private static void close(Activity screen) {
        screen.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
    }
}
