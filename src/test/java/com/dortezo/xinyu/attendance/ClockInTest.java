package com.dortezo.xinyu.attendance;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.presenter.activity.FaceAttendanceActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.AttendanceRuleActivity;
import com.dortezo.xinyu.view.ServiceManagerDialog;
import com.dortezo.xinyu.view.SignStatusDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static com.dortezo.xinyu.attendance.Attend.STORE;
import static com.dortezo.xinyu.attendance.Attend.punch;
import static com.dortezo.xinyu.attendance.Attend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: clock in / out; the fence, Wi-Fi, fee, fine, study, liveness and face rules. */
@RunWith(RobolectricTestRunner.class)
public class ClockInTest {

    @Before
    public void setUp() {
        Attend.reset();
    }

    /** The clock-in screen once the status arrived and the place was checked. */
    private static Activity checked(String phone, String expected) throws Exception {
        Activity sign = Attend.open(phone, "考勤打卡");
        Backend.await(() -> expected.equals(text(sign.getWindow().getDecorView(), R.id.content)));
        return sign;
    }

    private static Dialog status() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof SignStatusDialog) return d;
        return null;
    }

    /** Inside the 200 m fence the button unlocks; the tap stores today's on-work punch at the located address. */
    @Test
    public void clockInInsideTheFenceStoresThePunch() throws Exception {
        Activity sign = checked("13800000002", "您已在打卡范围内");
        sign.findViewById(R.id.signBg).performClick();
        Backend.await(() -> punch("2") != null);
        assertEquals("杭州市西湖区文三路100号", Store.s(punch("2"), "onworkAddress"));
        Backend.await(() -> "下班打卡".equals(text(sign.getWindow().getDecorView(), R.id.type)));
    }

    /** Away from the fence only the company's Wi-Fi (or beacon) lets the punch through, and the server checks the BSSID sent. */
    @Test
    public void awayFromTheFenceOnlyTheCompanyWifiUnlocks() throws Exception {
        System.setProperty("xinyu.location", Attend.AWAY);
        Activity away = checked("13800000002", "未连接到公司指定WIFI和定位设备");
        assertFalse(away.findViewById(R.id.signBg).isEnabled());

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("a4:56:02:7b:11:20");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        Activity sign = checked("13800000002", "已连接到公司指定wifi");
        sign.findViewById(R.id.signBg).performClick();
        Backend.await(() -> punch("2") != null);
    }

    /**
     * Away from the place, the group's iBeacon in range unlocks the new screen's current period; its button punches it
     * (the server takes the beacon's major and minor), and the rule page shows the group.
     */
    @Test
    public void newScreenPunchesTheCurrentPeriodByBeacon() throws Exception {
        System.setProperty("xinyu.location", Attend.AWAY);
        System.setProperty("xinyu.beacons", "FDA50693-A4E2-4FB1-AFCF-C6EB07647825:10001:7");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity sign = Attend.open("13800000001", "新版考勤");
        RecyclerView list = sign.findViewById(R.id.recy_attendance);
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // beacon scan cycles
            return Attend.row(list, 1, 0).findViewById(R.id.signBg).isEnabled();
        });
        Attend.row(list, 1, 0).findViewById(R.id.signBg).performClick();
        Backend.await(() -> punch("1") != null && status() != null);
        assertTrue(text(status().getWindow().getDecorView(), R.id.sign_status).startsWith("打卡成功"));
        Backend.await(() -> list.getAdapter().getItemViewType(0) == 2);

        sign.findViewById(R.id.attend_rule).performClick();
        Activity rule = Backend.next(sign);
        assertTrue(rule instanceof AttendanceRuleActivity);
        assertEquals("西湖店考勤组", text(rule.getWindow().getDecorView(), R.id.group_name));
    }

    /** Clocked in but outside the off-work window, the new screen's off-work row says 不在下班打卡时间范围内. */
    @Test
    public void newScreenOutsideTheOffWorkWindowSaysSo() throws Exception {
        JsonObject period = Attend.group().getAsJsonArray("periods").get(0).getAsJsonObject(), on = new JsonObject();
        String hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? "23" : "00"; // a window away from now
        period.addProperty("offWorkStartTime", hour + ":00");
        period.addProperty("offWorkEndTime", hour + ":59");
        on.addProperty("userId", 1);
        on.addProperty("companyId", 1);
        on.addProperty("organizationId", 1);
        on.addProperty("day", Attend.today());
        on.addProperty("sort", 1);
        on.addProperty("onworkTime", System.currentTimeMillis());
        on.addProperty("offworkTime", 0);
        STORE.insert("attendRecords", on);
        try {
            Activity sign = Attend.open("13800000001", "新版考勤");
            RecyclerView list = sign.findViewById(R.id.recy_attendance);
            Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) == 2);
            View row = Attend.row(list, 1, 0);
            assertEquals("无法打卡", text(row, R.id.type));
            assertEquals("不在下班打卡时间范围内", text(row, R.id.tip_reson));
        } finally {
            period.addProperty("offWorkStartTime", "00:00");
            period.addProperty("offWorkEndTime", "23:59");
            STORE.table("attendRecords").remove(on);
        }
    }

    /** An unpaid month settlement answers the tap with its payment prompt, not a punch. */
    @Test
    public void unpaidSettlementAsksForPaymentFirst() throws Exception {
        Activity sign = checked("13800000003", "您已在打卡范围内");
        sign.findViewById(R.id.signBg).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(Attend.byText(d.getWindow().getDecorView(), "您有2025年3月管理费未结清，请先缴纳"));
        assertNull(punch("3"));
    }

    /** A service fee not bought: the server refuses with 30017 and the screen offers the service purchase. */
    @Test
    public void unboughtServiceFeeIsRefused() throws Exception {
        JsonObject fee = new JsonObject();
        fee.addProperty("userId", 2);
        fee.addProperty("kind", "service");
        fee.addProperty("paid", 0);
        fee.addProperty("remarks", "门店服务费 50 元/月");
        STORE.insert("attendFees", fee);
        try {
            Activity sign = checked("13800000002", "您已在打卡范围内");
            sign.findViewById(R.id.signBg).performClick();
            Backend.await(() -> ShadowDialog.getLatestDialog() instanceof ServiceManagerDialog);
            assertNull(punch("2"));
        } finally {
            STORE.table("attendFees").remove(fee);
        }
    }

    /** With a face required for on-work, the tap opens the face capture instead of punching. */
    @Test
    public void requiredFaceOpensTheFaceCapture() throws Exception {
        Attend.group().addProperty("onworkFace", true);
        try {
            Activity sign = checked("13800000002", "您已在打卡范围内");
            assertTrue(sign.findViewById(R.id.sign_photo).isShown());
            sign.findViewById(R.id.signBg).performClick();
            assertEquals(FaceAttendanceActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
            assertNull(punch("2"));
        } finally {
            Attend.group().addProperty("onworkFace", false);
        }
    }

    /** User 2's home screen with nothing it started at log-in pending. */
    private static Activity loggedIn() throws Exception {
        Activity home = Backend.logIn("13800000002");
        while (shadowOf(home).getNextStartedActivity() != null) ;
        return home;
    }

    /**
     * A liveness check or unpaid fine pending in the menu answer, or a study pop-up pending, stops the clock-in tiles
     * with its broadcast.
     */
    @Test
    public void livenessFineAndStudyGatesStopTheScreens() throws Exception {
        JsonObject flags = new JsonObject(), study = new JsonObject();
        flags.addProperty("userId", 2);
        flags.addProperty("isDetection", 1);
        STORE.insert("homeFlags", flags);
        try {
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            Activity home = loggedIn();
            Backend.tapTile(home, "考勤打卡");
            assertEquals(BrocastConstant.BROCAST_LIVENESS, sent.get(sent.size() - 1).getAction());
            assertNull(shadowOf(home).peekNextStartedActivity());

            flags.addProperty("isDetection", 0);
            flags.addProperty("fineRemind", "您有一笔罚款未缴纳");
            home = loggedIn();
            Backend.tapTile(home, "新版考勤");
            assertEquals(BrocastConstant.BROCAST_FINE, sent.get(sent.size() - 1).getAction());
            assertNull(shadowOf(home).peekNextStartedActivity());

            flags.addProperty("fineRemind", "");
            study.addProperty("userId", 2);
            study.addProperty("certificateName", "您有《场所从业人员安全培训》课程未学习，请先学习");
            STORE.insert("studyPops", study);
            home = loggedIn();
            Backend.tapTile(home, "考勤打卡");
            assertEquals(BrocastConstant.BROCAST_STUDY, sent.get(sent.size() - 1).getAction());
            assertNull(shadowOf(home).peekNextStartedActivity());
        } finally {
            STORE.table("homeFlags").remove(flags);
            STORE.table("studyPops").remove(study);
        }
    }
}
