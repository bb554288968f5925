package com.dortezo.xinyu.meeting;

import android.Manifest;
import android.app.Activity;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.ui.presenter.activity.change.NewsWebActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.ScanWorldActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dortezo.xinyu.meeting.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 60: scan a code (the scanner hands over decoded text) and go where the server says it leads. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void cameraAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void plainTextCodeOpensAsScanResultPage() throws Exception {
        Activity scan = tile("13800000002", "scan");
        assertEquals(ScanWorldActivity.class, scan.getClass());
        decode(scan, "欢迎光临鑫娱KTV");
        Backend.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        android.content.Intent page = shadowOf(scan).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("欢迎光临鑫娱KTV", page.getStringExtra("content"));
        assertEquals("扫描结果", page.getStringExtra("title"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void numberPlateBindsOnceAndCodeModeTakesOnlyInvitations() throws Exception {
        Activity home = Backend.logIn("13800000001");
        Skip.toScanWorldBox(home, 2, "A01", 101, 7, 0);
        Activity scan = Backend.next(home);
        assertEquals("绑定成功", toast(() -> decode(scan, "XY-NUMBER-0008")));
        assertNotNull(store().find("numberBindings", "qrCodeUrl", "https://qr.example.com/number/0008"));
        Skip.toScanWorldBox(home, 2, "A01", 101, 7, 0);
        Activity again = Backend.next(home);
        assertEquals("该号码牌已被绑定", toast(() -> decode(again, "XY-NUMBER-0008")));

        Skip.toScanWorldBox(home, true, "A01", 101, 0);
        Activity codeMode = Backend.next(home);
        assertEquals("暂不支持此功能", toast(() -> decode(codeMode, "XY-ROOM-HOUSE")));
        assertTrue(codeMode.isFinishing());
        assertEquals(null, shadowOf(codeMode).peekNextStartedActivity());
    }
}
