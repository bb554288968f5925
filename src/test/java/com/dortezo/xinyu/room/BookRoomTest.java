/*
 * Books the empty room A05 through the room-status screen, filling the form one field at a time:
 * booker, period, then guest. It checks the resulting row in the backend store. The booker picker
 * returns its choice through an activity result, which the test delivers by hand with `result`.
 */
package com.dortezo.xinyu.room;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.box.AllBoxInfoActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.RoomQueryAddBoxOrderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dortezo.xinyu.room.RoomSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 33: book a room from the room-status screen: pick the room, the booker, the period and the guest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BookRoomTest {

    /**
     * Logs in by phone and opens the 包厢总览 tile; RoomRulesTest reuses this entry point.
     */
    static Activity roomStatus(String phone) throws Exception {
        return Backend.tile(Backend.logIn(phone), "包厢总览");
    }

    /** A05 (empty; its only booking was refused) is booked for 午场 by 小梅 for 钱先生, approved at once, and shows as reserved. */
    @Test
    public void bookingAnEmptyRoomReservesIt() throws Exception {
        Activity status = roomStatus("13800000001");
        assertTrue(status instanceof AllBoxInfoActivity);
        // A05 must be selected first, because the reserve button acts on the selected room.
        tap(status, "A05");
        status.findViewById(R.id.reserve).performClick();
        Activity form = Backend.next(status);
        assertTrue(form instanceof RoomQueryAddBoxOrderActivity);
        assertEquals("A05", text(form, R.id.roomName));

        form.findViewById(R.id.booking).performClick();
        // The intent is only peeked, not taken, because `result` later needs it to route the
        // picker's answer back to the form.
        Intent started = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity people = Backend.next(form);
        tap(people, "营销部-小梅");
        // Robolectric does not deliver activity results by itself, so the picker's result code and
        // intent are handed to the form here.
        result(form, started, people);
        assertEquals("小梅", text(form, R.id.bookingName));

        form.findViewById(R.id.timeLayout).performClick();
        // Confirming the dialog without changing it keeps the default period, 午场 12:00~17:00.
        dialog().findViewById(R.id.ok).performClick();
        assertEquals("午场  12:00~17:00", text(form, R.id.time));
        ((EditText) form.findViewById(R.id.name)).setText("钱先生");
        ((EditText) form.findViewById(R.id.phone)).setText("13900000099");
        ((EditText) form.findViewById(R.id.nums)).setText("5");
        // `toast` clears earlier toasts and waits, so only the toast from this submit is returned.
        assertEquals("提交成功", toast(() -> form.findViewById(R.id.next).performClick()));

        JsonObject v = store().find("reserves", "custName", "钱先生");
        // 105 is A05's id in the rooms table, the same row RoomRulesTest binds.
        assertEquals("105", v.get("roomId").getAsString());
        assertEquals(1, v.get("periodId").getAsInt());
        assertEquals("2", v.get("addUserId").getAsString());
        // applyStatus 1 is the approved state the method comment expects straight after booking.
        assertEquals(1, v.get("applyStatus").getAsInt());
    }
}
