/*
 * Works on open rooms' session data. The first test reaches B01 through OperateRoomsTest.setting,
 * enters a room fee and an other amount, and checks the stored card values in fen. The second
 * opens B02 from 包厢结算, waits for the computed total, and ticks one extra item. It then checks that
 * the collection code and the stored payment both carry the new sum. Loaded values arrive
 * asynchronously, so each read of a server-filled field sits behind `Backend.await`.
 */
package com.dortezo.xinyu.room;

import android.app.Activity;
import android.widget.EditText;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomCollectionCodeActivity;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomInfoEnterActivity;
import com.dortezo.xinyu.ui.presenter.activity.room.SettleDisposeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.room.RoomSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 37: enter an open room's session info (its room card) and settle the bill computed from its items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SessionSettleTest {

    /** B01 is open without a card: entering 19.99 yuan room fee and 0.29 other and saving makes its card with exactly 1999 and 29 fen. */
    @Test
    public void enteringTheRoomFeeMakesTheRoomCard() throws Exception {
        Activity setting = OperateRoomsTest.setting("13800000001", "B01");
        tap(setting, "信息录入");
        Activity enter = Backend.next(setting);
        assertTrue(enter instanceof RoomInfoEnterActivity);
        EditText fee = enter.findViewById(R.id.room_consume);
        // Waits until the loaded value 0.0 has been filled in, so the amounts typed next are set
        // after it and not before it.
        Backend.await(() -> fee.getText().toString().equals("0.0"));
        // Each field gets focus before its text is set, as it would when a person types into it.
        fee.requestFocus();
        fee.setText("19.99");
        EditText other = enter.findViewById(R.id.other_amount);
        other.requestFocus();
        other.setText("0.29");
        enter.findViewById(R.id.info_save).performClick();
        // Saving brings up a confirm dialog; `confirm` presses its OK button, and the toast
        // follows.
        assertEquals("房卡生成成功", toast(RoomSteps::confirm));
        JsonObject ses = row("roomSessions", "1");
        // Exact fen conversion: 19.99 × 100 in double is 1998.999…, so truncation would store 1998
        // where 1999 is required. Likewise 0.29 must give 29.
        assertEquals(1999, ses.get("roomMoney").getAsInt());
        assertEquals(29, ses.get("otherMoney").getAsInt());
        assertEquals(1, ses.get("isUpdate").getAsInt());
    }

    /** B02's card: 588 room fee + 200 staff + 300 DJ = 1088; ticking its 50 yuan cigarettes makes 1138, which the collection code asks for. */
    @Test
    public void settlingTheBillCollectsTheSumOfItsItems() throws Exception {
        Activity rooms = Backend.tile(Backend.logIn("13800000001"), "包厢结算");
        tap(rooms, "B02");
        Activity settle = Backend.next(rooms);
        assertTrue(settle instanceof SettleDisposeActivity);
        // 588 room + 200 staff + 300 DJ = 1088.
        Backend.await(() -> text(settle, R.id.total_account).equals("1088.00"));
        // Ticking the 50 yuan cigarettes row updates the total on the spot: 1088 + 50 = 1138.
        settle.findViewById(R.id.ll_cigare).performClick();
        assertEquals("1138.00", text(settle, R.id.total_account));
        settle.findViewById(R.id.bottom_pay).performClick();
        Activity code = Backend.next(settle);
        assertTrue(code instanceof RoomCollectionCodeActivity);
        assertEquals("¥1138.00", text(code, R.id.real_money));
        shown(code, "待支付...");
        // Stored in fen: 1138.00 × 100 = 113800, on the payment row of B02's session (2).
        assertEquals(113800, store().find("roomPays", "consumeHistoryId", "2").get("totalAmount").getAsInt());
    }
}
