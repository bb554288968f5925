package com.dortezo.xinyu.room;

import android.app.Activity;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.UserRoomCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.room.RoomSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 40: my hour-field records and the room code a guest pays them by. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RoomCodeTest {

    /** 小梅 serves 2 fixed hours in C01 at 100 yuan an hour: 200 due, 180 after the 10% management fee; her code asks for 200. */
    @Test
    public void hourRecordLeadsToTheCodeForItsAmount() throws Exception {
        Activity hours = Backend.tile(Backend.logIn("13800000002"), "钟点场");
        shown(hours, "服务金额：200.0");
        shown(hours, "预计到账金额：180.0");
        shown(hours, "管理费扣除：20.0");
        hours.findViewById(R.id.go_pay).performClick();
        Activity code = Backend.next(hours);
        assertTrue(code instanceof UserRoomCodeActivity);
        shown(code, "预计金额：200.0元");
        assertEquals("当前包厢：C01", text(code, R.id.room_name));
    }

    /** 小梅 is on in C01 (2 fixed hours): the me tab shows the room with its 200 yuan, and 去买单 opens her code for it. */
    @Test
    public void currentRoomOnTheMeTabLeadsToTheCode() throws Exception {
        Activity home = Backend.logIn("13800000002");
        Backend.tapTile(home, "去买单");
        assertEquals("C01", text(home, R.id.current_room));
        assertEquals("200.0元", text(home, R.id.pre_pay));
        Activity code = Backend.next(home);
        assertTrue(code instanceof UserRoomCodeActivity);
        shown(code, "预计金额：200.0元");
        assertEquals("当前包厢：C01", text(code, R.id.room_name));
    }
}
