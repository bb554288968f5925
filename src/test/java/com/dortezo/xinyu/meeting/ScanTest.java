package com.dortezo.xinyu.meeting;

import android.Manifest;
import android.app.Activity;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.change.NewsWebActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.ScanWorldActivity;
import com.google.gson.JsonObject;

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

    /** Binds the scanned plate through the row's 绑定 and returns what the app said; a refused plate leaves the scanner open, and the user goes back. */
    private static String bind(Activity info, String plate) throws Exception {
        Activity[] scan = new Activity[1];
        String said = toast(() -> scan[0] = scanning(plate, () -> {
            tap(info.findViewById(R.id.bind_code));
            return Backend.next(info);
        }));
        if (!scan[0].isFinishing()) scan[0].onBackPressed();
        Backend.back(info); // which reloads the list
        return said;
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
        assertEquals("请在房间的上台信息中扫码绑定号码牌", toast(() -> scanning("XY-NUMBER-0008", () -> Backend.tile(home, "扫一扫"))));
        assertEquals(bound, store().table("numberBindings").size());
    }

    @Test
    public void roomCodeLeadsToRoomsWherePeopleScannedOnStageTakePlatesThatMove() throws Exception {
        Activity home = Backend.logIn("13800000001");
        Activity rooms = Backend.next(scanned("XY-ROOM-HOUSE", () -> Backend.tile(home, "扫一扫")));
        Activity b02 = stageInfo(rooms, "B02", "（NO.9001号牌）");
        unbind(b02);
        assertEquals("绑定成功", bind(b02, "XY-NUMBER-0008"));
        JsonObject plate = store().find("numberBindings", "qrCodeUrl", "https://qr.example.com/number/0008");
        assertEquals("2", plate.get("bindingUserId").getAsString());
        assertEquals("2", plate.get("consumeHistoryId").getAsString());

        Activity b03 = stageInfo(rooms, "B03", "包厢号：B03");
        assertEquals("暂不支持此功能", toast(() -> scanned("XY-ROOM-HOUSE", () -> scanner(b03))));
        Activity confirm = Backend.next(scanned("XY-INVITE-2", () -> scanner(b03)));
        tap(root(confirm), "确认上台");
        Backend.await(confirm::isFinishing);
        Backend.back(b03);
        Backend.await(() -> b03.findViewById(R.id.bind_code) != null && b03.findViewById(R.id.bind_code).isShown());
        assertEquals("该号码牌已被绑定", bind(b03, "XY-NUMBER-0008"));
        assertEquals(1, store().table("numberBindings").size());

        unbind(stageInfo(rooms, "B02", "（0008号牌）"));
        Activity moved = stageInfo(rooms, "B03", "小梅-营销经理");
        assertEquals("绑定成功", bind(moved, "XY-NUMBER-0008")); // the plate released in B02
        awaitText(moved, "（0008号牌）");
        assertEquals("解绑成功", toast(() -> unbind(moved)));
    }

    /** Opens the room's 上台信息 from my rooms, once it shows the text. */
    private static Activity stageInfo(Activity rooms, String room, String shows) throws Exception {
        awaitText(rooms, room);
        tap(root(rooms), room);
        Activity setting = Backend.next(rooms);
        awaitText(setting, "上台信息");
        tap(root(setting), "上台信息");
        Activity info = Backend.next(setting);
        awaitText(info, shows);
        return info;
    }

    /** Taps the stage list's 扫一扫 and returns the scanner. */
    private static Activity scanner(Activity info) throws Exception {
        tap(info.findViewById(R.id.title_right_text));
        return Backend.next(info);
    }
}
