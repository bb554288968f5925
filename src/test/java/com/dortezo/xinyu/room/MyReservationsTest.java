package com.dortezo.xinyu.room;

import android.app.Activity;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxSubmitDetailActivity;
import com.dalsato.mvp.presenter.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.room.RoomSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 34: my reservations: the list, one reservation's detail, and withdrawing it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MyReservationsTest {

    static Activity detail(String phone, String room) throws Exception {
        return detail(Backend.tile(Backend.logIn(phone), "包厢列表"), room);
    }

    static Activity detail(Activity list, String room) throws Exception {
        tap(list, room);
        Activity detail = Backend.next(list);
        assertTrue(detail instanceof BoxSubmitDetailActivity);
        shown(detail, room);
        return detail;
    }

    /** 小梅's pending A02 booking (赵女士, 夜场, a 588 yuan room) offers 撤销申请; withdrawing it marks it cancelled. */
    @Test
    public void withdrawingAPendingBookingCancelsIt() throws Exception {
        Activity list = Backend.tile(Backend.logIn("13800000002"), "包厢列表");
        shown(list, "¥588");
        Activity detail = detail(list, "A02");
        assertEquals("588元", text(detail, R.id.roomPrice));
        assertEquals("赵女士", text(detail, R.id.name));
        assertEquals("夜场-23:30~03:00", text(detail, R.id.time));
        assertEquals("申请中", text(detail, R.id.status));
        assertEquals("撤销申请", text(detail, R.id.next));
        assertEquals("取消成功", toast(() -> detail.findViewById(R.id.next).performClick()));
        assertEquals(3, row("reserves", "2").get("applyStatus").getAsInt());
    }

    /** Re-created by Android (a rotation, or the process back after it was killed), the list shows the bookings again. */
    @Test
    public void theListComesBackWhenRecreated() throws Exception {
        Activity list = Backend.tile(Backend.logIn("13800000002"), "包厢列表");
        list.recreate();
        Backend.await(() -> AppManager.getAppManager().currentActivity() != list);
        shown(AppManager.getAppManager().currentActivity(), "¥588");
    }
}
