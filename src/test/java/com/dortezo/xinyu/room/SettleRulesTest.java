package com.dortezo.xinyu.room;

import android.app.Activity;
import android.widget.EditText;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.room.RoomSteps.*;
import static org.junit.Assert.assertEquals;

/** Rules of settling a bill and of room cards (jobs 37, 38). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SettleRulesTest {

    static Activity settle(String room) throws Exception {
        Activity rooms = Backend.tile(Backend.logIn("13800000001"), "包厢结算");
        tap(rooms, room);
        return Backend.next(rooms);
    }

    /** A bill above the company quota (50000) is refused; a bill within it can be put on credit, which settles it. */
    @Test
    public void quotaLimitsTheBillAndCreditSettlesIt() throws Exception {
        Activity settle = settle("B05");
        Backend.await(() -> text(settle, R.id.total_account).equals("100.00"));
        EditText fee = settle.findViewById(R.id.room_money);
        fee.setText("60000");
        assertEquals("最大金额不能超过50000", toast(() -> settle.findViewById(R.id.bottom_pay).performClick()));
        fee.setText("150");
        settle.findViewById(R.id.bottom_credit).performClick();
        confirm();
        Backend.await(() -> store().find("roomPays", "consumeHistoryId", "7") != null && store().find("roomPays", "consumeHistoryId", "7").get("status").getAsInt() == 2);
        com.google.gson.JsonObject pay = store().find("roomPays", "consumeHistoryId", "7");
        assertEquals(15000, pay.get("totalAmount").getAsInt());
        assertEquals(1, pay.get("creditPayStatus").getAsInt());
        assertEquals(2, pay.get("status").getAsInt());
    }

    /** A bill already paid in full needs no collection: confirming settles it at once. */
    @Test
    public void fullyPaidBillSettlesWithoutCollecting() throws Exception {
        Activity settle = settle("B06");
        Backend.await(() -> text(settle, R.id.total_amount).equals("0.00"));
        settle.findViewById(R.id.bottom_pay).performClick();
        Backend.await(() -> dialog().isShowing() && dialog().findViewById(R.id.btn_ok) != null);
        assertEquals("操作成功", toast(RoomSteps::confirm));
        assertEquals(2, row("roomPays", "2").get("status").getAsInt());
    }

    /** A deleted card is listed among deleted cards and restored from there. */
    @Test
    public void deletedCardIsRestored() throws Exception {
        Activity cards = Backend.tile(Backend.logIn("13800000001"), "房卡买单");
        tap(cards, "作废记录");
        Activity deleted = Backend.next(cards);
        tap(deleted, "B04");
        assertEquals("操作成功", toast(RoomSteps::confirm));
        assertEquals(0, row("roomSessions", "6").get("isDelete").getAsInt());
    }
}
