package com.dortezo.xinyu.meeting;

import android.Manifest;
import android.app.Activity;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.change.NewsWebActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.ScanWorldActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.ScanConfirmActivity;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static com.dortezo.xinyu.meeting.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 60: scan a code (the scanner decodes what its camera sees) and go where the server says it leads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ScanTest {

    @Before
    public void cameraAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Scans the text with the scanner that the step opens, and returns the scanner once it has gone on. */
    static Activity scanned(String text, java.util.concurrent.Callable<Activity> open) throws Exception {
        Activity scan = scanning(text, open);
        assertEquals(ScanWorldActivity.class, scan.getClass());
        Backend.await(scan::isFinishing);
        return scan;
    }

    /** Unbinds the plate of the stage list's row, confirming the prompt. */
    private static void unbind(Activity info) throws Exception {
        tap(info.findViewById(R.id.open_bind));
        tap(dialog("您确认是否解绑实体码？").getWindow().getDecorView(), "确认");
        Backend.await(() -> info.findViewById(R.id.bind_code).isShown());
    }

    /** Binds the scanned plate through the row's 绑定 and returns what the app said. */
    private static String bind(Activity info, String plate) throws Exception {
        return toast(() -> scanned(plate, () -> {
            tap(info.findViewById(R.id.bind_code));
            return Backend.next(info);
        }));
    }

    @Test
    public void plainTextCodeOpensAsScanResultPage() throws Exception {
        Activity home = Backend.logIn("13800000002");
        Activity scan = scanned("欢迎光临鑫娱KTV", () -> Backend.tile(home, "扫一扫"));
        android.content.Intent page = shadowOf(scan).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("欢迎光临鑫娱KTV", page.getStringExtra("content"));
        assertEquals("扫描结果", page.getStringExtra("title"));
    }

    @Test
    public void numberPlateScannedFromHomeIsNotBoundWithoutARoom() throws Exception {
        Activity home = Backend.logIn("13800000001");
        int bound = store().table("numberBindings").size();
        assertEquals("请在房间的上台信息中扫码绑定号码牌", toast(() -> scanned("XY-NUMBER-0008", () -> Backend.tile(home, "扫一扫"))));
        assertEquals(bound, store().table("numberBindings").size());
    }

    @Test
    public void roomCodeLeadsToTheRoomWhereNumberPlatesBindAndOnlyInvitationsScan() throws Exception {
        Activity home = Backend.logIn("13800000001");
        Activity scan = scanned("XY-ROOM-HOUSE", () -> Backend.tile(home, "扫一扫"));
        Activity rooms = Backend.next(scan);
        awaitText(rooms, "B02");
        tap(root(rooms), "B02");
        Activity setting = Backend.next(rooms);
        awaitText(setting, "上台信息");
        tap(root(setting), "上台信息");
        Activity info = Backend.next(setting);
        awaitText(info, "（NO.9001号牌）");
        unbind(info);

        assertEquals("绑定成功", bind(info, "XY-NUMBER-0008"));
        JsonObject plate = store().find("numberBindings", "qrCodeUrl", "https://qr.example.com/number/0008");
        assertEquals("2", plate.get("bindingUserId").getAsString());
        assertEquals("2", plate.get("consumeHistoryId").getAsString());
        assertEquals(1, store().find("stages", "id", "1").get("isBinding").getAsInt());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(info); // back from the scanner
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(info);
        Backend.await(() -> info.findViewById(R.id.open_bind).isShown());
        unbind(info);
        assertEquals("绑定成功", bind(info, "XY-NUMBER-0008")); // the released plate binds again

        assertEquals("暂不支持此功能", toast(() -> scanned("XY-ROOM-HOUSE", () -> {
            tap(info.findViewById(R.id.title_right_text));
            return Backend.next(info);
        })));
        Activity invite = scanned("XY-INVITE-2", () -> {
            tap(info.findViewById(R.id.title_right_text));
            return Backend.next(info);
        });
        assertEquals(ScanConfirmActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }
}
