package com.dortezo.xinyu.room;

import android.app.Activity;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.room.RoomSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 35: operate my rooms: pick one of my rooms and open it against its booking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OperateRoomsTest {

    static Activity setting(String phone, String room) throws Exception {
        Activity mine = myRooms(phone);
        tap(mine, room);
        Activity setting = Backend.next(mine);
        assertTrue(setting instanceof BoxSettingActivity);
        shown(setting, room);
        return setting;
    }

    /** A03 is booked (周先生, 晚场): opening offers that booking; choosing it opens the room on it and uses the booking up. */
    @Test
    public void openingARoomOnItsBookingPutsItInUse() throws Exception {
        Activity setting = setting("13800000001", "A03");
        assertEquals("预定信息: --", text(setting, R.id.content));
        assertNotEquals(R.mipmap.img_default, shadowOf(((android.widget.ImageView) ((android.view.View) shown(setting, "包厢开包").getParent()).findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        tap(setting, "包厢开包");
        Backend.await(() -> dialog() != null && dialog().isShowing() && byText(dialog().getWindow().getDecorView(), "周先生") != null);
        android.view.View box = dialog().getWindow().getDecorView();
        box.measure(0, 0);
        box.layout(0, 0, 1080, 1920);
        android.view.View row = byText(box, "周先生");
        while (!row.hasOnClickListeners()) row = (android.view.View) row.getParent();
        row.performClick();
        assertEquals("开包成功", toast(() -> box.findViewById(R.id.next).performClick()));
        assertNotEquals(0, row("rooms", "103").get("consumeHistoryId").getAsInt());
        assertEquals(1, row("reserves", "4").get("status").getAsInt());
        shown(setting, "预定信息:王总-晚场-18:00~23:00");
    }
}
